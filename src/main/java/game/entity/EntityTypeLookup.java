/*
 * Looks up an entity type by location, returning null when the registry lacks the key.
 */
package game.entity;

public class EntityTypeLookup {
    public static EntityType lookup(ResourceLocation eid) {
        return !Registry3.ENTITY_TYPES.containsKey(eid) ? null : Registry3.ENTITY_TYPES.getValue(eid);
    }
}
