// Plain stand-in for the data fixer library's OpticFinder (com.mojang.datafixers.OpticFinder),
// written from its callers: the data fixer's optics are not rebuilt. A finder names a part of a
// value's data (made by DSL) and the type of that part; Typed reads and replaces parts with it.
package com.mojang.datafixers;

import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Dynamic;

import java.util.Optional;

public abstract class OpticFinder<F> {
    private final Type<F> type;

    OpticFinder(Type<F> type) {
        this.type = type;
    }

    public Type<F> type() {
        return type;
    }

    /** The part of the data, if it is there. */
    abstract Optional<Dynamic<?>> part(Dynamic<?> data);

    /** The data with the part put in. */
    abstract Dynamic<?> withPart(Dynamic<?> data, Dynamic<?> part);
}
