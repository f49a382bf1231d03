package game.entity;

public final class MathUtils {
    private MathUtils() {
    }

    /** The value the given fraction of the way from {@code from} to {@code to}. */
    public static float lerp(float from, float to, float amount) {
        return MathHelper.lerp(amount, from, to);
    }
}
