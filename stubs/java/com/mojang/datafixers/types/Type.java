// Plain stand-in for the data fixer library's Type (com.mojang.datafixers.types.Type), written
// from its callers: the data fixer's type system is not rebuilt. A type here is a description
// (types with equal descriptions are equal) and a codec between its values and saved data;
// structured types keep their data as a Dynamic.
package com.mojang.datafixers.types;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.OpticFinder;
import com.mojang.serialization.Codec;

import java.util.Objects;

public class Type<A> {
    private final String description;
    private final Codec<A> codec;

    public Type(String description, Codec<A> codec) {
        this.description = description;
        this.codec = codec;
    }

    public Codec<A> codec() {
        return codec;
    }

    /** The type of a field of this type's data, kept as a Dynamic. */
    public Type<?> findFieldType(String name) {
        // Any name gives a field here, even one the type's data lacks, whereas the library throws
        // for a field it cannot find.
        return DSL.named(name, DSL.remainderType());
    }

    public OpticFinder<?> findField(String name) {
        return DSL.fieldFinder(name, findFieldType(name));
    }

    public boolean equals(Object other, boolean ignoreRecursionPoints, boolean checkIndex) {
        // Both flags are ignored, and types compare by description alone.
        return equals(other);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Type<?> type && description.equals(type.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(description);
    }

    @Override
    public String toString() {
        return description;
    }
}
