/*
 * Unchecked exception that carries only a message.
 */
package game.entity;

public class ParseFailureException extends RuntimeException {
   public ParseFailureException(String message) {
      super(message);
   }
}
