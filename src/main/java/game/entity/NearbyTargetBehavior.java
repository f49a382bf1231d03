/*
 * Sends a villager toward a position picked at random from a list of positions held in its brain
 * memory. canStart picks the target and checks it, and start then writes a walk target from it, so
 * the two rely on canStart having run first. The behavior requires the list memory and a
 * nearest-position memory to hold values and WALK_TARGET to be registered. Consecutive walk
 * targets are spaced by at least 100 ticks of game time.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

public class NearbyTargetBehavior extends CooldownBehavior {

    private final MemoryModuleType<List<GlobalBlockPos>> nearbyVillagesMemory;
    private final float radius;
    private final int tickDuration;
    private final int maxDistance;
    /**
     * Game time after which start may set a new walk target; it starts at 0, so the first start
     * with a positive time is allowed.
     */
    private long lastRunTime;

    /**
     * Set in canStartNear and read in startNear, so it carries state from one call to the next.
     */
    private GlobalBlockPos target;

    private final MemoryModuleType<GlobalBlockPos> nearestMemory;

    public NearbyTargetBehavior(MemoryModuleType<List<GlobalBlockPos>> nearbyVillagesMemory, float radius, int tickDuration, int maxDistance, MemoryModuleType<GlobalBlockPos> nearestMemory) {
        super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, nearbyVillagesMemory, MemoryStatus.VALUE_PRESENT, nearestMemory, MemoryStatus.VALUE_PRESENT));

        this.nearbyVillagesMemory = nearbyVillagesMemory;

        this.radius = radius;
        this.tickDuration = tickDuration;
        this.maxDistance = maxDistance;

        this.nearestMemory = nearestMemory;
    }

    @Override
    protected boolean canStart(ServerWorld level, Entity2 entity) {
        return this.canStartNear(level, (Villager) entity);
    }
    protected boolean canStartNear(ServerWorld level, Villager villager) {
        Optional<List<GlobalBlockPos>> optional = villager.getBrain().getMemory(this.nearbyVillagesMemory);
        Optional<GlobalBlockPos> optional1 = villager.getBrain().getMemory(this.nearestMemory);
        if (optional.isPresent() && optional1.isPresent()) {
            List<GlobalBlockPos> list = optional.get();
            if (!list.isEmpty()) {
                this.target = list.get(level.getRandom().nextInt(list.size()));
                // Succeeds only when the picked position is in the current dimension and the
                // nearest-position memory lies within maxDistance of the villager; the distance
                // test uses the nearest memory, not the picked target.
                return this.target != null && level.getDimensionKey() == this.target.getDimension() && optional1.get().getPos().withinDistance(villager.getPositionVec(), maxDistance);
            }
        }

        return false;
    }

    @Override
    protected void start(ServerWorld level, Entity2 entity, long time) {
        this.startNear(level, (Villager) entity, time);
    }
    protected void startNear(ServerWorld level, Villager villager, long time) {
        // After a start at time 1000, lastRunTime becomes 1100, so a start at 1100 is ignored and
        // one at 1101 sets a new walk target.
        if (time > this.lastRunTime && this.target != null) {
            villager.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(target.getPos(), this.radius, this.tickDuration));
            // wait at least 100 ticks before setting the next walk target
            this.lastRunTime = time + 100L;
        }
    }

}
