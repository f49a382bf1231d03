/*
 * A goal that, in dim light and on a one-in-8000 roll, picks the nearest Villager near the mob and
 * keeps the mob looking at it in the attacking state for 400 ticks. start sets the cooldown and
 * the attacking flag, tick counts down, canContinueToUse ends the goal at zero, and stop clears
 * the flag and the target.
 */
package game.entity;

import java.util.EnumSet;

public class RangedAttackGoal extends Goal2 {
	private Villager target;
	private final GolemEntity mob;
	private int cooldown;
	private static final TargetSelector TARGET_SETTINGS = new TargetSelector().setRange(6.0).setAllowHidden().setAllowInvisible();

	@Override
	public boolean canUse() {
		if (!((WorldBase)this.mob.refs[26]).isLightLevelDim()) {
			return false;
		} else if (this.mob.getRandom().nextInt(8000) != 0) {
			return false;
		} else {
			// Searches the mob's bounding box grown by 6 horizontally and 2 vertically.
			this.target = ((WorldBase)this.mob.refs[26]).findNearestOfType(Villager.class, TARGET_SETTINGS, this.mob, this.mob.getX(), this.mob.getY(), this.mob.getZ(), this.mob.getBoundingBox().inflate(6.0, 2.0, 6.0));
			return this.target != null;
		}
	}

	@Override
	public void tick() {
		this.mob.getLookControl().setLookAt(this.target, 30.0F, 30.0F);
		--this.cooldown;
	}

	@Override
	public void start() {
		this.cooldown = 400;
		this.mob.setAttacking(true);
	}

	public RangedAttackGoal(GolemEntity mobEntity) {
		this.mob = mobEntity;
		this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
	}

	@Override
	public boolean canContinueToUse() {
		return this.cooldown > 0;
	}

	@Override
	public void stop() {
		this.mob.setAttacking(false);
		this.target = null;
	}
}
