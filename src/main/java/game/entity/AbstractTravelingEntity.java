/*
 * Base for moving entities that opt out of common mob behaviour: they never report swimming, never
 * allow despawning at any distance, and have no loot table, ambient sound or death sound.
 */
package game.entity;

public abstract class AbstractTravelingEntity extends MovingEntity {
   protected AbstractTravelingEntity(EntityType<? extends AbstractTravelingEntity> type, WorldBase level) {
      super(type, level);
   }

   @Override
   public boolean isSwimming(float forward, float strafe) {
      return false;
   }

   @Override
   public boolean isDespawnAllowed(double distance) {
      return false;
   }

   @Override
   protected ResourceHolder getLootTable() {
      return null;
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return null;
   }

   @Override
   protected ResourceHolder getDeathSound(DamageSource source) {
      return null;
   }

   @Override
   public int getSpawnDistanceLimit() {
      // Fixed spawn distance limit of 120 for every subclass that does not override it.
      return 120;
   }
}
