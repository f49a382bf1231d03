/*
 * A brain behaviour whose required memories are a ride target present and no walk target, and
 * which also needs the mob not to be a passenger already. On start it mounts at once when within
 * reach. Otherwise it calls the push helper toward the target with the configured speed.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

/**
 * Walks to the entity remembered as the ride target and gets on it once close enough.
 */
public class MountTask<E extends Entity2> extends CooldownBehavior<E> {
    /**
     * Compared against a squared distance, so 4.0 means a reach of 2 blocks.
     */
    private static final double MOUNT_DISTANCE_SQR = 4.0D;
    private final float speed;

    public MountTask(float speed) {
        super(ImmutableMap.of(MemoryModuleType.LOOK_TARGET, MemoryStatus.REGISTERED, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_ABSENT, MemoryModuleType.RIDE_TARGET, MemoryStatus.VALUE_PRESENT));
        this.speed = speed;
    }

    @Override
    protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
        return !entity.isPassenger();
    }

    @Override
    protected void onStart(ServerWorld level, E entity, long gameTime) {
        Entity2 target = entity.getBrain().getMemory(MemoryModuleType.RIDE_TARGET).get();
        if (entity.distanceToSqr(target) <= MOUNT_DISTANCE_SQR) {
            entity.startRiding(target);
        } else {
            // Nothing else in this task mounts, so a mob that starts out of reach is mounted only
            // by a later start that finds it within 2 blocks.
            MobInteractionUtil.applyPushEffect(entity, target, this.speed, 0);
        }
    }
}
