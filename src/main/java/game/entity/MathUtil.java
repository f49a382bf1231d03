package game.entity;

/**
 * The maths helpers under the name that some callers use; they live in MathHelper.
 */
public class MathUtil extends MathHelper {
    private MathUtil() {
    }
}
