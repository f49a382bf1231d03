/*
 * Names three border states, each tied to a fixed integer color returned by getColor.
 */
package game.entity;

public enum TintModifier {
    GROWING(4259712),
    SHRINKING(16724016),
    STATIONARY(2138367);

    private final int color;

    public int getColor() {
        return color;
    }

    TintModifier(int color) {
        this.color = color;
    }
}
