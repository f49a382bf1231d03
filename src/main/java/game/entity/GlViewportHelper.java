/*
 * setAddress overwrites one static value, so the last call holds for every caller.
 */
package game.entity;

/** Holds the address of GlState's off-heap matrix buffer, which GL reads and writes through. */
public class GlViewportHelper {
    private static long address;

    public static void setAddress(long bufferAddress) {
        address = bufferAddress;
    }
}
