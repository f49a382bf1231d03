package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

/**
 * Forgets the anger once the entity it was angry at is gone or dead.
 */
public class StopBeingAngryTask<E extends Entity2> extends CooldownBehavior<E> {
    public StopBeingAngryTask() {
        super(ImmutableMap.of(MemoryModuleType.ANGRY_AT, MemoryStatus.VALUE_PRESENT));
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        Optional<Entity2> target = MobInteractionUtil.findEntityByUuid(entity, MemoryModuleType.ANGRY_AT);
        if (!target.isPresent() || !target.get().isAlive()) {
            entity.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
        }
    }
}
