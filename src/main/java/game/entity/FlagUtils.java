package game.entity;

import org.lwjgl.glfw.GLFW;

/**
 * Reads the keyboard of the game window. Without a window (handle 0) no key is held.
 */
public class FlagUtils {
    private FlagUtils() {
    }

    public static boolean isKeyDown(long window, int key) {
        return window != 0L && GLFW.glfwGetKey(window, key) == GLFW.GLFW_PRESS;
    }
}
