/*
 * Starts when a young hoglin is seen while no anger and no recent hunt are remembered, and the
 * piglin itself is an adult with no active threat.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * An adult piglin that sees a young hoglin, and whose band has not hunted lately, grows angry at
 * it; then none of the band hunts again for a while.
 */
public class StartHuntingTask<E extends BabyPiglin> extends CooldownBehavior<E> {
    public StartHuntingTask() {
        super(ImmutableMap.of(MemoryModuleType.VISIBLE_BABY_HOGLIN, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ANGRY_AT, MemoryStatus.VALUE_ABSENT, MemoryModuleType.HUNTED_RECENTLY, MemoryStatus.VALUE_ABSENT));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E piglin) {
        return !piglin.isBaby() && !BehaviorUtils.hasActiveThreat(piglin);
    }

    @Override
    protected void onStart(ServerWorld level, E piglin, long gameTime) {
        // This get relies on the VISIBLE_BABY_HOGLIN requirement above.
        Entity2 hoglin = piglin.getBrain().getMemory(MemoryModuleType.VISIBLE_BABY_HOGLIN).get();
        // Only this first helper receives the seen hoglin; the other two act on the piglin alone.
        BehaviorUtils.startRetreatFlag(piglin, hoglin);
        BehaviorUtils.startIdleCooldown(piglin);
        BehaviorUtils.refreshNearbyVillagers(piglin);
    }
}
