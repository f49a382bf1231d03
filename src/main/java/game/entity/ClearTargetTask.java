/*
 * Brain task that drops a mob's attack target when any one of several checks holds, tested in a
 * fixed order by tryClear. Construction declares that ATTACK_TARGET must hold a value, so the
 * target lookups can call get() directly. An optional predicate adds one last custom reason to
 * clear.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;
import java.util.function.Predicate;

public class ClearTargetTask<E extends LivingEntity4> extends BehaviorTask {
	private final Predicate<Entity2> predicate;

	private void clearTarget(E entity) {
		entity.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
	}

	private Entity2 getTarget(E entity) {
		return entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET).get();
	}

	/**
	 * Stale means the mob was last hurt more than 200 game ticks ago, e.g. hurt at tick 1000 and
	 * checked at tick 1201.
	 */
	private static <E extends Entity2> boolean isStale(E entity) {
		Optional<Long> optional = entity.getBrain().getMemory(MemoryModuleType.HURT_BY_TIMESTAMP);
		return optional.isPresent() && ((WorldBase) entity.fields[26]).getGameTime() - optional.get() > 200L;
	}

	/**
	 * The checks are ordered so that later ones can assume the target is alive and in the same
	 * world.
	 */
	protected void tryClear(ServerWorld level, E entity, long time) {
		if (isStale(entity)) {
			clearTarget(entity);
		} else if (isTargetInvalid(entity)) {
			clearTarget(entity);
		} else if (hasDimensionChanged(entity)) {
			clearTarget(entity);
		} else if (!EntityPredicates.NOT_PEACEFUL_PLAYER.test(getTarget(entity))) {
			clearTarget(entity);
		} else if (predicate.test(getTarget(entity))) {
			clearTarget(entity);
		}

	}

	public ClearTargetTask() {
		// The default predicate never asks for a clear, so only the built-in checks apply.
		this((E) -> {
			return false;
		});
	}

	public ClearTargetTask(Predicate<Entity2> predicate) {
		super(ImmutableMap.of(MemoryModuleType.ATTACK_TARGET, MemoryStatus.VALUE_PRESENT,
				MemoryModuleType.HURT_BY_TIMESTAMP, MemoryStatus.REGISTERED));
		this.predicate = predicate;
	}

	private boolean isTargetInvalid(E entity) {
		Optional<Entity2> optional = entity.getBrain().getMemory(MemoryModuleType.ATTACK_TARGET);
		return optional.isPresent() && optional.get().isDeadOrDying();
	}

	private boolean hasDimensionChanged(E entity) {
		// Compares the world objects held in fields[26] of the target and of the mob by identity.
		return (WorldBase) this.getTarget(entity).fields[26] != (WorldBase) entity.fields[26];
	}

	@Override
	protected void onStart(ServerWorld level, Entity2 entity, long time) {
		this.tryClear(level, (E) (LivingEntity4) entity, time);
	}
}
