/*
 * Wraps the entity about to be drawn in a cancellable event; only withHitEntity creates one.
 */
package game.entity;

/** Sent to the modules before an entity is drawn; a module may cancel it to hide the entity. */
public class HitEvent extends CancellableModule {
    private final Entity entity;

    private HitEvent(Entity entity) {
        this.entity = entity;
    }

    public static HitEvent withHitEntity(Entity entity) {
        return new HitEvent(entity);
    }

    public Entity getEntity() {
        return this.entity;
    }
}
