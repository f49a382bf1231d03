/*
 * Registers "minecraft:piglin_brute" on top of the parent schema's entities, using
 * EntityTemplates.entity for its template.
 */
package game.entity;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

public class PiglinBruteSchema extends NamespacedSchema
{
    @Override
    public Map<String, Supplier<TypeTemplate>> registerEntities(Schema schema)
    {
        // The map from the parent comes first; this adds one name and returns the same map.
        Map<String, Supplier<TypeTemplate>> map = super.registerEntities(schema);
        registerMob(schema, map, "minecraft:piglin_brute");
        return map;
    }

    public PiglinBruteSchema(int versionKey, Schema parent)
    {
        super(versionKey, parent);
    }

    protected static void registerMob(Schema schema, Map<String, Supplier<TypeTemplate>> map, String name)
    {
        // The template is built lazily, only when the supplier is called.
        schema.register(map, name, () -> {
            return EntityTemplates.entity(schema);
        });
    }
}
