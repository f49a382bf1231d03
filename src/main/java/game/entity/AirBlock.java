/*
 * Defines a block with no render shape and an empty outline, so nothing is drawn and no shape is
 * reported at any position.
 */
package game.entity;

/**
 * The empty block: it has no shape and draws nothing.
 */
public class AirBlock extends Block {
   public AirBlock(BlockBehaviour.Properties2 properties) {
      super(properties);
   }

   @Override
   public RenderType getRenderShape(BlockStateImpl state) {
      return RenderType.INVISIBLE;
   }

   @Override
   public VoxelShape getShape(BlockStateImpl state, BlockCollisionView world, BlockPos pos, MobSpawnRule context) {
      return VoxelShapes.getEmpty();
   }
}
