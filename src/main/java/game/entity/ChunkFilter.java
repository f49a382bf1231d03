/*
 * Lets callers transform a position by heightmap type and test blocks against a predicate.
 */
package game.entity;

import java.util.function.Predicate;

public interface ChunkFilter
{
    BlockPos transform( Heightmap.Types map, BlockPos topLanding);

    boolean testBlocks( BlockPos start, Predicate<BlockStateImpl> validator);
}
