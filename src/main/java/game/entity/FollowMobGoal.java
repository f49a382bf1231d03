/*
 * Goal that makes a mob approach an entity of a different class and hold position near it. canUse
 * picks the target, and start saves the water pathing malus before zeroing it. tick keeps looking
 * at the target and re-plans movement every 10 ticks. stop clears the target, halts navigation and
 * restores the saved malus.
 */
package game.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Predicate;

public class FollowMobGoal extends Goal2 {
   private final float stopDistance;
   private LivingEntity4 target;
   /**
    * Rejects null and any entity of exactly the mob's own class; subclasses count as a different
    * class.
    */
   private final Predicate<LivingEntity4> otherTypePredicate;
   private final double speedModifier;
   private final LivingEntity4 mob;
   private final PathNavigation navigation;
   private float oldWaterCost;
   private final float searchRange;
   private int timeToRecalc;

   @Override
   public boolean canContinueToUse() {
      // Keeps running while a target exists, the path is unfinished, and the squared distance
      // exceeds stopDistance squared.
      return this.target != null && !this.navigation.isDone() && this.mob.distanceToSqr(this.target) > this.stopDistance * this.stopDistance;
   }

   @Override
   public void start() {
      this.timeToRecalc = 0;
      // Saved here so that stop can put it back.
      this.oldWaterCost = this.mob.getPathfindingMalus(PathType.WATER);
      this.mob.setPathfindingMalus(PathType.WATER, 0.0F);
   }

   @Override
   public boolean canUse() {
      // Searches the mob's box grown by searchRange. The first non-dying entity in list order is
      // chosen, not the closest.
      List<LivingEntity4> list = ((WorldBase)this.mob.fields[26]).getEntitiesOfClass(LivingEntity4.class, this.mob.getBoundingBox().inflate(this.searchRange), this.otherTypePredicate);
      if (!list.isEmpty()) {
         for(LivingEntity4 mob : list) {
            if (!mob.isDeadOrDying()) {
               this.target = mob;
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public void stop() {
      this.target = null;
      this.navigation.stop();
      this.mob.setPathfindingMalus(PathType.WATER, this.oldWaterCost);
   }

   @Override
   public void tick() {
      // Does nothing while the mob is leashed.
      if (this.target != null && !this.mob.hasLeashHolder()) {
         this.mob.getLookControl().setLookAt(this.target, 10.0F, this.mob.getHeadPitchLimit());
         // start sets the counter to 0, so the first tick plans right away and later ticks re-plan
         // every 10 ticks.
         if (--this.timeToRecalc <= 0) {
            this.timeToRecalc = 10;
            double d0 = this.mob.getX() - this.target.getX();
            double d1 = this.mob.getY() - this.target.getY();
            double d2 = this.mob.getZ() - this.target.getZ();
            double d3 = d0 * d0 + d1 * d1 + d2 * d2;
            if (d3 <= this.stopDistance * this.stopDistance) {
               this.navigation.stop();
               FollowCamera lookControl = this.target.getLookControl();
               if (d3 <= this.stopDistance || lookControl.getPitch() == this.mob.getX() && lookControl.getYaw() == this.mob.getY() && lookControl.getZ() == this.mob.getZ()) {
                  double d4 = this.target.getX() - this.mob.getX();
                  double d5 = this.target.getZ() - this.mob.getZ();
                  // Moves to the point mirrored away from the target; for example, a mob at x=0
                  // with the target at x=2 heads to x=-2.
                  this.navigation.moveTo(this.mob.getX() - d4, this.mob.getY(), this.mob.getZ() - d5, this.speedModifier);
               }
            } else {
               // Beyond stopDistance, the mob paths straight to the target.
               this.navigation.moveToEntity(this.target, this.speedModifier);
            }

         }
      }
   }

   public FollowMobGoal(LivingEntity4 mobIn, double speedIn, float minDistanceIn, float maxDistanceIn) {
      this.mob = mobIn;
      this.otherTypePredicate = (other) -> {
         return other != null && mobIn.getClass() != other.getClass();
      };
      this.speedModifier = speedIn;
      this.navigation = mobIn.getBodyControl();
      this.stopDistance = minDistanceIn;
      this.searchRange = maxDistanceIn;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      // Fields are already set when this check throws for navigation types other than these two.
      if (!(mobIn.getBodyControl() instanceof FireAttribute) && !(mobIn.getBodyControl() instanceof GroundNavigation)) {
         throw new IllegalArgumentException("Unsupported mob type for FollowMobGoal");
      }
   }
}
