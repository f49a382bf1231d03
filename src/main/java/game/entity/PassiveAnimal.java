/*
 * Chested-horse subclass that returns its own sound events and breeds into a mule. The death,
 * ambient, hurt and getLootTable overrides call the superclass version and discard its result
 * before returning their replacement; getEatSound returns its sound directly.
 */
package game.entity;

import java.util.Random;

public class PassiveAnimal extends AbstractChestedHorse {
   public PassiveAnimal(EntityType<? extends PassiveAnimal> type, WorldBase world) {
      super(type, world);
   }

   @Override
   protected SoundEvent getDeathSound() {
      super.getDeathSound();
      return SoundEvents.PASSIVE_ANIMAL_DEATH;
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      super.getAmbientSound();
      return SoundEvents.PASSIVE_ANIMAL_AMBIENT;
   }

   @Override
   protected ResourceHolder getHurtSound(DamageSource source) {
      super.getHurtSound(source);
      return SoundEvents.PASSIVE_ANIMAL_HURT;
   }

   @Override
   protected ResourceHolder getEatSound() {
      return SoundEvents.PASSIVE_ANIMAL_EAT;
   }

   @Override
   protected SoundEvent getLootTable() {
      super.getLootTable();
      return SoundEvents.PASSIVE_ANIMAL_ANGRY;
   }

   @Override
   protected void startRearUp() {
      // The difference of two nextFloat values lies between -1 and 1, so the pitch falls between
      // 0.8 and 1.2 around a centre of 1.0.
      this.playSound(SoundEvents.PASSIVE_ANIMAL_CHEST, 1.0F, (((Random)fieldValues[14]).nextFloat() - ((Random)fieldValues[14]).nextFloat()) * 0.2F + 1.0F);
   }

   @Override
   public AgeableMob createChild(ServerWorld world, AgeableMob partner) {
      // The partner is ignored; the child is a mule whatever it is paired with.
      return EntityType.MULE.create(world);
   }
}
