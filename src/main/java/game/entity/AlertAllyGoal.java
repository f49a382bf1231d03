/*
 * Drives a raider that belongs to an active raid. Every 20 ticks it recruits nearby raiders that
 * have no raid into the raid's default wave. While its navigation is busy, it re-aims movement
 * toward the raid's target position. The goal starts only on a server world, while the raid is not
 * stopped and the mob's block position fails isInWorldBounds. It keeps running while those hold,
 * the mob has no owner and the mob is not dying.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public class AlertAllyGoal<T extends Raider> extends Goal2 {
   private final T mob;

   /**
    * Does nothing for an inactive state. Otherwise it searches a box grown by 16 blocks on every
    * side, and the HashSet keeps each raider once before each is joined to the default wave with a
    * null position.
    */
   private void alertNearbyMobs(AbilityState state) {
      if (state.isActive()) {
         Set set = Sets.newHashSet();
         set.addAll(
            ((WorldBase)this.mob
               .slots[26])
               .getEntitiesOfClass(
                  Raider.class,
                  this.mob.getBoundingBox().inflate(16.0),
                  raider -> !raider.hasActiveRaid() && RaidHelper.canJoin(raider, state)
               )
         );
         Iterator iterator = set.iterator();

         while (iterator.hasNext()) {
            Raider ally = (Raider)iterator.next();
            state.joinRaid(state.getDefaultWave(), ally, (BlockPos)null, true);
         }
      }
   }

   @Override
   public void tick() {
      if (this.mob.hasActiveRaid()) {
         AbilityState state = this.mob.getRaid();
         // slot 19 holds the mob's tick count
         if ((Integer)this.mob.slots[19] % 20 == 0) {
            this.alertNearbyMobs(state);
         }

         if (!this.mob.isNavigationIdle()) {
            // Asks for a spot with ranges 15 and 4 toward the bottom centre of the raid's target,
            // then walks there at speed 1.0; a null result leaves the current path as it is.
            Vec3 target = TargetFinder.findTargetPosition(this.mob, 15, 4, Vec3.atBottomCenterOf(state.getTargetPos()));
            if (target != null) {
               this.mob.getNavigation().moveTo(target.x, target.y, target.z, 1.0);
            }
         }
      }
   }

   public AlertAllyGoal(T mob) {
      this.mob = mob;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
   }

   @Override
   public boolean canUse() {
      return this.mob.hasActiveRaid()
         && !this.mob.getRaid().isStopped()
         && (WorldBase)this.mob.slots[26] instanceof ServerWorld
         && !((ServerWorld)(WorldBase)this.mob.slots[26]).isInWorldBounds(this.mob.blockPosition());
   }

   @Override
   public boolean canContinueToUse() {
      return this.mob.getOwner() == null
         && !this.mob.isDying()
         && this.mob.hasActiveRaid()
         && !this.mob.getRaid().isStopped()
         && !((ServerWorld)(WorldBase)this.mob.slots[26]).isInWorldBounds(this.mob.blockPosition());
   }
}
