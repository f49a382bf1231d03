/*
 * An immutable generic pair; it defines no equals or hashCode, so two tuples are equal only when
 * they are the same object.
 */
package game.entity;

/**
 * Two values held together, such as a position and its distance.
 */
public class Tuple<A, B> {
   private final A first;
   private final B second;

   public Tuple(A first, B second) {
      this.first = first;
      this.second = second;
   }

   public A getFirst() {
      return this.first;
   }

   public B getSecond() {
      return this.second;
   }
}
