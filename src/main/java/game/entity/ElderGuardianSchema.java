/*
 * Defines a schema version that adds an "ElderGuardian" entity to the entity map inherited from
 * its parent, using the common template from EntityTemplates.entity.
 */
package game.entity;

import com.mojang.datafixers.schemas.Schema;
import com.mojang.datafixers.types.templates.TypeTemplate;

import java.util.Map;
import java.util.function.Supplier;

public class ElderGuardianSchema extends Schema {
    @Override
    public Map<String, Supplier<TypeTemplate>> registerEntities(final Schema schema)
    {
        Map<String, Supplier<TypeTemplate>> entities = super.registerEntities(schema);
        registerSimpleEntity(schema, entities, "ElderGuardian");
        return entities;
    }

    /**
     * Registers the name with a supplier, so the template is built lazily from the schema passed
     * in rather than at registration time.
     */
    protected static void registerSimpleEntity(final Schema schema, final Map<String, Supplier<TypeTemplate>> entities, final String entityName)
    {
        schema.register(entities, entityName, () ->
        {
            return EntityTemplates.entity(schema);
        });
    }

    public ElderGuardianSchema(final int versionKey, final Schema parent)
    {
        super(versionKey, parent);
    }
}
