/*
 * Stores a mob's target and decides when a targeting goal may keep running. canAttack screens a
 * candidate by liveness, self, an optional selector and range, while canContinueToUse rechecks
 * only liveness and range.
 */
package game.entity;

/**
 * A goal that picks a target for its mob: it keeps the target while it is alive, attackable and
 * within the follow range, and forgets it when it stops.
 */
public abstract class Goal extends Goal2 {
   protected final LivingEntity4 mob;
   protected final boolean mustSee;
   private final boolean mustReach;
   protected Entity2 target;
   protected Entity2 targetMob;

   /**
    * Leaves mob null, so the range checks, which read mob's attribute and position, must not run
    * on such an instance.
    */
   protected Goal() {
      this(null, false, false);
   }

   protected Goal(LivingEntity4 mob, boolean mustSee) {
      this(mob, mustSee, false);
   }

   protected Goal(LivingEntity4 mob, boolean mustSee, boolean mustReach) {
      this.mob = mob;
      this.mustSee = mustSee;
      this.mustReach = mustReach;
   }

   protected double getFollowDistance() {
      return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
   }

   protected boolean canAttack(Entity2 target, TargetSelector conditions) {
      if (target == null || !target.isAlive() || target == this.mob) {
         return false;
      }
      if (conditions != null && !conditions.test(this.mob, target)) {
         return false;
      }
      // Squared distance is compared with squared range, avoiding a square root: follow range 16
      // accepts distanceToSqr up to 256.
      return this.mob.distanceToSqr(target) <= this.getFollowDistance() * this.getFollowDistance();
   }

   @Override
   public boolean canContinueToUse() {
      // targetMob wins when both fields are set.
      Entity2 current = this.targetMob != null ? this.targetMob : this.target;
      return current != null && current.isAlive() && this.mob.distanceToSqr(current) <= this.getFollowDistance() * this.getFollowDistance();
   }

   @Override
   public void stop() {
      this.target = null;
      this.targetMob = null;
   }

   private int unseenMemoryTicks = 60;

   public Goal setUnseenMemoryTicks(int ticks) {
      this.unseenMemoryTicks = ticks;
      return this;
   }

   public boolean mustReach() {
      return this.mustReach;
   }
}
