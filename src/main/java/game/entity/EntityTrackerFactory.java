package game.entity;

public class EntityTrackerFactory extends ProjectileFactory {
    public EntityTrackerFactory(Item.Builder itemIn) {
        super(itemIn);
    }

    @Override
    public AbstractArrow createTracker(Level2 world, ItemStack stack, LivingEntity5 firer) {
        return new TimedEntity(world, firer);
    }
}
