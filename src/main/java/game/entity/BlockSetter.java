/*
 * Declares the single call for writing a block state at a position with flags.
 * BlockPredicateArgument.Result.create receives an instance of it.
 */
package game.entity;

/**
 * Something blocks can be set in: a level, or a region of one being generated.
 */
public interface BlockSetter {
   boolean setBlockStateDefault(BlockPos pos, BlockStateImpl state, int flags);
}
