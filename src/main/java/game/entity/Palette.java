/*
 * Colour values that widgets read statically. The several array fields exist so that each caller
 * can use its own name.
 */
package game.entity;

/**
 * The colours of the mod layer's widgets. They sit in a hidden constant table, one array under
 * every name its callers use, which the obfuscator's natives would fill; with the stand-in
 * runtime it stays null.
 */
public class Palette {
    public static Object[] colors;
    /**
     * These aliases take whatever reference colors holds when the class initialises. They are
     * separate fields, so assigning one later does not change the others.
     */
    public static Object[] slots = colors, values = colors, VALUES = colors;
    /**
     * The colours that the widgets name; like the table, their values are hidden constants that
     * the natives would set, so with the stand-in runtime they stay 0.
     */
    public static int MAIN_FONT_COLOR, ACTIVE, HEADER, BODY, ACCENT, TEXT_ACCENT;
}
