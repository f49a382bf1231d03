package game.entity;

/**
 * The rules a level is played by.
 */
public class GameRules {
}
