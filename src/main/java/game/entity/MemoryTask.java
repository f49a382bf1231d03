/*
 * Behaviour that needs the given memory present and COOLDOWN_MEMORY absent. Each update sets
 * COOLDOWN_MEMORY to true, expiring after duration, and erases TIMER_MEMORY. Because the cooldown
 * must be absent to start, the behaviour cannot start again until that expiry passes.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

public class MemoryTask extends CooldownBehavior<Entity2>
{
	private final int duration;
	
	@Override
	protected void update(ServerWorld world, Entity2 entity, long gameTime)
	{
		entity.getBrain().setMemoryWithExpiry(MemoryModuleType.COOLDOWN_MEMORY, true, duration);
		entity.getBrain().eraseMemory(MemoryModuleType.TIMER_MEMORY);
	}
	
	public MemoryTask(MemoryModuleType<?> memory, int duration)
	{
		super(ImmutableMap.of(MemoryModuleType.TIMER_MEMORY, MemoryStatus.REGISTERED, MemoryModuleType.COOLDOWN_MEMORY, MemoryStatus.VALUE_ABSENT, memory, MemoryStatus.VALUE_PRESENT));
		this.duration = duration;
	}
}
