package game.entity;

/**
 * A message that the server hands to its debug broadcaster.
 */
public class Message {
}
