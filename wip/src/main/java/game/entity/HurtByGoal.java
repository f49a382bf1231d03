package game.entity;

/**
 * The goal of turning on whoever last hurt the mob; with alerting on, mobs of the same class
 * nearby take the same target. Attackers of the ignored classes are let be.
 */
public class HurtByGoal extends Goal {
   private final Class<?>[] toIgnore;
   private boolean alertSameType;
   private int timestamp;

   public HurtByGoal(LivingEntity4 mob, Class<?>... toIgnore) {
      super(mob, true);
      this.toIgnore = toIgnore;
      this.setFlags(java.util.EnumSet.of(Goal2.Flag.TARGET));
   }

   public HurtByGoal setAlertOthers(Class<?>... reinforcements) {
      this.alertSameType = true;
      return this;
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
   }

   public boolean isAlertingOthers() {
      return this.alertSameType;
   }
}
