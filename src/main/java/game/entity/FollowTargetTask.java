/*
 * Brain behaviour that walks a mob toward the position in its WALK_TARGET memory. canStart waits
 * out a cooldown and then asks acquireTarget for a path; start hands that path to the body
 * control. Each tick keeps the PATH memory in step and re-paths if the target drifts. stop clears
 * the path and both memories, and sets a random cooldown when the mob is stuck short of the
 * target. The fields target, pursuitRange and lastTargetPos carry state from acquireTarget to
 * startFollowing and to the later checks.
 */
package game.entity;

import com.google.common.collect.ImmutableMap;

import java.util.Optional;

public class FollowTargetTask extends CooldownBehavior {
   /**
    * Number of canStart checks still to refuse; stopFollowing sets it to 0..39.
    */
   private int cooldown;
   private NavigationPath target;
   private float pursuitRange;
   /**
    * Block position of the walk target when the path was last computed; it stays null until a
    * start succeeds.
    */
   private BlockPos lastTargetPos;

   public FollowTargetTask() {
      // Passes a minimum run time of 150 and a maximum of 250 to the superclass.
      this(150, 250);
   }

   public FollowTargetTask(int minRunTime, int maxRunTime) {
      super(ImmutableMap.of(MemoryModuleType.UNREACHABLE_SINCE, MemoryStatus.REGISTERED, MemoryModuleType.PATH, MemoryStatus.VALUE_ABSENT, MemoryModuleType.WALK_TARGET, MemoryStatus.VALUE_PRESENT), minRunTime, maxRunTime);
   }

   protected boolean canStartFollowing(ServerWorld world, LivingEntity4 mob) {
      // While the cooldown is positive, each check counts it down by one and refuses to start.
      if (this.cooldown > 0) {
         this.cooldown--;
         return false;
      } else {
         Brain brain = mob.getBrain();
         WalkTarget walkTarget = (WalkTarget)brain.getMemory(MemoryModuleType.WALK_TARGET).get();
         boolean inRange = this.isInRange(mob, walkTarget);
         // Starts only when the mob is not already in range and a direct or fallback path was
         // found. It records where the target stood so the tick can detect drift.
         if (!inRange && this.acquireTarget(mob, walkTarget, world.getGameTime())) {
            this.lastTargetPos = walkTarget.getTarget().getBlockPos();
            return true;
         } else {
            // On failure the walk target is dropped. If the failure was because the mob is already
            // in range, UNREACHABLE_SINCE is also cleared.
            brain.eraseMemory(MemoryModuleType.WALK_TARGET);
            if (inRange) {
               brain.eraseMemory(MemoryModuleType.UNREACHABLE_SINCE);
            }

            return false;
         }
      }
   }

   protected void tickTarget(ServerWorld world, LivingEntity4 mob, long time) {
      NavigationPath currentPath = mob.getBodyControl().getPath();
      Brain brain = mob.getBrain();
      // Compares references because the body control may have swapped paths, and the PATH memory
      // must mirror the current one.
      if (this.target != currentPath) {
         this.target = currentPath;
         brain.setMemory(MemoryModuleType.PATH, currentPath);
      }

      // The drift check runs only with a live path and a recorded position. A move from (0,64,0)
      // to (2,64,1) gives a squared distance of 5, which is above 4 and re-paths; (2,64,0) gives
      // exactly 4 and does not.
      if (currentPath != null && this.lastTargetPos != null) {
         Optional memory = brain.getMemory(MemoryModuleType.WALK_TARGET);
         WalkTarget walkTarget = (WalkTarget)memory.get();
         // Re-path when the walk target has moved more than two blocks.
         if (walkTarget.getTarget().getBlockPos().distanceSq(this.lastTargetPos) > 4.0D && this.acquireTarget(mob, walkTarget, world.getGameTime())) {
            this.lastTargetPos = walkTarget.getTarget().getBlockPos();
            this.startFollowing(world, mob, time);
         }

      }
   }

   @Override
   protected void tick(ServerWorld world, Entity2 entity, long time) {
      this.tickTarget(world, (LivingEntity4)entity, time);
   }

   @Override
   protected boolean canContinue(ServerWorld world, Entity2 entity, long time) {
      return this.canContinueFollowing(world, (LivingEntity4)entity, time);
   }

   protected void stopFollowing(ServerWorld world, LivingEntity4 mob, long time) {
      // The cooldown is set only if the walk target is still present, still out of range, and the
      // body control reports it is stuck.
      if (mob.getBrain().isMemoryPresent(MemoryModuleType.WALK_TARGET) && !this.isInRange(mob, mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET).get()) && mob.getBodyControl().isStuck()) {
         this.cooldown = world.getRandom().nextInt(40);
      }

      mob.getBodyControl().clearPath();
      mob.getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
      mob.getBrain().eraseMemory(MemoryModuleType.PATH);
      this.target = null;
   }

   /**
    * Computes a path, takes pursuitRange from the walk target's speed, and updates
    * UNREACHABLE_SINCE. It returns false when the mob is already in range, true for any non-null
    * path, and otherwise tries a fallback path.
    */
   private boolean acquireTarget(LivingEntity4 mob, WalkTarget walkTarget, long time) {
      BlockPos targetPos = walkTarget.getTarget().getBlockPos();
      this.target = mob.getBodyControl().findPathTo(targetPos, 0);
      this.pursuitRange = walkTarget.getSpeed();
      Brain brain = mob.getBrain();
      if (this.isInRange(mob, walkTarget)) {
         brain.eraseMemory(MemoryModuleType.UNREACHABLE_SINCE);
      } else {
         boolean reachable = this.target != null && this.target.reachesTarget();
         if (reachable) {
            brain.eraseMemory(MemoryModuleType.UNREACHABLE_SINCE);
         } else if (!brain.isMemoryPresent(MemoryModuleType.UNREACHABLE_SINCE)) {
            brain.setMemory(MemoryModuleType.UNREACHABLE_SINCE, time);
         }

         // A path that does not reach the target is still accepted; only the UNREACHABLE_SINCE
         // memory records the shortfall.
         if (this.target != null) {
            return true;
         }

         // No direct path: try a random position in the direction of the target.
         Vec3 fallback = TargetFinder.findTowards((MovingEntity)mob, 10, 7, Vec3.fromBlockPos(targetPos));
         // With no fallback position, the method falls through and returns false.
         if (fallback != null) {
            this.target = mob.getBodyControl().findPathToCoords(fallback.x, fallback.y, fallback.z, 0);
            return this.target != null;
         }
      }

      return false;
   }

   private boolean isInRange(LivingEntity4 mob, WalkTarget walkTarget) {
      // Uses Manhattan distance. Example: a target at (3,64,2) and a mob at (0,64,0) are 5 apart,
      // which is in range when the reach distance is 5 or more.
      return walkTarget.getTarget().getBlockPos().manhattanDistance(mob.getBlockPosition()) <= walkTarget.getReachDistance();
   }

   protected void startFollowing(ServerWorld world, LivingEntity4 mob, long time) {
      mob.getBrain().setMemory(MemoryModuleType.PATH, this.target);
      mob.getBodyControl().followPath(this.target, this.pursuitRange);
   }

   @Override
   protected void stop(ServerWorld world, Entity2 entity, long time) {
      this.stopFollowing(world, (LivingEntity4)entity, time);
   }

   @Override
   protected boolean canStart(ServerWorld world, Entity2 entity) {
      return this.canStartFollowing(world, (LivingEntity4)entity);
   }

   protected boolean canContinueFollowing(ServerWorld world, LivingEntity4 mob, long time) {
      // Continues only while a path and a recorded position exist, the body control still has a
      // path, and the walk target is present but not yet reached.
      if (this.target != null && this.lastTargetPos != null) {
         Optional memory = mob.getBrain().getMemory(MemoryModuleType.WALK_TARGET);
         return !mob.getBodyControl().noPath() && memory.isPresent() && !this.isInRange(mob, (WalkTarget)memory.get());
      } else {
         return false;
      }
   }

   @Override
   protected void start(ServerWorld world, Entity2 entity, long time) {
      this.startFollowing(world, (LivingEntity4)entity, time);
   }
}
