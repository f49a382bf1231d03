/*
 * LOGGERS copies the objects reference once, at class initialisation; assigning objects later
 * leaves LOGGERS on the earlier value.
 */
package game.entity;

/**
 * Objects shared across the client, among them the client and the loggers. They sit in a hidden
 * constant table, one array under every name its callers use, which the obfuscator's natives
 * would fill; with the stand-in runtime it stays null.
 */
public class Globals {
    public static Object[] objects;
    public static Object[] LOGGERS = objects;
}
