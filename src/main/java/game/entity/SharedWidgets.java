/*
 * Holds a single public static array that any code may read or replace; this class never assigns
 * it, so it starts as null.
 */
package game.entity;

/**
 * The widget groups that the click GUI shares between its panels, such as the one that holds the
 * text field the colour picker reads and writes. They sit in a hidden constant table, which the
 * obfuscator's natives would fill; with the stand-in runtime it stays null.
 */
public class SharedWidgets {
    public static Object[] instances;
}
