/*
 * Keeps timing as static nanoTime stamps. begin and end bracket an entity's whole span, and start
 * and stop bracket the second pass inside it. Each closing call stores the elapsed difference in
 * its last field.
 */
package game.entity;

/**
 * Times the drawing of entities while it is switched on: each entity's drawing is one span, and
 * on a sampled frame the entity is drawn a second time, full-bright, as its own span.
 */
public class RenderProfiler {
    private static boolean active;
    private static boolean sampled;
    private static long spanStart;
    private static long passStart;
    /** The time of the last entity's drawing, and of its second pass, in nanoseconds. */
    private static long lastSpan;
    private static long lastPass;

    private RenderProfiler() {
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isSampled() {
        return sampled;
    }

    public static void begin() {
        // end must follow begin, as stop must follow start, or the stored duration counts from a
        // stale or zero stamp.
        spanStart = System.nanoTime();
    }

    public static void start() {
        passStart = System.nanoTime();
    }

    public static void stop() {
        lastPass = System.nanoTime() - passStart;
    }

    public static void end() {
        lastSpan = System.nanoTime() - spanStart;
    }
}
