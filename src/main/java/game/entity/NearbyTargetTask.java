/*
 * Steers a villager toward a remembered global position stored under targetKey. On each update the
 * target is dropped and the reset time recorded if the target is in another dimension or the
 * timeout has passed. A target beyond farRange is approached through a sampled intermediate point.
 * One inside farRange but outside nearRange becomes the walk target directly. The memory map given
 * to the superclass marks the walk target as absent and the target key as present.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class NearbyTargetTask extends CooldownBehavior {
    private final int nearRange;
    private final MemoryModuleType<GlobalBlockPos> targetKey;
    private final float speed;
    private final int timeout;
    private final int farRange;

    public NearbyTargetTask(MemoryModuleType<GlobalBlockPos> targetKey, float speed, int nearRange, int farRange, int timeout) {
        super(ImmutableMap.of(MemoryModuleType.TARGET_RESET_TIME, MemoryStatus.REGISTERED, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, targetKey, MemoryStatus.VALUE_PRESENT));
        this.targetKey = targetKey;
        this.speed = speed;
        this.nearRange = nearRange;
        this.farRange = farRange;
        this.timeout = timeout;
    }

    @Override
    protected void updateTask(ServerWorld level, Entity2 entity, long time) {
        // The cast throws ClassCastException for any entity that is not a Villager.
        updateTarget(level, (Villager)entity, time);
    }

    private boolean hasTimedOut(ServerWorld level, Villager villager) {
        Optional<Long> optional = villager.getBrain().getMemory(MemoryModuleType.TARGET_RESET_TIME);
        if (optional.isPresent()) {
            // Ticks since the last reset. With timeout 1200 and a reset at tick 5000, tick 6201
            // gives 1201 > 1200 and times out. With no recorded reset time, the target never times
            // out.
            long i = level.getGameTime() - optional.get();
            return i > this.timeout;
        } else {
            return false;
        }
    }

    private boolean isInOtherLevel(ServerWorld level, GlobalBlockPos globalPos) {
        return globalPos.getDimension() != level.getDimensionKey();
    }

    private void resetTarget(Villager villager, long time) {
        Brain<?> brain = villager.getBrain();
        villager.updateMemory(this.targetKey);
        brain.eraseMemory(this.targetKey);
        // Recording the current time restarts the clock that hasTimedOut measures.
        brain.setMemory(MemoryModuleType.TARGET_RESET_TIME, time);
    }

    private boolean isNearTarget(ServerWorld level, Villager villager, GlobalBlockPos target) {
        // Unlike isFarFrom, this also checks the dimension, so a target elsewhere never counts as
        // near.
        return target.getDimension() == level.getDimensionKey() && target.getPos().manhattanDistance(villager.getBlockPos()) <= this.nearRange;
    }

    private boolean isFarFrom(Villager villager, GlobalBlockPos target) {
        // Manhattan distance: a target 10 blocks east and 5 north is 15 away.
        return target.getPos().manhattanDistance(villager.getBlockPos()) > this.farRange;
    }

    protected void updateTarget(ServerWorld level, Villager villager, long time) {
        Brain<?> brain = villager.getBrain();
        brain.getMemory(this.targetKey).ifPresent((target) -> {
            if (!this.isInOtherLevel(level, target) && !this.hasTimedOut(level, villager)) {
                if (this.isFarFrom(villager, target)) {
                    Vec3 vector3d = null;
                    int i = 0;

                    // Try up to 1000 random positions toward the target until one lies within range.
                    for(int j = 1000; i < 1000 && (vector3d == null || this.isFarFrom(villager, GlobalBlockPos.create(level.getDimensionKey(), new BlockPos(vector3d)))); ++i) {
                        vector3d = TargetFinder.findTowards(villager, 15, 7, Vec3.fromBlockPos(target.getPos()));
                    }

                    // Reaching the attempt limit drops the target and records the reset time
                    // instead of setting a walk target.
                    if (i == 1000) {
                        this.resetTarget(villager, time);
                        return;
                    }

                    brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(vector3d, this.speed, this.nearRange));
                } else if (!this.isNearTarget(level, villager, target)) {
                    brain.setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target.getPos(), this.speed, this.nearRange));
                }

            } else {
                this.resetTarget(villager, time);
            }
        });
    }
}
