/*
 * Recycles arrays between allocate and release under the pool's own lock, with one deque of free
 * arrays shared by both calls.
 */
package game.entity;

import java.lang.reflect.Array;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Arrays of one component type that are no longer in use, kept up to a number and handed out
 * again for the same length. Chunks are built on several threads, so every call is synchronized.
 */
public class ObjectPool {
    private final Class<?> componentType;
    private final int maxKept;
    private final Deque<Object> free = new ArrayDeque<>();

    public ObjectPool(Class<?> componentType, int maxKept) {
        this.componentType = componentType;
        this.maxKept = maxKept;
    }

    /** A kept array of the length, or a new one when none is kept. */
    public synchronized Object allocate(int length) {
        Iterator<Object> iterator = this.free.iterator();
        while (iterator.hasNext()) {
            Object array = iterator.next();
            // Takes the first free array of the exact length. The most recently released array
            // comes first, because release pushes onto the front. A reused array keeps the
            // contents its last user left, while a new one is zero-filled.
            if (Array.getLength(array) == length) {
                iterator.remove();
                return array;
            }
        }

        // Nothing is added to the pool here; the new array joins the pool only if the caller
        // releases it later.
        return Array.newInstance(this.componentType, length);
    }

    /** Keeps the array for a later allocate; past the number, it is left to the collector. */
    public synchronized void release(Object array) {
        // Null is ignored, and the array's component type and length are not checked.
        if (array != null && this.free.size() < this.maxKept) {
            this.free.push(array);
        }
    }
}
