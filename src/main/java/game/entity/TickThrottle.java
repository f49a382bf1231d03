/*
 * Runs onTick once every interval calls to tick, with a random first delay so instances created
 * together spread out. Subclasses supply onTick and the memory types they target. isWithinRange
 * uses a check that skips distance scaling when mobB is mobA's attack target.
 */
package game.entity;

import java.util.Random;
import java.util.Set;

public abstract class TickThrottle<E extends Entity2> {
	private final int interval;
	private long ticksLeft;
	private static final Random random = new Random();
	private static final TargetSelector nearCheck = (new TargetSelector()).setRange(16.0D).setAllowHidden().setIgnoreTeam();
	private static final TargetSelector farCheck = (new TargetSelector()).setRange(16.0D).setAllowHidden().setIgnoreTeam().disableDistanceScaling();

	public TickThrottle() {
		this(20);
	}

	public TickThrottle(int interval) {
		this.interval = interval;
		// The start offset lies in [0, interval), so interval must be positive. A start of 0 makes
		// the very first tick fire.
		this.ticksLeft = (long)random.nextInt(interval);
	}

	public abstract Set<MemoryModuleType<?>> getTargetTypes();

	public final void tick(ServerWorld level, E entity) {
		--this.ticksLeft;
		if (this.ticksLeft <= 0L) {
			this.ticksLeft = (long)this.interval;
			this.onTick(level, entity);
		}

	}

	protected abstract void onTick(ServerWorld level, E entity);

	protected static boolean isWithinRange(Entity2 mobA, Entity2 mobB) {
		return mobA.getBrain().isMemoryValue(MemoryModuleType.ATTACK_TARGET, mobB) ? farCheck.test(mobA, mobB) : nearCheck.test(mobA, mobB);
	}
}
