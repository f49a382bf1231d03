/*
 * Each constant carries an int code, which getValue returns unchanged for texture code to use.
 */
package game.entity;

/** The layouts of the pixels handed to a {@link Texture}. */
public enum PixelFormat {
   RGBA(6408);

   private final int value;

   PixelFormat(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
