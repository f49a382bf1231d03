/*
 * Adds a "minecraft:piglin" entry, templated by EntityTemplates.entity, to the entity map
 * inherited from the parent schema.
 */
package game.entity;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

public class PiglinSchema extends NamespacedSchema
{
    @Override
    public Map<String, Supplier<TypeTemplate>> registerEntities(Schema schema)
    {
        // The parent's entities are registered before the new name is added to that same map.
        Map<String, Supplier<TypeTemplate>> map = super.registerEntities(schema);
        registerMob(schema, map, "minecraft:piglin");
        return map;
    }

    protected static void registerMob(Schema schema, Map<String, Supplier<TypeTemplate>> map, String entityName)
    {
        // EntityTemplates.entity runs only when the schema calls the supplier.
        schema.register(map, entityName, () -> {
            return EntityTemplates.entity(schema);
        });
    }

    public PiglinSchema(int versionKey, Schema parent)
    {
        super(versionKey, parent);
    }
}
