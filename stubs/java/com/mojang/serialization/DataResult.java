// Replacement for the serialization library's DataResult (com.mojang.serialization.DataResult),
// written from its callers: the outcome of encoding or decoding, either a value or an error
// message, where an error may still carry a partial value that callers can choose to use.
package com.mojang.serialization;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Unlike the library's DataResult, no Lifecycle is held here, so results neither carry nor combine
 * stable or experimental marks.
 */
public final class DataResult<R> implements App<DataResult.Mu, R> {
    public static final class Mu implements K1 {
    }

    /** The value on success, or the partial value (if any) on error. */
    private final Optional<R> value;
    /** The error message, or null on success. */
    private final String message;

    private DataResult(Optional<R> value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result), null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(Optional.empty(), message);
    }

    public static <R> DataResult<R> error(String message, R partialResult) {
        return new DataResult<>(Optional.of(partialResult), message);
    }

    public static <R> DataResult<R> unbox(App<Mu, R> box) {
        return (DataResult<R>) box;
    }

    public static Instance instance() {
        return Instance.INSTANCE;
    }

    /** The value, present only when there was no error. */
    public Optional<R> result() {
        return message == null ? value : Optional.empty();
    }

    /** The value or the partial value; an error message is first handed to onError. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (message != null) {
            onError.accept(message);
        }
        return value;
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return new DataResult<>(value.map(function), message);
    }

    /**
     * Chains another step. After an error, the step still runs on the partial value, and the
     * messages of both are joined.
     */
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        if (value.isEmpty()) {
            return error(message);
        }
        DataResult<R2> next = function.apply(value.get());
        return message == null ? next : new DataResult<>(next.value, join(message, next.message));
    }

    /** The error message, or null on success. */
    String message() {
        return message;
    }

    static String join(String first, String second) {
        return first == null ? second : second == null ? first : first + "; " + second;
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.success[" + value.get() + "]" : "DataResult.error[" + message + (value.isPresent() ? ": " + value.get() : "") + "]";
    }

    /** Combines several results: the values when all succeed, else the joined messages. */
    public static final class Instance implements Applicative<Mu> {
        private static final Instance INSTANCE = new Instance();

        @Override
        public <A> App<Mu, A> point(A value) {
            return success(value);
        }

        @Override
        public <A, R> App<Mu, R> ap(App<Mu, Function<A, R>> function, App<Mu, A> value) {
            DataResult<Function<A, R>> f = unbox(function);
            DataResult<A> a = unbox(value);
            Optional<R> applied = f.value.isPresent() && a.value.isPresent() ? Optional.of(f.value.get().apply(a.value.get())) : Optional.empty();
            return new DataResult<>(applied, join(f.message, a.message));
        }
    }
}
