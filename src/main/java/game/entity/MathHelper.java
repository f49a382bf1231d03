/*
 * Static helpers with a protected constructor, so only subclasses such as MathUtil extend the
 * class. sin and cos read a 65536-entry table filled once by the static block; everything else
 * computes directly. Many names are aliases that call one base method, so changing a base method
 * changes every alias along with it.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;

/**
 * Number helpers for the game's float and double maths: rounding, clamping, interpolation,
 * angles, hashing and random ranges.
 */
public class MathHelper {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = (float) (Math.PI / 2.0D);
    public static final float SQRT_2 = (float) Math.sqrt(2.0D);
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0D);

    /** A sine table of 65536 steps over one turn; sin and cos read it. */
    private static final float[] SIN = new float[65536];

    static {
        // Entry i holds sin(i × 2π / 65536); for example SIN[16384] is sin(π/2) = 1 and SIN[32768]
        // is about 0.
        for (int i = 0; i < SIN.length; ++i) {
            SIN[i] = (float) Math.sin(i * Math.PI * 2.0D / 65536.0D);
        }
    }

    protected MathHelper() {
    }

    public static float sin(float angle) {
        // 10430.378 is 65536 / 2π, turning radians into table steps; the mask wraps any step,
        // negatives too, into 0..65535: angle -1 gives -10430, masked to 55106, the same place as
        // 2π − 1.
        return SIN[(int) (angle * 10430.378F) & 65535];
    }

    public static float cos(float angle) {
        // Adding 16384 steps, a quarter turn, reads sin(angle + π/2), which is cos(angle).
        return SIN[(int) (angle * 10430.378F + 16384.0F) & 65535];
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float sqrt(double value) {
        return (float) Math.sqrt(value);
    }

    public static float sqrtDouble(double value) {
        return (float) Math.sqrt(value);
    }

    /** The square root of a swing's progress, which eases its start. */
    public static float sqrtProgress(float progress) {
        return (float) Math.sqrt(progress);
    }

    public static double fastInvSqrt(double value) {
        // An exact 1 / sqrt: 0 gives Infinity and a negative value gives NaN.
        return 1.0D / Math.sqrt(value);
    }

    public static int floor(float value) {
        // The cast truncates toward zero, so a negative with a fraction loses one more: -2.5 casts
        // to -2, is below it and gives -3, while -3.0 stays -3.
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static long lfloor(double value) {
        // The same steps as floor, but in long, for values beyond the int range.
        long i = (long) value;
        return value < i ? i - 1L : i;
    }

    public static int ceil(float value) {
        // Mirrors floor: 2.1 casts to 2 and is above it, so gives 3; -2.1 casts to -2, which is
        // already its ceiling.
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int ceil(double value) {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int round(float value) {
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    public static long round(double value) {
        return Math.round(value);
    }

    public static int toInt(float value) {
        return (int) value;
    }

    public static int abs(int value) {
        // Integer.MIN_VALUE negates to itself, so that one input stays negative.
        return value < 0 ? -value : value;
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static int clamp(int value, int min, int max) {
        // min is tested first: if min > max, a value below min gives min and any other gives at
        // most max, e.g. clamp(5, 10, 0) gives 10.
        return value < min ? min : Math.min(value, max);
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        // A NaN value fails the test against min, and Math.min passes it through, so NaN comes
        // back unchanged.
        return value < min ? min : Math.min(value, max);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static double clampDouble(double value, double min, double max) {
        return clamp(value, min, max);
    }

    public static float square(float value) {
        return value * value;
    }

    public static double square(double value) {
        return value * value;
    }

    public static int signum(double value) {
        // NaN fails both tests and gives -1.
        return value == 0.0D ? 0 : value > 0.0D ? 1 : -1;
    }

    public static int sign(double value) {
        return signum(value);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /** The fractional part, always from 0 up to but not including 1. */
    public static float frac(float value) {
        // Subtracting the floor, not the truncation, keeps negatives in range: -0.25 minus -1
        // gives 0.75.
        return value - floor(value);
    }

    public static double frac(double value) {
        // Uses lfloor so that doubles beyond the int range still lose only their fraction.
        return value - lfloor(value);
    }

    public static float fract(float value) {
        return frac(value);
    }

    public static double fract(double value) {
        return frac(value);
    }

    public static boolean approximatelyEquals(float a, float b) {
        return Math.abs(b - a) < 1.0E-5F;
    }

    public static boolean approximatelyEquals(double a, double b) {
        // The float tolerance 1.0E-5F is widened to double, so both overloads use nearly the same
        // threshold.
        return Math.abs(b - a) < 1.0E-5F;
    }

    /** The angle brought into -180 (exclusive) to 180 (inclusive) degrees. */
    public static int wrapDegrees(int angle) {
        // % keeps the sign of the dividend, so wrapped lies in -359..359 before the two
        // corrections.
        int wrapped = angle % 360;
        // Traced: 370 gives 10, 190 gives -170, -190 gives 170, 180 gives -180, and -180 is left
        // as it is, so results run from -180 up to but not including 180.
        if (wrapped >= 180) {
            wrapped -= 360;
        }
        if (wrapped < -180) {
            wrapped += 360;
        }
        return wrapped;
    }

    public static float wrapDegrees(float angle) {
        // The same steps as the int version; float % also keeps the fraction, so 540.5 gives 180.5
        // and then -179.5.
        float wrapped = angle % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static double wrapDegrees(double angle) {
        double wrapped = angle % 360.0D;
        if (wrapped >= 180.0D) {
            wrapped -= 360.0D;
        }
        if (wrapped < -180.0D) {
            wrapped += 360.0D;
        }
        return wrapped;
    }

    /** An angle in degrees as a byte, 256 steps a turn (the caller scales it first). */
    public static byte packDegrees(float scaledAngle) {
        // The byte cast keeps the low eight bits, so a floored 300 becomes 44 and 200 becomes -56,
        // one turn of 256 wrapping onto itself.
        return (byte) floor(scaledAngle);
    }

    public static float lerp(float delta, float start, float end) {
        // delta is not clamped: 0 gives start, 1 gives end, and 2 goes past end by the same span
        // again.
        return start + delta * (end - start);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float lerpFloat(float delta, float start, float end) {
        return lerp(delta, start, end);
    }

    public static double lerpDouble(double delta, double start, double end) {
        return lerp(delta, start, end);
    }

    public static double lerp2(double dx, double dy, double x0y0, double x1y0, double x0y1, double x1y1) {
        // Interpolates along x on both rows first, then along y between them: dx 0.5 and dy 0.5
        // with corners 0, 2, 4, 6 give lerp(0.5, 1, 5) = 3.
        return lerp(dy, lerp(dx, x0y0, x1y0), lerp(dx, x0y1, x1y1));
    }

    /** Trilinear interpolation between the eight corner values of a cell. */
    public static double lerp3(double dx, double dy, double dz, double x0y0z0, double x1y0z0, double x0y1z0,
                               double x1y1z0, double x0y0z1, double x1y0z1, double x0y1z1, double x1y1z1) {
        return lerp(dz, lerp2(dx, dy, x0y0z0, x1y0z0, x0y1z0, x1y1z0), lerp2(dx, dy, x0y0z1, x1y0z1, x0y1z1, x1y1z1));
    }

    /** Where the value lies between start and end, as a fraction (not clamped). */
    public static double inverseLerp(double value, double start, double end) {
        // start equal to end divides by zero and gives Infinity or NaN. Example: 5 between 0 and
        // 10 gives 0.5, and 15 gives 1.5.
        return (value - start) / (end - start);
    }

    /** Interpolates with the delta clamped to 0..1. */
    public static double clampedLerp(double start, double end, double delta) {
        // The argument order differs from lerp: here delta comes last.
        if (delta < 0.0D) {
            return start;
        }
        return delta > 1.0D ? end : lerp(delta, start, end);
    }

    /** Interpolates two angles in degrees the short way round. */
    public static float rotLerp(float delta, float start, float end) {
        // Only the difference is wrapped, not the result: start 350, end 10 and delta 0.5 give 350
        // + 0.5 × 20 = 360.
        return start + delta * wrapDegrees(end - start);
    }

    public static float lerpRotation(float delta, float start, float end) {
        return rotLerp(delta, start, end);
    }

    public static float lerpAngle(float delta, float start, float end) {
        return rotLerp(delta, start, end);
    }

    /** The angle from start toward end the short way round, at the given progress. */
    public static float interpolateRotation(float start, float end, float delta) {
        return rotLerp(delta, start, end);
    }

    /** The signed difference from the first angle to the second, in -180..180 degrees. */
    public static float angleDifference(float from, float to) {
        // Example: from 350 to 10 gives 20, and from 10 to 350 gives -20.
        return wrapDegrees(to - from);
    }

    /**
     * The first index in from..to (exclusive) for which the test holds, where it holds for every
     * index after the first one that passes; to when none passes.
     */
    public static int binarySearch(int from, int to, java.util.function.IntPredicate test) {
        // from is the first index not yet ruled out and size the count still unknown; a passing
        // middle drops the upper half, a failing one moves from past it. Tracing 0..10 with test i
        // >= 7, the middles 5, 8, 7 and 6 leave 7. An empty range returns from.
        int size = to - from;
        while (size > 0) {
            int half = size / 2;
            int middle = from + half;
            if (test.test(middle)) {
                size = half;
            } else {
                from = middle + 1;
                size -= half + 1;
            }
        }
        return from;
    }

    public static double smoothstep(double value) {
        // Evaluates 6v^5 - 15v^4 + 10v^3 in nested form: 0 gives 0, 0.5 gives 0.5 and 1 gives 1,
        // with a flat slope at both ends.
        return value * value * value * (value * (value * 6.0D - 15.0D) + 10.0D);
    }

    /** Rises from 0 to 1 and back over each period, as a zig-zag. */
    public static float triangleWave(float value, float period) {
        // Traced with period 4: value 0 gives 1, 1 gives 0, 2 gives -1 and 3 gives 0, so the
        // output runs from 1 down to -1 and back over each period.
        return (Math.abs(value % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
    }

    /** The value as a part of the whole, kept within 0..1. */
    public static float clampedRatio(float value, float whole) {
        // whole 0 divides by zero: a positive value becomes Infinity and clamps to 1, a negative
        // one clamps to 0, and 0 over 0 is NaN and stays NaN.
        return clamp(value / whole, 0.0F, 1.0F);
    }

    public static int nextInt(Random random, int min, int max) {
        // max is inclusive: 3..5 calls nextInt(3) and adds 3, giving 3, 4 or 5. min >= max returns
        // min without drawing from random.
        return min >= max ? min : random.nextInt(max - min + 1) + min;
    }

    /** A random int from min to max, both included: nextInt under the name that the music ticker uses. */
    public static int clamp(Random random, int min, int max) {
        return nextInt(random, min, max);
    }

    public static float nextFloat(Random random, float min, float max) {
        // Unlike nextInt, max is exclusive here, since nextFloat stays below 1.
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public static double randomBetween(Random random, double min, double max) {
        return min >= max ? min : random.nextDouble() * (max - min) + min;
    }

    public static float randomBetween(Random random, float min, float max) {
        // No guard: min above max gives values between max and min, and min equal to max gives
        // min.
        return random.nextFloat() * (max - min) + min;
    }

    public static int randomBetweenInclusive(Random random, int min, int max) {
        // No min >= max check: equal bounds give nextInt(1) + min = min, and max below min makes
        // the bound zero or negative, which Random.nextInt rejects with an
        // IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }

    public static UUID randomUuid() {
        return UUID.randomUUID();
    }

    /** The smallest multiple of the interval that is not below the value. */
    public static int roundUp(int value, int interval) {
        if (interval == 0) {
            return 0;
        }
        if (value == 0) {
            return interval;
        }
        if (value < 0) {
            interval *= -1;
        }
        // Traced: 7 and 4 leave rest 3 and give 8; -7 and 4 flip the interval to -4, leave rest -3
        // and give -8; 8 and 4 give 8. A zero value returns the interval itself.
        int rest = value % interval;
        return rest == 0 ? value : value + interval - rest;
    }

    /** The smallest n with 2^n at least the value. */
    public static int ceilLog2(int value) {
        // Examples: 1 and below give 0, 8 gives 3, 9 gives 4, taken from the bit length of value -
        // 1.
        return value <= 1 ? 0 : 32 - Integer.numberOfLeadingZeros(value - 1);
    }

    public static int roundUpPow2(int value) {
        // Starting from value - 1 keeps exact powers: 8 becomes 7 and comes back as 8, while 5
        // becomes 4, smears to 7 and gives 8. The shifts copy the top set bit into every lower
        // bit; 0 gives 0, and above 2^30 the result wraps to Integer.MIN_VALUE.
        int power = value - 1;
        power |= power >> 1;
        power |= power >> 2;
        power |= power >> 4;
        power |= power >> 8;
        power |= power >> 16;
        return power + 1;
    }

    /** A mixing hash of an int, spreading nearby values far apart. */
    public static int hash(int value) {
        // Both products are taken in long, so nothing wraps at int width; the return keeps bits 16
        // and up of the squared mix, cast down to int.
        long mixed = (long) value * 3129871L ^ (long) value * 116129781L;
        mixed = mixed * mixed * 42317861L + mixed * 11L;
        return (int) (mixed >> 16);
    }

    public static int floatHash(int value) {
        return hash(value);
    }

    public static int floatHash(long value) {
        // The cast keeps only the low 32 bits, so longs that differ only above them hash alike.
        return floatHash((int) value);
    }

    /** A fixed, well mixed seed for a block position. */
    public static long getSeed(int x, int y, int z) {
        // x * 3129871 is multiplied in int and can wrap before it is widened, while z's product is
        // taken in long and y is mixed in unscaled; any change here changes every seed derived
        // from a position.
        long seed = (long) (x * 3129871) ^ (long) z * 116129781L ^ (long) y;
        seed = seed * seed * 42317861L + seed * 11L;
        return seed >> 16;
    }

    public static long getSeed(Position pos) {
        return getSeed(pos.getX(), pos.getY(), pos.getZ());
    }

    public static int packRgb(float r, float g, float b) {
        // 1.0 scales to 255 and floors to 255, while a float just under 1 such as 0.999 floors to
        // 254.
        return packRgb(floor(r * 255.0F), floor(g * 255.0F), floor(b * 255.0F));
    }

    public static int packRgb(int r, int g, int b) {
        // Shifts bind looser than +, so this is ((r << 8) + g) << 8, then OR b: r 1, g 2, b 3 give
        // 0x010203. Components are not clamped, so one above 255 spills into its neighbour.
        return (r << 8) + g << 8 | b;
    }

    /** Hue, saturation and value, each 0..1, as a 0xRRGGBB colour. */
    public static int hsvToRgb(float hue, float saturation, float value) {
        // hue 1.0 makes 6, and % 6 turns it back into sector 0, red again; a negative hue gives a
        // negative sector, which the +6 in the switch corrects.
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - (float) sector;
        float p = value * (1.0F - saturation);
        float q = value * (1.0F - f * saturation);
        float t = value * (1.0F - (1.0F - f) * saturation);
        float r;
        float g;
        float b;
        // Example: hue 0.5, saturation 1 and value 1 give sector 3, f 0, p 0 and q 1, so r 0, g 1,
        // b 1, which is 0x00FFFF.
        switch (sector < 0 ? sector + 6 : sector) {
            case 0: r = value; g = t; b = p; break;
            case 1: r = q; g = value; b = p; break;
            case 2: r = p; g = value; b = t; break;
            case 3: r = p; g = q; b = value; break;
            case 4: r = t; g = p; b = value; break;
            default: r = value; g = p; b = q; break;
        }
        // Each channel is truncated after scaling and clamped to 0..255 before it is shifted into
        // place.
        return clamp((int) (r * 255.0F), 0, 255) << 16 | clamp((int) (g * 255.0F), 0, 255) << 8 | clamp((int) (b * 255.0F), 0, 255);
    }
}
