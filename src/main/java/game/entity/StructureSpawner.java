/*
 * Clears a position and places a configured feature there. The subclass chooses the feature from
 * the random source and from whether a flower lies nearby. A failed placement puts the old block
 * back.
 */
package game.entity;

import java.util.Iterator;
import java.util.Random;

public abstract class StructureSpawner {
    protected abstract ConfiguredFeature<FeatureConfig, ?> createStructurePiece(Random randomSource, boolean nearStructureBlocks);

    private boolean hasNearbyStructureBlocks(WorldView levelAccessor, BlockPos blockPos) {
        // The box spans x and z from -2 to 2 and y from -1 to 1 around the position, 75 blocks,
        // and the search stops at the first flower.
        Iterator iterator = BlockPos.MutableBlockPos.getAllInBoxMutable(blockPos.down().north(2).west(2), blockPos.up().south(2).east(2)).iterator();

        BlockPos blockPos2;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            blockPos2 = (BlockPos)iterator.next();
        } while(!levelAccessor.getBlockState(blockPos2).matchesBlock(BlockTags.FLOWERS));

        return true;
    }

    public boolean trySpawnStructure(ServerWorld serverLevel, ChunkGenerator chunkGenerator, BlockPos blockPos, BlockStateImpl blockState, Random random) {
        ConfiguredFeature<FeatureConfig, ?> configuredFeature = this.createStructurePiece(random, this.hasNearbyStructureBlocks(serverLevel, blockPos));
        // A null feature leaves the world unchanged.
        if (configuredFeature == null) {
            return false;
        } else {
            serverLevel.setBlockDefault(blockPos, Blocks2.AIR.getDefaultState(), 4);
            configuredFeature.config.forcePlacement();
            if (configuredFeature.place(serverLevel, chunkGenerator, random, blockPos)) {
                return true;
            } else {
                // Restores the block state passed in, using the same flag 4 as the clearing step.
                serverLevel.setBlockDefault(blockPos, blockState, 4);
                return false;
            }
        }
    }
}
