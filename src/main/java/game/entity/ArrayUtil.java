package game.entity;

import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Small shared helpers: building a value in one expression, picking at random, the clock.
 */
public class ArrayUtil {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    private ArrayUtil() {
    }

    /** Hands the value to the setup and returns it, so a field can be built in one expression. */
    public static <T> T make(T value, Consumer<T> setup) {
        setup.accept(value);
        return value;
    }

    public static <T> T make(Supplier<T> supplier) {
        return supplier.get();
    }

    public static <T> T apply(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T pick(T[] values, Random random) {
        return values[random.nextInt(values.length)];
    }

    public static <T> T getRandom(T[] values, Random random) {
        return pick(values, random);
    }

    /** Milliseconds from a steady clock, for measuring time spans. */
    public static long getMillis() {
        return System.nanoTime() / 1000000L;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
