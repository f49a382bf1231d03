/*
 * Behavior that may start only when the given memory is VALUE_PRESENT, per the requirement map
 * passed to the superclass, and the predicate accepts the entity. Starting it does nothing but
 * erase that memory.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.function.Predicate;

public class MemoryCheckBehavior<E extends Entity2> extends CooldownBehavior<E> {
	private final Predicate<E> predicate;
	private final MemoryModuleType<?> memoryType;

	@Override
	protected void onStart(ServerWorld level, E entity, long time) {
		entity.getBrain().eraseMemory(this.memoryType);
	}

	public MemoryCheckBehavior(Predicate<E> predicate, MemoryModuleType<?> memoryType) {
		super(ImmutableMap.of(memoryType, MemoryStatus.VALUE_PRESENT));
		this.predicate = predicate;
		this.memoryType = memoryType;
	}

	@Override
	protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
		return this.predicate.test(entity);
	}
}
