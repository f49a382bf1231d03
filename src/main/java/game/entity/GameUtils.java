/*
 * Exposes Config's createIntBuffer under a second name, adding no behaviour of its own.
 */
package game.entity;

import java.nio.IntBuffer;

/** The render layer's helpers (see Config) under the name the mipmap code uses. */
public class GameUtils extends Config {
    public static IntBuffer createDirectIntBuffer(int size) {
        return createIntBuffer(size);
    }
}
