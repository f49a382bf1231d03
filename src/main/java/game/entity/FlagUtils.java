/*
 * Offers static keyboard queries against a GLFW window handle: a key counts as held only when the
 * handle is non-zero and GLFW reports it pressed.
 */
package game.entity;

import org.lwjgl.glfw.GLFW;

/**
 * Reads the keyboard of the game window. Without a window (handle 0) no key is held.
 */
public class FlagUtils {
    private FlagUtils() {
    }

    /** Whether the window offers raw mouse motion: there is no window, so it offers none. */
    public static boolean isRawInputSupported() {
        return false;
    }

    public static boolean isKeyDown(long window, int key) {
        // The zero check comes first, so GLFW is never asked about a zero handle.
        return window != 0L && GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
    }
}
