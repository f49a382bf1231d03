/*
 * Reuse rule for a render chunk's cached chunk: any non-null chunk is accepted, and null means
 * look it up.
 */
package game.entity;

/** Tells whether a chunk that a render chunk keeps may be used again. */
public class FilterUtils {
    private FilterUtils() {
    }

    /** A kept chunk is used again until the render chunk moves, which drops it; none kept is looked up. */
    public static boolean acceptsFinal(WorldChunk chunk) {
        return chunk != null;
    }
}
