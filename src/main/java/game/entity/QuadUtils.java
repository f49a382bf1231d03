/*
 * Pads an image out to power-of-two sides for use as a texture and compares two images pixel by
 * pixel. convert leaves its input untouched and returns a new image, so isDifferent can then
 * compare a fresh result against one already held.
 */
package game.entity;

/**
 * Turns a downloaded image into one a texture can take, with a side of a power of two each way,
 * and tells whether that changed it.
 */
public class QuadUtils {
   /**
    * A copy of the image on sides rounded up to powers of two; the pixels keep their place, and
    * the added ones stay transparent.
    */
   public static NativeImage convert(NativeImage image) {
      // Each side rounds up on its own: a 100×33 image becomes 128×64, and a side that is already
      // a power of two stays the same.
      NativeImage converted = new NativeImage(IntMath.roundUpToPowerOfTwo(image.getWidth()), IntMath.roundUpToPowerOfTwo(image.getHeight()), true);

      for (int y = 0; y < image.getHeight(); ++y) {
         for (int x = 0; x < image.getWidth(); ++x) {
            converted.setPixelRGBA(x, y, image.getPixelRGBA(x, y));
         }
      }

      return converted;
   }

   /** Whether the two images differ in size or in any pixel. */
   public static boolean isDifferent(NativeImage first, NativeImage second) {
      // Sizes are checked first because the pixel loop reads the second image using the first
      // image's bounds.
      if (first.getWidth() != second.getWidth() || first.getHeight() != second.getHeight()) {
         return true;
      }

      for (int y = 0; y < first.getHeight(); ++y) {
         for (int x = 0; x < first.getWidth(); ++x) {
            if (first.getPixelRGBA(x, y) != second.getPixelRGBA(x, y)) {
               return true;
            }
         }
      }

      return false;
   }
}
