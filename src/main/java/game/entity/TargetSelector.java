/*
 * Decides whether one entity may target another, from chainable settings that each setter changes
 * before returning the same instance. test rejects in order: the attacker itself, spectators, dead
 * targets, invisible targets unless allowed, and filter failures; with an attacker present it then
 * applies team, alliance, range and sight checks.
 */
package game.entity;

import java.util.function.Predicate;

public class TargetSelector {
	/**
	 * Setters modify the instance they are called on, so changing DEFAULT changes it for every
	 * caller holding it.
	 */
	public static final TargetSelector DEFAULT = new TargetSelector();
	/**
	 * Range checks run only for a value above 0, so the default -1 means unlimited.
	 */
	private double maxRange = -1.0;
	private boolean ignoreTeam;
	private boolean ignoreOwnership;
	private boolean allowHidden;
	private boolean allowInvisible;
	private boolean scaleByDistance = true;
	private Predicate<Entity2> filter;

	public TargetSelector() {
		
	}
	
   public TargetSelector setRange(double range) {
      this.maxRange = range;
      return this;
   }

   public TargetSelector setIgnoreTeam() {
      this.ignoreTeam = true;
      return this;
   }

   public TargetSelector setAllowHidden() {
      this.allowHidden = true;
      return this;
   }

   public TargetSelector setAllowInvisible() {
      this.allowInvisible = true;
      return this;
   }

   public TargetSelector setFilter(Predicate<Entity2> entityPredicate) {
      this.filter = entityPredicate;
      return this;
   }

   public TargetSelector disableDistanceScaling() {
      this.scaleByDistance = false;
      return this;
   }

   public TargetSelector setIgnoreOwnership() {
      this.ignoreOwnership = true;
      return this;
   }

   public boolean test(Entity2 attacker, Entity2 target) {
      if (attacker == target) {
         return false;
      } else if (target.isSpectator()) {
         return false;
      } else if (!target.isAlive()) {
         return false;
      } else if (!this.allowInvisible && target.isInvisible()) {
         return false;
      } else if (this.filter != null && !this.filter.test(target)) {
         return false;
      } else {
         // A null attacker skips every check below, leaving only the target checks above.
         if (attacker != null) {
            if (!ignoreTeam) {
               if (!attacker.canAttack(target)) {
                  return false;
               }

               if (!attacker.isTypeAllowed(target.getType())) {
                  return false;
               }
            }

            if (!allowHidden && attacker.isAlliedTo(target)) {
               return false;
            }

            if (maxRange > 0.0) {
               double d0 = scaleByDistance ? target.getDistanceScale(attacker) : 1.0;
               // The scaled range has a floor of 2, e.g. maxRange 16 at scale 0.5 gives 8,
               // compared as 64 squared, while maxRange 3 at scale 0.5 gives 1.5, raised to 2.
               double d1 = Math.max(maxRange * d0, 2.0);
               if (attacker.distanceToSqr(target.getX(), target.getY(), target.getZ()) > d1 * d1) {
                  return false;
               }
            }

            // The sight check is skipped with ignoreOwnership or for attackers that aren't
            // LivingEntity4.
            if (!ignoreOwnership && attacker instanceof LivingEntity4) {
               LivingEntity4 mob = (LivingEntity4) attacker;
               if (!mob.getSensing().canSee(target)) {
                  return false;
               }
            }
         }

         return true;
      }
   }
   
}
