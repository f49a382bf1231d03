/*
 * Each constant is a rule for one cell, so combining two shapes applies it to every pair of first
 * and second fill flags; AND keeps the overlap and OR the union.
 */
package game.entity;

/**
 * How two shapes combine, cell by cell: whether a cell is kept, given whether the first and the
 * second shape fill it.
 */
public interface BooleanOperator {
   BooleanOperator AND = (first, second) -> first && second;
   BooleanOperator OR = (first, second) -> first || second;
   BooleanOperator ONLY_FIRST = (first, second) -> first && !second;
   /**
    * Keeps what only the second shape fills, the mirror of ONLY_FIRST.
    */
   BooleanOperator ONLY_SECOND = (first, second) -> second && !first;
   BooleanOperator AND_NOT = (first, second) -> first && !second;
   /**
    * The first shape less the second.
    */
   BooleanOperator DIFFERENCE = (first, second) -> first && !second;

   boolean apply(boolean first, boolean second);
}
