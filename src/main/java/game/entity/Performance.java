/*
 * Keeps static sampling state shared by all callers. The state changes only when getSpeed or
 * isSampling is called, so the figures are only as fresh as those calls. getSpeed needs repeated
 * calls: the first only records a baseline and returns 0. isSampling sums the collection counts of
 * every collector and compares the sum with the previous one.
 */
package game.entity;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;

/**
 * Watches the heap for the frame graph: how fast the client allocates, in MB/s, measured from the
 * growth of the used heap at most once a second, and whether a collection ran since the last
 * frame.
 */
public class Performance {
    private static long lastUpdateTime;
    /**
     * -1 marks that no baseline sample has been taken yet; nanoTime values are only used as
     * differences.
     */
    private static long lastSampleNanos = -1L;
    private static long lastUsedBytes;
    private static long speed;
    /**
     * -1 makes the first isSampling call report false.
     */
    private static long lastCollections = -1L;

    /** When the speed was last measured, in milliseconds; 0 before the first measure. */
    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The allocation rate in MB/s. A second after the last measure it is measured again, from the
     * used heap's growth; a sample in which the heap shrank, as a collection freed it, keeps the
     * last rate.
     */
    public static long getSpeed() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long now = System.nanoTime();

        if (lastSampleNanos < 0L) {
            lastSampleNanos = now;
            lastUsedBytes = used;
        } else if (now - lastSampleNanos >= 1000000000L) {
            if (used >= lastUsedBytes) {
                // Worked example: 200 MiB of growth over 2 s gives 200*1048576*1e9/2e9/1048576 =
                // 100. Multiplying before dividing keeps precision; the product overflows only for
                // growth beyond about 9.2 GB in one sample.
                speed = (used - lastUsedBytes) * 1000000000L / (now - lastSampleNanos) / (1024L * 1024L);
                lastUpdateTime = System.currentTimeMillis();
            }

            lastSampleNanos = now;
            lastUsedBytes = used;
        }

        return speed;
    }

    /** Whether the collectors ran since the last call; false on the first call. */
    public static boolean isSampling() {
        long collections = 0L;

        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
            // Math.max drops the -1 that getCollectionCount returns when a collector's count is
            // undefined.
            collections += Math.max(0L, bean.getCollectionCount());
        }

        boolean ran = lastCollections >= 0L && collections != lastCollections;
        lastCollections = collections;
        return ran;
    }
}
