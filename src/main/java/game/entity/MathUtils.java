/*
 * Float helpers with no instances: rounding to a step, a from-to lerp over MathHelper's
 * delta-first one, a degree-to-radian scale, and rounding a turn to mouse steps read from the
 * client settings.
 */
package game.entity;

public final class MathUtils {
    private MathUtils() {
    }

    /** The value the given fraction of the way from {@code from} to {@code to}. */
    /** The value rounded to the nearest whole multiple of step. */
    public static float roundToStep(float value, float step) {
        // Example: 0.37 with step 0.25 gives round(1.48) = 1, so 0.25.
        return Math.round(value / step) * step;
    }

    public static float lerp(float from, float to, float amount) {
        // Reorders the arguments into MathHelper.lerp's delta-first order.
        return MathHelper.lerp(amount, from, to);
    }

    /** The angle in degrees given in radians, as the sine and cosine helpers take it. */
    public static float scaleByFirst(float degrees) {
        // Multiplies by π / 180, so 180 gives π.
        return degrees * ((float) Math.PI / 180.0F);
    }

    /** Turning by the mouse, which moves the view in whole steps set by the mouse sensitivity. */
    public static final class Scaling {
        private Scaling() {
        }

        /** The angle rounded to a whole number of mouse steps at the current sensitivity. */
        public static float scaleRounded(float degrees) {
            float v = (float) (0.6 * ((GameSettings) Minecraft.getInstance().fields[67]).mouseSensitivity + 0.2);
            // Sensitivity 0.5 gives v 0.5 and a step of 0.125 × 8 × 0.15 = 0.15, so 1 degree
            // rounds to 7 steps, which is 1.05.
            float step = v * v * v * 8.0F * 0.15F;
            return Math.round(degrees / step) * step;
        }
    }
}
