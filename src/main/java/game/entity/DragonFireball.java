/*
 * A dragon fireball entity whose power vector has length 0.1 along the given direction. One
 * constructor starts it at its owner and keeps the owner; the other places it at a given point
 * with no owner.
 */
package game.entity;

/**
 * A fireball that the dragon spits; it leaves a cloud where it lands.
 */
public class DragonFireball extends Entity {
   public DragonFireball(EntityType<? extends DragonFireball> type, WorldBase level) {
      super(type, level);
   }

   /**
    * Null for a fireball built from a position only.
    */
   private Entity owner;
   public double xPower, yPower, zPower;

   public DragonFireball(WorldBase level, Entity2 owner, double dx, double dy, double dz) {
      this(EntityType.DRAGON_FIREBALL, level);
      this.owner = owner;
      this.setPos(owner.getX(), owner.getY(), owner.getZ());
      // The direction is normalised and scaled, so (3, 0, 4), of length 5, gives a power of (0.06,
      // 0, 0.08).
      double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // A zero direction would divide by zero, so in that case the power stays at zero.
      if (length != 0.0D) {
         this.xPower = dx / length * 0.1D;
         this.yPower = dy / length * 0.1D;
         this.zPower = dz / length * 0.1D;
      }
   }

   /** A fireball as the server announces it: at the point, with no owner, pushed the given way. */
   public DragonFireball(WorldBase level, double x, double y, double z, double dx, double dy, double dz) {
      this(EntityType.DRAGON_FIREBALL, level);
      this.setPos(x, y, z);
      double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
      if (length != 0.0D) {
         this.xPower = dx / length * 0.1D;
         this.yPower = dy / length * 0.1D;
         this.zPower = dz / length * 0.1D;
      }
   }

   public Entity getOwner() {
      return this.owner;
   }
}
