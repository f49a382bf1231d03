/*
 * Moves a baby mob relative to the nearest visible adult in its brain memory, applied only while
 * its distance to that adult lies inside a configured range. The constructor requires that memory
 * to be present and no walk target to be set. canStart checks age and distance, and start applies
 * the push effect toward the same adult.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class TargetRetaliateBehavior<E extends AgeableMob> extends CooldownBehavior {

    private final IntRange distanceConfig;
    private final float speed;

    private AgeableMob meetsConditions(E ageableMobIn) {
        // Calls get() on the memory with no check, which depends on the NEAREST_VISIBLE_ADULT
        // value-present requirement set in the constructor.
        return (AgeableMob) ageableMobIn.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_ADULT).get();
    }

    public TargetRetaliateBehavior(IntRange distanceConfigIn, float speedIn) {
        super(ImmutableMap.of(MemoryModuleType.NEAREST_VISIBLE_ADULT, MemoryStatus.VALUE_PRESENT, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT));

        this.distanceConfig = distanceConfigIn;
        this.speed = speedIn;
    }

    @Override
    protected boolean canStart(ServerWorld level, Entity2 entity) {
        return this.checkExtraStartConditions(level, (E) entity);
    }
    protected boolean checkExtraStartConditions(ServerWorld level, E owner) {
        if (!owner.isBaby()) {
            return false;
        } else {
            AgeableMob mutableAttributeInstance = this.meetsConditions(owner);
            // With a range of 5 to 16, the adult must be within 17 and not within 5 for the
            // behavior to start.
            return owner.isWithinDistance(mutableAttributeInstance, distanceConfig.getMax() + 1) && !owner.isWithinDistance(mutableAttributeInstance, this.distanceConfig.getMin());
        }
    }

    @Override
    protected void start(ServerWorld level, Entity2 entity, long time) {
        this.startMoveTowards(level, (E) entity, time);
    }
    protected void startMoveTowards(ServerWorld level, E owner, long time) {
        // Passes the range minimum less one as the last argument, so a minimum of 5 gives 4.
        MobInteractionUtil.applyPushEffect(owner, this.meetsConditions(owner), speed, this.distanceConfig.getMin() - 1);
    }

}
