// Replacement for the serialization library's MapLike (com.mojang.serialization.MapLike), written
// from its callers: the entries of a map read through a DynamicOps, looked up by key.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();

    /** A map over the given entries; a string key matches an entry whose key reads as it. */
    static <T> MapLike<T> of(DynamicOps<T> ops, List<Pair<T, T>> entries) {
        return new MapLike<>() {
            @Override
            public T get(T key) {
                return entries.stream().filter(entry -> Objects.equals(entry.getFirst(), key)).map(Pair::getSecond).findFirst().orElse(null);
            }

            @Override
            public T get(String key) {
                return entries.stream().filter(entry -> ops.getStringValue(entry.getFirst()).result().filter(key::equals).isPresent()).map(Pair::getSecond).findFirst().orElse(null);
            }

            @Override
            public Stream<Pair<T, T>> entries() {
                return entries.stream();
            }

            @Override
            public String toString() {
                return "MapLike" + entries;
            }
        };
    }
}
