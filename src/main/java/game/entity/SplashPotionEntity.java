/*
 * Builds thrown splash potions from a type, a position or a shooter; the position and shooter
 * forms always use EntityType.POTION.
 */
package game.entity;

/**
 * A thrown splash potion: a thrown item whose stack is the potion.
 */
public class SplashPotionEntity extends ItemHolderEntity {
   public SplashPotionEntity(EntityType<? extends SplashPotionEntity> type, WorldBase level) {
      super(type, level);
   }

   public SplashPotionEntity(WorldBase level, double x, double y, double z) {
      super(EntityType.POTION, x, y, z, level);
   }

   public SplashPotionEntity(WorldBase level, Entity2 shooter) {
      super(EntityType.POTION, shooter, level);
   }

   @Override
   protected Item getItemType() {
      // Answers the splash potion item for every instance.
      return Items.SPLASH_POTION;
   }
}
