// Replacement for the serialization library's MapCodec (com.mojang.serialization.MapCodec),
// written from its callers: encodes a value as some fields of a map and decodes it from them,
// so that several such codecs (the fields of a record) can share one map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    /** A codec for the whole map: it reads only the fields it knows. */
    public Codec<A> codec() {
        return new MapCodecCodec<>(this);
    }

    /** This map codec as one field group of a record whose value getter reads from the record. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** Nothing here records lifecycles in results, so marking a codec stable leaves it as it is. */
    public MapCodec<A> stable() {
        return this;
    }

    /** Decoding that fails (such as for a missing field) gives the value instead. */
    public MapCodec<A> orElse(A value) {
        return orElseGet(() -> value);
    }

    /** Decoding that fails (such as for a missing field) gives the supplier's value instead. */
    public MapCodec<A> orElseGet(Supplier<? extends A> value) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                DataResult<A> result = codec.decode(ops, input);
                return result.message() == null ? result : DataResult.success(value.get());
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return codec.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                return codec + "[orElse]";
            }
        };
    }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<S> decode(DynamicOps<T> ops, MapLike<T> input) {
                return codec.decode(ops, input).map(to);
            }

            @Override
            public <T> RecordBuilder<T> encode(S input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return codec.encode(from.apply(input), ops, prefix);
            }

            @Override
            public String toString() {
                return codec + "[mapped]";
            }
        };
    }

    /** The codec of a map codec, which Codec.dispatch recognises to put its fields in the same map. */
    record MapCodecCodec<A>(MapCodec<A> mapCodec) implements Codec<A> {
        @Override
        public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
            // When the format compresses maps, the library encodes through a compressed builder.
            // This stub always uses the plain map builder.
            return mapCodec.encode(input, ops, ops.mapBuilder()).build(prefix);
        }

        @Override
        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            // Likewise, this always reads a map, where the library's decode also accepts the
            // compressed list form for formats that compress maps.
            return ops.getMap(input).flatMap(map -> mapCodec.decode(ops, map)).map(a -> Pair.of(a, input));
        }

        @Override
        public String toString() {
            return mapCodec.toString();
        }
    }
}
