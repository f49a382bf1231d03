/*
 * A single-method check, so a lambda can serve as a handler.
 */
package game.entity;

/**
 * Checks a part of a loot table against what the roll it belongs to provides, and reports each
 * problem to the validator.
 */
public interface ContextHandler {
    void apply(ContextBuilder validator, Combinable part);
}
