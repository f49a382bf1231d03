/*
 * A movement goal that finds the nearest entity of targetClass passing both predicates and paths
 * the mob to an air spot no nearer that entity than the mob already is. shouldExecute finds the
 * target and the path, and startExecuting follows that path. tick sets the speed by distance to
 * the target, and the goal ends when navigation is done. reset clears the target.
 */
package game.entity;

import java.util.EnumSet;
import java.util.function.Predicate;

public class TargetGoal<T extends Entity2> extends Goal2 {
   protected T target;
   protected NavigationPath path;
   protected final Predicate<Entity2> targetPredicate;
   private final double nearRange;
   protected final PathfinderMob mob;
   protected final Predicate<Entity2> targetSelector;
   private final TargetSelector targetFinder;
   protected final float speed;
   protected final Class<T> targetClass;
   protected final PathNavigation navigator;
   private final double farRange;

   @Override
   public void reset() {
      this.target = null;
   }

   public TargetGoal(PathfinderMob mob, Class<T> targetClass, Predicate<Entity2> targetSelector, float speed, double nearRange, double farRange, Predicate<Entity2> targetPredicate) {
      this.mob = mob;
      this.targetClass = targetClass;
      this.targetSelector = targetSelector;
      this.speed = speed;
      this.nearRange = nearRange;
      this.farRange = farRange;
      this.targetPredicate = targetPredicate;
      this.navigator = mob.getNavigation();
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      // The speed argument is used as the finder's range here and also inflates the search box in
      // shouldExecute.
      this.targetFinder = (new TargetSelector()).setRange(speed).setFilter(targetPredicate.and(targetSelector));
   }

   public TargetGoal(PathfinderMob mob, Class<T> targetClass, float speed, double nearRange, double farRange) {
      // This selector accepts every entity, so targetPredicate does all the filtering, and in this
      // constructor it is NOT_HIDDEN_PLAYER.
      this(mob, targetClass, (entity) -> {
         return true;
      }, speed, nearRange, farRange, EntityPredicates.NOT_HIDDEN_PLAYER::test);
   }

   @Override
   public void startExecuting() {
      // nearRange is the second argument to moveTo and is the same value tick uses beyond 7
      // blocks.
      this.navigator.moveTo(this.path, this.nearRange);
   }

   @Override
   public boolean shouldExecute() {
      // The search box is the mob's bounding box inflated by speed on x and z and by 3 on y.
      this.target = ((WorldBase) this.mob.levels[26]).findNearestOfClass(this.targetClass, this.targetFinder, this.mob, this.mob.getX(), this.mob.getEyeY(), this.mob.getZ(), this.mob.getBoundingBox().inflate((double)this.speed, 3.0D, (double)this.speed));
      if (this.target == null) {
         return false;
      } else {
         Vec3 vec3 = TargetFinder.findAirTargetTowards(this.mob, 16, 7, this.target.position());
         if (vec3 == null) {
            return false;
         } else if (this.target.distanceToSqr(vec3.x, vec3.y, vec3.z) < this.target.distanceToSqr(this.mob)) {
            return false;
         } else {
            this.path = this.navigator.findPath(vec3.x, vec3.y, vec3.z, 0);
            // Without a path the goal does not start.
            return this.path != null;
         }
      }
   }

   @Override
   public void tick() {
      // 49 is 7 squared: within 7 blocks of the target farRange sets the speed, and farther out
      // nearRange does.
      if (this.mob.distanceToSqr(this.target) < 49.0D) {
         this.mob.getNavigation().setSpeed(this.farRange);
      } else {
         this.mob.getNavigation().setSpeed(this.nearRange);
      }

   }

   @Override
   public boolean shouldContinueExecuting() {
      // The goal runs until navigation finishes, and the target is not checked again.
      return !this.navigator.isDone();
   }

   public TargetGoal(PathfinderMob mob, Class<T> targetClass, float speed, double nearRange, double farRange, Predicate<Entity2> targetPredicate) {
      this(mob, targetClass, (entity) -> {
         return true;
      }, speed, nearRange, farRange, targetPredicate);
   }
}
