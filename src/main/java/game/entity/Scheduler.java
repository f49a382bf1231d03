/*
 * Holds a public static slot array and a drawing scale that getScale reads; both are plain static
 * fields open to any code.
 */
package game.entity;

/**
 * The mod layer's record of the pointer: slots 0 and 1 hold the cursor's x and y. It is reached
 * only through a hidden constant table, which the obfuscator's natives would fill; with the
 * stand-in runtime it stays null.
 */
public class Scheduler {
    public static Object[] objectSlots;
    /** The factor that the click GUI draws its widgets' marks at; full size, as no part sets another. */
    public static float scale = 1.0F;

    /**
     * Reads the static field on every call, so a write to scale from anywhere shows on the next
     * call.
     */
    public static float getScale() {
        return scale;
    }
}
