/*
 * Drives a look-only goal that makes a mob watch a nearby entity for a while. canUse passes with
 * the given chance per call, 0.02 by default, and finds the nearest player when the class is
 * Animal. For any other class it finds the nearest entity of that class within the mob's box,
 * inflated by the range horizontally and by 3 vertically. start sets a cooldown of 40 to 79 ticks,
 * and each tick points the look control at the target's eyes and counts it down. The goal
 * continues while the target is alive, within range and the cooldown is positive, and stop clears
 * the target.
 */
package game.entity;

import java.util.EnumSet;

public class TargetNearbyGoal extends Goal2 {
	protected final TargetSelector targetSelector;
	private int cooldown;
	protected Entity target;
	protected final Class<? extends Entity2> targetClass;
	protected final float range;
	protected final LivingEntity4 mob;
	protected final float chance;

	@Override
	public void tick() {
		// Relies on target being non-null, which canUse guarantees before start and tick run.
		this.mob.getLookControl().setLookAt(this.target.getX(), this.target.getEyeY(), this.target.getZ());
		--this.cooldown;
	}

	@Override
	public boolean canContinueToUse() {
		if (!this.target.isAlive()) {
			return false;
		} else if (this.mob.distanceToSqr(this.target) > (double) (this.range * this.range)) {
			return false;
		} else {
			return this.cooldown > 0;
		}
	}

	@Override
	public void stop() {
		this.target = null;
	}

	@Override
	public void start() {
		// nextInt(40) gives 0 to 39, so the watch lasts 40 to 79 ticks unless the target dies or
		// leaves range first.
		this.cooldown = 40 + this.mob.getRandom().nextInt(40);
	}

	/**
	 * Only the LOOK flag is claimed. Animal targets are additionally filtered with
	 * EntityPredicates.excludingAncestorsOf(mob).
	 */
	public TargetNearbyGoal(LivingEntity4 mob, Class<? extends Entity2> targetType, float distance, float chance) {
		this.mob = mob;
		this.targetClass = targetType;
		this.range = distance;
		this.chance = chance;
		this.setFlags(EnumSet.of(Goal2.Flag.LOOK));
		if (targetType == Animal.class) {
			this.targetSelector = (new TargetSelector()).setRange(distance).setAllowHidden().setAllowInvisible().setIgnoreTeam().setFilter((livingEntity) -> {
				return EntityPredicates.excludingAncestorsOf(mob).test(livingEntity);
			});
		} else {
			this.targetSelector = (new TargetSelector()).setRange(distance).setAllowHidden().setAllowInvisible().setIgnoreTeam();
		}

	}

	@Override
	public boolean canUse() {
		// nextFloat is in [0, 1), so a chance of 0.02 passes on about one call in 50, and a chance
		// of 1 or more always passes.
		if (this.mob.getRandom().nextFloat() >= this.chance) {
			return false;
		} else {
			if (this.mob.getOwner() != null) {
				this.target = this.mob.getOwner();
			}

			if (this.targetClass == Animal.class) {
				this.target = ((WorldBase) this.mob.entityFields[26]).getNearestPlayer(this.targetSelector, this.mob, this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
			} else {
				this.target = ((WorldBase) this.mob.entityFields[26]).getNearestEntity(this.targetClass, this.targetSelector, this.mob, this.mob.getX(), this.mob.getEyeY(), this.mob.getZ(), this.mob.getBoundingBox().inflate(this.range, 3.0D, this.range));
			}

			// The goal starts only when the search found an entity.
			return this.target != null;
		}
	}

	/**
	 * Uses the default chance of 0.02.
	 */
	public TargetNearbyGoal(LivingEntity4 mob, Class<? extends Entity2> targetType, float distance) {
		this(mob, targetType, distance, 0.02F);
	}
}
