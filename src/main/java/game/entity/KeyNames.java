/*
 * Wraps a key code and scan code pair in a Key. getKey builds a new Key on every call, and the Key
 * can tell whether its code is one of the GLFW digit keys.
 */
package game.entity;

import java.util.Optional;

import org.lwjgl.glfw.GLFW;

/**
 * The keys of the keyboard, by the key code and scan code that the window reports.
 */
public final class KeyNames {
    private KeyNames() {
    }

    /** The key of a key code; a key without a code (GLFW_KEY_UNKNOWN) is known by its scan code. */
    public static Key getKey(int keyCode, int scanCode) {
        return new Key(keyCode, scanCode);
    }

    public static final class Key {
        private final int keyCode;
        private final int scanCode;

        private Key(int keyCode, int scanCode) {
            this.keyCode = keyCode;
            this.scanCode = scanCode;
        }

        /** The digit that the key types when it is one of the number keys, else empty. */
        public Optional<Integer> getOptional() {
            // GLFW numbers the digit keys in order from GLFW_KEY_0, so subtracting it gives the
            // digit: GLFW_KEY_7 gives 7, and any code outside the range gives empty.
            return this.keyCode >= GLFW.GLFW_KEY_0 && this.keyCode <= GLFW.GLFW_KEY_9 ? Optional.of(this.keyCode - GLFW.GLFW_KEY_0) : Optional.empty();
        }
    }
}
