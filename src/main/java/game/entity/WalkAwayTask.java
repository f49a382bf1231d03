/*
 * A brain behaviour that runs when the remembered entity or position is within desiredDistance; it
 * picks a point away from it and stores that point as the walk target. The constructor requires
 * the memory to hold a value and WALK_TARGET to be registered. checkExtraStartConditions then
 * gates on override and distance, and onStart asks RandomPositions for a spot within 16 blocks
 * horizontally and 7 vertically. Both factories build the same object; the type parameter does not
 * change behaviour.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

/**
 * Walks away from what the given memory holds, an entity or a position, while it is nearer than
 * the given distance. When override is false, the task leaves an existing walk target alone.
 */
public class WalkAwayTask<T> extends CooldownBehavior<Entity2> {
    private static final int HORIZONTAL_RANGE = 16;
    private static final int VERTICAL_RANGE = 7;
    private final MemoryModuleType<?> memory;
    private final float speed;
    private final int desiredDistance;
    private final boolean override;

    private WalkAwayTask(MemoryModuleType<?> memory, float speed, int desiredDistance, boolean override) {
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, memory, MemoryStatus.VALUE_PRESENT));
        this.memory = memory;
        this.speed = speed;
        this.desiredDistance = desiredDistance;
        this.override = override;
    }

    public static WalkAwayTask<BlockPos> fromPos(MemoryModuleType<?> memory, float speed, int desiredDistance, boolean override) {
        return new WalkAwayTask<>(memory, speed, desiredDistance, override);
    }

    public static WalkAwayTask<Entity2> fromEntity(MemoryModuleType<?> memory, float speed, int desiredDistance, boolean override) {
        return new WalkAwayTask<>(memory, speed, desiredDistance, override);
    }

    /** Where the remembered thing is: an entity's position, or the centre of a block position. */
    private Optional<Vec3> getAwayFrom(Entity2 entity) {
        // Anything that is not an Entity is cast to BlockPos, so the memory must hold one of those
        // two types.
        return entity.getBrain().getMemory(this.memory).map(value -> value instanceof Entity ? ((Entity)value).position() : Vec3.atBottomCenterOf((BlockPos)value));
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
        if (!this.override && entity.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
            return false;
        }
        // Compares squared distances, so no square root is taken. For example, desiredDistance 5
        // tests whether distanceToSqr is below 25. An empty memory gives false.
        return this.getAwayFrom(entity).map(from -> entity.position().distanceToSqr(from) < (double)(this.desiredDistance * this.desiredDistance)).orElse(false);
    }

    @Override
    protected void onStart(ServerWorld level, Entity2 entity, long gameTime) {
        this.getAwayFrom(entity).ifPresent(from -> {
            Vec3 target = RandomPositions.getPosAway(entity, HORIZONTAL_RANGE, VERTICAL_RANGE, from);
            // If no spot is found, the walk target is left as it was and this start does nothing
            // more.
            if (target != null) {
                entity.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target, this.speed, 0));
            }
        });
    }
}
