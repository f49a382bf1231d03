/*
 * Default waterlogging behaviour for blocks. Water may be placed only into a state whose
 * WATERLOGGED flag is false; picking it up clears the flag and returns water. testAlt and
 * takeFluid apply the same test, and resolve simply delegates to pickupFluid.
 */
package game.entity;

public interface LiquidContainer extends BlockResolver, ShapeFilter {
   @Override
   default boolean testAlt(BlockCollisionView world, BlockPos pos, BlockStateImpl state, Widget fluid) {
      return !state.getValue(BlockProperties.WATERLOGGED) && fluid == Fluids.WATER;
   }

   @Override
   default boolean takeFluid(WorldView world, BlockPos pos, BlockStateImpl state, FluidState fluidState) {
      if (!state.getValue(BlockProperties.WATERLOGGED) && fluidState.getBlock() == Fluids.WATER) {
         // Only the server side writes the block and schedules the fluid tick, yet the client
         // still gets true.
         if (!world.isClientSide()) {
            world.setBlock(pos, state.setValue(BlockProperties.WATERLOGGED, true), 3);
            world.getFluidTickList().scheduleTick(pos, fluidState.getBlock(), fluidState.getBlock().getTickDelay(world));
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   default Widget resolve(WorldView world, BlockPos pos, BlockStateImpl state) {
      return this.pickupFluid(world, pos, state);
   }

   @Override
   default Widget pickupFluid(WorldView world, BlockPos pos, BlockStateImpl state) {
      if (state.getValue(BlockProperties.WATERLOGGED)) {
         world.setBlock(pos, state.setValue(BlockProperties.WATERLOGGED, false), 3);
         return Fluids.WATER;
      } else {
         return Fluids.EMPTY;
      }
   }
}
