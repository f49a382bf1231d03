/*
 * A single callback with no arguments, run for its side effect; it returns nothing and declares no
 * checked exception.
 */
package game.entity;

/**
 * A deferred lookup that the reflector registry runs once the classes can be resolved.
 */
public interface Action {
   void execute();
}
