/*
 * Brain task that runs only while an attack target is remembered; on start it checks whether that
 * target is a baby hoglin and, if so, calls the idle-cooldown helper on the piglin.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class ClearAngerTask<E extends BabyPiglin> extends BehaviorTask {
	protected void tryClearAnger(ServerWorld level, E piglin, long time) {
		if (this.shouldClearAnger(piglin)) {
			BehaviorUtils.startIdleCooldown(piglin);
		}

	}

	private boolean shouldClearAnger(E piglin) {
		// get() relies on the ATTACK_TARGET memory, which the constructor requires to hold a
		// value.
		Entity2 livingEntity = piglin.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get();
		return livingEntity.getType() == EntityType.HOGLIN && livingEntity.isBaby();
	}

	public ClearAngerTask() {
		super(ImmutableMap.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
				MemoryModuleType.ANGRY_AT, MemoryStatus.REGISTERED));
	}

	@Override
	protected void onStart(ServerWorld level, Entity2 entity, long time) {
		this.tryClearAnger(level, (E) (BabyPiglin) entity, time);
	}
}
