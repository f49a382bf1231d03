/*
 * allFlags is public, static and writable by any code, and nothing here gives it a value, so it
 * starts null.
 */
package game.entity;

/**
 * Shared values of the mod layer, among them the patterns that its settings check input with. They
 * sit in allFlags, one of the hidden constant tables that the obfuscator's natives would fill;
 * with the stand-in runtime it stays null.
 */
public final class Variables {
    public static Object[] allFlags;

    private Variables() {
    }
}
