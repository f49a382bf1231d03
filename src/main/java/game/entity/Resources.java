/*
 * Exposes one public static array, values, which has no initializer here and so starts as null.
 */
package game.entity;

/**
 * Colours that the card widgets draw their buttons and outlines with. They sit in a hidden
 * constant table, which the obfuscator's natives would fill; with the stand-in runtime it stays
 * null.
 */
public class Resources {
    public static Object[] values;
}
