/*
 * Holds the size a loading-screen backdrop was last given. resize stores the width and height, and
 * nothing shown here reads them back.
 */
package game.entity;

/**
 * The backdrop that a loading screen shows in place of the dirt. It covers the whole screen, so
 * it takes the screen's size each frame; the renderer stand-in draws nothing of it.
 */
public class ScreenBackground {
    private int width;
    private int height;

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
