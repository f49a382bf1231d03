/*
 * A brain behavior that runs only when the visible-entities memory holds an entity of the given
 * type within range and no interaction target is set yet. When it starts, it stores that entity as
 * both the interaction target and the look target. The range is compared squared.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

/**
 * Looks at the nearest visible entity of the given type within the given distance and takes it
 * as the one to interact with.
 */
public class LookAndInteractTask<E extends Entity2> extends CooldownBehavior<E> {
    private final EntityType<?> type;
    private final int maxDistanceSqr;

    public LookAndInteractTask(EntityType<?> type, int maxDistance) {
        super(ImmutableMap.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.INTERACTION_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.VISIBLE_LIVING_ENTITIES, MemoryStatus.VALUE_PRESENT));
        this.type = type;
        // Squared once here so the checks need no square root, e.g. a range of 3 becomes 9.
        this.maxDistanceSqr = maxDistance * maxDistance;
    }

    private Optional<Entity2> findTarget(E entity) {
        // get() relies on the constructor's requirement that this memory be present before the
        // behavior runs.
        List<Entity2> visible = entity.getBrain().getMemory(MemoryModuleType.VISIBLE_LIVING_ENTITIES).get();
        // Takes the first match in the memory's list order, which need not be the nearest.
        return visible.stream().filter(other -> other.getType() == this.type && entity.distanceToSqr(other) <= (double)this.maxDistanceSqr).findFirst();
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
        return this.findTarget(entity).isPresent();
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        // The search runs again rather than reusing the start check's result; if nothing matches
        // now, no memory is set.
        this.findTarget(entity).ifPresent(target -> {
            entity.getBrain().setMemory(MemoryModuleType.INTERACTION_TARGET, target);
            entity.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTrackerEntry(target, true));
        });
    }
}
