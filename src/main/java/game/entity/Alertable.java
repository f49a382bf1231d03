/*
 * Declares the single hook through which a mob is alerted to harm.
 */
package game.entity;

/**
 * A mob that can be told that it, or one of its kind nearby, was hurt.
 */
public interface Alertable {
    void alert();
}
