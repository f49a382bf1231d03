/*
 * Keeps the entity it reads and, on each call, computes its offset from a given base.
 */
package game.entity;

/**
 * Reads an entity's position against the last one sent for it.
 */
public class PositionCodec {
   private final Entity entity;

   public PositionCodec(Entity entity) {
      this.entity = entity;
   }

   /**
    * How far the entity has moved from the base position.
    */
   public Vec3 decode(Vec3 base) {
      // Example: an entity at (10, 64, 5) against base (8, 64, 5) gives (2, 0, 0).
      return this.entity.position().subtract(base);
   }
}
