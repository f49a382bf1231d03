/*
 * Provides a base for timed entity behaviours that tracks a RUNNING or STOPPED status and a
 * deadline. tryStart first requires every memory type in conditions to be in its given status on
 * the entity's brain, then requires the extra start check to pass. It then marks the behaviour
 * RUNNING, sets cooldownEnd to gameTime plus a random span between minCooldown and maxCooldown,
 * and runs the start hook. After that, each tickOrStop call either runs the tick hook or calls
 * doStop, which sets STOPPED and runs the stop hook. With no overrides, the start check passes,
 * the continue check fails and every action hook does nothing.
 */
package game.entity;

import java.util.Map;

public abstract class CooldownBehavior<E extends Entity2> {
	/**
	 * Memory requirements checked by meetsConditions before any start check; an empty map places
	 * no requirement.
	 */
	protected final Map<MemoryModuleType<?>, MemoryStatus> conditions;
	/**
	 * Game time after which tickOrStop stops the behaviour; tryStart sets it on each successful
	 * start.
	 */
	private long cooldownEnd;
	private final int minCooldown;
	private final int maxCooldown;
	private Status status = Status.STOPPED;

	public CooldownBehavior(final Map<MemoryModuleType<?>, MemoryStatus> conditions) {
		// A single value of 60 is used as both minimum and maximum, so each run lasts a fixed 60
		// game-time units past its start.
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

	/*
	 * Each step stands under several names; a behaviour overrides one name of a step, and the
	 * others hand on to the next until the last, which gives the default.
	 */
	protected boolean checkExtraStartConditions(final ServerWorld level, final E owner) {
		return this.canStart(level, owner);
	}

	protected boolean canStart(final ServerWorld level, final E owner) {
		return this.canUse(level, owner);
	}

	protected boolean canUse(final ServerWorld level, final E owner) {
		return this.shouldExecute(level, owner);
	}

	protected boolean shouldExecute(final ServerWorld level, final E owner) {
		return this.canRun(level, owner);
	}

	protected boolean canRun(final ServerWorld level, final E owner) {
		return this.shouldTrigger(level, owner);
	}

	protected boolean shouldTrigger(final ServerWorld level, final E owner) {
		return this.isValidTarget(level, owner);
	}

	protected boolean isValidTarget(final ServerWorld level, final E owner) {
		return this.canContinue(level, owner);
	}

	/**
	 * This two-argument canContinue belongs to the start chain and is separate from the
	 * three-argument overload that tickOrStop calls, so overriding the wrong one changes when the
	 * behaviour starts, not how long it runs.
	 */
	protected boolean canContinue(final ServerWorld level, final E owner) {
		return this.hasNearbyTarget(level, owner);
	}

	protected boolean hasNearbyTarget(final ServerWorld level, final E owner) {
		// Default end of the start chain: unless a subclass overrides a link, only the memory
		// conditions decide whether tryStart succeeds.
		return true;
	}

	protected boolean canContinue(final ServerWorld level, final E entity, final long gameTime) {
		return this.shouldContinue(level, entity, gameTime);
	}

	protected boolean shouldContinue(final ServerWorld level, final E entity, final long gameTime) {
		return this.shouldKeepRunning(level, entity, gameTime);
	}

	protected boolean shouldKeepRunning(final ServerWorld level, final E entity, final long gameTime) {
		return this.canContinueToUse(level, entity, gameTime);
	}

	protected boolean canContinueToUse(final ServerWorld level, final E entity, final long gameTime) {
		return this.shouldApply(level, entity, gameTime);
	}

	protected boolean shouldApply(final ServerWorld level, final E entity, final long gameTime) {
		return this.shouldSkip(level, entity, gameTime);
	}

	protected boolean shouldSkip(final ServerWorld level, final E entity, final long gameTime) {
		return this.shouldTriggerAt(level, entity, gameTime);
	}

	protected boolean shouldTriggerAt(final ServerWorld level, final E entity, final long gameTime) {
		// Default end of the continue chain is false, so without an override the first tickOrStop
		// call after a start stops the behaviour.
		return false;
	}

	protected void onStart(final ServerWorld level, final E entity, final long gameTime) {
		this.start(level, entity, gameTime);
	}

	protected void start(final ServerWorld level, final E entity, final long gameTime) {
		this.startTask(level, entity, gameTime);
	}

	protected void startTask(final ServerWorld level, final E entity, final long gameTime) {
	}

	protected void onTick(final ServerWorld level, final E entity, final long gameTime) {
		this.tick(level, entity, gameTime);
	}

	protected void tick(final ServerWorld level, final E entity, final long gameTime) {
		this.updateTask(level, entity, gameTime);
	}

	protected void updateTask(final ServerWorld level, final E entity, final long gameTime) {
		this.update(level, entity, gameTime);
	}

	protected void update(final ServerWorld level, final E entity, final long gameTime) {
		this.tickAction(level, entity, gameTime);
	}

	protected void tickAction(final ServerWorld level, final E entity, final long gameTime) {
		this.periodicUpdate(level, entity, gameTime);
	}

	protected void periodicUpdate(final ServerWorld level, final E entity, final long gameTime) {
		this.trigger(level, entity, gameTime);
	}

	protected void trigger(final ServerWorld level, final E entity, final long gameTime) {
	}

	protected void onStop(final ServerWorld level, final E entity, final long gameTime) {
		this.stop(level, entity, gameTime);
	}

	protected void stop(final ServerWorld level, final E entity, final long gameTime) {
		this.onRemoved(level, entity, gameTime);
	}

	protected void onRemoved(final ServerWorld level, final E entity, final long gameTime) {
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}

	public Status getStatus() {
		return status;
	}

	protected boolean isOnCooldown(final long gameTime) {
		// Returns true only once gameTime is strictly past cooldownEnd: with cooldownEnd 160, time
		// 160 gives false and the behaviour may still tick, while 161 gives true and it stops.
		return gameTime > cooldownEnd;
	}

	public final boolean tryStart(final ServerWorld level, final E entity, final long gameTime) {
		// Short-circuits, so the overridable start chain is only consulted once the brain's
		// memories already match.
		if (meetsConditions(entity) && checkExtraStartConditions(level, entity)) {
			status = Status.RUNNING;
			// nextInt(max + 1 - min) yields 0 to max - min, so the span lies in [min, max]
			// inclusive; with min 40, max 60 and gameTime 100, cooldownEnd falls between 140 and
			// 160, and min equal to max gives nextInt(1), always 0.
			cooldownEnd = gameTime + (minCooldown + level.getRandom().nextInt((maxCooldown + 1) - minCooldown));
			// Status and deadline are set before the start hook runs, so the hook already sees
			// RUNNING.
			onStart(level, entity, gameTime);
			return true;
		} else {
			return false;
		}
	}

	public final void tickOrStop(final ServerWorld level, final E entity, final long gameTime) {
		// The deadline is tested first, so the continue chain is only asked while the deadline has
		// not passed.
		if (!isOnCooldown(gameTime) && canContinue(level, entity, gameTime)) {
			onTick(level, entity, gameTime);
		} else {
			doStop(level, entity, gameTime);
		}
	}

	public final void doStop(final ServerWorld level, final E entity, final long gameTime) {
		// Status flips to STOPPED before the stop hook, so the hook sees the behaviour as already
		// stopped.
		status = Status.STOPPED;
		onStop(level, entity, gameTime);
	}

	private boolean meetsConditions(final E entity) {
		// Returns false at the first memory whose status does not match; the remaining entries are
		// not checked.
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
