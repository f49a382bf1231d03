/*
 * Declares a single no-argument update method for implementers.
 */
package game.entity;

public interface Updatable {
   void update();
}
