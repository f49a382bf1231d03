/*
 * Declares an operation that merges two int values into one result.
 */
package game.entity;

public interface BinaryIntOp {
   int apply(int first, int second);
}
