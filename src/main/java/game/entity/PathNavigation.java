/*
 * Base navigator that moves a mob along a NavigationPath. findPath searches inside a bounded
 * region around the mob, moveTo adopts the result, and tick advances nodes, detects stalls and
 * feeds the next node to the mob's move control. Subclasses supply the path finder, the mob
 * position used for progress, when paths may be updated, and clear-path tests. targetPos and
 * pathSearchRange remember the last successful search so recalculatePath can repeat it at most
 * once per 20 game ticks. delayedRecompute defers an early request to a later tick.
 */
package game.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class PathNavigation {
   protected final LivingEntity4 mob;
   protected final WorldBase level;
   protected NavigationPath path;
   protected double speed;
   private float speedModifier;
   /**
    * tickCount counts tick calls; lastCheckTick and currentPos are the baseline for the 100-tick
    * progress check in checkStuck.
    */
   protected int tickCount;
   protected int lastCheckTick;
   protected Vec3 currentPos = Vec3.ZERO;
   private BlockPos targetPos;
   private int pathSearchRange;
   protected float nodeReachDistance;
   private boolean slowed;
   protected long lastRecalcTime;
   protected long lastUpdateTime;
   protected long stuckTime;
   private final PathFinder pathFinder;
   protected boolean delayedRecompute;
   /**
    * Expected milliseconds to reach the current node, set in checkStuck; zero turns off the node
    * timeout.
    */
   protected double getX;
   /**
    * Last current-node position seen by checkStuck; NULL_VECTOR makes the next call treat the node
    * as new.
    */
   protected Position lastMobPos = Position.NULL_VECTOR;
   protected AbstractNodeEvaluator nodeEvaluator;

   public PathNavigation(LivingEntity4 entityIn, WorldBase worldIn) {
      this.nodeReachDistance = 0.5F;
      this.speedModifier = 1.0F;
      this.mob = entityIn;
      this.level = worldIn;
      // Passes the follow range scaled by 16 and floored; a range of 16.0 gives 256.
      this.pathFinder = this.createNodeEvaluator(MathHelper.floor(entityIn.getAttributeValue(Attributes.FOLLOW_RANGE) * 16.0D));
   }

   protected abstract PathFinder createNodeEvaluator(int debugWalkType);

   protected abstract Vec3 getTempMobPos();

   public void setSpeedModifier(float speedIn) {
      this.speedModifier = speedIn;
   }

   public void resetSpeedModifier() {
      this.speedModifier = 1.0F;
   }

   public boolean canOpenDoors() {
      return this.nodeEvaluator.getCanOpenDoors();
   }

   public final NavigationPath findPath(double x, double y, double z, int accuracy) {
      return this.findPath(new BlockPos(x, y, z), accuracy);
   }

   public BlockPos getTargetPos() {
      return this.targetPos;
   }

   protected abstract boolean canUpdatePath();

   /**
    * Returns the path to the given entity's block position.
    */
   public NavigationPath findPath(Entity entityIn, int accuracy) {
      // Entity targets get a larger region offset of 16, and the search starts one block above the
      // mob.
      return this.findPathInternal(ImmutableSet.of(entityIn.blockPosition()), 16, true, accuracy);
   }

   public NavigationPath findPath(BlockPos pos, int accuracy) {
      return this.findPathInternal(ImmutableSet.of(pos), 8, false, accuracy);
   }

   /**
    * The second argument is passed on as the accuracy; the region offset is fixed at 8.
    */
   public NavigationPath findPath(Set<BlockPos> targetPositions, int regionOffset) {
      return this.findPathInternal(targetPositions, 8, false, regionOffset);
   }

   public NavigationPath findPath(Stream<BlockPos> targetPositions, int accuracy) {
      return this.findPathInternal(targetPositions.collect(Collectors.toSet()), 8, false, accuracy);
   }

   protected NavigationPath findPathInternal(Set<BlockPos> targetPositions, int regionOffset, boolean offsetUpEntitySize, int accuracy) {
      // Returns null without searching when the target set is empty, the mob is below y 0, or
      // canUpdatePath is false.
      if (targetPositions.isEmpty()) {
         return null;
      } else if (this.mob.getY() < 0.0D) {
         return null;
      } else if (!this.canUpdatePath()) {
         return null;
      } else if (this.path != null && !this.path.isFinished() && targetPositions.contains(this.targetPos)) {
         // An unfinished current path whose stored target is among the targets is reused without a
         // new search.
         return this.path;
      } else {
         this.level.getProfiler().push("pathfind");
         float f = (float)this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
         BlockPos blockpos = offsetUpEntitySize ? this.mob.blockPosition().up() : this.mob.blockPosition();
         // Region half-size is follow range plus offset, truncated. Range 16 with offset 8 gives a
         // cube reaching 24 blocks each way from the start.
         int i = (int)(f + (float)regionOffset);
         ChunkRegion IWorldReader = new ChunkRegion(this.level, blockpos.add(-i, -i, -i), blockpos.add(i, i, i));
         NavigationPath path = this.pathFinder.findPath(IWorldReader, this.mob, targetPositions, f, accuracy, this.speedModifier);
         this.level.getProfiler().pop();
         // Only a path with a target updates targetPos, the accuracy reused by recalculatePath and
         // the stall timers; a failed search leaves them as they were.
         if (path != null && path.getTarget() != null) {
            this.targetPos = path.getTarget();
            this.pathSearchRange = accuracy;
            this.resetFields();
         }

         return path;
      }
   }

   public boolean moveTo(double x, double y, double z, double speed) {
      return this.moveTo(this.findPath(x, y, z, 1), speed);
   }

   public boolean moveToEntity(Entity entityIn, double speedIn) {
      NavigationPath path = this.findPath(entityIn, 1);
      return path != null && this.moveTo(path, speedIn);
   }

   public boolean moveTo(NavigationPath pathentityIn, double speedIn) {
      if (pathentityIn == null) {
         this.path = null;
         return false;
      } else {
         // When sameAs reports a match, the current path object and its progress are kept.
         if (!pathentityIn.sameAs(this.path)) {
            this.path = pathentityIn;
         }

         if (this.isDone()) {
            return false;
         } else {
            // Water nodes are raised before the node count check; then speed and the checkStuck
            // baseline are reset.
            this.trimPath();
            if (this.path.getNodeCount() <= 0) {
               return false;
            } else {
               this.speed = speedIn;
               Vec3 vec3d = this.getTempMobPos();
               this.lastCheckTick = this.tickCount;
               this.currentPos = vec3d;
               return true;
            }
         }
      }
   }

   public NavigationPath createPath(Entity entityIn, int accuracy) {
      return this.findPath(entityIn, accuracy);
   }

   public NavigationPath createPath(BlockPos pos, int accuracy) {
      return this.findPath(pos, accuracy);
   }

   public NavigationPath createPath(Set<BlockPos> targetPositions, int accuracy) {
      return this.findPath(targetPositions, accuracy);
   }

   public boolean moveTo(Entity entityIn, double speedIn) {
      return this.moveToEntity(entityIn, speedIn);
   }

   public boolean followPath(NavigationPath pathIn, double speedIn) {
      return this.moveTo(pathIn, speedIn);
   }

   public boolean canReachTarget(Entity entityIn, double speedIn) {
      return this.moveToEntity(entityIn, speedIn);
   }

   public double getSpeed() {
      return this.speed;
   }

   public void clearLookAt() {
      this.stop();
   }

   public boolean noPath() {
      return this.isDone();
   }

   public NavigationPath findPathToCoords(double x, double y, double z, int accuracy) {
      return this.findPath(x, y, z, accuracy);
   }

   public NavigationPath findPathTo(BlockPos pos, int accuracy) {
      return this.findPath(pos, accuracy);
   }

   public void clearPath() {
      this.stop();
   }

   public NavigationPath getPath() {
      return this.path;
   }

   public void tick() {
      ++this.tickCount;
      // A recompute refused by the 20-tick limit is retried here on every tick until it runs.
      if (this.delayedRecompute) {
         this.recalculatePath();
      }

      if (!this.isDone()) {
         if (this.canUpdatePath()) {
            this.followPath();
         } else if (this.path != null && !this.path.isFinished()) {
            // Without path updates, the only progress is skipping the next node once the airborne
            // mob is above it in the same block column.
            Vec3 vec3d = this.getTempMobPos();
            Vec3 vec3d1 = this.path.getNextEntityPos(this.mob);
            if (vec3d.y > vec3d1.y && !this.mob.onGround() && MathHelper.floor(vec3d.x) == MathHelper.floor(vec3d1.x) && MathHelper.floor(vec3d.z) == MathHelper.floor(vec3d1.z)) {
               this.path.advance();
            }
         }

         PacketBroadcaster.handleExplosion(this.level, this.mob, this.path, this.nodeReachDistance);
         // followPath or the call above may have finished or cleared the path, so isDone is
         // checked again before steering.
         if (!this.isDone()) {
            Vec3 vec3d2 = this.path.getNextEntityPos(this.mob);
            BlockPos blockpos = new BlockPos(vec3d2);
            // Aims at the node's own y when the block below is air, otherwise at the floor
            // height there.
            double f = this.level.getBlockState(blockpos.down()).isAir() ? vec3d2.y : WalkNodeEvaluator.getFloorHeight(this.level, blockpos);
            this.mob.getMoveControl().setWantedPosition(vec3d2.x, f, vec3d2.z, this.speed);
         }
      }
   }

   protected void followPath() {
      Vec3 vec3d = this.getTempMobPos();
      // Reach radius is width/2 for mobs wider than 0.75, else 0.75 minus width/2; width 0.6 gives
      // 0.45, and width 1.0 gives 0.5.
      this.nodeReachDistance = this.mob.getBbWidth() > 0.75F ? this.mob.getBbWidth() / 2.0F : 0.75F - this.mob.getBbWidth() / 2.0F;
      Position vec3i = this.path.getCurrentNodePos();
      double d0 = Math.abs(this.mob.getX() - ((double)vec3i.getX() + 0.5D));
      double d1 = Math.abs(this.mob.getY() - (double)vec3i.getY());
      double d2 = Math.abs(this.mob.getZ() - ((double)vec3i.getZ() + 0.5D));
      // A node counts as reached within the radius on x and z of the block centre and within 1
      // block vertically.
      boolean flag = d0 < (double)this.nodeReachDistance && d2 < (double)this.nodeReachDistance && d1 < 1.0D;
      if (flag || this.mob.isSafePathType(this.path.getCurrentNode().state) && this.canSkipNode(vec3d)) {
         this.path.advance();
      }

      this.checkStuck(vec3d);
   }

   /**
    * Skipping needs a node after the one at getNextNodeIndex() and the mob within 2 blocks of the
    * current node's bottom centre. The mob must also already be past that node, shown by a
    * positive dot product between its offset and the direction to the following node.
    */
   private boolean canSkipNode(Vec3 pos) {
      if (this.path.getNextNodeIndex() + 1 >= this.path.getNodeCount()) {
         return false;
      } else {
         Vec3 vec3d = Vec3.atBottomCenterOf(this.path.getCurrentNodePos());
         if (!pos.closerThan(vec3d, 2.0D)) {
            return false;
         } else {
            Vec3 vec3d1 = Vec3.atBottomCenterOf(this.path.getNodePos(this.path.getNextNodeIndex() + 1));
            Vec3 vec3d2 = vec3d1.subtract(vec3d);
            Vec3 vec3d3 = pos.subtract(vec3d);
            return vec3d2.dot(vec3d3) > 0.0D;
         }
      }
   }

   protected void checkStuck(Vec3 pos) {
      // Every 100 ticks, moving less than 1.5 blocks (2.25 squared) since the last baseline marks
      // the mob slowed and drops the path.
      if (this.tickCount - this.lastCheckTick > 100) {
         if (pos.distanceToSqr(this.currentPos) < 2.25D) {
            this.slowed = true;
            this.stop();
         } else {
            this.slowed = false;
         }

         this.lastCheckTick = this.tickCount;
         this.currentPos = pos;
      }

      if (this.path != null && !this.path.isFinished()) {
         Position vec3i = this.path.getCurrentNodePos();
         // While the current node stays the same, elapsed milliseconds are added. A new node
         // instead sets the expected time to distance over mob speed in milliseconds; 2 blocks at
         // speed 0.25 gives 8000.
         if (vec3i.equals(this.lastMobPos)) {
            this.stuckTime += Util.getMillis() - this.lastUpdateTime;
         } else {
            this.lastMobPos = vec3i;
            double d0 = pos.distanceTo(Vec3.atBottomCenterOf(this.lastMobPos));
            this.getX = this.mob.getSpeed() > 0 ? d0 / (double)this.mob.getSpeed() * 1000.0D : 0.0D;
         }

         // The path and timers are cleared once the time spent passes three times the expected
         // time; 8000 expected allows 24000 ms.
         if (this.getX > 0.0D && (double)this.stuckTime > this.getX * 3.0D) {
            this.clearState();
         }

         this.lastUpdateTime = Util.getMillis();
      }

   }

   /**
    * Lifts each node standing in a water block up by one. When the following node is not higher,
    * it moves to one above the current node's original y, at its own x and z.
    */
   protected void trimPath() {
      if (this.path != null) {
         for(int i = 0; i < this.path.getNodeCount(); ++i) {
            PathNode pathpoint = this.path.getNode(i);
            PathNode pathpoint1 = i + 1 < this.path.getNodeCount() ? this.path.getNode(i + 1) : null;
            BlockStateImpl blockstate = this.level.getBlockState(new BlockPos(pathpoint.x, pathpoint.y, pathpoint.z));
            if (blockstate.isSameBlock(Blocks2.WATER)) {
               this.path.setNode(i, pathpoint.copyAt(pathpoint.x, pathpoint.y + 1, pathpoint.z));
               if (pathpoint1 != null && pathpoint.y >= pathpoint1.y) {
                  this.path.setNode(i + 1, pathpoint.copyAt(pathpoint1.x, pathpoint.y + 1, pathpoint1.z));
               }
            }
         }

      }
   }

   protected abstract boolean isClearPath(Vec3 start, Vec3 end, int sizeX, int sizeY, int sizeZ);

   public boolean isStableDestination(BlockPos pos) {
      BlockPos blockpos = pos.down();
      return this.level.getBlockState(blockpos).isSuffocating(this.level, blockpos);
   }

   public AbstractNodeEvaluator getNodeEvaluator() {
      return this.nodeEvaluator;
   }

   public boolean canFloat() {
      return this.nodeEvaluator.canFloat;
   }

   public void setCanFloat(boolean canSwim) {
      this.nodeEvaluator.setCanFloat(canSwim);
   }

   /**
    * Reports a pending deferred recompute, not the stall checks in checkStuck.
    */
   public boolean isStuck() {
      return this.delayedRecompute;
   }

   public void recalculatePath() {
      // Allows one search per 20 game ticks; an earlier call only sets delayedRecompute for tick
      // to retry. Without a stored target nothing happens.
      if (this.level.getGameTime() - this.lastRecalcTime > 20L) {
         if (this.targetPos != null) {
            this.path = null;
            this.path = this.findPath(this.targetPos, this.pathSearchRange);
            this.lastRecalcTime = this.level.getGameTime();
            this.delayedRecompute = false;
         }
      } else {
         this.delayedRecompute = true;
      }

   }

   public void setSpeed(double speedIn) {
      this.speed = speedIn;
   }

   public void stop() {
      this.path = null;
   }

   public boolean isDone() {
      return this.path == null || this.path.isFinished();
   }

   public boolean isInProgress() {
      return !this.isDone();
   }

   /** Whether the mob is following a path. */
   public boolean isActive() {
      return this.isInProgress();
   }

   private void resetFields() {
      this.lastMobPos = Position.NULL_VECTOR;
      this.stuckTime = 0L;
      this.getX = 0.0D;
      this.slowed = false;
   }

   public void checkDistanceTo(BlockPos pos) {
      if (this.path != null && !this.path.isFinished() && this.path.getNodeCount() != 0) {
         PathNode pathpoint = this.path.getEndNode();
         // Uses the midpoint between the mob and the path's end node, with a radius equal to the
         // nodes left; 10 nodes with next index 4 gives radius 6.
         Vec3 vec3d = new Vec3(((double)pathpoint.x + this.mob.getX()) / 2.0D, ((double)pathpoint.y + this.mob.getY()) / 2.0D, ((double)pathpoint.z + this.mob.getZ()) / 2.0D);
         if (pos.withinDistance(vec3d, (double)(this.path.getNodeCount() - this.path.getNextNodeIndex()))) {
            this.recalculatePath();
         }

      }
   }

   public boolean isSlowed() {
      return this.slowed;
   }

   private void clearState() {
      this.resetFields();
      this.stop();
   }

   protected boolean isInLiquid() {
      return this.mob.isInWater() || this.mob.isInLava();
   }
}
