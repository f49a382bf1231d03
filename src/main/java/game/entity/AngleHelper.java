/*
 * Offers static helpers for angles in radians; the private constructor blocks instances.
 */
package game.entity;

/**
 * Angles in radians.
 */
public class AngleHelper {
    private AngleHelper() {
    }

    /** The angle from start toward end the short way round, at the given progress (0..1). */
    public static float lerpAngle(float start, float end, float delta) {
        // The difference is wrapped into [-π, π). From 3.0 to -3.0 it becomes about 0.283 instead
        // of -6.0, so the blend crosses ±π.
        float difference = end - start;
        while (difference < -(float) Math.PI) {
            difference += (float) (Math.PI * 2.0D);
        }
        while (difference >= (float) Math.PI) {
            difference -= (float) (Math.PI * 2.0D);
        }
        return start + delta * difference;
    }
}
