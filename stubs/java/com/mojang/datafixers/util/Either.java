// Replacement for the data fixer library's Either (com.mojang.datafixers.util.Either), written
// from its callers: holds either a left or a right value.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Unlike the library's Either, this stub has no right() accessor and no mapLeft or mapRight; only
 * map and ifRight reach a right value.
 */
public final class Either<L, R> {
    private final boolean isLeft;
    private final Object value;

    private Either(boolean isLeft, Object value) {
        this.isLeft = isLeft;
        this.value = value;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(true, value);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(false, value);
    }

    @SuppressWarnings("unchecked")
    public Optional<L> left() {
        return isLeft ? Optional.of((L) value) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public <T> T map(Function<? super L, ? extends T> leftMap, Function<? super R, ? extends T> rightMap) {
        return isLeft ? leftMap.apply((L) value) : rightMap.apply((R) value);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        left().ifPresent(consumer);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Either<L, R> ifRight(Consumer<? super R> consumer) {
        if (!isLeft) {
            consumer.accept((R) value);
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Either<?, ?> either && isLeft == either.isLeft && Objects.equals(value, either.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isLeft, value);
    }

    @Override
    public String toString() {
        return (isLeft ? "Left[" : "Right[") + value + "]";
    }
}
