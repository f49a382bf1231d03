/*
 * Joins block setting with the filter queries, routing setBlock to setBlockStateDefault unchanged.
 */
package game.entity;

public interface ChunkFilterSet extends BlockSetter, ChunkFilter
{
    default boolean setBlock(BlockPos pos, BlockStateImpl state, int flags)
    {
        return this.setBlockStateDefault(pos, state, flags);
    }
}
