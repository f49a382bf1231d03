/*
 * Runs only while a wanted item is remembered and the three admiring memories are absent. It then
 * sets ADMIRING_ITEM.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Starts admiring for the given number of ticks once a wanted item is in sight, unless admiring
 * is switched off for now.
 */
public class StartAdmiringTask<E extends Entity2> extends CooldownBehavior<E> {
    private final int admireTicks;

    public StartAdmiringTask(int admireTicks) {
        super(ImmutableMap.of(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM, MemoryStatus.VALUE_PRESENT, MemoryModuleType.ADMIRING_ITEM, MemoryStatus.VALUE_ABSENT, MemoryModuleType.ADMIRING_DISABLED, MemoryStatus.VALUE_ABSENT, MemoryModuleType.DISABLE_WALK_TO_ADMIRE_ITEM, MemoryStatus.VALUE_ABSENT));
        this.admireTicks = admireTicks;
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        // The memory expires after admireTicks; with 120, admiring stops after 120 ticks, and this
        // task may start again while a wanted item is seen.
        entity.getBrain().setMemoryWithExpiry(MemoryModuleType.ADMIRING_ITEM, true, (long)this.admireTicks);
    }
}
