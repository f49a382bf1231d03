/*
 * Yaw and pitch as a value; clamp bounds only the pitch, so (370, 120) becomes (370, 90).
 */
package baritone.api.utils;

/**
 * A yaw and a pitch, in degrees.
 */
public record Rotation(float yaw, float pitch) {

    /**
     * The same rotation with the pitch held between straight down and straight up.
     */
    public Rotation clamp() {
        return new Rotation(yaw, Math.max(-90.0F, Math.min(90.0F, pitch)));
    }
}
