/*
 * Combines four pixels for the PixelCombiner interface by delegating to
 * MipmapGenerator2.blendFourPixels.
 */
package game.entity;

public class MixFilter implements PixelCombiner {
   @Override
   public int combine(int pixel1, int pixel2, int pixel3, int pixel4) {
      return MipmapGenerator2.blendFourPixels(pixel1, pixel2, pixel3, pixel4);
   }
}
