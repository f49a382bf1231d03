/*
 * An AbstractIllager subclass that plays the pillager celebration sound when it celebrates.
 */
package game.entity;

/**
 * An illager that carries a weapon.
 */
public class ArmedMonster extends AbstractIllager {
   public ArmedMonster(EntityType<? extends ArmedMonster> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public void applyRaidBuffs(int wave, boolean bonus) {
   }

   @Override
   protected SoundEvent getCelebrateSound() {
      return SoundEvents.PILLAGER_CELEBRATE;
   }
}
