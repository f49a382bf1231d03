/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package game.entity;

public class ControlException extends RuntimeException {
   public ControlException(String s) {
      super(s);
   }
}
