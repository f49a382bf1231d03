/*
 * Makes a mob that is not a leader periodically look for a group to join. While it has a leader
 * and is far from it, it steers toward that leader every 10 ticks. Stopping the goal leaves the
 * group.
 */
package game.entity;

import java.util.List;
import java.util.function.Predicate;

public class GuardianAttackGoal extends Goal2 {
   private final FlockingMob guardian;
   private int attackTimer;
   private int searchCooldown;

   public GuardianAttackGoal(FlockingMob guardian) {
      this.guardian = guardian;
      this.searchCooldown = this.randomCooldown(guardian);
   }

   @Override
   public void start() {
      this.attackTimer = 0;
   }

   /**
    * Leaders never run this goal, and mobs already in a group always do. Others wait out
    * searchCooldown, then scan a box inflated by 8 for same-class mobs that can recruit or have no
    * leader. Any recruiter found, or else this mob itself, takes the leaderless ones.
    */
   @Override
   public boolean canUse() {
      if (this.guardian.isLeader()) {
         return false;
      } else if (this.guardian.hasLeader()) {
         return true;
      } else if (this.searchCooldown > 0) {
         --this.searchCooldown;
         return false;
      } else {
         this.searchCooldown = this.randomCooldown(this.guardian);
         Predicate<FlockingMob> canJoin = (mob) -> {
            return mob.canRecruit() || !mob.hasLeader();
         };
         List<FlockingMob> nearby = ((WorldBase)this.guardian.entityData[26]).getEntitiesOfClass(this.guardian.getClass(), this.guardian.getBoundingBox().inflateXYZ(8.0D, 8.0D, 8.0D), canJoin);
         FlockingMob leader = nearby.stream().filter(FlockingMob::canRecruit).findAny().orElse(this.guardian);
         leader.recruitFollowers(nearby.stream().filter((mob) -> {
            return !mob.hasLeader();
         }));
         return this.guardian.hasLeader();
      }
   }

   @Override
   public boolean canContinueToUse() {
      return this.guardian.hasLeader() && this.guardian.isFarFromLeader();
   }

   @Override
   public void stop() {
      this.guardian.leaveGroup();
   }

   @Override
   public void tick() {
      --this.attackTimer;
      if (this.attackTimer <= 0) {
         this.attackTimer = 10;
         this.guardian.moveToLeader();
      }

   }

   protected int randomCooldown(FlockingMob guardian) {
      // Yields 200 to 219, because the random value is reduced mod 20; for example, 157 gives 200
      // + 17 = 217.
      return 200 + guardian.getRandom().nextInt(200) % 20;
   }
}
