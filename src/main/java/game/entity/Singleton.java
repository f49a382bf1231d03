/*
 * Enum whose single constant, INSTANCE, is its only value.
 */
package game.entity;

public enum Singleton {
    INSTANCE;
}
