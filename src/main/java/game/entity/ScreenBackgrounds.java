/*
 * Static factory that cannot be instantiated; each create call returns a new backdrop whose size
 * stays 0 by 0 until it is resized.
 */
package game.entity;

/**
 * Makes the backdrops of the loading screens.
 */
public final class ScreenBackgrounds {
    private ScreenBackgrounds() {
    }

    public static ScreenBackground create() {
        return new ScreenBackground();
    }
}
