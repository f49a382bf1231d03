/*
 * Defines a block that is never rendered, reports a small centred visual box, returns
 * PistonBehavior.DESTROY from getOffset and uses full shade brightness.
 */
package game.entity;

public class InvisibleBarrierBlock extends Block {
   /**
    * Spans 5 to 11 on each axis: a 6-unit cube centred at 8.
    */
   private static final VoxelShape SHAPE = Block.box(5.0D, 5.0D, 5.0D, 11.0D, 11.0D, 11.0D);

   protected InvisibleBarrierBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.INVISIBLE;
   }

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      return SHAPE;
   }

   @Override
   public PistonBehavior getOffset(BlockStateImpl state) {
      return PistonBehavior.DESTROY;
   }

   @Override
   public float getShadeBrightness(BlockStateImpl state, BlockCollisionView level, BlockPos pos) {
      return 1.0F;
   }
}
