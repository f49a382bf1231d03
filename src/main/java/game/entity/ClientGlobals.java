/*
 * slots copies the value optimizerCache has when the class initializes, which is null; a later
 * assignment to either field leaves the other unchanged.
 */
package game.entity;

/**
 * Objects shared across the client, among them the client. They sit in a hidden constant table,
 * one array under both names its callers use, which the obfuscator's natives would fill; with the
 * stand-in runtime it stays null.
 */
public class ClientGlobals {
    public static Object[] optimizerCache;
    public static Object[] slots = optimizerCache;
}
