package game.entity;

public class SpawnRule extends Block {
   protected SpawnRule(BlockBehaviour.Properties2 settings) {
      super(settings);
   }

   @Override
   public boolean skipRendering(BlockStateImpl state, BlockStateImpl adjacentBlockState, Direction2 direction) {
      return adjacentBlockState.isSameBlock(this) ? true : super.skipRendering(state, adjacentBlockState, direction);
   }
}
