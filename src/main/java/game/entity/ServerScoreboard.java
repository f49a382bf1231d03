/*
 * Scoreboard subclass that adds only the objective actions CHANGE and REMOVE.
 */
package game.entity;

/**
 * The server's scoreboard, whose changes go to the players as packets.
 */
public class ServerScoreboard extends Scoreboard {
   public static enum ObjectiveAction {
      CHANGE,
      REMOVE;
   }
}
