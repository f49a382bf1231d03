/*
 * Registers a piece type under the name "village" and defines a piece that records its patch type
 * and a one-block bounding box at the given x and z.
 */
package game.entity;

import java.util.Random;

/**
 * Stand-in for the pieces of the structure that MesaPatchFeature lays out. No file holds its
 * rooms, so the start room places no blocks and adds no children.
 */
public class VillagePieces {
    static final PieceType VILLAGE_TYPE = PieceType.register("village");

    public static class Village extends BuildingPiece {
        private final MesaPatchFeature.PatchType type;

        public Village(int genDepth, Random random, int x, int z, MesaPatchFeature.PatchType type) {
            super(VILLAGE_TYPE, genDepth);
            this.type = type;
            // The min and max corners are equal, so the box covers the single block at x, 0, z.
            this.boundingBox = new MutableBoundingBox(x, 0, z, x, 0, z);
        }

        @Override
        public boolean generate(GeneratorLevel level, StructureLookup structureManager, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos pos) {
            return true;
        }

        /**
         * Writes nothing, so the patch type is not saved with the piece.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
        }
    }
}
