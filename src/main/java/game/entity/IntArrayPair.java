/*
 * Pairs two equal-length int arrays with the FloatMapper they describe, rejecting mismatched
 * lengths at construction.
 */
package game.entity;

public class IntArrayPair {
   private int[] left;
   private FloatMapper source;
   private int[] right;

   public FloatMapper getSource() {
      return source;
   }

   public IntArrayPair(FloatMapper source, int[] left, int[] right) {
      this.source = source;
      this.left = left;
      this.right = right;
      // Runs after the fields are set; lengths 3 and 4 throw with the message "3 != 4", and a null
      // array throws NullPointerException instead.
      if (left.length != right.length) {
         throw new IllegalArgumentException(left.length + " != " + right.length);
      }
   }

   public int[] getLeft() {
      return left;
   }

   public int[] getRight() {
      return right;
   }

   @Override
   public String toString() {
      return this.source.getDescription() + ", " + this.left.length;
   }
}
