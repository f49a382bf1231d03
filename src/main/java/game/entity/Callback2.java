/*
 * Single-method callback that is handed an Operation value to act on.
 */
package game.entity;

public interface Callback2 {
   void accept(Operation callback);
}
