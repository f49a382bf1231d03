/*
 * Keeps one long counter that nextLong advances and mixes, so the output depends only on the
 * counter; fork copies it, and both copies then give identical sequences while advancing
 * independently.
 */
package baritone.api.utils;

import java.util.concurrent.ThreadLocalRandom;

/**
 * A random sequence whose fork goes on with the very numbers this one would give next, so that a
 * forked aim processor can foresee the noise.
 */
public final class ForkableRandom {

    private long state;

    public ForkableRandom() {
        this(ThreadLocalRandom.current().nextLong());
    }

    private ForkableRandom(long state) {
        this.state = state;
    }

    public ForkableRandom fork() {
        return new ForkableRandom(state);
    }

    /**
     * Uniform in [0, 1).
     */
    public double nextDouble() {
        // Keeps the top 53 bits and scales by 2^-53, so the largest result is (2^53 - 1) / 2^53.
        return (nextLong() >>> 11) * 0x1.0p-53;
    }

    // SplitMix64 step
    private long nextLong() {
        long z = (state += 0x9E3779B97F4A7C15L);
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
