/*
 * A read-only block view over one column of states, where only the position's y picks the array
 * slot; it holds no block entities, and each fluid comes from the block state at that height.
 */
package game.entity;

public final class ArrayBlockReader implements BlockCollisionView
{
    private final BlockStateImpl[] states;

    public ArrayBlockReader(final BlockStateImpl[] states) {
        this.states = states;
    }

    @Override
    public BlockEntity getTileEntity(final BlockPos pos) {
        return null;
    }

    // The array is indexed by y; anything outside it reads as the default state
    @Override
    public BlockStateImpl getBlockState(final BlockPos pos) {
        // x and z are never read, so every column reports the same states.
        final int i = pos.getY();
        if (i >= 0 && i < states.length) {
            return states[i];
        }
        else {
            return Blocks2.air.getDefaultState();
        }
    }

    @Override
    public FluidState getFluidState(final BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }
}
