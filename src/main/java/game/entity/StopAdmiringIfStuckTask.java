package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Gives up admiring when the wanted item stays out of reach for too long: after the given number
 * of ticks of trying, admiring stops and walking to admire is switched off for a while.
 */
public class StopAdmiringIfStuckTask<E extends Entity2> extends CooldownBehavior<E> {
    private final int maxTicksTrying;
    private final int disableTicks;
    private int ticksTrying;

    public StopAdmiringIfStuckTask(int maxTicksTrying, int disableTicks) {
        super(ImmutableMap.of(MemoryModuleType.ADMIRING_ITEM, MemoryStatus.VALUE_PRESENT, MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM, MemoryStatus.VALUE_PRESENT, MemoryModuleType.DISABLE_WALK_TO_ADMIRE_ITEM, MemoryStatus.REGISTERED), Integer.MAX_VALUE);
        this.maxTicksTrying = maxTicksTrying;
        this.disableTicks = disableTicks;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
        return entity.getOffhandItem().isEmpty();
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        this.ticksTrying = 0;
    }

    @Override
    protected boolean canContinue(ServerWorld level, E entity, long gameTime) {
        Brain<?> brain = entity.getBrain();
        return brain.hasMemoryValue(MemoryModuleType.ADMIRING_ITEM) && brain.hasMemoryValue(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM) && entity.getOffhandItem().isEmpty();
    }

    @Override
    protected void onTick(ServerWorld level, E entity, long gameTime) {
        if (++this.ticksTrying > this.maxTicksTrying) {
            entity.getBrain().eraseMemory(MemoryModuleType.ADMIRING_ITEM);
            entity.getBrain().setMemoryWithExpiry(MemoryModuleType.DISABLE_WALK_TO_ADMIRE_ITEM, true, (long)this.disableTicks);
        }
    }
}
