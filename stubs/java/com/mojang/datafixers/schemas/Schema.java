// Plain stand-in for the data fixer library's Schema (com.mojang.datafixers.schemas.Schema),
// written from its callers: the types of saved data at one data version. A schema starts from its
// parent's types and entities; subclasses add theirs in registerTypes and registerEntities, which
// are run when a type is first asked for. Types here only describe data (see DSL).
package com.mojang.datafixers.schemas;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.types.templates.TaggedChoice;
import com.mojang.datafixers.types.templates.TypeTemplate;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class Schema {
    private final Schema parent;
    private Map<String, Supplier<TypeTemplate>> types;
    private Map<String, Supplier<TypeTemplate>> entities;

    /**
     * versionKey is dropped and nothing is registered until a type is first asked for, whereas the
     * library registers types and entities when the schema is built.
     */
    public Schema(int versionKey, Schema parent) {
        this.parent = parent;
    }

    public Schema getParent() {
        return parent;
    }

    /** Adds this version's types to schema; the base adds the parent's. */
    public void registerTypes(Schema schema, Map<String, Supplier<TypeTemplate>> entityTypes, Map<String, Supplier<TypeTemplate>> blockEntityTypes) {
        if (parent != null) {
            parent.registerTypes(schema, entityTypes, blockEntityTypes);
        }
    }

    /** This version's entities by name; the base gives the parent's (or none). */
    public Map<String, Supplier<TypeTemplate>> registerEntities(Schema schema) {
        return parent != null ? parent.registerEntities(schema) : new HashMap<>();
    }

    public void register(Map<String, Supplier<TypeTemplate>> map, String name, Supplier<TypeTemplate> template) {
        map.put(name, template);
    }

    /**
     * The recursive flag is ignored, whereas the library keeps track of which types are recursive.
     */
    public void registerType(boolean recursive, DSL.TypeReference type, Supplier<TypeTemplate> template) {
        types.put(type.typeName(), template);
    }

    /** A reference by name to a type of this schema. */
    public TypeTemplate id(String name) {
        // The result is a placeholder described by the name alone and is not linked to the
        // registered type, whereas the library's id refers to that type.
        return new TypeTemplate(DSL.dataType("Id[" + name + "]"));
    }

    public Type<?> getType(DSL.TypeReference type) {
        Supplier<TypeTemplate> template = registered().get(type.typeName());
        if (template == null) {
            throw new IllegalArgumentException("Unknown type: " + type.typeName());
        }
        return DSL.named(type.typeName(), template.get().type());
    }

    public Type<?> getChoiceType(DSL.TypeReference type, String choiceName) {
        Supplier<TypeTemplate> template = entities().get(choiceName);
        if (template == null) {
            throw new IllegalArgumentException("Unknown choice " + choiceName + " of " + type.typeName());
        }
        return template.get().type();
    }

    /** The choice between the registered entities, told apart by their "id". */
    public TaggedChoice.TaggedChoiceType<?> findChoiceType(DSL.TypeReference type) {
        // The type argument plays no part in the result: every type gets the same choice over this
        // schema's entities, whereas the library looks the choice up in the given type.
        Map<String, Type<?>> choices = new LinkedHashMap<>();
        entities().forEach((name, template) -> choices.put(name, template.get().type()));
        return new TaggedChoice.TaggedChoiceType<>("id", new Type<>("String", Codec.STRING), choices);
    }

    private Map<String, Supplier<TypeTemplate>> registered() {
        if (types == null) {
            types = new HashMap<>();
            registerTypes(this, entities(), new HashMap<>());
        }
        return types;
    }

    private Map<String, Supplier<TypeTemplate>> entities() {
        if (entities == null) {
            entities = registerEntities(this);
        }
        return entities;
    }
}
