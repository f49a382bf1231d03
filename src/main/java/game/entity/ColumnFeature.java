/*
 * Picks a random column in the chunk and a random start height above sea level, then scans down
 * for a randomly ticking block resting on a stop block or on a block with a sturdy top face. If
 * such a block is found above sea level, the pieces are placed there and the start's bounding box
 * is rebuilt; otherwise nothing is added.
 */
package game.entity;

import com.mojang.serialization.Codec;

public class ColumnFeature extends StructureFeature<NoFeatureConfig> {
    public ColumnFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    @Override
    public WorkerFactory<NoFeatureConfig> workerFactory() {
        return ColumnWorker::new;
    }

    public static class ColumnWorker extends PieceStart<NoFeatureConfig> {
        public ColumnWorker(StructureFeature<NoFeatureConfig> carver, int chunkX, int chunkZ, MutableBoundingBox box, int references, long seed) {
            super(carver, chunkX, chunkZ, box, references, seed);
        }

        @Override
        public void place(RegistryAccess registryAccess, ChunkGenerator generator, StructureManager manager, int chunkX, int chunkZ, Biome biome, NoFeatureConfig config) {
            ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);

            int x = chunkPos.getMinX() + this.random.nextInt(16);
            int z = chunkPos.getMinZ() + this.random.nextInt(16);
            int seaLevel = generator.getSeaLevel();
            // The bound must stay positive, so the generation depth must exceed sea level plus 2;
            // with sea level 63 and depth 256 the draw is 0..190, giving y in 63..253.
            int y = seaLevel + this.random.nextInt(generator.getGenDepth() - 2 - seaLevel);

            BlockCollisionView column = generator.getBaseColumn(x, z);
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, y, z);

            // At the top of each pass pos and y are equal; after a match pos sits one below y, so
            // the piece goes on the ticking block itself, not on its support.
            while (y > seaLevel) {
                BlockStateImpl blockState = column.getBlockState(pos);
                pos.move(Direction2.DOWN);
                BlockStateImpl stateDown = column.getBlockState(pos);

                if (blockState.isRandomlyTicking() && (stateDown.isSameBlock(Blocks.STOP_BLOCK) || stateDown.isFaceSturdy(column, pos, Direction2.UP)))
                    break;

                y--;
            }

            if (y > seaLevel) {
                StructurePlacer.place(manager, this.pieces, this.random, new BlockPos(x, y, z));
                this.recalculateBoundingBox();
            }
        }
    }
}
