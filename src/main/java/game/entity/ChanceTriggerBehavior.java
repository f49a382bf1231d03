/*
 * Gives a cooldown-driven behavior that fires while the entity is submerged past its eyes or
 * burning, and then makes it jump with a fixed probability each time it fires.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ChanceTriggerBehavior extends CooldownBehavior<LivingEntity4> {
    private final float chance;

    @Override
    protected boolean shouldTrigger(ServerWorld world, LivingEntity4 entity) {
        // && binds tighter than ||, so being on fire is enough on its own, and water only counts
        // when it is deeper than eye height.
        return entity.isInWater()
                && entity.getFluidHeight(FluidTags.WATER) > entity.getEyeHeight()
                || entity.isOnFire();
    }

    public ChanceTriggerBehavior(float chance) {
        super(ImmutableMap.of());
        this.chance = chance;
    }

    @Override
    protected boolean shouldTriggerAt(ServerWorld world, LivingEntity4 entity, long tickTime) {
        return this.shouldTrigger(world, entity);
    }

    @Override
    protected void trigger(ServerWorld world, LivingEntity4 entity, long tickTime) {
        // nextFloat is in [0, 1), so a chance of 0.25 jumps about one time in four, 1 or more
        // always jumps, and 0 or less never does.
        if (entity.getRandom().nextFloat() < chance) {
            entity.getLookControl().jump();
        }
    }
}
