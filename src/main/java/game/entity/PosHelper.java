/*
 * Static helpers that build block offsets and inclusive IntRanges.
 */
package game.entity;

public class PosHelper {

    public static BlockOffset fromChunks(int x, int z) {
        // Each unit is 20 blocks, so (2, -1) gives (40, -20).
        return new BlockOffset(x * 20, z * 20);
    }

    /** The ticks range from min to max, both included. */
    public static IntRange range(int min, int max) {
        return new IntRange(min, max);
    }

    /**
     * between and of both delegate to range, so all three give the same IntRange.
     */
    public static IntRange between(int min, int max) {
        return range(min, max);
    }

    public static IntRange of(int min, int max) {
        return range(min, max);
    }

}
