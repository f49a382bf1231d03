/*
 * A crop-style block whose visible shape is a full-width slab that grows taller with age, and
 * whose seed item is a snowball.
 */
package game.entity;

public class SnowLayerBlock4 extends CropBlock4 {
   private static final VoxelShape[] SHAPES3 = new VoxelShape[]{Block.box(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 4.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 6.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 7.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D)};

   public SnowLayerBlock4(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl pState, BlockCollisionView pReader, BlockPos pPos, MobSpawnRule pContext) {
      // The age value indexes SHAPES3 directly, so it must stay within 0 to 7. Age 0 gives a
      // height of 2/16 of a block and age 7 gives 9/16.
      return SHAPES3[pState.getValue(this.getAgeProperty())];
   }

   @Override
   protected ItemLike getSeedItem() {
      return Items.SNOWBALL;
   }
}
