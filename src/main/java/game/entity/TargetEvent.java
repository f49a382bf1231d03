/*
 * Holds one entity, set once through withEntity because the constructor is private; getEntity
 * returns that same reference.
 */
package game.entity;

/**
 * Sent to the modules after the client level has removed an entity.
 */
public class TargetEvent extends ModuleBase {
    private final Entity entity;

    private TargetEvent(Entity entity) {
        this.entity = entity;
    }

    public static TargetEvent withEntity(Entity entity) {
        return new TargetEvent(entity);
    }

    public Entity getEntity() {
        return this.entity;
    }
}
