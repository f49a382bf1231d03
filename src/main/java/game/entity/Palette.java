package game.entity;

/**
 * The colours of the mod layer's widgets. They sit in a hidden constant table, one array under
 * every name its callers use, which the obfuscator's natives would fill; with the stand-in
 * runtime it stays null.
 */
public class Palette {
    public static Object[] colors;
    public static Object[] slots = colors, values = colors, VALUES = colors;
}
