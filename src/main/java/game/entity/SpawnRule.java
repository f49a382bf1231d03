package game.entity;

public class SpawnRule extends Block {
   protected SpawnRule(BlockBehaviour.Properties2 settings) {
      super(settings);
   }

   @Override
   public boolean skipRendering(BlockStateImpl state, BlockStateImpl adjacentBlockState, Direction2 direction) {
      return adjacentBlockState.isSameBlock(this) ? true : super.skipRendering(state, adjacentBlockState, direction);
   }

   /**
    * Whether skylight passes down through the block, under the name that the glass-like blocks
    * answer it under; canConnect hands on to it, so an override of either is reached.
    */
   public boolean canPlace(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      return super.canConnect(state, world, pos);
   }

   @Override
   public boolean canConnect(BlockStateImpl state, BlockCollisionView world, BlockPos pos) {
      return this.canPlace(state, world, pos);
   }
}
