/*
 * Drives a goal that claims only the MOVE flag for a tameable rideable mob. When the mob is
 * unsaddled and on the ground, canUse asks TargetFinder for a position (arguments 5 and 4) and
 * stores it. start then navigates there at the given speed, and the goal continues while the mob
 * stays unsaddled and grounded and navigation is not done. On about one tick in 50, tick tests a
 * first passenger that is an Animal against the mob's temper, then runs the eating and AI steps
 * and sends status 6 to the world.
 */
package game.entity;

import java.util.EnumSet;

public class SeekItemsGoal extends Goal2 {
	private double targetZ;
	private final double speed;
	private final AbstractTameableRideable mob;
	private double targetY;
	private double targetX;

	@Override
	public boolean canUse() {
		if (this.mob.isSaddled()) {
			return false;
		} else if (!this.mob.isOnGround()) {
			return false;
		} else {
			Vec3 vec3d = TargetFinder.findPos(this.mob, 5, 4);
			if (vec3d == null) {
				return false;
			} else {
				this.targetX = vec3d.x;
				this.targetY = vec3d.y;
				this.targetZ = vec3d.z;
				return true;
			}
		}
	}

	@Override
	public boolean canContinueToUse() {
		return !this.mob.isSaddled() && !this.mob.getNavigation().isDone() && this.mob.isOnGround();
	}

	@Override
	public void tick() {
		if (!this.mob.isSaddled() && this.mob.getRandom().nextInt(50) == 0) {
			Entity entity = this.mob.getPassengers().isEmpty() ? null : this.mob.getPassengers().get(0);
			if (entity == null) {
				return;
			}

			if (entity instanceof Animal) {
				int temper = this.mob.getTemper();
				int maxTemper = this.mob.getMaxTemper();
				// Binding is a roll of nextInt(maxTemper) below temper. Temper 30 of 100 gives a
				// 30% chance, and each failed roll raises temper by 5. A maxTemper of 0 skips the
				// roll.
				if (maxTemper > 0 && this.mob.getRandom().nextInt(maxTemper) < temper) {
					this.mob.bindOwner((Animal) entity);
					return;
				}

				this.mob.increaseTemper(5);
			}

			this.mob.tickEating();
			this.mob.handleAiStep();
			((WorldBase) this.mob.entityFields[26]).onEntityStatus(this.mob, (byte) 6);
		}

	}

	@Override
	public void start() {
		this.mob.getNavigation().moveTo(this.targetX, this.targetY, this.targetZ, this.speed);
	}

	public SeekItemsGoal(AbstractTameableRideable host, double speed) {
		this.mob = host;
		this.speed = speed;
		this.setFlags(EnumSet.of(Flag.MOVE));
	}
}
