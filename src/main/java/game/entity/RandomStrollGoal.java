/*
 * Movement goal that now and then, and only near a village, picks a target chosen by section
 * occupancy and steers the mob toward it. canUse runs the cheap checks first and then the target
 * search. canContinueToUse keeps the goal only while navigation is still heading to that exact
 * target. When navigation is idle, tick issues a ten-block step toward the target, and if that
 * move fails it falls back to a random nearby spot.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;

public class RandomStrollGoal extends Goal2 {
	private final MovingEntity mob;
	private final int chance;
	private BlockPos target;

	public RandomStrollGoal(MovingEntity mob, int chance) {
		this.mob = mob;
		this.chance = chance;
		this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		if (this.mob.isRemoved()) {
			return false;
		} else if (((WorldBase) this.mob.levelRef[26]).isLightLevelDim()) {
			return false;
		} else if (this.mob.getRandom().nextInt(this.chance) != 0) {
			return false;
		} else {
			// The goal expects a ServerWorld here, and the cast fails on any other world type.
			ServerWorld serverworld = (ServerWorld)this.mob.levelRef[26];
			if (!serverworld.isVillageNear(this.mob.blockPosition(), 6)) {
				return false;
			} else {
				// The score is the negated occupancy of the position's section, so busier sections
				// score lower.
				Vec3 vector3d = TargetFinder.findTargetPos(this.mob, 15, 7, (pos) -> {
					return (double)(-serverworld.getOccupancy(SectionPos.fromBlockPos(pos)));
				});
				// A null result from findTargetPos leaves target null and makes canUse return
				// false.
				this.target = vector3d == null ? null : new BlockPos(vector3d);
				return this.target != null;
			}
		}
	}

	@Override
	public boolean canContinueToUse() {
		return this.target != null && !this.mob.getNavigation().isDone() && this.mob.getNavigation().getTargetPos().equals(this.target);
	}

	@Override
	public void tick() {
		if (this.target != null) {
			PathNavigation pathnavigator = this.mob.getNavigation();
			// A step is issued only when navigation is idle and the mob is more than 10 blocks
			// from the target.
			if (pathnavigator.isDone() && !this.target.withinDistance(this.mob.position(), 10.0D)) {
				Vec3 vector3d = Vec3.atBottomCenterOf(this.target);
				Vec3 vector3d1 = this.mob.position();
				// Heads 10 blocks from the mob toward a point 40% of the way back from the target.
				// Mob at x 0 and target at x 30: the point is x 18, so the step goes to x 10.
				Vec3 vector3d2 = vector3d1.subtract(vector3d).scale(0.4D).add(vector3d).subtract(vector3d1).normalize().scale(10.0D).add(vector3d1);
				BlockPos blockpos = new BlockPos(vector3d2);
				// The step is snapped to the surface height so moveTo gets a standable Y.
				blockpos = ((WorldBase) this.mob.levelRef[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, blockpos);
				if (!pathnavigator.moveTo((double) blockpos.getX(), (double) blockpos.getY(), (double) blockpos.getZ(), 1.0D)) {
					this.moveToRandomPosition();
				}

			}
		}
	}

	private void moveToRandomPosition() {
		Random random = this.mob.getRandom();
		// Random x and z offsets each run from -8 to 7, and the height comes from the same
		// heightmap.
		BlockPos blockpos = ((WorldBase) this.mob.levelRef[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, this.mob.blockPosition().add(-8 + random.nextInt(16), 0, -8 + random.nextInt(16)));
		this.mob.getNavigation().moveTo((double) blockpos.getX(), (double) blockpos.getY(), (double) blockpos.getZ(), 1.0D);
	}
}
