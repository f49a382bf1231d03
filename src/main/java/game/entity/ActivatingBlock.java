package game.entity;

public class ActivatingBlock extends BlockItem {
   @Override
   protected boolean placeBlockState(WallPlacementContext context, BlockStateImpl state) {
      // Clears the block above first, then returns the result of the normal placement.
      context.getWorld().setBlockDefault(context.getPos().up(), Blocks.AIR.getDefaultState(), 27);
      return super.placeBlockState(context, state);
   }

   public ActivatingBlock(Block block, Item.Builder builder) {
      super(block, builder);
   }
}
