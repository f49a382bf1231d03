/*
 * Exposes MathHelper.roundUpPow2 as roundUpToPowerOfTwo, and the private constructor prevents
 * instances.
 */
package game.entity;

/** The maths helpers (see MathHelper) under the name the mipmap code uses. */
public class IntMath extends MathHelper {
    private IntMath() {
    }

    public static int roundUpToPowerOfTwo(int value) {
        return roundUpPow2(value);
    }
}
