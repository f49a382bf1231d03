// Plain stand-in for the data fixer library's Const (com.mojang.datafixers.types.templates.Const),
// written from its callers: holds PrimitiveType, the type of a value stored as one primitive.
package com.mojang.datafixers.types.templates;

import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Codec;

public final class Const {
    private Const() {
    }

    public static final class PrimitiveType<A> extends Type<A> {
        public PrimitiveType(Codec<A> codec) {
            super(codec.toString(), codec);
        }
    }
}
