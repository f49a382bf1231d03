// Replacement for the serialization library's DynamicOps (com.mojang.serialization.DynamicOps),
// written from its callers: how one data format (such as NBT) builds and reads numbers, strings,
// lists and maps, so that codecs can encode to it and decode from it. A format supplies the
// abstract members; the rest are worked out from them.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    /** The format's "nothing here" value, which encoders start from. */
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    T createMap(Stream<Pair<T, T>> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** Appends a value to a list (or to empty(), which gives a new list). */
    DataResult<T> mergeToList(T list, T value);

    /** Puts a key and value into a map (or into empty(), which gives a new map). */
    DataResult<T> mergeToMap(T map, T key, T value);

    /** The map without the key; anything else comes back as it is. */
    T remove(T input, String key);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    /** A boolean is stored as the byte 1 or 0. */
    default T createBoolean(boolean value) {
        return createByte((byte) (value ? 1 : 0));
    }

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    default T createIntList(IntStream values) {
        return createList(values.mapToObj(this::createInt));
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(stream -> {
            List<T> elements = stream.toList();
            int[] ints = new int[elements.size()];
            for (int i = 0; i < ints.length; i++) {
                Optional<Number> number = getNumberValue(elements.get(i)).result();
                if (number.isEmpty()) {
                    return DataResult.error("Not an int list: " + input);
                }
                ints[i] = number.get().intValue();
            }
            return DataResult.success(IntStream.of(ints));
        });
    }

    default T createMap(Map<T, T> map) {
        return createMap(map.entrySet().stream().map(entry -> Pair.of(entry.getKey(), entry.getValue())));
    }

    default T emptyMap() {
        return createMap(Stream.empty());
    }

    default DataResult<MapLike<T>> getMap(T input) {
        // With duplicate keys, the library fails while it builds its map and returns an error.
        // This stub keeps every entry, and lookups return the first match.
        return getMapValues(input).map(entries -> MapLike.of(this, entries.toList()));
    }

    default DataResult<T> get(T input, String key) {
        return getMap(input).flatMap(map -> {
            T value = map.get(key);
            return value == null ? DataResult.error("No key " + key + " in " + input) : DataResult.success(value);
        });
    }

    /** The map with the key set to the value; an input that is no map comes back as it is. */
    default T set(T input, String key, T value) {
        return mergeToMap(input, createString(key), value).result().orElse(input);
    }

    default DataResult<T> mergeToList(T list, List<T> values) {
        DataResult<T> result = DataResult.success(list);
        for (T value : values) {
            result = result.flatMap(current -> mergeToList(current, value));
        }
        return result;
    }

    default DataResult<T> mergeToMap(T map, List<Pair<T, T>> entries) {
        DataResult<T> result = DataResult.success(map);
        for (Pair<T, T> entry : entries) {
            result = result.flatMap(current -> mergeToMap(current, entry.getFirst(), entry.getSecond()));
        }
        return result;
    }

    /** A primitive can only be written where nothing has been written yet. */
    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        return Objects.equals(prefix, empty()) ? DataResult.success(value) : DataResult.error("Cannot append a primitive value to " + prefix, value);
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder<>(this);
    }

    /**
     * The same data in another format: maps, lists, strings and numbers are carried over in that
     * order of preference; what is none of them becomes the other format's empty value.
     */
    default <U> U convertTo(DynamicOps<U> outOps, T input) {
        // The library leaves convertTo abstract for each format to implement. This stub instead
        // gives one shared conversion that tries map, then list, then string, then number, so a
        // boolean or any other kind arrives in the other format only as what those reads make of
        // it.
        if (Objects.equals(input, empty())) {
            return outOps.empty();
        }
        Optional<Stream<Pair<T, T>>> map = getMapValues(input).result();
        if (map.isPresent()) {
            return outOps.createMap(map.get().map(entry -> Pair.of(convertTo(outOps, entry.getFirst()), convertTo(outOps, entry.getSecond()))));
        }
        Optional<Stream<T>> list = getStream(input).result();
        if (list.isPresent()) {
            return outOps.createList(list.get().map(element -> convertTo(outOps, element)));
        }
        Optional<String> string = getStringValue(input).result();
        if (string.isPresent()) {
            return outOps.createString(string.get());
        }
        return getNumberValue(input).result().map(outOps::createNumeric).orElseGet(outOps::empty);
    }
}
