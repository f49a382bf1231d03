// Replacement for the reading side shared by the serialization library's Dynamic and
// OptionalDynamic (com.mojang.serialization), written from their callers: reads a value, which
// may be missing, as a number, string, list or map, or through a codec.
package com.mojang.serialization;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class DynamicLike<T> {
    protected final DynamicOps<T> ops;

    protected DynamicLike(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> getOps() {
        return ops;
    }

    /** The value, or an error when it is missing. */
    protected abstract DataResult<T> element();

    public abstract OptionalDynamic<T> get(String key);

    public DataResult<Number> asNumber() {
        return element().flatMap(ops::getNumberValue);
    }

    public DataResult<String> asString() {
        return element().flatMap(ops::getStringValue);
    }

    public int asInt(int defaultValue) {
        return asNumber().map(Number::intValue).result().orElse(defaultValue);
    }

    public boolean asBoolean(boolean defaultValue) {
        return element().flatMap(ops::getBooleanValue).result().orElse(defaultValue);
    }

    public String asString(String defaultValue) {
        return asString().result().orElse(defaultValue);
    }

    /** The elements of a list; nothing when the value is no list. */
    public Stream<Dynamic<T>> asStream() {
        return element().flatMap(ops::getStream).result().orElseGet(Stream::empty).map(value -> new Dynamic<>(ops, value));
    }

    public DataResult<IntStream> asIntStreamOpt() {
        return element().flatMap(ops::getIntStream);
    }

    public <A> DataResult<A> read(Codec<A> codec) {
        return element().flatMap(value -> codec.parse(ops, value));
    }
}
