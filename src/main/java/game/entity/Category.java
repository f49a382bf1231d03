/*
 * Shares one array under five static names. The four extra fields copy instances when the class
 * initializes, so a later assignment to instances is not seen through them.
 */
package game.entity;

/**
 * The group a module is listed under. Its instances sit in a hidden constant table, one array
 * under every name its callers use, which the obfuscator's natives would fill; with the
 * stand-in runtime it stays null.
 */
public class Category {
    public static Object[] instances;
    public static Object[] volatile__3 = instances, cache = instances, VALUES = instances, constants = instances;
}
