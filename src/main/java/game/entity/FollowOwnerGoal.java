/*
 * Makes a mob follow its owner as a movement and look goal. canUse accepts an owner who is not a
 * spectator, and requires the mob to be unleashed and at least startDistance away; it caches that
 * owner for the other methods. While running, the mob keeps looking at the owner, and every 10
 * ticks it either walks toward the owner or, at 12 blocks or more, tries up to 10 random spots
 * near the owner to teleport to. start zeroes the mob's water pathfinding malus and stop puts the
 * saved value back.
 */
package game.entity;

import java.util.EnumSet;

public class FollowOwnerGoal extends Goal2 {
	private final Entity2 mob;
	private Entity2 owner;
	private final RegionView level;
	private final double speed;
	private final PathNavigation navigation;
	private int timeToRecalc;
	private final float stopDistance;
	private final float startDistance;
	private float oldWaterCost;
	private final boolean allowLeaves;

	public FollowOwnerGoal(final Entity2 entityIn, final double speedIn, final float minDistIn, final float maxDistIn, final boolean leavesAllowedIn) {
		mob = entityIn;
		level = (WorldReader) (entityIn.data[26]);
		speed = speedIn;
		navigation = entityIn.getNavigation();
		startDistance = minDistIn;
		stopDistance = maxDistIn;
		allowLeaves = leavesAllowedIn;
		setFlags(EnumSet.of (Goal2.Flag.MOVE, Goal2.Flag.LOOK));
		// Runs after every field is set, and rejects any mob whose navigation is neither
		// FireAttribute nor GroundNavigation.
		if (!(entityIn.getNavigation() instanceof FireAttribute) && !(entityIn.getNavigation() instanceof GroundNavigation)) {
			throw new IllegalArgumentException("Unsupported mob type for FollowOwnerGoal");
		}
	}

	@Override
	public boolean canUse() {
		final Entity2 livingentity = mob.getOwner();
		if (livingentity == null) {
			return false;
		}
		if (livingentity.isSpectator()) {
			return false;
		}
		if (mob.isLeashed()) {
			return false;
		}
		// Compares squared distances to avoid a square root: with startDistance 10, an owner
		// within squared distance 100 is too close to start following.
		if (mob.distanceToSqr(livingentity) < startDistance * startDistance) {
			return false;
		}
		// Cached for canContinueToUse and tick, which use it without a null check, and cleared
		// again in stop.
		owner = livingentity;
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		if (navigation.isDone()) {
			return false;
		}
		if (mob.isLeashed()) {
			return false;
		}
		// Continues while strictly farther than stopDistance: with stopDistance 2, the goal ends
		// once the squared distance drops to 4 or less.
		return mob.distanceToSqr(owner) > stopDistance * stopDistance;
	}

	@Override
	public void start() {
		timeToRecalc = 0;
		// Saved so stop can restore it; zeroing it here lets paths cross water while following.
		oldWaterCost = mob.getPathfindingMalus(PathType.WATER);
		mob.setPathfindingMalus(PathType.WATER, 0.0F);
	}

	@Override
	public void stop() {
		owner = null;
		navigation.stop();
		mob.setPathfindingMalus(PathType.WATER, oldWaterCost);
	}

	@Override
	public void tick() {
		mob.getLookControl().setLookAt(owner, 10.0F, mob.getMaxHeadXRot());
		// Decrements before comparing, and start resets the counter to 0, so the first tick
		// recalculates at once and later ticks recalculate every 10 calls.
		if (--timeToRecalc <= 0) {
			timeToRecalc = 10;
			if (!mob.isPassenger()) {
				if (!mob.isSitting()) {
					// 144 is 12 squared, so owners 12 or more blocks away trigger a teleport
					// attempt instead of walking.
					if (mob.distanceToSqr(owner) >= 144.0D) {
						tryToTeleportNearOwner();
					} else {
						navigation.moveToEntity(owner, speed);
					}
				}
			}
		}
	}

	private void tryToTeleportNearOwner() {
		final BlockPos blockpos = owner.blockPosition();
		for (int i = 0; i < 10; ++i) {
			// Offsets are drawn from -3..3 on x and z and -1..1 on y around the owner's block; the
			// loop stops at the first spot that succeeds.
			final int j = randomInt(-3, 3);
			final int k = randomInt(-1, 1);
			final int l = randomInt(-3, 3);
			final boolean flag = tryToTeleportTo(blockpos.getX() + j, blockpos.getY() + k, blockpos.getZ() + l);
			if (flag) {
				return;
			}
		}
	}

	private boolean tryToTeleportTo(final int x, final int y, final int z) {
		// Rejects spots within 2 blocks of the owner on both x and z, so the mob never lands right
		// on top of the owner.
		if (Math.abs(x - owner.getX()) < 2.0D && Math.abs(z - owner.getZ()) < 2.0D) {
			return false;
		} else if (!isTeleportFriendlyPosition(new BlockPos(x, y, z))) {
			return false;
		} else {
			// Adding 0.5 to x and z centres the mob in the block; stopping navigation afterwards
			// drops the path planned from the old position.
			mob.moveTo(x + 0.5D, y, z + 0.5D, (Float) (mob.data[69]), (Float) (mob.data[68]));
			navigation.stop();
			return true;
		}
	}

	private boolean isTeleportFriendlyPosition(final BlockPos pos) {
		final PathType pathnodetype = WalkNodeEvaluator.getWalkCellType(level, pos.toMutable());
		if (pathnodetype != PathType.WALKABLE) {
			return false;
		} else {
			final BlockStateImpl blockstate = level.getBlockState(pos.down());
			// When leaves are not allowed, a PermissionBlock under the target spot rules it out.
			if (!allowLeaves && blockstate.getBlock() instanceof PermissionBlock) {
				return false;
			} else {
				// Shifts the mob's bounding box by the offset from its own block to the candidate
				// block, so collisions are tested at the destination.
				final BlockPos blockpos = pos.subtract(mob.blockPosition());
				return level.isUnobstructed(mob, mob.getBoundingBox().move(blockpos));
			}
		}
	}

	private int randomInt(final int min, final int max) {
		// Both bounds are inclusive: randomInt(-3, 3) is nextInt(7) - 3, giving -3 to 3.
		return mob.getRandom().nextInt(max - min + 1) + min;
	}
}
