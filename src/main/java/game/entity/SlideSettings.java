/*
 * Holds three int settings that are set once in the constructor and read through getters. Nothing
 * here checks their range, so zero or negative values pass through unchanged.
 */
package game.entity;

/**
 * How terrain density is pulled toward a target near the top or bottom of the world: the target
 * value, over how many cells, starting how many cells in.
 */
public class SlideSettings {
    private final int target;
    private final int size;
    private final int offset;

    public SlideSettings(int target, int size, int offset) {
        this.target = target;
        this.size = size;
        this.offset = offset;
    }

    public int getTarget() {
        return this.target;
    }

    public int getSize() {
        return this.size;
    }

    public int getOffset() {
        return this.offset;
    }
}
