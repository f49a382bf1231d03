/*
 * Registers the start piece type once and supplies a start piece whose box is a single column at
 * the given x and z; it generates nothing and saves no extra data.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the pieces of the structure that RandomWalkFeature lays out. No file holds its
 * rooms, so its layout is the start piece alone, which places no blocks and is also the end
 * piece, so that the layout loop of the start ends.
 */
public class RandomWalkPieces {
    /**
     * Registered once, when the class is first initialised.
     */
    static final PieceType START_TYPE = PieceType.register("random_walk_start");

    /** Resets the piece choices before a layout; with no rooms there are none to reset. */
    public static void initializePieces() {
    }

    public static class StartPiece extends BuildingPiece {
        /** The pieces waiting to add their children. */
        public final List<BuildingPiece> pendingChildren = Lists.newArrayList();
        /** The last piece of the layout. */
        public BuildingPiece endPiece;

        public StartPiece(Random random, int x, int z) {
            super(START_TYPE, 0);
            // The box spans one block, at y 0 and the given x and z. The random argument is not
            // used.
            this.boundingBox = new MutableBoundingBox(x, 0, z, x, 0, z);
            this.endPiece = this;
        }

        @Override
        public boolean generate(GeneratorLevel level, StructureLookup structureManager, ChunkGenerator chunkGenerator, Random random, MutableBoundingBox box, ChunkPos chunkPos, BlockPos pos) {
            // Reports success without placing anything, so generating this piece never fails.
            return true;
        }

        /**
         * The piece holds no state beyond the base class, so nothing extra is written.
         */
        @Override
        protected void writeAdditional(CompoundTag tag) {
        }
    }
}
