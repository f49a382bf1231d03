package game.entity;

public class ActivatingBlock extends TileEntityBlock2 {
   @Override
   protected boolean placeBlockState(WallPlacementContext context, BlockState state) {
      // Sets the block above first, then returns the result of the normal placement.
      context.getWorld().setBlockDefault(context.getPos().up(), Blocks.ACTIVATOR.getDefaultState(), 27);
      return super.placeBlockState(context, state);
   }

   public ActivatingBlock(Block block, Item.Builder builder) {
      super(block, builder);
   }
}
