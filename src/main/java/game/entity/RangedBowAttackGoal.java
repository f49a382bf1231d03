/*
 * AI goal that follows the entity returned by the mob's getOwner and stands still once that target
 * is in range and has been seen for 5 ticks. It keeps looking at the target and fires through
 * mobEntity.update on a distance-scaled timer. attackTime counts down once per tick; -1 means
 * unset and makes the next tick compute a fresh interval, and stop resets it to that state.
 */
package game.entity;

import java.util.EnumSet;

public class RangedBowAttackGoal extends Goal2 {
	private final double speedModifier;
	private final int attackIntervalMin;
	private final int attackIntervalMax;
	private final float attackRadius;
	private final float attackRadiusSqr;
	private final LivingEntity4 rangedMob;
	private final EntityAction mobEntity;
	private int attackTime = -1;
	private int seeTime;
	private Entity2 target;

	@Override
	public boolean canContinueToUse() {
		// Keeps running while a live target exists or the mob's movement has not finished.
		return this.canUse() || !this.rangedMob.getBodyControl().isDone();
	}

	public RangedBowAttackGoal(EntityAction mob, double speedModifier, int attackInterval, float attackRadius) {
		// Single-interval form: min equals max, so every shot waits attackInterval ticks.
		this(mob, speedModifier, attackInterval, attackInterval, attackRadius);
	}

	/**
	 * Returns whether execution should begin. You can also read and cache any state
	 * necessary for execution in this method as well.
	 */
	@Override
	public boolean canUse() {
		Entity2 entity = this.rangedMob.getOwner();
		if (entity != null && entity.isAlive()) {
			this.target = entity;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Keep ticking a continuous task that has already been started
	 */
	@Override
	public void tick() {
		double distanceSqr = this.rangedMob.distanceToSqr(this.target.getX(), this.target.getY(), this.target.getZ());
		boolean canSee = this.rangedMob.getSensing().canSee(this.target);
		if (canSee) {
			++this.seeTime;
		} else {
			this.seeTime = 0;
		}

		// Inside the radius with 5 or more consecutive seen ticks the mob stops; otherwise it
		// moves toward the target.
		if (!(distanceSqr > this.attackRadiusSqr) && this.seeTime >= 5) {
			this.rangedMob.getBodyControl().stop();
		} else {
			this.rangedMob.getBodyControl().moveTo(this.target, this.speedModifier);
		}

		this.rangedMob.getLookControl().lookAt(this.target, 30.0F, 30.0F);
		// If the target is hidden when the count hits 0, the next tick takes attackTime to -1 and
		// the branch below reschedules.
		if (--this.attackTime == 0) {
			if (!canSee) {
				return;
			}

			// f is distance over radius; shot power is clamped to 0.1..1, but the next interval
			// uses unclamped f. For example, radius 15, distance 7.5 and intervals 20..60 give f =
			// 0.5 and a 40-tick wait.
			float f = MathHelper.sqrt(distanceSqr) / this.attackRadius;
			float f1 = MathHelper.clamp(f, 0.1F, 1.0F);
			this.mobEntity.update(this.target, f1);
			this.attackTime = MathHelper.floor(f * (float) (this.attackIntervalMax - this.attackIntervalMin)
					+ (float) this.attackIntervalMin);
		} else if (this.attackTime < 0) {
			this.attackTime = MathHelper.floor(
					MathHelper.sqrt(distanceSqr) / this.attackRadius * (float) (this.attackIntervalMax - this.attackIntervalMin)
							+ (float) this.attackIntervalMin);
		}

	}

	/**
	 * Reset the task's internal state. Called when this task is interrupted by
	 * another one
	 */
	@Override
	public void stop() {
		this.target = null;
		this.seeTime = 0;
		this.attackTime = -1;
	}

	public RangedBowAttackGoal(EntityAction mob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
		// Rejects a mob that is not an Entity2; both fields then refer to the same object.
		if (!(mob instanceof Entity2)) {
			throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
		} else {
			this.mobEntity = mob;
			this.rangedMob = (LivingEntity4) mob;
			this.speedModifier = speedModifier;
			this.attackIntervalMin = attackIntervalMin;
			this.attackIntervalMax = attackIntervalMax;
			this.attackRadius = attackRadius;
			this.attackRadiusSqr = attackRadius * attackRadius;
			this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
		}
	}
}
