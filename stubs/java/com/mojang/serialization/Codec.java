// Replacement for the serialization library's Codec (com.mojang.serialization.Codec), written
// from its callers: encodes a value into any format through its DynamicOps and decodes it back,
// with the primitive codecs and the combinators (lists, maps, fields, either, dispatch, xmap...)
// that the callers use.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public interface Codec<A> {
    PrimitiveCodec<Boolean> BOOL = primitive("Bool", DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    PrimitiveCodec<Integer> INT = primitive("Int", (ops, input) -> ops.getNumberValue(input).map(Number::intValue), DynamicOps::createInt);
    PrimitiveCodec<Long> LONG = primitive("Long", (ops, input) -> ops.getNumberValue(input).map(Number::longValue), DynamicOps::createLong);
    PrimitiveCodec<Float> FLOAT = primitive("Float", (ops, input) -> ops.getNumberValue(input).map(Number::floatValue), DynamicOps::createFloat);
    PrimitiveCodec<Double> DOUBLE = primitive("Double", (ops, input) -> ops.getNumberValue(input).map(Number::doubleValue), DynamicOps::createDouble);
    PrimitiveCodec<String> STRING = primitive("String", DynamicOps::getStringValue, DynamicOps::createString);

    /** Writes the value on top of prefix (what was written before it, or ops.empty()). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Reads a value, paired with what of the input is left over. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    default DataResult<A> parse(Dynamic<?> input) {
        return parseDynamic(this, input);
    }

    private static <A, T> DataResult<A> parseDynamic(Codec<A> codec, Dynamic<T> input) {
        return codec.parse(input.getOps(), input.getValue());
    }

    /** Nothing here records lifecycles in results, so marking a codec stable leaves it as it is. */
    default Codec<A> stable() {
        return this;
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    /** Decoding may fail in the conversion; encoding always converts. */
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    /** Both conversions may fail, and their errors become the codec's errors. */
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).<A>map(a -> a).flatMap(a -> codec.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).flatMap(pair -> to.apply(pair.getFirst()).<S>map(s -> s).map(s -> Pair.of(s, pair.getSecond())));
            }

            @Override
            public String toString() {
                // xmap, comapFlatMap and flatXmap all print as "[mapped]" here, whereas the
                // library gives each of them its own suffix.
                return codec + "[mapped]";
            }
        };
    }

    /** A list of values; elements that fail are left out of the partial result. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> values = new ArrayList<>();
                String errors = null;
                for (A a : input) {
                    DataResult<T> value = element.encodeStart(ops, a);
                    errors = DataResult.join(errors, value.message());
                    value.result().ifPresent(values::add);
                }
                DataResult<T> list = Objects.equals(prefix, ops.empty()) ? DataResult.success(ops.createList(values.stream())) : ops.mergeToList(prefix, values);
                String error = errors;
                return error == null ? list : list.flatMap(partial -> DataResult.error(error, partial));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    String errors = null;
                    for (T t : (Iterable<T>) stream::iterator) {
                        DataResult<A> value = element.parse(ops, t);
                        value.result().ifPresent(values::add);
                        errors = DataResult.join(errors, value.message());
                    }
                    Pair<List<A>, T> pair = Pair.of(values, ops.empty());
                    return errors == null ? DataResult.success(pair) : DataResult.error(errors, pair);
                });
            }

            @Override
            public String toString() {
                return "List[" + element + "]";
            }
        };
    }

    /** The value under one key of a map; decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                return value == null ? DataResult.error("No key " + name + " in " + input) : codec.parse(ops, value);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, codec.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return name + ": " + codec;
            }
        };
    }

    /**
     * The value under a key that may be missing: a missing key reads as empty, and empty is
     * written as no key. A value that is there but fails to decode is an error (partial: empty).
     */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.success(Optional.empty());
                }
                DataResult<A> result = codec.parse(ops, value);
                return result.message() == null ? result.map(Optional::of) : DataResult.error(result.message(), Optional.empty());
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, codec.encodeStart(ops, input.get())) : prefix;
            }

            @Override
            public String toString() {
                return "Optional[" + name + ": " + codec + "]";
            }
        };
    }

    /** As optionalFieldOf(name), with a missing key read as the default and the default written as no key. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(optional -> optional.orElse(defaultValue), value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue, Lifecycle lifecycle) {
        // lifecycle is ignored here, whereas the library marks the codec's results with it.
        return optionalFieldOf(name, defaultValue);
    }

    /** dispatch with the type under the key "type". */
    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        return dispatch("type", type, codec);
    }

    /**
     * Values of several kinds in one map: this codec writes the kind under typeKey, and the
     * kind's own codec writes the value. A map codec's fields go into the same map; any other
     * codec's value goes under the key "value".
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> typeCodec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
                A kind = type.apply(input);
                Codec<E> valueCodec = (Codec<E>) codec.apply(kind);
                RecordBuilder<T> builder = ops.mapBuilder().add(typeKey, typeCodec.encodeStart(ops, kind));
                if (valueCodec instanceof MapCodec.MapCodecCodec<E> mapCodec) {
                    mapCodec.mapCodec().encode(input, ops, builder);
                } else {
                    builder.add("value", valueCodec.encodeStart(ops, input));
                }
                return builder.build(prefix);
            }

            @Override
            public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    T kind = map.get(typeKey);
                    if (kind == null) {
                        return DataResult.error("Input does not contain a key [" + typeKey + "]: " + input);
                    }
                    return typeCodec.parse(ops, kind).flatMap(k -> {
                        Codec<? extends E> valueCodec = codec.apply(k);
                        DataResult<? extends E> value;
                        if (valueCodec instanceof MapCodec.MapCodecCodec<? extends E> mapCodec) {
                            value = mapCodec.mapCodec().decode(ops, map);
                        } else {
                            T element = map.get("value");
                            value = element == null ? DataResult.error("Input does not contain a key [value]: " + input) : valueCodec.parse(ops, element);
                        }
                        return value.map(e -> Pair.of((E) e, input));
                    });
                });
            }

            @Override
            public String toString() {
                return "Dispatch[" + typeCodec + "]";
            }
        };
    }

    private static <A> PrimitiveCodec<A> primitive(String name, BiFunction<DynamicOps<Object>, Object, DataResult<A>> read, BiFunction<DynamicOps<Object>, A, Object> write) {
        return new PrimitiveCodec<>() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input);
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> T write(DynamicOps<T> ops, A value) {
                return (T) write.apply((DynamicOps<Object>) ops, value);
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        return range(INT, min, max);
    }

    static Codec<Float> floatRange(float min, float max) {
        return range(FLOAT, min, max);
    }

    static Codec<Double> doubleRange(double min, double max) {
        return range(DOUBLE, min, max);
    }

    /** Reads and writes only values from min to max, both included. */
    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0 ? DataResult.success(value) : DataResult.error("Value " + value + " outside of range [" + min + ":" + max + "]");
        return codec.flatXmap(check, check);
    }

    /** Always decodes to the supplier's value and writes nothing of its own (an empty map). */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new MapCodec<A>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                return DataResult.success(value.get());
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix;
            }

            @Override
            public String toString() {
                return "Unit[" + value.get() + "]";
            }
        }.codec();
    }

    /** Tries the first codec, then the second; encodes each side with its own codec. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<F, T>> left = first.decode(ops, input);
                if (left.result().isPresent()) {
                    return left.map(pair -> pair.mapFirst(Either::left));
                }
                DataResult<Pair<S, T>> right = second.decode(ops, input);
                if (right.result().isPresent()) {
                    return right.map(pair -> pair.mapFirst(Either::right));
                }
                return DataResult.error("Failed to parse either. First: " + left.message() + "; Second: " + right.message());
            }

            @Override
            public String toString() {
                return "Either[" + first + ", " + second + "]";
            }
        };
    }

    /** A map of any keys that the key codec reads. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return map(keyCodec, valueCodec, null);
    }

    /** A map whose keys are those that keys lists; other keys in the input are not read. */
    static <K, V> Codec<Map<K, V>> simpleMap(Codec<K> keyCodec, Codec<V> valueCodec, Keyable keys) {
        return map(keyCodec, valueCodec, keys);
    }

    /** A map codec that reads all entries, or with keys only the entries under those keys. */
    private static <K, V> Codec<Map<K, V>> map(Codec<K> keyCodec, Codec<V> valueCodec, Keyable keys) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = ops.mapBuilder();
                input.forEach((key, value) -> builder.add(keyCodec.encodeStart(ops, key), valueCodec.encodeStart(ops, value)));
                return builder.build(prefix);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Stream<Pair<T, T>>> entries = keys == null ? ops.getMapValues(input)
                        : ops.getMap(input).map(map -> keys.keys(ops).map(key -> Pair.of(key, map.get(key))).filter(pair -> pair.getSecond() != null));
                return entries.flatMap(stream -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    String errors = null;
                    for (Pair<T, T> entry : (Iterable<Pair<T, T>>) stream::iterator) {
                        DataResult<K> key = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> value = valueCodec.parse(ops, entry.getSecond());
                        if (key.result().isPresent() && value.result().isPresent()) {
                            map.put(key.result().get(), value.result().get());
                        } else {
                            errors = DataResult.join(errors, DataResult.join(key.message(), value.message()));
                        }
                    }
                    Pair<Map<K, V>, T> pair = Pair.of(Collections.unmodifiableMap(map), ops.empty());
                    return errors == null ? DataResult.success(pair) : DataResult.error(errors, pair);
                });
            }

            @Override
            public String toString() {
                return "Map[" + keyCodec + " -> " + valueCodec + "]";
            }
        };
    }
}
