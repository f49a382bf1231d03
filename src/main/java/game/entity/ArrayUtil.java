package game.entity;

import it.unimi.dsi.fastutil.Hash;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/**
 * Small shared helpers: building a value in one expression, picking at random, the clock.
 */
public class ArrayUtil {
    public static final UUID NIL_UUID = new UUID(0L, 0L);
    public static final UUID NIL_ID = NIL_UUID;

    protected ArrayUtil() {
    }

    /** Hands the value to the setup and returns it, so a field can be built in one expression. */
    public static <T> T make(T value, Consumer<T> setup) {
        setup.accept(value);
        return value;
    }

    /** Fills the JSON object through setup and hands it back. */
    public static <T> T fillJson(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    /**
     * An alias of make; the aliases below it add nothing of their own.
     */
    public static <T> T fill(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T initArray(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T fillArray(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T populate(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T transform(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    /** Hands the value to the action unless it is null, and returns it. */
    public static <T> T applyIfNonNull(T value, Consumer<T> action) {
        // A null value is returned as null, and action does not run.
        if (value != null) {
            action.accept(value);
        }
        return value;
    }

    /**
     * An alias of ifElse with the same argument order.
     */
    public static <T> Optional<T> consumeOrElse(Optional<T> optional, Consumer<T> present, Runnable absent) {
        return ifElse(optional, present, absent);
    }

    /**
     * Would check that saved data of the type can be upgraded under the name. The data fixer here
     * hands saved data through unchanged and knows no types, so there is nothing to check.
     */
    public static void checkDataType(com.mojang.datafixers.DSL.TypeReference type, String name) {
    }

    /**
     * The data fixer's type of saved data of that kind under the name. The data fixer here knows
     * no types, so there is none (null).
     */
    public static com.mojang.datafixers.types.Type<?> getDataType(com.mojang.datafixers.DSL.TypeReference type, String name) {
        checkDataType(type, name);
        return null;
    }

    /** Hands the value to present when there is one, otherwise runs absent. */
    public static <T> Optional<T> ifElse(Optional<T> optional, Consumer<T> present, Runnable absent) {
        if (optional.isPresent()) {
            present.accept(optional.get());
        } else {
            absent.run();
        }

        return optional;
    }

    /** The optional's value as a stream of one, or an empty stream. */
    public static <T> java.util.stream.Stream<T> optionalToStream(Optional<T> optional) {
        return optional.map(java.util.stream.Stream::of).orElseGet(java.util.stream.Stream::empty);
    }

    public static <T> T make(Supplier<T> supplier) {
        return supplier.get();
    }

    public static <T> T apply(T value, Consumer<T> setup) {
        return make(value, setup);
    }

    public static <T> T pick(T[] values, Random random) {
        // Throws on an empty array, since Random.nextInt rejects a bound of 0.
        return values[random.nextInt(values.length)];
    }

    public static <T> T getRandom(T[] values, Random random) {
        return pick(values, random);
    }

    public static <T> T randomElement(T[] values, Random random) {
        return pick(values, random);
    }

    public static int randomElement(int[] values, Random random) {
        // Same as pick but for int arrays; it also throws on an empty array.
        return values[random.nextInt(values.length)];
    }

    public static <T> T getRandomElement(T[] values, Random random) {
        return pick(values, random);
    }

    public static long randomSeed() {
        // Builds a new Random on each call, so the result does not depend on any shared generator.
        return new Random().nextLong();
    }

    /** The translation key of a registered thing: type, namespace and path joined by dots. */
    public static String makeDescriptionId(String type, ResourceLocation id) {
        // Type "block" with namespace "game" and path "stone/slab" gives "block.game.stone.slab";
        // a null id gives "block.unregistered".
        return id == null ? type + ".unregistered" : type + '.' + id.getNamespace() + '.' + id.getPath().replace('/', '.');
    }

    /** The cursor moved by the given number of code points, kept within the text. */
    public static int offsetByCodepoints(String text, int cursor, int offset) {
        // A high surrogate followed by a low one counts as one step. For "a", a surrogate pair,
        // then "b", cursor 1 with offset 1 returns 3, and cursor 3 with offset -1 returns 1.
        int length = text.length();
        if (offset >= 0) {
            // Stops at the end of the text, so an offset past it returns the length.
            for (int i = 0; cursor < length && i < offset; ++i) {
                if (Character.isHighSurrogate(text.charAt(cursor++)) && cursor < length && Character.isLowSurrogate(text.charAt(cursor))) {
                    ++cursor;
                }
            }
        } else {
            // Stops at 0, so a large negative offset returns 0; a lone low surrogate is stepped
            // over as one unit.
            for (int i = offset; cursor > 0 && i < 0; ++i) {
                --cursor;
                if (Character.isLowSurrogate(text.charAt(cursor)) && cursor > 0 && Character.isHighSurrogate(text.charAt(cursor - 1))) {
                    --cursor;
                }
            }
        }
        return cursor;
    }

    /** The message of an error, or its class name when it has none. */
    public static String describe(Throwable error) {
        // Follows causes down to the innermost one, so the message of an outer error that has a
        // cause is never used.
        if (error.getCause() != null) {
            return describe(error.getCause());
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }

    /** Hands back the error for the caller to throw. */
    public static <T extends Throwable> T pauseInIde(T error) {
        // Neither throws nor logs, so the caller writes throw pauseInIde(e); the aliases below
        // behave the same.
        return error;
    }

    public static <T extends Throwable> T reportException(T error) {
        return error;
    }

    public static <T extends Throwable> T report(T error) {
        return error;
    }

    public static <T extends Throwable> T propagate(T error) {
        return error;
    }

    public static <T extends Throwable> T throwUnchecked(T error) {
        return error;
    }

    public static <T extends Throwable> T wrapError(T error) {
        return error;
    }

    public static <T extends Throwable> T fatalError(T error) {
        return error;
    }

    /** The pool that background work runs on. */
    public static Executor executor() {
        // The JVM-wide common ForkJoin pool, so work sent here shares threads with every other
        // user of that pool.
        return ForkJoinPool.commonPool();
    }

    /** A future of all the results, in order; it fails as soon as one of them fails. */
    public static <V> CompletableFuture<List<V>> allOf(List<? extends CompletableFuture<? extends V>> futures) {
        // The combined future completes only after every input has completed. If any failed, it
        // completes exceptionally and thenApply is skipped. Otherwise join reads the results in
        // list order, so futures for 1, 2 and 3 give [1, 2, 3] whatever order they finished in.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(ignored -> futures.stream().map(f -> (V) f.join()).collect(Collectors.toList()));
    }

    public static <K, V> Collector<Map.Entry<? extends K, ? extends V>, ?, Map<K, V>> toMap() {
        // Collectors.toMap throws IllegalStateException on a duplicate key and
        // NullPointerException on a null value.
        return Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue);
    }

    /** Hashing by identity, for maps keyed by object rather than by value. */
    public static <K> Hash.Strategy<K> identityStrategy() {
        // Both hashing and equality use identity, so two equal but distinct keys get separate
        // entries.
        return new Hash.Strategy<K>() {
            @Override
            public int hashCode(K key) {
                return System.identityHashCode(key);
            }

            @Override
            public boolean equals(K first, K second) {
                return first == second;
            }
        };
    }

    public static long now() {
        // Wall-clock time, which jumps when the system clock is changed; use getMillis for spans.
        return System.currentTimeMillis();
    }

    /** Milliseconds from a steady clock, for measuring time spans. */
    public static long getMillis() {
        // Divides nanoTime by a million, so 2,500,000,000 ns gives 2500; only differences between
        // calls mean anything.
        return System.nanoTime() / 1000000L;
    }

    public static long getMeasuringTimeMs() {
        return getMillis();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
