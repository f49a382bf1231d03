/*
 * Defines a schema version that redefines the player and entity types after the parent's
 * registrations. A player may carry a RootVehicle whose Entity field is an entity. Every entity
 * may hold a Passengers list of further entities alongside its entity-tree data.
 */
package game.entity;

import com.mojang.datafixers.DSL;
import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

public class PassengerSchema extends Schema {
    @Override
    public void registerTypes(final Schema schema, final Map<String, Supplier<TypeTemplate>> entityTypes, final Map<String, Supplier<TypeTemplate>> blockEntityTypes)
    {
        super.registerTypes(schema, entityTypes, blockEntityTypes);    // 调用父类Schema的registerTypes方法，用于注册类型
        schema.registerType(false, TypeReferences.PLAYER, () -> {    // 注册一个名为TypeReferences.PLAYER的类型
            return DSL.optionalFields("RootVehicle", DSL.optionalFields("Entity", TypeReferences.ENTITY.in(schema)), "Inventory", DSL.list(TypeReferences.ITEM_STACK.in(schema)), "EnderItems", DSL.list(TypeReferences.ITEM_STACK.in(schema)));
        });    // 定义一个名为TypeReferences.PLAYER的类型，包含RootVehicle、Inventory和EnderItems字段
        // The true flag marks the type as recursive, which the Passengers list needs because it
        // refers back to ENTITY itself.
        schema.registerType(true, TypeReferences.ENTITY, () -> {    // 注册一个名为TypeReferences.ENTITY的类型
            return DSL.optionalFields("Passengers", DSL.list(TypeReferences.ENTITY.in(schema)), TypeReferences.ENTITY_TREE.in(schema));
        });    // 定义一个名为TypeReferences.ENTITY的类型，包含Passengers字段和TypeReferences.ENTITY_TREE类型
    }

    public PassengerSchema(final int versionKey, final Schema parent)
    {
        super(versionKey, parent);
    }
}
