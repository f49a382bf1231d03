/*
 * Defines a structure feature whose starts grow a layout by expanding pending pieces in random
 * order, retrying with a new seed until the layout is usable. isFeatureChunk leaves the placement
 * decision to the generator's isChunkValid for that chunk. getStartFactory supplies
 * RandomWalkStart, whose postProcess builds the pieces from a start piece placed inside the chunk.
 */
package game.entity;

import com.mojang.serialization.Codec;

import java.util.List;

public class RandomWalkFeature extends StructureFeature<NoFeatureConfig> {
    @Override
    protected boolean isFeatureChunk(ChunkGenerator generator, BiomeSource biomeSource, long seed, WorldgenRandom random, int chunkX, int chunkZ, Biome biome, ChunkPos chunkPos, NoFeatureConfig config) {
        // The random, seed, biome and config arguments are not consulted.
        return generator.isChunkValid(new ChunkPos(chunkX, chunkZ));
    }

    public RandomWalkFeature(Codec<NoFeatureConfig> codec) {
        super(codec);
    }

    @Override
    public StructureFeature.WorkerFactory<NoFeatureConfig> getStartFactory() {
        return RandomWalkFeature.RandomWalkStart::new;
    }

    public static class RandomWalkStart extends PieceStart<NoFeatureConfig> {
        /**
         * Kept separately so each retry can derive its seed from it.
         */
        private final long baseSeed;

        @Override
        public void postProcess(RegistryAccess registryAccess, ChunkGenerator generator, StructureManager structureManager, int chunkX, int chunkZ, Biome biome, NoFeatureConfig config) {
            RandomWalkPieces.StartPiece start;
            int i = 0;
            // Regenerate with the next seed until the layout has pieces and an end piece
            do {
                // Each attempt starts from an empty piece list and bounding box, so nothing from a
                // rejected layout survives.
                this.pieces.clear();
                this.boundingBox = MutableBoundingBox.emptyMin();
                // Attempt n seeds with baseSeed + n, so attempt 0 uses baseSeed and attempt 1 uses
                // baseSeed + 1, making the chosen layout repeatable for the same chunk.
                this.random.setLargeFeatureSeed(this.baseSeed + (long)(i++), chunkX, chunkZ);
                RandomWalkPieces.initializePieces();
                // chunkX << 4 gives the chunk's first block X; for chunk 3 that is 48, placing the
                // start at block 50.
                start = new RandomWalkPieces.StartPiece(this.random, (chunkX << 4) + 2, (chunkZ << 4) + 2);
                this.pieces.add(start);
                start.addChildren(start, this.pieces, this.random);
                List<BuildingPiece> list = start.pendingChildren;

                // A random pending piece is removed and expanded each time, and the loop ends only
                // once the pending list is empty.
                while(!list.isEmpty()) {
                    int j = this.random.nextInt(list.size());
                    BuildingPiece piece = list.remove(j);
                    piece.addChildren(start, this.pieces, this.random);
                }

                this.recalculateBoundingBox();
                this.moveAboveGround(generator.getSeaLevel(), this.random, 10);
            } while(this.pieces.isEmpty() || start.endPiece == null);

        }


        public RandomWalkStart(StructureFeature<NoFeatureConfig> structure, int chunkX, int chunkZ, MutableBoundingBox box, int ref, long baseSeed) {
            super(structure, chunkX, chunkZ, box, ref, baseSeed);
            this.baseSeed = baseSeed;
        }


    }
}
