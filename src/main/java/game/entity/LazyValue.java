/*
 * Swaps the supplier for null once it has run. The supplier is therefore called once, and its
 * result, even null, is returned from then on.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A value made by its supplier on the first get and kept from then on.
 */
public class LazyValue<T> {
    private Supplier<T> supplier;
    private T value;

    public LazyValue(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        Supplier<T> pending = this.supplier;
        if (pending != null) {
            this.value = pending.get();
            // Clearing the field marks the value as made and lets go of whatever the supplier
            // held.
            this.supplier = null;
        }
        return this.value;
    }
}
