/*
 * Supplies the target-picking step of a stroll goal for a mob that should stay in water. The
 * superclass owns the speed and the interval; this class only overrides findDryPosition so that
 * random points are kept only when they path as water.
 */
package game.entity;

/**
 * Lets a water mob swim now and then to a random place near it that is water.
 */
public class RandomSwimmingGoal extends StrollGoal {
   public RandomSwimmingGoal(LivingEntity4 mob, double speedModifier, int interval) {
      super(mob, speedModifier, interval);
   }

   /** Up to ten tries for a place that paths as water; null when none does. */
   @Override
   protected Vec3 findDryPosition() {
      // slot 26 holds the mob's level
      WorldBase level = (WorldBase) this.mob.fields[26];
      // Each try draws a fresh point, and the first one that passes is returned at once.
      for (int attempts = 0; attempts < 10; ++attempts) {
         Vec3 target = TargetFinder.findRandomPos(this.mob, 10, 7);
         // A null from the finder ends the search outright, without spending the remaining tries.
         if (target == null) {
            return null;
         }
         // The point is turned into a block position so that the block state there can be tested.
         BlockPos pos = new BlockPos(target);
         if (level.getBlockState(pos).isPathfindable(level, pos, PathNodeType.WATER)) {
            return target;
         }
      }
      return null;
   }
}
