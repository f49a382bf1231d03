/*
 * Packs and derives overlay texture coordinates for drawing entities; all the named constants hold
 * one packed value.
 */
package game.entity;

/**
 * Coordinates into the overlay texture, which tints what is drawn: u, from 0 to 15, is how white
 * it flashes; v below 8 tints it red, as a hurt mob, and 8 or more leaves it as it is. A packed
 * coordinate holds u in its low 16 bits and v above them.
 */
public class RenderConstants {
    /** No flash and no red tint. */
    public static final int NO_OVERLAY = pack(0, 10);
    public static final int DEFAULT_OVERLAY = NO_OVERLAY;
    public static final int DEFAULT = NO_OVERLAY, DEFAULT_UV = NO_OVERLAY;
    /** The overlay that leaves things at their full brightness: no flash and no tint. */
    public static final int FULL_BRIGHT = NO_OVERLAY;

    private RenderConstants() {
    }

    public static int pack(int u, int v) {
        // Shift binds tighter than or, so this is u | (v << 16): pack(0, 10) is 655360. u must
        // stay below 65536 to keep out of v's bits.
        return u | v << 16;
    }

    public static int getU(float amount) {
        return getBrightness(amount);
    }

    /** The tint coordinate: red for a hurt entity, none otherwise. */
    public static int getV(boolean hurt) {
        return hurt ? 3 : 10;
    }

    /** The flash coordinate for an amount from 0 (none) to 1 (fully white). */
    public static int getBrightness(float amount) {
        // The cast truncates toward zero: 0.5 gives 7, and 1.0 gives 15.
        return (int) (amount * 15.0F);
    }
}
