/*
 * Receives a template manager, a piece list, a random source and a position, and leaves the list
 * as it was passed.
 */
package game.entity;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the pieces of the structure that ColumnFeature lays out. No file holds them, so it
 * adds none and the start stays empty.
 */
public class StructurePlacer {
    public static void place(StructureManager manager, List<BuildingPiece> pieces, Random random, BlockPos pos) {
    }
}
