/*
 * Immutable holder of one DyeColor. The constructor is private, so ofColor is the only way to
 * create an entry.
 */
package game.entity;

/**
 * One dye laid on a dyeable item: the colour it adds.
 */
public class ColorEntry {
    private final DyeColor color;

    private ColorEntry(DyeColor color) {
        this.color = color;
    }

    public static ColorEntry ofColor(DyeColor color) {
        return new ColorEntry(color);
    }

    public DyeColor getColor() {
        return this.color;
    }
}
