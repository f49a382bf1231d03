package game.entity;

public class MonsterEntity extends AbstractSkeletonEntity {
   public MonsterEntity(EntityType<? extends MonsterEntity> type, WorldBase worldIn) {
      super(type, worldIn);
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.AMBIENT;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
      return SoundEvents.HURT;
   }

   /**
    * Returns the death sound.
    */
   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.DEATH;
   }

   @Override
   SoundEvent isMobIdle() {
      return SoundEvents.STEP;
   }

   @Override
   protected void applyEquipmentDamage(DamageSource source, int f, boolean isFinal) {
      super.applyEquipmentDamage(source, f, isFinal);
      // If the damage came from a creeper for which canChainExplode holds, that creeper's chain
      // count is bumped and one creeper head drops. This runs after the base handling.
      if (source.getEntity() instanceof Creeper) {
         Creeper creeperentity = (Creeper)source.getEntity();
         if (creeperentity.canChainExplode()) {
            creeperentity.bumpChainCount();
            this.spawnAtLocation(Items.CREEPER_HEAD);
         }
      }

   }
}
