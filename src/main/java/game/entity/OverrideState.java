/*
 * Holds a static flag that starts false and can be read only through its getter; the class has no
 * instances.
 */
package game.entity;

/** Whether the modules' override is on. It starts off, and nothing in the client turns it on yet. */
public final class OverrideState {
    private static boolean overrideEnabled;

    private OverrideState() {
    }

    public static boolean isOverrideEnabled() {
        return overrideEnabled;
    }
}
