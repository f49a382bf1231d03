/*
 * A brain behaviour with two stages. checkExtraStartConditions requires the remembered entity to
 * match the type and be within range by squared distance. onStart then passes that entity, the
 * speed and the stopping distance to MobInteractionUtil.applyPushEffect.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

/**
 * Walks up to the remembered entity when it is of the given type and within the given distance,
 * stopping the given number of blocks short of it.
 */
public class InteractWithTask<E extends Entity2> extends CooldownBehavior<E> {
    private final EntityType<?> type;
    private final int maxDistanceSqr;
    private final MemoryModuleType<Entity2> memory;
    private final float speed;
    private final int closeEnough;

    private InteractWithTask(EntityType<?> type, int maxDistance, MemoryModuleType<Entity2> memory, float speed, int closeEnough) {
        // These are the memory requirements given to the base: the remembered entity must be
        // present, the walk target absent, and the look target merely registered.
        super(ImmutableMap.of(memory, MemoryStatus.VALUE_PRESENT, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED));
        this.type = type;
        // Squared once here so the start check can compare directly with distanceToSqr; a
        // maxDistance of 8 stores 64.
        this.maxDistanceSqr = maxDistance * maxDistance;
        this.memory = memory;
        this.speed = speed;
        this.closeEnough = closeEnough;
    }

    public static <E extends Entity2> InteractWithTask<E> create(EntityType<?> type, int maxDistance, MemoryModuleType<Entity2> memory, float speed, int closeEnough) {
        return new InteractWithTask<>(type, maxDistance, memory, speed, closeEnough);
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
        Optional<Entity2> target = entity.getBrain().getMemory(this.memory);
        return target.isPresent() && target.get().getType() == this.type && entity.distanceToSqr(target.get()) <= (double)this.maxDistanceSqr;
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        // get() is unguarded; it relies on checkExtraStartConditions having just found the memory
        // present.
        MobInteractionUtil.applyPushEffect(entity, entity.getBrain().getMemory(this.memory).get(), this.speed, this.closeEnough);
    }
}
