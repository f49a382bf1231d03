/*
 * A single-constant enum, so every empty result is the same INSTANCE and compares equal by
 * identity.
 */
package game.entity;

/**
 * The one value of a result that carries no data, such as the "go on" answer of a text walk.
 */
public enum Unit {
    INSTANCE;
}
