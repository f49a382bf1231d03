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

   /** The hurt sound for the source, under the name that the kinds of this mob override. */
   protected ResourceHolder getLootTable(DamageSource source) {
      return this.getHurtSound(source);
   }

   /** Turns this mob into one of the given type, keeping its equipment. */
   @SuppressWarnings("unchecked")
   protected void setEntityType(EntityType<?> type) {
      this.convertTo((EntityType<LivingEntity4>) type, true);
   }

   /**
    * Returns the death sound.
    */
   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.DEATH;
   }

   @Override
   SoundEvent getStepSound() {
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
