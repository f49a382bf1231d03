/*
 * Implementers answer two boolean calls for a block's position and state: takeFluid gets a
 * FluidState, and testAlt gets a Widget in its place.
 */
package game.entity;

/**
 * A block that can hold a fluid beside its own state: testAlt says whether it would take the fluid
 * at a place, takeFluid takes it.
 */
public interface ShapeFilter {
   boolean takeFluid(WorldView world, BlockPos pos, BlockStateImpl state, FluidState fluidState);

   boolean testAlt(BlockCollisionView world, BlockPos pos, BlockStateImpl state, Widget fluid);
}
