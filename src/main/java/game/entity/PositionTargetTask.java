/*
 * Brain task that walks a mob to its remembered target position and then keeps it standing on a
 * bed block for a few short pauses. tryStart sets the walk target and counters, tick counts down
 * either the off-bed cooldown or the on-bed attempts, shouldKeepRunning stops the task once either
 * count runs out, and reset clears all state. The counters are instance fields, so one task
 * instance holds the state of one run at a time.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class PositionTargetTask extends BehaviorTask {
	/**
	 * Ticks allowed off a bed before the task gives up; set to 100 at start.
	 */
	private int cooldownTicks;
	/**
	 * Wait, in ticks, between two on-bed attempts.
	 */
	private int pauseTicks;
	private BlockPos target;
	private final float speed;
	/**
	 * Remaining on-bed attempts, from 3 to 6 at start since nextInt(4) gives 0 to 3.
	 */
	private int attempts;

	/**
	 * Checks only the block at the mob's own position, unlike isOnValidBlock, which also checks
	 * the block below.
	 */
	private boolean isPositionValid(ServerWorld level, LivingEntity4 entity) {
		return matchesBlock(level, entity.blockPosition());
	}

	protected void reset(ServerWorld level, LivingEntity4 entity, long time) {
		// Runs the base stop logic before clearing the counters, so the next start begins from
		// zero.
		super.onStop(level, entity, time);
		this.target = null;
		this.cooldownTicks = 0;
		this.pauseTicks = 0;
		this.attempts = 0;
	}

	protected void tryStart(ServerWorld level, LivingEntity4 entity, long time) {
		super.onStart(level, entity, time);
		// When TARGET_POS holds no value, nothing is set up and target stays null, so
		// shouldKeepRunning ends the task.
		getTargetMemory(entity).ifPresent((pos) -> {
			this.target = pos;
			this.cooldownTicks = 100;
			this.attempts = 3 + level.random.nextInt(4);
			this.pauseTicks = 0;
			this.setWalkTarget(entity, pos);
		});
	}

	private void setWalkTarget(LivingEntity4 entityLivingBase, BlockPos blockPos) {
		entityLivingBase.getBrain().setMemory(MemoryModuleType.WALK_TARGET, new WalkTarget(blockPos, this.speed, 0));
	}

	protected boolean canUse(ServerWorld level, LivingEntity4 entity) {
		return entity.isOnGround() && canStart(level, entity);
	}

	private boolean canStart(ServerWorld level, LivingEntity4 entity) {
		return this.isOnValidBlock(level, entity) || getTargetMemory(entity).isPresent();
	}

	private boolean isReady(ServerWorld level, LivingEntity4 entity) {
		return this.isOnValidBlock(level, entity) && this.attempts <= 0;
	}

	@Override
	protected void onTick(ServerWorld level, Entity2 entity, long time) {
		this.tick(level, (LivingEntity4) entity, time);
	}

	@Override
	protected boolean isOnCooldown(long time) {
		return false;
	}

	/**
	 * Off a bed, only the cooldown falls. On a bed, a pause is used up first. An attempt is
	 * counted only when the mob's own block is a bed, not just the block below it. Trace with 3
	 * attempts: counted at ticks 1, 7 and 13 of standing in the bed, reaching 0 at tick 13.
	 */
	protected void tick(ServerWorld level, LivingEntity4 entity, long time) {
		if (!this.isOnValidBlock(level, entity)) {
			--this.cooldownTicks;
		} else if (this.pauseTicks > 0) {
			--this.pauseTicks;
		} else if (this.isPositionValid(level, entity)) {
			entity.getLookControl().stop();
			--this.attempts;
			// The 5-tick pause spaces the attempts out, so they are not all used on consecutive
			// ticks.
			this.pauseTicks = 5;
		}

	}

	@Override
	protected boolean canContinue(ServerWorld level, Entity2 entity, long time) {
		return this.shouldKeepRunning(level, (LivingEntity4) entity, time);
	}

	private boolean shouldReset(ServerWorld level, LivingEntity4 entity) {
		// True once the mob has been off any bed for 100 or more ticks in total since the start.
		return !this.isOnValidBlock(level, entity) && this.cooldownTicks <= 0;
	}

	private boolean matchesBlock(ServerWorld level, BlockPos blockPos) {
		return level.getBlockState(blockPos).matchesBlock(BlockTags.BEDS);
	}

	@Override
	protected void onStart(ServerWorld level, Entity2 entity, long time) {
		this.tryStart(level, (LivingEntity4) entity, time);

	}

	private boolean isOnValidBlock(ServerWorld level, LivingEntity4 entity) {
		BlockPos blockPos = entity.blockPosition();
		// Also checks the block below, so a mob resting on top of a bed counts as on it.
		BlockPos blockPos2 = blockPos.down();
		return this.matchesBlock(level, blockPos) || this.matchesBlock(level, blockPos2);
	}

	private Optional<BlockPos> getTargetMemory(LivingEntity4 entity) {
		return entity.getBrain().getMemory(MemoryModuleType.TARGET_POS);
	}

	public PositionTargetTask(float speed) {
		// Requires a remembered target position and no current walk target, so the task does not
		// override a walk already in progress.
		super(ImmutableMap.of(MemoryModuleType.TARGET_POS, MemoryStatus.VALUE_PRESENT, MemoryModuleType.WALK_TARGET,
				MemoryStatus.VALUE_ABSENT));
		this.speed = speed;
	}

	@Override
	protected boolean checkExtraStartConditions(ServerWorld level, Entity2 entity) {
		return canUse(level, (LivingEntity4) entity);
	}

	protected boolean shouldKeepRunning(ServerWorld level, LivingEntity4 entity, long time) {
		// Stops when the mob leaves the ground, when the target block is no longer a bed, when the
		// off-bed cooldown is spent, or when all attempts are used while on a bed.
		return entity.isOnGround() && this.target != null && this.matchesBlock(level, this.target)
				&& !this.shouldReset(level, entity) && !this.isReady(level, entity);
	}

	@Override
	protected void onStop(ServerWorld level, Entity2 entity, long time) {
		this.reset(level, (LivingEntity4) entity, time);

	}
}
