/*
 * Static helpers for easing animation values. interpolate clamps progress to 0..1, shapes it with
 * the chosen curve, and scales the result onto the span from one value to the other. Both curves
 * map 0 to 0 and 1 to 1 and differ only in the path between. The class cannot be instantiated.
 */
package game.entity;

/**
 * The easing curves of the click GUI and the HUD, and the shared values that their animations read.
 * The values sit in slots, one of the hidden constant tables that the obfuscator's natives would
 * fill; with the stand-in runtime it stays null.
 */
public class NativeFunctions {
    public static Object[] slots;

    private NativeFunctions() {
    }

    /** Moves {@code from} towards {@code to} by the part that the easing gives for {@code progress}. */
    public static Float interpolate(Easing easing, float from, float to, float progress) {
        // CUBIC_IN_OUT from 10 to 20 at progress 0.25 gives 4 × 0.25³ = 0.0625, so 10.625. The sum
        // is worked in double, then narrowed to float and boxed.
        return (float) (from + (to - from) * easing.apply(MathHelper.clamp(progress, 0.0F, 1.0F)));
    }

    /** An easing curve: maps progress from 0 to 1 onto the part of the way done. */
    public enum Easing {
        CUBIC_IN_OUT {
            @Override
            public double apply(double t) {
                // A cubic ease-in for the first half and its mirror for the second. Both halves
                // give 0.5 at t = 0.5, so the curve has no jump.
                return t < 0.5D ? 4.0D * t * t * t : 1.0D - Math.pow(-2.0D * t + 2.0D, 3.0D) / 2.0D;
            }
        },
        BOTH_ELASTIC {
            @Override
            public double apply(double t) {
                // Pins the ends to exactly 0 and 1. interpolate never passes values outside 0..1,
                // and any that come in return the nearest end.
                if (t <= 0.0D || t >= 1.0D) {
                    return t <= 0.0D ? 0.0D : 1.0D;
                }
                // c sets how fast the sine swings. The curve dips below 0 before the middle (about
                // -0.12 at t = 0.4) and rises past 1 after it, so the animated value overshoots
                // both ends.
                double c = 2.0D * Math.PI / 4.5D;
                return t < 0.5D
                        ? -(Math.pow(2.0D, 20.0D * t - 10.0D) * Math.sin((20.0D * t - 11.125D) * c)) / 2.0D
                        : Math.pow(2.0D, -20.0D * t + 10.0D) * Math.sin((20.0D * t - 11.125D) * c) / 2.0D + 1.0D;
            }
        };

        /** The easings as the code reaches them, through a hidden constant table (stays null). */
        public static Object[] objects;

        public abstract double apply(double t);
    }
}
