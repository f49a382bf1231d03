/*
 * Gives a fixed answer to one renderer option, so callers always take the no-fallback path.
 */
package game.entity;

/**
 * Options of the model renderer.
 */
public class RenderConfig {
    /** Whether a model whose texture is missing draws with a fallback texture: the option is off. */
    public static boolean isFallbackEnabled() {
        return false;
    }
}
