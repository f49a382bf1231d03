/*
 * Holds two fixed integers, x and z, which only the constructor sets.
 */
package game.entity;

/**
 * A horizontal offset in blocks along x and z.
 */
public class BlockOffset {
    private final int x;
    private final int z;

    public BlockOffset(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
