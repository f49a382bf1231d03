/*
 * Has a single abstract method, so a lambda or method reference can serve as a lookup.
 */
package game.entity;

/**
 * Finds the expression that a name stands for; null when the name is unknown.
 */
public interface ModelLookup {
    Expression findModel(String model);
}
