/*
 * Brain task that sends a mob back toward a remembered global position once it is close enough to
 * it. The start check requires the memory to be in the current dimension and within distance, and
 * onStart then sets the walk target at most once every 80 ticks.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class ProximityMemoryTask extends BehaviorTask {
	private final int distance;
	private final int radius;
	private final float speed;
	private final MemoryModuleType<GlobalBlockPos> memory;
	/**
	 * Game time after which the next walk target may be set; starts at 0.
	 */
	private long nextCheckTime;

	@Override
	protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
		return this.isCloseToMemory(level, (PathfinderMob) entity);
	}

	/**
	 * False when the memory is absent, in another dimension, or farther than distance from the
	 * mob.
	 */
	protected boolean isCloseToMemory(ServerWorld level, PathfinderMob mob) {
		Optional<GlobalBlockPos> optional = mob.getBrain().getMemory(this.memory);
		return optional.isPresent() && level.getDimensionKey() == optional.get().getDimension()
				&& optional.get().getPos().withinDistance(mob.position(), this.distance);
	}

	public ProximityMemoryTask(MemoryModuleType<GlobalBlockPos> memoryModuleType, float speed, int radius,
			int distance) {
		super(ImmutableMap.of(MemoryModuleType.WALK_TARGET, MemoryStatus.REGISTERED, memoryModuleType,
				MemoryStatus.VALUE_PRESENT));
		this.memory = memoryModuleType;
		this.speed = speed;
		this.radius = radius;
		this.distance = distance;
	}

	@Override
	protected void onStart(ServerWorld level, Entity2 entity, long time) {
		this.moveToMemory(level, (PathfinderMob) entity, time);
	}

	protected void moveToMemory(ServerWorld level, PathfinderMob mob, long time) {
		// Strict comparison: after setting at time 1000, the next update can only happen at time
		// 1081 or later.
		if (time > this.nextCheckTime) {
			Brain<?> brain = mob.getBrain();
			brain.getMemory(this.memory).ifPresent(globalPos -> {
				brain.setMemory(MemoryModuleType.WALK_TARGET,
						new WalkTarget(globalPos.getPos(), this.speed, this.radius));
			});
			this.nextCheckTime = time + 80L;
		}
	}
}
