/*
 * It has a single method, so a lambda over (x, z) can serve as an area.
 */
package game.entity;

/**
 * An area of int values: the value of the cell at (x, z).
 */
public interface IntPairFunction {
    int compute(int x, int z);
}
