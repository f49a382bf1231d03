package game.entity;

/**
 * A thrown splash potion.
 */
public class SplashPotionEntity extends Entity {
   public SplashPotionEntity(EntityType<? extends SplashPotionEntity> type, WorldBase level) {
      super(type, level);
   }

   private Entity owner;

   public SplashPotionEntity(WorldBase level, double x, double y, double z) {
      this(EntityType.POTION, level);
      this.setPos(x, y, z);
   }

   public SplashPotionEntity(WorldBase level, Entity2 shooter) {
      this(level, shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ());
      this.owner = shooter;
   }

   public Entity getOwner() {
      return this.owner;
   }
}
