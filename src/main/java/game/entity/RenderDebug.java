/*
 * Exposes one static flag through isEnabled. The flag starts false, and the class cannot be
 * instantiated.
 */
package game.entity;

/**
 * Whether the renderers keep track of what they drew last, for debugging the drawing of entities.
 */
public class RenderDebug {
    private static boolean enabled;

    private RenderDebug() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
