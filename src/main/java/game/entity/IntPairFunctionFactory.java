/*
 * The type parameter lets callers get back the specific area type they need, not just
 * IntPairFunction.
 */
package game.entity;

/**
 * Makes a new area each time it is called.
 */
public interface IntPairFunctionFactory<R extends IntPairFunction> {
    R make();
}
