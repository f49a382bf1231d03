package game.entity;

import java.util.List;

/**
 * Runs when the mob-targeting game rule is on and the mob's last attacker was a player whose hit
 * has not yet been handled. It alerts the mob and, if alertAllies is set, every other mob of the
 * same class nearby.
 */
public class HurtByTargetGoal<T extends LivingEntity4 & Alertable> extends Goal2 {
   private final T mob;
   private final boolean alertAllies;
   private int lastHurtTimestamp;

   public HurtByTargetGoal(T mob, boolean alertAllies) {
      this.mob = mob;
      this.alertAllies = alertAllies;
   }

   @Override
   public boolean canStart() {
      return ((WorldBase)this.mob.fields[26]).getDimensionStorage().getBoolean(GameRules.MOB_TARGETING) && this.wasRecentlyHurt();
   }

   @Override
   public void start() {
      // Recording the hurt time stops the goal restarting until the mob is hurt again.
      this.lastHurtTimestamp = this.mob.getLastHurtByMobTimestamp();
      this.mob.alert();
      if (this.alertAllies) {
         this.getNearbyMobs().stream().filter((nearbyMob) -> {
            return nearbyMob != this.mob;
         }).map((nearbyMob) -> {
            // The cast holds because the query returns only instances of the mob's own class, and
            // T implements Alertable.
            return (Alertable)nearbyMob;
         }).forEach(Alertable::alert);
      }

      super.start();
   }

   private boolean wasRecentlyHurt() {
      // Only hits from a player count. A hit with the same timestamp as the last handled one is
      // ignored.
      return this.mob.getLastHurtByMob() != null && this.mob.getLastHurtByMob().getType() == EntityType.PLAYER && this.mob.getLastHurtByMobTimestamp() != this.lastHurtTimestamp;
   }

   private List<LivingEntity4> getNearbyMobs() {
      double followRange = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
      // The box spans the follow range on X and Z and 10 on Y around the mob's position. For
      // example, a follow range of 16 gives a box 32 wide and 20 tall.
      AxisAlignedBox matBox = AxisAlignedBox.fromPoint(this.mob.position()).inflateXYZ(followRange, 10.0, followRange);
      return ((WorldBase)this.mob.fields[26]).getEntitiesOfClass(this.mob.getClass(), matBox);
   }
}
