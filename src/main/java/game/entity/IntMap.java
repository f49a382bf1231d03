/*
 * Keeps a growable int array with a separate count of used slots. An append doubles the array when
 * it is full, clear only resets the count so old slots are overwritten later, and readers get a
 * trimmed copy.
 */
package game.entity;

import java.util.Arrays;

/**
 * A growable list of ints. remove(value) records the value at the end of the list, as the batch
 * builder reads it; getValues hands back a copy of what is recorded, in order.
 */
public class IntMap {
    private int[] values;
    private int size;

    public IntMap(int capacity) {
        // At least one slot is needed because growth doubles the length: a length of 0 would stay
        // 0 and the next write would fail.
        this.values = new int[Math.max(capacity, 1)];
    }

    public void remove(int value) {
        if (this.size == this.values.length) {
            this.values = Arrays.copyOf(this.values, this.size * 2);
        }

        this.values[this.size++] = value;
    }

    public void clear() {
        this.size = 0;
    }

    public int[] getValues() {
        return Arrays.copyOf(this.values, this.size);
    }
}
