/*
 * Narrows the inherited sensor so it only senses entities whose ability state in the world exists
 * and is active.
 */
package game.entity;

public class FloatFilter extends ItemAttractSensor {
    public FloatFilter(float proximity) {
        super(proximity);
    }

    @Override
    protected boolean canSense(ServerWorld world, MovingEntity entity) {
        AbilityState abilitystate = world.getAbilityState(entity.getUUID());
        // Short-circuit order matters: a null or inactive state returns false before the
        // superclass check is ever called.
        return abilitystate != null && abilitystate.isActive() && super.canSense(world, entity);
    }
}
