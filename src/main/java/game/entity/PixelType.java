/*
 * Pairs each component type with a fixed int code, which getValue returns exactly as it was given
 * to the constructor.
 */
package game.entity;

/** The component types of the pixels handed to a {@link Texture}. */
public enum PixelType {
   UNSIGNED_BYTE(5121),
   FLOAT(5126);

   private final int value;

   PixelType(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
