package game.entity;

/**
 * Two fluid-related checks a block can answer for a position and state.
 */
public interface LiquidBlockContainer {
    boolean takeFluid(WorldView worldIn, BlockPos pos, BlockState state, FluidState fluidStateIn);

    boolean testAlt(BlockGetter worldIn, BlockPos pos, BlockState state, Widget fluidIn);

    /** Whether the fluid may be placed into this block here; testAlt under the bucket's name. */
    default boolean canPlaceLiquid(BlockGetter worldIn, BlockPos pos, BlockState state, Widget fluidIn) {
        return this.testAlt(worldIn, pos, state, fluidIn);
    }

    /** Places the fluid state into this block here; takeFluid under the bucket's name. */
    default boolean placeLiquid(WorldView worldIn, BlockPos pos, BlockState state, FluidState fluidStateIn) {
        return this.takeFluid(worldIn, pos, state, fluidStateIn);
    }
}
