package game.entity;

import java.util.Iterator;
import java.util.List;

/**
 * Drives a young animal (negative age) toward the nearest adult of its own class. canStart picks
 * that adult as the target. start resets the cooldown so the first tick paths at once, and tick
 * re-issues the path every 10 ticks. canContinueToUse ends the goal when the animal is no longer
 * young, the target dies, or the squared distance leaves the 9 to 256 band. stop drops the target.
 */
public class AttackNearestGoal extends Goal2 {
   private final double speed;
   private final BreedableAnimal level;
   private int cooldown;
   private BreedableAnimal target;

   @Override
   public void stop() {
      this.target = null;
   }

   @Override
   public boolean canStart() {
      if (this.level.getAge() >= 0) {
         return false;
      } else {
         // The search box is the bounding box grown by 8 on X and Z and by 4 on Y. This animal may
         // be in the list, but its negative age filters it out below.
         List<? extends BreedableAnimal> list = ((WorldBase)this.level.fields[26]).getEntitiesOfType(this.level.getClass(), this.level.getBoundingBox().inflateXYZ(8.0, 4.0, 8.0));
         BreedableAnimal animalentity = null;
         double d0 = Double.MAX_VALUE;

         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            BreedableAnimal animalentity1 = (BreedableAnimal)iterator.next();
            if (animalentity1.getAge() >= 0) {
               double d1 = this.level.distanceToSqr(animalentity1);
               // Using !(d1 > d0) lets a later candidate at equal distance replace an earlier one.
               if (!(d1 > d0)) {
                  d0 = d1;
                  animalentity = animalentity1;
               }
            }
         }

         if (animalentity == null) {
            return false;
         } else if (d0 < 9.0) {
            return false;
         } else {
            this.target = animalentity;
            return true;
         }
      }
   }

   @Override
   public void start() {
      this.cooldown = 0;
   }

   @Override
   public void tick() {
      --this.cooldown;
      if (this.cooldown <= 0) {
         this.cooldown = 10;
         this.level.getNavigation().moveTo(this.target, this.speed);
      }
   }

   @Override
   public boolean canContinueToUse() {
      if (this.level.getAge() >= 0) {
         return false;
      } else if (!this.target.isAlive()) {
         return false;
      } else {
         double d0 = this.level.distanceToSqr(this.target);
         // For example, a squared distance of 100 (10 blocks) keeps the goal running. Below 9 (3
         // blocks) or above 256 (16 blocks) ends it.
         return !(d0 < 9.0) && !(d0 > 256.0);
      }
   }

   public AttackNearestGoal(BreedableAnimal animalIn, double speedIn) {
      this.level = animalIn;
      this.speed = speedIn;
   }
}
