/*
 * A target goal that turns the mob on its last attacker. canUse passes when four things hold:
 * there is an attacker, its hurt timestamp differs from the one saved at the last start, it is no
 * instance of an ignored class, and canAttack accepts it. start then sets that attacker as the
 * target and saves the timestamp. When alerting is on, start also gives the same target to idle
 * mobs of the same class around it.
 */
package game.entity;

/**
 * The goal of turning on whoever last hurt the mob; with alerting on, mobs of the same class
 * nearby take the same target. Attackers of the ignored classes are let be.
 */
public class HurtByGoal extends Goal {
   /**
    * Checked with isAssignableFrom, so subclasses of an ignored class are ignored too.
    */
   private final Class<?>[] toIgnore;
   private boolean alertSameType;
   /**
    * Makes the goal fire once per hit: until the mob is hurt again, its timestamp equals this
    * value and canUse returns false.
    */
   private int timestamp;

   public HurtByGoal(LivingEntity4 mob, Class<?>... toIgnore) {
      super(mob, true);
      this.toIgnore = toIgnore;
      this.setFlags(java.util.EnumSet.of(Goal2.Flag.TARGET));
   }

   /**
    * Turns alerting on and returns this, so the call can be chained after the constructor.
    */
   public HurtByGoal setAlertOthers(Class<?>... reinforcements) {
      this.alertSameType = true;
      return this;
   }

   public HurtByGoal alertOthers() {
      return this.setAlertOthers();
   }

   @Override
   public boolean canUse() {
      Entity2 attacker = this.mob.getLastHurtByMob();
      if (attacker == null || this.mob.getLastHurtByMobTimestamp() == this.timestamp) {
         return false;
      }
      for (Class<?> ignored : this.toIgnore) {
         if (ignored.isAssignableFrom(attacker.getClass())) {
            return false;
         }
      }
      return this.canAttack(attacker, null);
   }

   @Override
   public void start() {
      this.targetMob = this.mob.getLastHurtByMob();
      this.mob.setTarget(this.targetMob);
      this.timestamp = this.mob.getLastHurtByMobTimestamp();
      if (this.alertSameType) {
         this.alertNearby();
      }
   }

   /** Each mob of the same class within the follow range that has no target is alerted. */
   protected void alertNearby() {
      double range = this.getFollowDistance();
      // The box is widened by the follow distance on x and z and by 10 blocks up and down; with a
      // range of 16 it grows by 32 blocks across and 20 blocks in height.
      AxisAlignedBox box = this.mob.getBoundingBox().inflate(range, 10.0D, range);
      // The mob's own runtime class is passed as the class to search for.
      for (LivingEntity4 other : this.mob.level().<LivingEntity4>getEntitiesOfClass(this.mob.getClass(), box, (entity) -> true)) {
         // The mob itself and mobs that already have a target are skipped, so an alert never
         // replaces an existing target.
         if (other != this.mob && other.getTarget() == null) {
            this.alertOther(other, this.targetMob);
         }
      }
   }

   protected void alertOther(LivingEntity4 other, Entity2 target) {
      other.setTarget(target);
   }

   public boolean isAlertingOthers() {
      return this.alertSameType;
   }
}
