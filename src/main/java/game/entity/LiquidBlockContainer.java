package game.entity;

/**
 * Two fluid-related checks a block can answer for a position and state.
 */
public interface LiquidBlockContainer {
    boolean test2(WorldView worldIn, BlockPos pos, BlockState state, StateHolder2 fluidStateIn);

    boolean testAlt(BlockGetter worldIn, BlockPos pos, BlockState state, EntryKey fluidIn);
}
