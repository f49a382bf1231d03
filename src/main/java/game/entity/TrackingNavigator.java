/*
 * Path navigation that chooses between two ways of following a path. If the mob is a
 * TreasureSeeker or in liquid, it takes straight-line shortcuts; otherwise it steps node by node.
 * createNodeEvaluator records which case applies and builds the matching FluidNodeEvaluator. tick
 * recomputes the path when flagged, advances along it, and calls
 * PacketBroadcaster.handleExplosion. It then aims the move control at the current node. checkStuck
 * stops navigation after slow progress or an overlong wait on one node.
 */
package game.entity;

public class TrackingNavigator extends PathNavigation {
	private boolean isSpecialMob;

	/**
	 * A destination counts as stable only when the block there is not pathfindable.
	 */
	public boolean isStableDestination(BlockPos pPos) {
		return !this.level.getBlockState(pPos).isPathfindable(this.level, pPos);
	}

	protected boolean isClearPath(Vec3 pStartPos, Vec3 pEndPos, int pSizeX, int pSizeY, int pSizeZ) {
		// The end point is raised by half the mob's height, and any block collider hit along the
		// ray rejects the shortcut.
		Vec3 vector3d = new Vec3(pEndPos.x, pEndPos.y + (double)this.mob.getHeight() * 0.5D, pEndPos.z);
		return this.level.raycastBlocks(new ClipContext(pStartPos, vector3d, ClipContext.BlockMode.COLLIDER, ClipContext.FluidMode.NONE, this.mob)).getType() == HitResult.Type2.MISS;
	}

	protected Vec3 getTempMobPos() {
		return new Vec3(this.mob.getX(), this.mob.getYAt(0.5D), this.mob.getZ());
	}

	protected boolean canUpdatePath() {
		return this.isSpecialMob || this.isInLiquid();
	}

	protected void followPath() {
		if (this.path != null) {
			Vec3 vector3d = this.getTempMobPos();
			float f = this.mob.getWidth();
			// This is the reach tolerance. A width of 0.6 gives 0.75 - 0.3 = 0.45, and a width of
			// 1.0 gives 0.5. Fast horizontal motion scales it by speed × 6, so a speed of 0.3
			// turns 0.45 into 0.81.
			float f1 = f > 0.75F ? f / 2.0F : 0.75F - f / 2.0F;
			Vec3 vector3d1 = this.mob.getDeltaMovement();
			if (Math.abs(vector3d1.x) > 0.2D || Math.abs(vector3d1.z) > 0.2D) {
				f1 = (float)((double)f1 * vector3d1.length() * 6.0D);
			}

			int j = 6;
			Vec3 vector3d2 = Vec3.atBottomCenterOf(this.path.getNextPosition());
			// The vertical tolerance is twice the horizontal one.
			if (Math.abs(this.mob.getX() - vector3d2.x) < (double)f1 && Math.abs(this.mob.getZ() - vector3d2.z) < (double)f1 && Math.abs(this.mob.getY() - vector3d2.y) < (double)(f1 * 2.0F)) {
				this.path.advance();
			}

			// Scans backward from up to 6 nodes ahead. It jumps to the farthest node that is
			// within 6 blocks (36 squared) and has a clear line.
			for(int i = Math.min(this.path.getNextNodeIndex() + j, this.path.getNodeCount() - 1); i > this.path.getNextNodeIndex(); --i) {
				Vec3 vector3d3 = this.path.getEntityPosAtIndex(this.mob, i);
				if (!(vector3d3.distanceToSqr(vector3d) > 36.0D) && this.isClearPath(vector3d, vector3d3, 0, 0, 0)) {
					this.path.setNextNodeIndex(i);
					break;
				}
			}

			this.checkStuck(vector3d);
		}

	}

	public void tick() {
		++this.tickCount;
		if (this.delayedRecompute) {
			this.recalculatePath();
		}

		if (!this.isDone()) {
			if (this.canUpdatePath()) {
				this.followPath();
			} else if (this.path != null && !this.path.isDone()) {
				Vec3 vector3d = this.path.getEntityPosition(this.mob);
				// In the other case, the mob advances only once its floored block coordinates
				// equal the node's.
				if (MathHelper.floor(this.mob.getX()) == MathHelper.floor(vector3d.x) && MathHelper.floor(this.mob.getY()) == MathHelper.floor(vector3d.y) && MathHelper.floor(this.mob.getZ()) == MathHelper.floor(vector3d.z)) {
					this.path.advance();
				}
			}

			PacketBroadcaster.handleExplosion(this.level, this.mob, this.path, this.nodeReachDistance);
			// This is checked again because the call above can finish or clear the path.
			if (!this.isDone()) {
				Vec3 vector3d1 = this.path.getEntityPosition(this.mob);
				this.mob.getMoveControl().setWantedPosition(vector3d1.x, vector3d1.y, vector3d1.z, this.speed);
			}

		}
	}

	protected void checkStuck(Vec3 currentPos) {
		// After more than 100 ticks, moving less than 1.5 blocks (2.25 squared) since the last
		// check stops navigation.
		if (this.tickCount - this.lastCheckTick > 100) {
			if (currentPos.distanceToSqr(this.currentPos) < 2.25D) {
				this.stop();
			}

			this.lastCheckTick = this.tickCount;
			this.currentPos = currentPos;
		}

		if (this.path != null && !this.path.isDone()) {
			Position vector3i = this.path.getNextPosition();
			if (vector3i.equals(this.lastMobPos)) {
				this.stuckTime += ArrayUtil.getMillis() - this.lastUpdateTime;
			} else {
				this.lastMobPos = vector3i;
				double d0 = currentPos.distanceTo(Vec3.fromPosition(this.lastMobPos));
				// The expected time is distance / speed × 100; for example, 2 blocks at speed 0.5
				// gives 400. Waiting on one node beyond twice that (800) resets this state and
				// stops.
				this.getX = this.mob.getMovementSpeed() > 0.0F ? d0 / (double)this.mob.getMovementSpeed() * 100.0D : 0.0D;
			}

			if (this.getX > 0.0D && (double)this.stuckTime > this.getX * 2.0D) {
				this.lastMobPos = Position.NULL_VECTOR;
				this.stuckTime = 0L;
				this.getX = 0.0D;
				this.stop();
			}

			this.lastUpdateTime = ArrayUtil.getMillis();
		}

	}

	/**
	 * The argument is ignored.
	 */
	public void setCanFloat(boolean canSwim) {
	}

	public TrackingNavigator(LivingEntity4 entityLivingIn, WorldBase worldIn) {
		super(entityLivingIn, worldIn);
	}

	protected PathFinder createNodeEvaluator(int pMaxVisitedNodes) {
		// canUpdatePath relies on this flag, so it stays false until a node evaluator has been
		// created.
		this.isSpecialMob = this.mob instanceof TreasureSeeker;
		this.nodeEvaluator = new FluidNodeEvaluator(this.isSpecialMob);
		return new PathFinder(this.nodeEvaluator, pMaxVisitedNodes);
	}
}
