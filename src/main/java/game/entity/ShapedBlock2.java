/*
 * Waterloggable block whose visual shape is the box from (2,0,2) to (14,4,14), 12 wide and 4 tall.
 */
package game.entity;

public class ShapedBlock2 extends WaterloggableBlock {
   private static final VoxelShape shape = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 4.0D, 14.0D);

   @Override
   public VoxelShape getVisualShape(BlockStateImpl state, BlockCollisionView level, BlockPos pos, MobSpawnRule context) {
      // The same static shape is returned for every state and position.
      return shape;
   }

   protected ShapedBlock2(BlockBehaviour.Properties2 builder) {
      super(builder);
   }
}
