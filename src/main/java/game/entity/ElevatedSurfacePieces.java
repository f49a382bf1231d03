/*
 * addPieces leaves the piece list unchanged and reads none of its manager, position, rotation or
 * random arguments.
 */
package game.entity;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the pieces of the structure that ElevatedSurfaceFeature lays out. No file holds
 * them, so it adds none and the start stays empty.
 */
public class ElevatedSurfacePieces {
    public static void addPieces(StructureManager manager, BlockPos pos, BlockRotation rotation, List<BuildingPiece> pieces, Random random) {
    }
}
