/*
 * The chat visibility levels a player can choose.
 */
package game.entity;

/** Which chat lines the player sees: all, only system lines, or none. */
public enum ChatVisibility {
    FULL,
    SYSTEM,
    HIDDEN
}
