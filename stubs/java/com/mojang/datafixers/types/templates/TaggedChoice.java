// Plain stand-in for the data fixer library's TaggedChoice
// (com.mojang.datafixers.types.templates.TaggedChoice), written from its callers: holds
// TaggedChoiceType, the type of data that says under a key which of several types it is (as an
// entity's id says what entity it is). Its values pair the tag with the value of that type.
package com.mojang.datafixers.types.templates;

import com.mojang.datafixers.util.Pair;
import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;

public final class TaggedChoice {
    private TaggedChoice() {
    }

    public static final class TaggedChoiceType<K> extends Type<Pair<K, ?>> {
        private final Map<K, Type<?>> types;

        public TaggedChoiceType(String key, Type<K> keyType, Map<K, Type<?>> types) {
            super("TaggedChoice[" + key + ", " + types + "]", codec(key, keyType, types));
            this.types = types;
        }

        public Map<K, Type<?>> types() {
            return types;
        }

        @SuppressWarnings("unchecked")
        private static <K> Codec<Pair<K, ?>> codec(String key, Type<K> keyType, Map<K, Type<?>> types) {
            return new Codec<>() {
                @Override
                public <T> DataResult<T> encode(Pair<K, ?> input, DynamicOps<T> ops, T prefix) {
                    Type<Object> type = (Type<Object>) types.get(input.getFirst());
                    if (type == null) {
                        return DataResult.error("Unknown choice " + input.getFirst());
                    }
                    return type.codec().encode(input.getSecond(), ops, prefix).flatMap(data -> keyType.codec().encodeStart(ops, input.getFirst()).map(tag -> ops.set(data, key, tag)));
                }

                @Override
                public <T> DataResult<Pair<Pair<K, ?>, T>> decode(DynamicOps<T> ops, T input) {
                    return ops.get(input, key).flatMap(tag -> keyType.codec().parse(ops, tag)).flatMap(tag -> {
                        Type<?> type = types.get(tag);
                        return type == null ? DataResult.error("Unknown choice " + tag) : type.codec().decode(ops, input).map(pair -> Pair.of(Pair.of(tag, pair.getFirst()), pair.getSecond()));
                    });
                }
            };
        }
    }
}
