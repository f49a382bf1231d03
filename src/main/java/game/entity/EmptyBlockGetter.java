/*
 * A stateless single-value view in which every position reads as air, with the empty fluid and no
 * block entity.
 */
package game.entity;

public enum EmptyBlockGetter implements BlockCollisionView {
    INSTANCE;

    @Override
    public BlockEntity getTileEntity(BlockPos pos) {
        return null;
    }

    @Override
    public BlockStateImpl getBlockState(BlockPos pos) {
        return Blocks2.AIR.getDefaultState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return Fluids.EMPTY.getDefaultState();
    }
}
