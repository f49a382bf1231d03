/*
 * A mob whose overrides return fixed zombie sound events, a zombie-head item and the constant 5,
 * each under the hook name its parent class defines.
 */
package game.entity;

public class ZombieEntity extends FlockingMob {
   public ZombieEntity(EntityType<? extends ZombieEntity> type, WorldBase world) {
      super(type, world);
   }

   @Override
   protected ResourceHolder getLootTable() {
      return SoundEvents.ZOMBIE_AMBIENT;
   }

   @Override
   public int hasFromBucket() {
      return 5;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.ZOMBIE_HURT;
   }

   @Override
   protected ResourceHolder getDeathSound() {
      return SoundEvents.ZOMBIE_DEATH;
   }

   @Override
   protected ItemStack getBucketItem() {
      // A new stack is built on each call, so a caller that changes it does not affect later
      // calls.
      return new ItemStack(Items.ZOMBIE_HEAD);
   }

   @Override
   protected SoundEvent getFlopSound() {
      return SoundEvents.ZOMBIE_STEP;
   }
}
