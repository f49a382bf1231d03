/*
 * Moves a float toward targets according to elapsed wall-clock time. Each interpolate call
 * measures from the previous call, or from construction for the first call.
 */
package game.entity;

/**
 * A value that follows the values it is given smoothly over time: rising toward a higher value
 * over the fade-up time and falling toward a lower one over the fade-down time, in seconds.
 */
public class ColorInterpolator {
    private float value;
    private long lastTime;

    public ColorInterpolator(float value, float fadeUp, float fadeDown) {
        this.value = value;
        this.lastTime = System.currentTimeMillis();
    }

    /** Moves the value toward target by the time passed since the last call, and returns it. */
    public float interpolate(float target, float fadeUp, float fadeDown) {
        long now = System.currentTimeMillis();
        float seconds = (float) (now - this.lastTime) / 1000.0F;
        this.lastTime = now;
        float fade = target > this.value ? fadeUp : fadeDown;
        // A zero or negative fade, or a gap at least as long as the fade, jumps straight to the
        // target.
        if (fade <= 0.0F || seconds >= fade) {
            this.value = target;
        } else {
            // Takes a linear step by the fraction of the fade that has passed. Example: value 0,
            // target 10, fadeUp 2 and 0.5 s gone give 0 + 10 × 0.25 = 2.5.
            this.value += (target - this.value) * (seconds / fade);
        }
        return this.value;
    }
}
