/*
 * Brain behavior for a mob near a remembered position. hasNearbyTarget reports whether the
 * GlobalBlockPos in memoryKey is in the mob's dimension and within searchRadius blocks. updateTask
 * gives the mob a random walk target at walkSpeed, and does so at most once every 180 time units.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class StrollNearPositionTask extends CooldownBehavior {

    private final MemoryModuleType<GlobalBlockPos> memoryKey;

    private long cooldownEnd2;

    private final int searchRadius;

    private float walkSpeed;

    protected boolean hasNearbyTarget(ServerWorld world, MovingEntity mob) {
        Optional<GlobalBlockPos> optional = mob.getBrain().getMemory(this.memoryKey);
        // Dimensions are compared by reference with ==, and an absent memory gives false.
        return optional.isPresent() && world.getDimensionKey() == optional.get().getDimension() && optional.get().getPos().withinDistance(mob.getBlockPos(), this.searchRadius);
    }

    protected void updateWalkTarget(ServerWorld world, MovingEntity mob, long time) {
        if (time > this.cooldownEnd2) {
            // A null from findRandomPos becomes an empty Optional rather than a walk target.
            Optional<Vec3> optional = Optional.ofNullable(TargetFinder.findRandomPos(mob, 8, 6));
            mob.getBrain().setMemoryInternal(MemoryModuleType.WALK_TARGET, optional.map((pos) -> {
                return new WalkTarget(pos, this.walkSpeed, 1);
            }));
            // The wait restarts even when no position was found. For example, a run at time 1000
            // blocks the next one until time 1181, because the test is strictly greater.
            this.cooldownEnd2 = time + 180L;
        }

    }

    @Override
    protected void updateTask(ServerWorld world, Entity2 entity, long time) {
        // Both Entity2 overrides cast to MovingEntity, so any other entity type throws
        // ClassCastException.
        this.updateWalkTarget(world, (MovingEntity)entity, time);
    }

    public StrollNearPositionTask(MemoryModuleType<GlobalBlockPos> memoryKey, float walkSpeed, int searchRadius) {
        // Requires WALK_TARGET to be registered and memoryKey to hold a value.
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, memoryKey, MemoryStatus.VALUE_PRESENT));
        this.memoryKey = memoryKey;
        this.walkSpeed = walkSpeed;
        this.searchRadius = searchRadius;
    }


    @Override
    protected boolean hasNearbyTarget(ServerWorld world, Entity2 entity) {
        return this.hasNearbyTarget(world, (MovingEntity)entity);
    }
}
