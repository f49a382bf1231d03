package game.entity;

public class EntityTrackerFactory extends ProjectileFactory {
    public EntityTrackerFactory(Item.Builder itemIn) {
        super(itemIn);
    }

    @Override
    public AbstractArrow createTracker(WorldBase world, ItemStack stack, Entity2 firer) {
        return new TimedEntity(world, firer);
    }
}
