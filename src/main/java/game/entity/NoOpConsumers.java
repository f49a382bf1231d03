/*
 * Singleton enum whose addListeners accepts two IntConsumers and ignores both of them.
 */
package game.entity;

import java.util.function.IntConsumer;

public enum NoOpConsumers {
    INSTANCE;

    public void addListeners(IntConsumer biConsumer, IntConsumer intConsumer) {
    }
}
