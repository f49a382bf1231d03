package game.entity;

/** The player's options under the name most callers use; the client creates one. */
public class GameSettings extends GameOptions {
}
