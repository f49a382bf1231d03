/*
 * Pairs each target with the int constant stored in value and returned by getValue.
 */
package game.entity;

/** The GL targets a {@link Texture} is created for. */
public enum TextureTarget {
   TEXTURE_1D(3552),
   TEXTURE_2D(3553),
   TEXTURE_3D(32879),
   TEXTURE_RECTANGLE(34037);

   private final int value;

   TextureTarget(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
