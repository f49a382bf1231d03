/*
 * Wraps another cooldown behavior so it starts only after a random countdown drawn from an
 * interval. Start, tick, continue and stop are forwarded to the wrapped behavior. The countdown
 * moves one step on each start check the wrapped behavior passes and is redrawn on every stop. The
 * running status recorded after each tick blocks a new start while the wrapped behavior runs.
 */
package game.entity;

public class IntermittentGoal<E extends Entity2> extends CooldownBehavior<E> {
	private final CooldownBehavior<? super E> delegate;
	private boolean firstRun;
	private final IntRange interval;
	private int remainingTicks;
	private boolean delegateRunning;

	@Override
	protected void onTick(ServerWorld level, E entity, long gameTime) {
		delegate.onTick(level, entity, gameTime);
		delegateRunning = delegate.getStatus() == Status.RUNNING;
	}

	@Override
	protected void onStop(ServerWorld level, E entity, long gameTime) {
		resetCountdown(level);
		delegate.onStop(level, entity, gameTime);
	}

	@Override
	protected boolean canContinue(ServerWorld level, E entity, long gameTime) {
		return delegate.canContinue(level, entity, gameTime);
	}

	private void resetCountdown(ServerWorld level) {
		remainingTicks = interval.sample(level.random);
	}

	@Override
	protected boolean checkExtraStartConditions(ServerWorld level, E entity) {
		if (!delegate.checkExtraStartConditions(level, entity)) {
			return false;
		}
		else {
			if (firstRun) {
				resetCountdown(level);
				firstRun = false;
			}

			if (remainingTicks > 0) {
				remainingTicks--;
			}

			// Example: a sample of 3 drops to 2, 1 and then 0 over three passing checks, so only
			// the third returns true, and only if the delegate is not running.
			return !delegateRunning && remainingTicks == 0;
		}
	}

	@Override
	protected void onStart(ServerWorld level, E entity, long gameTime) {
		delegate.onStart(level, entity, gameTime);
	}

	@Override
	protected boolean isOnCooldown(long gameTime) {
		return false;
	}

	@Override
	public String toString() {
		return "RunSometimes: " + delegate;
	}

	public IntermittentGoal(CooldownBehavior<? super E> delegate, IntRange interval) {
		this(delegate, false, interval);
	}

	public IntermittentGoal(CooldownBehavior<? super E> delegate, boolean firstRun, IntRange interval) {
		super(delegate.conditions);
		this.delegate = delegate;
		// The flag is inverted: passing true skips the first draw, so the countdown starts at zero
		// and the first passing check can start the delegate at once.
		this.firstRun = ! firstRun;
		this.interval = interval;
	}
}
