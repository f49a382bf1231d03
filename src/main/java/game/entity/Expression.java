/*
 * Typed value node; callers ask getType which kind it holds.
 */
package game.entity;

/**
 * A value that shader settings compute: a float, an array of floats or a boolean.
 */
public interface Expression {
    ValueType getType();
}
