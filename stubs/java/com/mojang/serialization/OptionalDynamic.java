// Replacement for the serialization library's OptionalDynamic
// (com.mojang.serialization.OptionalDynamic), written from its callers: what Dynamic.get(key)
// gives, a value that may be missing, read with the same methods as a Dynamic.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public class OptionalDynamic<T> extends DynamicLike<T> {
    private final DataResult<T> value;

    public OptionalDynamic(DynamicOps<T> ops, DataResult<T> value) {
        super(ops);
        this.value = value;
    }

    @Override
    protected DataResult<T> element() {
        return value;
    }

    public DataResult<Dynamic<T>> get() {
        return value.map(v -> new Dynamic<>(ops, v));
    }

    public Optional<Dynamic<T>> result() {
        return get().result();
    }

    public <R> DataResult<R> flatMap(Function<? super Dynamic<T>, ? extends DataResult<R>> function) {
        return get().flatMap(function);
    }

    @Override
    public OptionalDynamic<T> get(String key) {
        return new OptionalDynamic<>(ops, value.flatMap(v -> ops.get(v, key)));
    }
}
