// Plain stand-in for the data fixer library's TypeTemplate
// (com.mojang.datafixers.types.templates.TypeTemplate), written from its callers: what a schema
// registers for a type or an entity, here just the type that it describes.
package com.mojang.datafixers.types.templates;

import com.mojang.datafixers.types.Type;

public class TypeTemplate {
    private final Type<?> type;

    public TypeTemplate(Type<?> type) {
        this.type = type;
    }

    public Type<?> type() {
        return type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
