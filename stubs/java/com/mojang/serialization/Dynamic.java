// Replacement for the serialization library's Dynamic (com.mojang.serialization.Dynamic), written
// from its callers: a value together with the DynamicOps of its format, so that it can be read
// and edited without knowing the format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.IntStream;

public class Dynamic<T> extends DynamicLike<T> {
    private final T value;

    public Dynamic(DynamicOps<T> ops, T value) {
        super(ops);
        this.value = value == null ? ops.empty() : value;
    }

    public T getValue() {
        return value;
    }

    @Override
    protected DataResult<T> element() {
        return DataResult.success(value);
    }

    @Override
    public OptionalDynamic<T> get(String key) {
        return new OptionalDynamic<>(ops, ops.get(value, key));
    }

    /** The map with the key set to the value, converted to this format. */
    public Dynamic<T> set(String key, Dynamic<?> newValue) {
        return new Dynamic<>(ops, ops.set(value, key, newValue.convert(ops).getValue()));
    }

    public Dynamic<T> remove(String key) {
        return new Dynamic<>(ops, ops.remove(value, key));
    }

    /** The map with the key's value replaced by the function's result; unchanged without the key. */
    public Dynamic<T> update(String key, Function<Dynamic<?>, Dynamic<?>> function) {
        return get(key).result().map(current -> set(key, function.apply(current))).orElse(this);
    }

    /** The map with each entry replaced by the function's result; unchanged when no map. */
    public Dynamic<T> updateMapValues(Function<Pair<Dynamic<?>, Dynamic<?>>, Pair<Dynamic<?>, Dynamic<?>>> function) {
        return ops.getMapValues(value).map(entries -> new Dynamic<>(ops, ops.createMap(entries.map(entry -> {
            Pair<Dynamic<?>, Dynamic<?>> updated = function.apply(Pair.of(new Dynamic<>(ops, entry.getFirst()), new Dynamic<>(ops, entry.getSecond())));
            return Pair.of(updated.getFirst().convert(ops).getValue(), updated.getSecond().convert(ops).getValue());
        })))).result().orElse(this);
    }

    public <R> Dynamic<R> convert(DynamicOps<R> outOps) {
        return new Dynamic<>(outOps, convertValue(outOps));
    }

    @SuppressWarnings("unchecked")
    private <R> R convertValue(DynamicOps<R> outOps) {
        return Objects.equals(ops, outOps) ? (R) value : ops.convertTo(outOps, value);
    }

    public Dynamic<T> createInt(int i) {
        return new Dynamic<>(ops, ops.createInt(i));
    }

    public Dynamic<T> createString(String string) {
        return new Dynamic<>(ops, ops.createString(string));
    }

    public Dynamic<T> createIntList(IntStream ints) {
        return new Dynamic<>(ops, ops.createIntList(ints));
    }

    public Dynamic<T> createMap(Map<? extends Dynamic<?>, ? extends Dynamic<?>> map) {
        return new Dynamic<>(ops, ops.createMap(map.entrySet().stream().map(entry -> Pair.of(entry.getKey().convert(ops).getValue(), entry.getValue().convert(ops).getValue()))));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dynamic<?> dynamic && ops.equals(dynamic.ops) && value.equals(dynamic.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ops, value);
    }

    @Override
    public String toString() {
        return ops + "[" + value + "]";
    }
}
