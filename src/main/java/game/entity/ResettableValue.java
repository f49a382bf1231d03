package game.entity;

/**
 * A value that keeps what it computed until it is reset. Implementations give either reset or
 * invalidate; each calls the other.
 */
public interface ResettableValue {
    default void reset() {
        this.invalidate();
    }

    default void invalidate() {
        this.reset();
    }
}
