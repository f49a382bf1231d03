/*
 * A millisecond stopwatch on the wall clock. mark resets the start, and hasTimedOut compares the
 * time elapsed since then with a threshold.
 */
package game.entity;

/**
 * Measures the time since it was last marked: modules use it to space out repeated actions.
 */
public class ElapsedTimer {
    /**
     * Set at construction, so a fresh timer measures from its creation until the first mark.
     */
    private long markedAt = System.currentTimeMillis();

    /** Starts the measured interval anew from now. */
    public void mark() {
        markedAt = System.currentTimeMillis();
    }

    /** Whether at least {@code millis} milliseconds have passed since the last mark. */
    public boolean hasTimedOut(double millis) {
        // If mark was called 500 ms ago, hasTimedOut(500) is true and hasTimedOut(501) is false.
        return System.currentTimeMillis() - markedAt >= millis;
    }
}
