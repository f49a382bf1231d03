/*
 * Defines a schema version that adds "WitherSkeleton" and "Stray" to the parent's entity map, both
 * using the common EntityTemplates.entity template.
 */
package game.entity;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

public class WitherSkeletonStraySchema extends Schema {
    protected static void registerSimpleEntity(final Schema schema, final Map<String, Supplier<TypeTemplate>> entities, final String entityName)
    {
        schema.register(entities, entityName, () ->
        {
            return EntityTemplates.entity(schema);
        });
    }

    @Override
    public Map<String, Supplier<TypeTemplate>> registerEntities(final Schema schema)
    {
        // Starts from the parent's map so earlier registrations are kept, then adds the two names
        // and returns the same map object.
        Map<String, Supplier<TypeTemplate>> entities = super.registerEntities(schema);
        registerSimpleEntity(schema, entities, "WitherSkeleton");
        registerSimpleEntity(schema, entities, "Stray");
        return entities;
    }

    public WitherSkeletonStraySchema(final int versionKey, final Schema parent)
    {
        super(versionKey, parent);
    }
}
