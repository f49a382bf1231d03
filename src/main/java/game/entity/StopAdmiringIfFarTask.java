package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

/**
 * Stops admiring when the wanted item is gone or farther away than the given distance.
 */
public class StopAdmiringIfFarTask<E extends Entity2> extends CooldownBehavior<E> {
    private final int maxDistance;

    public StopAdmiringIfFarTask(int maxDistance) {
        super(ImmutableMap.of(MemoryModuleType.ADMIRING_ITEM, MemoryStatus.VALUE_PRESENT));
        this.maxDistance = maxDistance;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
        Optional<ItemEntity> item = entity.getBrain().getMemory(MemoryModuleType.NEAREST_VISIBLE_WANTED_ITEM);
        return !item.isPresent() || entity.distanceToSqr(item.get()) > (double)(this.maxDistance * this.maxDistance);
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        entity.getBrain().eraseMemory(MemoryModuleType.ADMIRING_ITEM);
    }
}
