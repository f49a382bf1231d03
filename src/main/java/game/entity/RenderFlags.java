/*
 * Answers the shader pipeline queries with fixed values. Every check returns false, and the
 * operations that would act on the pipeline throw IllegalStateException.
 */
package game.entity;

/**
 * Switches of the optional shader pipeline. This client loads no shader pack, so the pipeline is
 * never available and it has no texture units to track.
 */
public class RenderFlags {
    public static boolean isAvailable() {
        return false;
    }

    public static boolean isEnabled() {
        // Follows isAvailable, so the pipeline counts as enabled only when it is available.
        return isAvailable();
    }

    /** Called only while the pipeline is available, which it never is here. */
    public static void register(FloatMapper sprite) {
        throw new IllegalStateException("No shader pipeline is loaded");
    }

    /** The sprite that the pipeline draws in place of the given one; called only while it is available. */
    public static FloatMapper apply(FloatMapper sprite) {
        // Throws rather than returning the sprite, so callers must check isAvailable first.
        throw new IllegalStateException("No shader pipeline is loaded");
    }

    /**
     * Reports off unconditionally, as isAlphaOverride does.
     */
    public static boolean isDirtyTracking() {
        return false;
    }

    public static boolean isAlphaOverride() {
        return false;
    }

    /** Called only while the pipeline is available, which it never is here. */
    public static void markBound(int textureUnit) {
        throw new IllegalStateException("No shader pipeline is loaded");
    }

    /** Called only while the pipeline is available, which it never is here. */
    public static void setTexture(int textureId) {
        throw new IllegalStateException("No shader pipeline is loaded");
    }
}
