/*
 * Holds a colour made of alpha, red and green floats; the field defaults are zero colour with full
 * alpha, but the only constructor sets all three.
 */
package game.entity;

public class ColorValue {
   private float red = 0.0F;
   private float green = 0.0F;
   private float alpha = 1.0F;

   public float getRed() {
      return this.red;
   }

   public float getGreen() {
      return this.green;
   }

   public float getAlpha() {
      return this.alpha;
   }

   /**
    * Arguments come in the order alpha, red, green, and toString prints them in that same order,
    * e.g. "1.0, 0.5, 0.0".
    */
   public ColorValue(float alpha, float red, float green) {
      this.alpha = alpha;
      this.red = red;
      this.green = green;
   }

   @Override
   public String toString() {
      return "" + this.alpha + ", " + this.red + ", " + this.green;
   }
}
