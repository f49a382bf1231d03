package game.entity;

import java.util.Map;

public abstract class CooldownBehavior<E extends Entity2> {
	protected final Map<MemoryModuleType<?>, MemoryStatus> conditions;
	private long cooldownEnd;
	private final int minCooldown;
	private final int maxCooldown;
	private Status status = Status.STOPPED;

	public CooldownBehavior(final Map<MemoryModuleType<?>, MemoryStatus> conditions) {
		// The default cooldown is 60 ticks, with the minimum equal to the maximum.
		this(conditions, 60);
	}

	public CooldownBehavior(final Map<MemoryModuleType<?>, MemoryStatus> conditions, final int cooldown) {
		this(conditions, cooldown, cooldown);
	}

	public CooldownBehavior(final Map<MemoryModuleType<?>, MemoryStatus> conditions, final int minCooldown, final int maxCooldown) {
		this.minCooldown = minCooldown;
		this.maxCooldown = maxCooldown;
		this.conditions = conditions;
	}

	protected boolean checkExtraStartConditions(final ServerWorld level, final E owner) {
		return true;
	}

	protected boolean canContinue(final ServerWorld level, final E entity, final long gameTime) {
		return false;
	}

	protected void onStart(final ServerWorld level, final E entity, final long gameTime) {
	}

	protected void onTick(final ServerWorld level, final E entity, final long gameTime) {
	}

	protected void onStop(final ServerWorld level, final E entity, final long gameTime) {
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

	public Status getStatus() {
		return status;
	}

	protected boolean isOnCooldown(final long gameTime) {
		// True once gameTime has passed cooldownEnd. tick stops the behavior at that point.
		return gameTime > cooldownEnd;
	}

	public final boolean tryStart(final ServerWorld level, final E entity, final long gameTime) {
		// Every memory condition and the extra start check must pass. An empty conditions map
		// passes.
		if (meetsConditions(entity) && checkExtraStartConditions(level, entity)) {
			status = Status.RUNNING;
			// Adds min plus nextInt(max + 1 - min), so min to max inclusive. With 60 and 60,
			// nextInt(1) gives exactly 60. If max is below min, the bound is not positive and
			// nextInt throws.
			cooldownEnd = gameTime + (minCooldown + level.getRandom().nextInt((maxCooldown + 1) - minCooldown));
			onStart(level, entity, gameTime);
			return true;
		} else {
			return false;
		}
	}

	public final void tick(final ServerWorld level, final E entity, final long gameTime) {
		// canContinue defaults to false, so without an override the first tick stops the behavior.
		if (!isOnCooldown(gameTime) && canContinue(level, entity, gameTime)) {
			onTick(level, entity, gameTime);
		} else {
			stop(level, entity, gameTime);
		}
	}

	public final void stop(final ServerWorld level, final E entity, final long gameTime) {
		// The status goes to STOPPED before onStop runs.
		status = Status.STOPPED;
		onStop(level, entity, gameTime);
	}

	private boolean meetsConditions(final E entity) {
		for (final Map.Entry<MemoryModuleType<?>, MemoryStatus> entry : conditions.entrySet()) {
			final MemoryModuleType<?> type = entry.getKey();
			final MemoryStatus status = entry.getValue();
			if (!entity.getBrain().checkMemory(type, status)) {
				return false;
			}
		}
		return true;
	}

	public enum Status {
		STOPPED, RUNNING;
	}
}
