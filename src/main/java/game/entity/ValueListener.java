/*
 * Implementers supply clear, select and commit; add forwards to select and reload forwards to
 * commit.
 */
package game.entity;

public interface ValueListener<T> extends Lookup2<T> {
    void clear();

    void select(T value);

    void commit();

    default void add(T value) {
        this.select(value);
    }

    default void reload() {
        this.commit();
    }
}
