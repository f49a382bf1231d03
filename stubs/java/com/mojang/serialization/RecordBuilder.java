// Replacement for the serialization library's record builder (what DynamicOps.mapBuilder() gives
// in com.mojang.serialization), written from its callers: collects the fields of a map one by
// one, with any encoding errors, and builds the map on top of a prefix.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The library declares RecordBuilder as an interface with builder classes behind it, while this
 * stub is one final class that keeps its entries in a list until build.
 */
public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private String errors;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    /** A field whose encoding failed is left out, and its message is kept for build. */
    public RecordBuilder<T> add(String key, DataResult<T> value) {
        value.resultOrPartial(this::withError).ifPresent(v -> add(key, v));
        return this;
    }

    /** An entry whose key or value failed to encode is left out, and the message kept for build. */
    public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
        String error = DataResult.join(key.message(), value.message());
        if (error != null) {
            return withError(error);
        }
        return add(key.result().get(), value.result().get());
    }

    private RecordBuilder<T> withError(String message) {
        errors = DataResult.join(errors, message);
        return this;
    }

    /** The fields merged into the prefix (a new map when the prefix is empty). */
    public DataResult<T> build(T prefix) {
        DataResult<T> map = java.util.Objects.equals(prefix, ops.empty()) ? DataResult.success(ops.createMap(entries.stream())) : ops.mergeToMap(prefix, entries);
        return errors == null ? map : map.flatMap(value -> DataResult.error(errors, value));
    }
}
