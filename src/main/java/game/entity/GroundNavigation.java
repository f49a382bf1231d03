/*
 * Walking-mob navigation: createNodeEvaluator builds a PathFinder over a WalkNodeEvaluator whose
 * door flags the setters change, and tick moves along the current path, either through followPath
 * or by stepping to the next node once the mob stands in its block, then gives the next node to
 * the mob's move control. isClearPath walks the grid cells on a segment.
 */
package game.entity;

public class GroundNavigation extends PathNavigation {
	public GroundNavigation(LivingEntity4 mod, WorldBase level) {
		super(mod, level);
	}

	public void setCanOpenDoors(boolean canOpenDoors) {
		this.nodeEvaluator.setCanOpenDoors(canOpenDoors);
	}

	public void setCanPassDoors(boolean canPass) {
		this.nodeEvaluator.setCanPassDoors(canPass);
	}

	@Override
	protected PathFinder createNodeEvaluator(int maxVisitedNodes) {
		// nodeEvaluator is assigned only here, and the door setters dereference it, so they work
		// only after this has run. Passing through doors starts enabled.
		this.nodeEvaluator = new WalkNodeEvaluator();
		this.nodeEvaluator.setCanPassDoors(true);
		return new PathFinder(this.nodeEvaluator, maxVisitedNodes);
	}

	@Override
	protected boolean canUpdatePath() {
		// Parsed as (canOpenDoors && isInLiquid) || !isPassenger: a mob that is not riding always
		// updates, a riding one only when both hold.
		return this.canOpenDoors() && this.isInLiquid() || !this.mob.isPassenger();
	}

	@Override
	protected Vec3 getTempMobPos() {
		return this.mob.getNavigationPosition();
	}

	@Override
	public NavigationPath findPath(Entity entity, int targetDistance) {
		return this.findPath(entity.blockPosition(), targetDistance);
	}

	@Override
	public void tick() {
		++this.tickCount;
		// A recompute flagged earlier runs before this tick's movement.
		if (this.delayedRecompute) {
			this.recalculatePath();
		}

		if (!this.isDone()) {
			if (this.canUpdatePath()) {
				this.followPath();
			} else if (this.path != null && !this.path.isFinished()) {
				Vec3 vec3d = this.path.getCurrentPosition(this.mob);
				// All three floored coordinates must match, e.g. mob (3.7, 64.0, -1.2) and node
				// (3.2, 64.5, -1.9) both give (3, 64, -2).
				if (MathHelper.floor(this.mob.getX()) == MathHelper.floor(vec3d.x) && MathHelper.floor(this.mob.getY()) == MathHelper.floor(vec3d.y) && MathHelper.floor(this.mob.getZ()) == MathHelper.floor(vec3d.z)) {
					this.path.advance();
				}
			}

			PacketBroadcaster.handleExplosion(this.level, this.mob, this.path, this.nodeReachDistance);
			// Re-checked because the steps above can finish the path.
			if (!this.isDone()) {
				Vec3 vec3d1 = this.path.getCurrentPosition(this.mob);
				this.mob.getMoveControl().setWantedPosition(vec3d1.x, vec3d1.y, vec3d1.z, this.speed);
			}
		}
	}

	@Override
	public boolean isStableDestination(BlockPos pos) {
		BlockStateImpl block = this.level.getBlockState(pos);
		return block.isFaceSturdyOnTop(this.level, pos, this.mob);
	}

	// Steps through the block cells on the line from start to end.
	@Override
	protected boolean isClearPath(Vec3 start, Vec3 end, int x, int y, int z) {
		int blockX = MathHelper.floor(start.x);
		int blockY = MathHelper.floor(start.y);
		int blockZ = MathHelper.floor(start.z);
		double dx = end.x - start.x;
		double dy = end.y - start.y;
		double dz = end.z - start.z;
		double lengthSquared = dx * dx + dy * dy + dz * dz;
		// Segments shorter than 1e-4 count as not clear and avoid normalising a zero vector.
		if (lengthSquared < 1.0E-8D) {
			return false;
		} else {
			double inverseLength = 1.0D / Math.sqrt(lengthSquared);
			dx *= inverseLength;
			dy *= inverseLength;
			dz *= inverseLength;
			// Distance along the unit line per whole cell on each axis; a zero component gives
			// Infinity, so that axis never steps.
			double deltaX = 1.0D / Math.abs(dx);
			double deltaY = 1.0D / Math.abs(dy);
			double deltaZ = 1.0D / Math.abs(dz);
			// Distance along the line to the first cell wall: start x 0.5 moving +X gives (0 - 0.5
			// + 1) / 1 = 0.5.
			double boundaryX = blockX - start.x;
			double boundaryY = blockY - start.y;
			double boundaryZ = blockZ - start.z;
			if (dx >= 0.0D) {
				++boundaryX;
			}

			if (dy >= 0.0D) {
				++boundaryY;
			}

			if (dz >= 0.0D) {
				++boundaryZ;
			}

			boundaryX = boundaryX / dx;
			boundaryY = boundaryY / dy;
			boundaryZ = boundaryZ / dz;
			int stepX = dx < 0.0D ? -1 : 1;
			int stepY = dy < 0.0D ? -1 : 1;
			int stepZ = dz < 0.0D ? -1 : 1;
			int endX = MathHelper.floor(end.x);
			int endY = MathHelper.floor(end.y);
			int endZ = MathHelper.floor(end.z);
			int remainingX = endX - blockX;
			int remainingY = endY - blockY;
			int remainingZ = endZ - blockZ;

			// Steps the axis whose next wall is nearest until every axis reaches the end cell;
			// (0.5, 0, 0.5) to (2.5, 0, 0.5) takes two X steps.
			while (remainingX * stepX > 0 || remainingY * stepY > 0 || remainingZ * stepZ > 0) {
				if (boundaryX < boundaryZ && boundaryX <= boundaryY) {
					boundaryX += deltaX;
					blockX += stepX;
					remainingX = endX - blockX;
				} else if (boundaryY < boundaryX && boundaryY <= boundaryZ) {
					boundaryY += deltaY;
					blockY += stepY;
					remainingY = endY - blockY;
				} else {
					boundaryZ += deltaZ;
					blockZ += stepZ;
					remainingZ = endZ - blockZ;
				}
			}

			return true;
		}
	}
}
