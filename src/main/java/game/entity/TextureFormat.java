/*
 * Maps each format to the int constant held in value and returned by getValue.
 */
package game.entity;

/** The internal formats a {@link Texture} is stored in. */
public enum TextureFormat {
   RGBA8(32856),
   RGBA32F(34836);

   private final int value;

   TextureFormat(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
