/*
 * Static-only helper whose progressOf returns the target's getProgress unchanged.
 */
package game.entity;

/**
 * Reads how far a fade has come, for the colour helpers that mix by it.
 */
public final class ColorFade {
    private ColorFade() {
    }

    public static float progressOf(FadeTarget target) {
        return target.getProgress();
    }
}
