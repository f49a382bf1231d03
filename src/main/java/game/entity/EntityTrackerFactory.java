/*
 * Arrow item whose every created projectile is a TimedEntity owned by the firer.
 */
package game.entity;

public class EntityTrackerFactory extends ArrowItem {
    public EntityTrackerFactory(Item.Builder itemIn) {
        super(itemIn);
    }

    @Override
    public AbstractArrow createArrow(WorldBase world, ItemStack stack, Entity2 firer) {
        return new TimedEntity(world, firer);
    }
}
