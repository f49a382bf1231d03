/*
 * Recycles instances through a last-in, first-out stack; get and release are synchronized on the
 * pool, so threads can share one pool.
 */
package game.entity;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Instances that are no longer in use, kept up to a number and handed out again. A subclass
 * makes the new ones through createInstance.
 */
public abstract class Pool<T> {
    /**
     * Zero or less keeps nothing, so every get creates a new instance.
     */
    private final int maxKept;
    private final Deque<T> free = new ArrayDeque<>();

    protected Pool(int maxKept) {
        this.maxKept = maxKept;
    }

    /**
     * Must return a T, because get casts the result without a check.
     */
    protected abstract Object createInstance();

    /** A kept instance, or a new one when none is kept. */
    @SuppressWarnings("unchecked")
    public synchronized T get() {
        T instance = this.free.poll();
        return instance != null ? instance : (T) this.createInstance();
    }

    /** Keeps the instance for a later get; past the number, it is left to the collector. */
    public synchronized void release(T instance) {
        if (instance != null && this.free.size() < this.maxKept) {
            this.free.push(instance);
        }
    }
}
