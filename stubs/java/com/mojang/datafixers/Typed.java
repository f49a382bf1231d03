// Plain stand-in for the data fixer library's Typed (com.mojang.datafixers.Typed), written from
// its callers: a value with its type and the DynamicOps of its data. Its parts are read and
// replaced through the value's data, with the finders that DSL makes.
package com.mojang.datafixers;

import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.Optional;
import java.util.function.Function;

public final class Typed<A> {
    private final Type<A> type;
    private final DynamicOps<?> ops;
    private final A value;

    @SuppressWarnings("unchecked")
    public Typed(Type<A> type, DynamicOps<?> ops, Object value) {
        this.type = type;
        this.ops = ops;
        this.value = (A) value;
    }

    public Type<A> getType() {
        return type;
    }

    public A getValue() {
        return value;
    }

    public <F> Optional<F> getOptional(OpticFinder<F> finder) {
        return finder.part(data()).flatMap(part -> decode(finder.type(), part));
    }

    public <F> F get(OpticFinder<F> finder) {
        return getOptional(finder).orElseThrow(() -> new IllegalStateException("Part not found: " + finder.type()));
    }

    /** The part, or one read from an empty map when it is missing. */
    public <F> F getOrCreate(OpticFinder<F> finder) {
        return getOptional(finder).or(() -> decode(finder.type(), emptyMap(ops))).orElseThrow(() -> new IllegalStateException("Cannot create " + finder.type()));
    }

    public <F> Typed<F> getOrCreateTyped(OpticFinder<F> finder) {
        return new Typed<>(finder.type(), ops, getOrCreate(finder));
    }

    /** The value with the part replaced; a Typed given as the part stands for its value. */
    public <F> Typed<A> set(OpticFinder<F> finder, F part) {
        return withData(finder.withPart(data(), part instanceof Typed<?> typed ? typed.data() : encode(ops, finder.type(), part)));
    }

    /** The value with the part replaced by the function's result; unchanged without the part. */
    public <F> Typed<A> update(OpticFinder<F> finder, Function<F, F> function) {
        return getOptional(finder).map(part -> set(finder, function.apply(part))).orElse(this);
    }

    public <F> Typed<A> updateTyped(OpticFinder<F> finder, Function<Typed<?>, Typed<?>> function) {
        return updateTyped(finder, finder.type(), function);
    }

    /** As update, with the part handed to the function as a Typed, whose result may be of newType. */
    public <F, B> Typed<A> updateTyped(OpticFinder<F> finder, Type<B> newType, Function<Typed<?>, Typed<?>> function) {
        // newType is ignored here: the function's result is written back as data and the whole
        // value is read again as its old type, whereas the library gives the result the new type.
        return getOptional(finder).map(part -> withData(finder.withPart(data(), function.apply(new Typed<>(finder.type(), ops, part)).data()))).orElse(this);
    }

    private Dynamic<?> data() {
        return encode(ops, type, value);
    }

    private Typed<A> withData(Dynamic<?> data) {
        return new Typed<>(type, ops, decode(type, data).orElseThrow(() -> new IllegalStateException("Data does not fit " + type + ": " + data)));
    }

    private static <T, V> Dynamic<T> encode(DynamicOps<T> ops, Type<V> type, V value) {
        return new Dynamic<>(ops, type.codec().encodeStart(ops, value).result().orElseGet(ops::empty));
    }

    private static <T> Dynamic<T> emptyMap(DynamicOps<T> ops) {
        return new Dynamic<>(ops, ops.emptyMap());
    }

    private static <V> Optional<V> decode(Type<V> type, Dynamic<?> data) {
        return type.codec().parse(data).result();
    }

    @Override
    public String toString() {
        return "Typed[" + value + "]";
    }
}
