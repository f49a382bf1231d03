/*
 * A projectile entity that can be made three ways: from its type alone, at a point with a
 * velocity, or from the entity that owns it.
 */
package game.entity;

/**
 * The spit that a llama shoots.
 */
public class LlamaSpit extends OwnedProjectile {
   public LlamaSpit(EntityType<? extends LlamaSpit> type, WorldBase level) {
      super(type, level);
   }

   /** A spit as the server announces it: at the point, moving with the given velocity. */
   public LlamaSpit(WorldBase level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
      // Both convenience constructors go through the first one with the type fixed to LLAMA_SPIT.
      this(EntityType.LLAMA_SPIT, level);
      this.setPos(x, y, z);
      this.setDeltaMovement(velocityX, velocityY, velocityZ);
   }

   public LlamaSpit(WorldBase level, Entity owner) {
      this(EntityType.LLAMA_SPIT, level);
      this.setOwner(owner);
      // Starts at the owner's horizontal position, 0.1 below eye height.
      this.setPos(owner.getX(), owner.getEyeY() - 0.1D, owner.getZ());
   }
}
