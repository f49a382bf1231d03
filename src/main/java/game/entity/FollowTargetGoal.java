/*
 * Breeding goal. While the mob is in love, canUse picks the nearest mateable animal of targetClass
 * within 8 blocks. tick walks toward it and, after 60 ticks, breeds if the pair is within 3
 * blocks. stop clears the target and the counter, so each attempt starts fresh.
 */
package game.entity;

import java.util.EnumSet;
import java.util.List;

public class FollowTargetGoal extends Goal2 {
   private int tickCount;
   protected final WorldBase level;
   private final double maxDistance;
   private static final TargetSelector TARGET_PREDICATE = (new TargetSelector()).setRange(8.0D).setAllowInvisible().setAllowHidden().setIgnoreOwnership();
   protected final BreedableAnimal mob;
   protected BreedableAnimal target;
   private final Class<? extends BreedableAnimal> targetClass;

   @Override
   public boolean canContinueToUse() {
      // The attempt ends if the partner dies or leaves love, or once 60 ticks have passed.
      return this.target.isAlive() && this.target.isInLove() && this.tickCount < 60;
   }

   private BreedableAnimal findTarget() {
      // Keeps the mateable candidate with the smallest squared distance; on ties the earlier one
      // in the list is kept.
      List<? extends BreedableAnimal> list = this.level.getNearbyEntities(this.targetClass, TARGET_PREDICATE, this.mob, this.mob.getBoundingBox().inflate(8.0D));
      double d0 = Double.MAX_VALUE;
      BreedableAnimal animal = null;

      for(BreedableAnimal animal1 : list) {
         if (this.mob.canMateWith(animal1) && this.mob.distanceToSqr(animal1) < d0) {
            animal = animal1;
            d0 = this.mob.distanceToSqr(animal1);
         }
      }

      return animal;
   }

   @Override
   public boolean canUse() {
      if (!this.mob.isInLove()) {
         return false;
      } else {
         this.target = this.findTarget();
         return this.target != null;
      }
   }

   @Override
   public void tick() {
      this.mob.getLookControl().setLookAt(this.target, 10.0F, this.mob.getMaxHeadXRot());
      this.mob.getNavigation().moveToEntity(this.target, this.maxDistance);
      ++this.tickCount;
      // A squared distance below 9 means closer than 3 blocks.
      if (this.tickCount >= 60 && this.mob.distanceToSqr(this.target) < 9.0D) {
         this.breed();
      }

   }

   protected void breed() {
      this.mob.spawnChild((ServerWorld)this.level, this.target);
   }

   @Override
   public void stop() {
      this.target = null;
      this.tickCount = 0;
   }

   public FollowTargetGoal(BreedableAnimal mob, double speed, Class<? extends BreedableAnimal> targetClass) {
      this.mob = mob;
      this.level = (WorldBase)mob.fields[26];
      this.targetClass = targetClass;
      // maxDistance holds the speed passed to moveToEntity.
      this.maxDistance = speed;
      this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
   }

   public FollowTargetGoal(BreedableAnimal mob, double speed) {
      // Defaults the partner class to the mob's own runtime class.
      this(mob, speed, mob.getClass());
   }
}
