package game.entity;

/**
 * Holds an immutable width and height plus a fixed flag. scale returns a new, scalable instance
 * unless this one is fixed or both factors are 1. makeBoundingBox turns the size into a box
 * centred on X and Z with its base at the given Y.
 */
public class EntityDimensions {
   public final float height;
   public final boolean fixed;
   public final float width;

   public float getHeight() {
      return this.height;
   }

   @Override
   public String toString() {
      return "EntityDimensions w=" + this.width + ", h=" + this.height + ", fixed=" + this.fixed;
   }

   public AxisAlignedBox makeBoundingBox(Vec3 pos) {
      return this.makeBoundingBox(pos.x, pos.y, pos.z);
   }

   public EntityDimensions scale(float widthFactor, float heightFactor) {
      // For example, a scalable 0.6 by 1.8 scaled by 2 gives 1.2 by 3.6. A fixed instance, or
      // factors of 1 and 1, returns this same object.
      return !this.fixed && (widthFactor != 1.0F || heightFactor != 1.0F) ? createScalable(this.width * widthFactor, this.height * heightFactor) : this;
   }

   public EntityDimensions(float width, float height, boolean fixed) {
      this.width = width;
      this.height = height;
      this.fixed = fixed;
   }

   public static EntityDimensions createScalable(float width, float height) {
      return new EntityDimensions(width, height, false);
   }

   public AxisAlignedBox makeBoundingBox(double x, double y, double z) {
      float halfWidth = this.width / 2.0F;
      float boxHeight = this.height;
      // For example, width 0.6 and height 1.8 at (10, 64, 10) give X and Z from 9.7 to 10.3 and Y
      // from 64 to 65.8.
      return new AxisAlignedBox(x - (double)halfWidth, y, z - (double)halfWidth, x + (double)halfWidth, y + (double)boxHeight, z + (double)halfWidth);
   }

   public static EntityDimensions createFixed(float width, float height) {
      return new EntityDimensions(width, height, true);
   }

   public EntityDimensions scale(float factor) {
      return this.scale(factor, factor);
   }
}
