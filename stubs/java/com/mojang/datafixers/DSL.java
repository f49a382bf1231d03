// Plain stand-in for the data fixer library's DSL (com.mojang.datafixers.DSL), written from its
// callers: the data fixer's type system is not rebuilt. The types and templates that it makes
// describe data that is kept as a Dynamic, and its finders reach into that data by field name.
package com.mojang.datafixers;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.types.templates.TypeTemplate;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.Objects;
import java.util.Optional;

public interface DSL {
    /** The name of one kind of saved data, such as entities or chunks. */
    interface TypeReference {
        String typeName();

        default TypeTemplate in(Schema schema) {
            return schema.id(typeName());
        }
    }

    /** Any data, kept as it is. */
    static Type<Dynamic<?>> remainderType() {
        return dataType("Remainder");
    }

    static TypeTemplate remainder() {
        return new TypeTemplate(remainderType());
    }

    /** A Type whose values are the data itself, under the given description. */
    static Type<Dynamic<?>> dataType(String description) {
        return new Type<>(description, new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Dynamic<?> input, DynamicOps<T> ops, T prefix) {
                T value = input.convert(ops).getValue();
                return Objects.equals(prefix, ops.empty()) ? DataResult.success(value) : ops.getMapValues(value).flatMap(entries -> ops.mergeToMap(prefix, entries.toList()));
            }

            @Override
            public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(Pair.of(new Dynamic<>(ops, input), ops.empty()));
            }
        });
    }

    /** The type paired with its name. */
    static <A> Type<Pair<String, A>> named(String name, Type<A> type) {
        return new Type<>("Named[" + name + ", " + type + "]", type.codec().xmap(value -> Pair.of(name, value), Pair::getSecond));
    }

    static TypeTemplate list(TypeTemplate element) {
        // The element template only goes into the description, so this stub accepts any data. The
        // library's list type has a codec that reads a list of elements of that template.
        return new TypeTemplate(dataType("List[" + element + "]"));
    }

    static TypeTemplate optionalFields(String name, TypeTemplate element) {
        // These templates also accept any data and only describe their fields. The library's
        // optionalFields type reads each named field with its element type.
        return new TypeTemplate(dataType("OptionalFields[" + name + ": " + element + "]"));
    }

    static TypeTemplate optionalFields(String name, TypeTemplate element, TypeTemplate rest) {
        return new TypeTemplate(dataType("OptionalFields[" + name + ": " + element + ", " + rest + "]"));
    }

    static TypeTemplate optionalFields(String name1, TypeTemplate element1, String name2, TypeTemplate element2, String name3, TypeTemplate element3) {
        return new TypeTemplate(dataType("OptionalFields[" + name1 + ": " + element1 + ", " + name2 + ": " + element2 + ", " + name3 + ": " + element3 + "]"));
    }

    /** Finds the whole data. */
    static OpticFinder<Dynamic<?>> remainderFinder() {
        return new OpticFinder<>(remainderType()) {
            @Override
            Optional<Dynamic<?>> part(Dynamic<?> data) {
                return Optional.of(data);
            }

            @Override
            Dynamic<?> withPart(Dynamic<?> data, Dynamic<?> part) {
                return part;
            }
        };
    }

    /** Finds the field of that name. */
    static <A> OpticFinder<A> fieldFinder(String name, Type<A> type) {
        return new OpticFinder<>(type) {
            @Override
            Optional<Dynamic<?>> part(Dynamic<?> data) {
                return data.get(name).result().map(field -> field);
            }

            @Override
            Dynamic<?> withPart(Dynamic<?> data, Dynamic<?> part) {
                return data.set(name, part);
            }
        };
    }

    /** Finds the whole data when its "id" is the choice's name. */
    static <A> OpticFinder<A> namedChoice(String name, Type<A> type) {
        return new OpticFinder<>(type) {
            @Override
            Optional<Dynamic<?>> part(Dynamic<?> data) {
                return data.get("id").asString().result().filter(name::equals).map(id -> data);
            }

            @Override
            Dynamic<?> withPart(Dynamic<?> data, Dynamic<?> part) {
                return part;
            }
        };
    }
}
