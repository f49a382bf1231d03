/*
 * Two sides, each of which getOpposite maps to the other.
 */
package game.entity;

/**
 * A side of the body: the arm a living thing uses first, or the arm a model draws.
 */
public enum Action2 {
   LEFT,
   RIGHT;

   public Action2 getOpposite() {
      return this == LEFT ? RIGHT : LEFT;
   }
}
