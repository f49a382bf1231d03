/*
 * Wraps one int that next returns before incrementing it, so calls give start, then start + 1, and
 * so on.
 */
package game.entity;

/**
 * Hands out successive numbers, from the start value up.
 */
public class SyncCounter {
    private int value;

    public SyncCounter(int start) {
        this.value = start;
    }

    /** The current number; the next call gives the one after it. */
    public int next() {
        return this.value++;
    }
}
