/*
 * Base for hit results: it holds the hit point and leaves the kind (miss, block or entity) to
 * subclasses. miss() builds an anonymous MISS result located at the origin.
 */
package game.entity;

public abstract class HitResult {
   protected final Vec3 position;

   public abstract HitResult.Type2 getType();

   public Vec3 getLocation() {
      return this.position;
   }

   public Vec3 pos() {
      return this.getLocation();
   }

   /** Distance from the hit location to the entity's position. */
   public double getDirection(Entity entity) {
      // Square root of distanceToSqr, so a squared distance of 25 returns 5.
      return Math.sqrt(this.distanceToSqr(entity));
   }

   /**
    * Squared Euclidean distance from the hit point to the entity's x, y and z; compare it with a
    * squared threshold to avoid taking a square root.
    */
   public double distanceToSqr(Entity pEntity) {
      double d0 = this.position.x - pEntity.getX();
      double d1 = this.position.y - pEntity.getY();
      double d2 = this.position.z - pEntity.getZ();
      return d0 * d0 + d1 * d1 + d2 * d2;
   }

   public static HitResult miss() {
      // A miss still has a location, Vec3.ZERO, so callers must check getType instead of trusting
      // the position.
      return new HitResult(Vec3.ZERO) {
         @Override
			public HitResult.Type2 getType() {
            return HitResult.Type2.MISS;
         }
      };
   }

   protected HitResult(Vec3 pHitVec) {
      this.position = pHitVec;
   }

   public static enum Type2 {
      MISS,
      BLOCK,
      ENTITY;
   }
}
