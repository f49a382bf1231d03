/*
 * A target goal for a tame mob that is not ordered to sit. Its owner must be an Entity2, and the
 * goal sets the mob's target to the mob that last hurt that owner. canUse stores the attacker for
 * start to use. The owner's hurt timestamp, recorded in start, keeps the same hit from being
 * answered twice.
 */
package game.entity;

import java.util.EnumSet;

/**
 * Targets whatever most recently hurt the owner, while the mob is tame and not sitting; the
 * counterpart of {@link TrackTargetGoal}.
 */
public class FollowPathGoal extends Goal {
   /**
    * Timestamp of the last hit that was answered. It starts at 0, so an owner stamp of 0 counts as
    * already seen.
    */
   private int lastVersion;
   private Entity2 attacker;

   public FollowPathGoal(LivingEntity4 mob) {
      super(mob, false);
      this.setFlags(EnumSet.of(Goal2.Flag.TARGET));
   }

   @Override
   public boolean canUse() {
      if (!this.mob.isTame() || this.mob.isOrderedToSit() || !(this.mob.getOwner() instanceof Entity2)) {
         return false;
      }
      // The owner is fetched again after the instanceof test, so both calls must return the same
      // entity.
      Entity2 owner = this.mob.getOwner();
      this.attacker = owner.getLastHurtByMob();
      return owner.getLastHurtByMobTimestamp() != this.lastVersion && this.canAttack(this.attacker, TargetSelector.DEFAULT);
   }

   @Override
   public void start() {
      this.mob.setTarget(this.attacker);
      if (this.mob.getOwner() instanceof Entity2) {
         // Remembers the hit, so that the goal starts again only for a newer one.
         this.lastVersion = this.mob.getOwner().getLastHurtByMobTimestamp();
      }
      super.start();
   }
}
