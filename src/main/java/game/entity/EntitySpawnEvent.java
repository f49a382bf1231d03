package game.entity;

/**
 * Sent to the modules before the client level adds an entity; a module that cancels it keeps
 * the entity out of the level.
 */
public class EntitySpawnEvent extends CancellableModule {
    private final Entity entity;

    private EntitySpawnEvent(Entity entity) {
        this.entity = entity;
    }

    public static EntitySpawnEvent withEntity(Entity entity) {
        return new EntitySpawnEvent(entity);
    }

    public Entity getEntity() {
        return this.entity;
    }
}
