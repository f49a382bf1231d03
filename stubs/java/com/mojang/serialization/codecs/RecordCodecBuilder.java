// Replacement for the serialization library's RecordCodecBuilder
// (com.mojang.serialization.codecs.RecordCodecBuilder), written from its callers: builds the
// codec of a record from codecs of its fields, each with a getter that reads the field from the
// record. instance.group(fields...).apply(instance, constructor) gives a builder that decodes
// every field and hands them to the constructor, and encodes every field through its getter.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {
    }

    /** Reads this builder's value from a whole record. */
    private final Function<O, F> getter;
    private final Fields<O, F> fields;

    private RecordCodecBuilder(Function<O, F> getter, Fields<O, F> fields) {
        this.getter = getter;
        this.fields = fields;
    }

    /** How a builder reads its value from a map, and writes its fields of a whole record. */
    private abstract static class Fields<O, F> {
        abstract <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input);

        abstract <T> RecordBuilder<T> encode(O record, DynamicOps<T> ops, RecordBuilder<T> prefix);
    }

    /** One field group, written from the record through the getter. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, new Fields<>() {
            @Override
            <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input) {
                return codec.decode(ops, input);
            }

            @Override
            <T> RecordBuilder<T> encode(O record, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return codec.encode(getter.apply(record), ops, prefix);
            }
        });
    }

    /** A value that is not stored: it decodes to the value and writes nothing. */
    public static <O, F> RecordCodecBuilder<O, F> point(F value) {
        return new RecordCodecBuilder<>(record -> value, new Fields<>() {
            @Override
            <T> DataResult<F> decode(DynamicOps<T> ops, MapLike<T> input) {
                return DataResult.success(value);
            }

            @Override
            <T> RecordBuilder<T> encode(O record, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix;
            }
        });
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                return record.fields.decode(ops, input);
            }

            @Override
            public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return record.fields.encode(input, ops, prefix);
            }

            @Override
            public String toString() {
                // This is a fixed name, where the library's record codec also names its decoder in
                // toString.
                return "RecordCodec";
            }
        };
    }

    /** Combines field builders: decoding gathers every field's value (or every error). */
    public static final class Instance<O> implements Applicative<Mu<O>> {
        @Override
        public <A> App<Mu<O>, A> point(A value) {
            return RecordCodecBuilder.point(value);
        }

        @Override
        public <A, R> App<Mu<O>, R> ap(App<Mu<O>, Function<A, R>> function, App<Mu<O>, A> value) {
            RecordCodecBuilder<O, Function<A, R>> f = unbox(function);
            RecordCodecBuilder<O, A> a = unbox(value);
            return new RecordCodecBuilder<>(record -> f.getter.apply(record).apply(a.getter.apply(record)), new Fields<>() {
                @Override
                <T> DataResult<R> decode(DynamicOps<T> ops, MapLike<T> input) {
                    return DataResult.unbox(DataResult.instance().ap(f.fields.decode(ops, input), a.fields.decode(ops, input)));
                }

                @Override
                <T> RecordBuilder<T> encode(O record, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    return a.fields.encode(record, ops, f.fields.encode(record, ops, prefix));
                }
            });
        }

        /** Nothing here records lifecycles in results, so marking a constructor stable leaves it as it is. */
        public <F> F stable(F function) {
            // The library's stable returns a point builder that carries the stable lifecycle, not
            // the bare function as this stub does.
            return function;
        }
    }
}
