/*
 * Clears a cached result through reset; invalidate only forwards to it.
 */
package game.entity;

/**
 * A value that keeps what it computed until it is reset; invalidate, the name some
 * implementations write under, hands on to reset.
 */
public interface ResettableValue {
    void reset();

    default void invalidate() {
        this.reset();
    }
}
