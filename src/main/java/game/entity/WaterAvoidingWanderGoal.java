/*
 * Picks a wander target for the mob and draws again while the chosen block fails the water
 * pathfinding check.
 */
package game.entity;

public class WaterAvoidingWanderGoal extends StrollGoal {
   @Override
   protected Vec3 findDryPosition() {
      Vec3 target = TargetFinder.findRandomTarget(this.mob, 10, 7);
      int attempts = 0;

      // Retry up to ten times while the target block is not pathable as water.
      while(target != null && !((WorldBase)this.mob.data[26]).getBlockState(new BlockPos(target)).isPathfindable((WorldBase)this.mob.data[26], new BlockPos(target), PathNodeType.WATER) && attempts++ < 10) {
         target = TargetFinder.findRandomTarget(this.mob, 10, 7);
      }

      // Returns null when TargetFinder returns null. After ten redraws the last target is returned
      // even if it still fails the check.
      return target;
   }

   public WaterAvoidingWanderGoal(MovingEntity pathfinderMob, double speed) {
      super(pathfinderMob, speed);
   }

   public WaterAvoidingWanderGoal(MovingEntity pathfinderMob, double speed, int interval) {
      super(pathfinderMob, speed, interval);
   }
}
