/*
 * Looks up what occupies a block position: its block state, its fluid state or its block entity.
 */
package game.entity;

/**
 * Reads blocks, fluids and block entities by position. BlockCollisionView is the full view under
 * another name; every view is one of these.
 */
public interface BlockGetter {
   BlockStateImpl getBlockState(BlockPos pos);

   FluidState getFluidState(BlockPos pos);

   BlockEntity getTileEntity(BlockPos pos);
}
