/*
 * Piglin behavior that starts only when the ADMIRING_ITEM memory is absent and the offhand holds
 * something other than a shield. Each tick it calls BehaviorUtils.reconcileOffHandItem with true.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ValueFilterBehavior<E extends BabyPiglin> extends CooldownBehavior {

    public ValueFilterBehavior() {
        super(ImmutableMap.of(MemoryModuleType.ADMIRING_ITEM, MemoryStatus.VALUE_ABSENT));
    }

    protected boolean isValidTarget(ServerWorld level, E piglin) {
        return !piglin.getOffhandItem().isEmpty() && piglin.getOffhandItem().getItem() != Items.SHIELD;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
        // The entity must be a BabyPiglin, or the cast fails.
        return this.isValidTarget(level, (E)((BabyPiglin)entity));
    }

    @Override
    protected void tick(ServerWorld level, Entity2 pig, long time) {
        this.applyEffect(level, (E)((BabyPiglin)pig), time);
    }

    protected void applyEffect(ServerWorld level, E piglin, long time) {
        BehaviorUtils.reconcileOffHandItem(piglin, true);
    }
}
