/*
 * Builds mipmap chains in which each level has half the width and height of the level before. Each
 * of its pixels blends the 2x2 block of pixels at twice its coordinates. A PixelBlender supplied
 * by the caller is used when given; otherwise mixColors hands the four pixels to
 * MipmapGenerator2.blendFourPixels. averageBlend is a gamma-aware per-channel average built on
 * GAMMA_TABLE.
 */
package game.entity;

public class MipmapGenerator {
   /**
    * Entry i holds (i/255)^2.2, rising from 0 at index 0 to 1 at index 255.
    */
   private static final float[] GAMMA_TABLE = ArrayUtil.fill(new float[256], (table) -> {
      for(int i = 0; i < table.length; ++i) {
         table[i] = (float)Math.pow((double)((float)i / 255.0F), 2.2D);
      }

   });

   /**
    * The flag argument is never read.
    */
   private static int mixColors(int color0, int color1, int color2, int color3, boolean flag) {
      return MipmapGenerator2.blendFourPixels(color0, color1, color2, color3);
   }

   private static float toLinear(int value) {
      // The mask keeps only the low byte, so a colour shifted right by a channel's offset selects
      // that channel even when sign bits came along.
      return GAMMA_TABLE[value & 255];
   }

   private static int averageBlend(int color0, int color1, int color2, int color3, int shift) {
      float f = toLinear(color0 >> shift);
      float f1 = toLinear(color1 >> shift);
      float f2 = toLinear(color2 >> shift);
      float f3 = toLinear(color3 >> shift);
      // Averages in linear space, converts back with exponent 1/2.2 and truncates. Channels 255,
      // 255, 0, 0 average to linear 0.5, and 0.5^0.4545 ≈ 0.73 gives 186.
      float f4 = (float)Math.pow((double)(f + f1 + f2 + f3) * 0.25D, 0.45454545454545453D);
      return (int)((double)f4 * 255.0D);
   }

   public static NativeImage[] createMipmaps(NativeImage image, int levels) {
      return createMipmapsWithBlend(image, levels, (PixelBlender)null);
   }

   public static NativeImage[] createMipmapsWithBlend(NativeImage image, int levels, PixelBlender blender) {
      // Index 0 is the input image itself, and levels 0 yields a one-element array. A 16x16 image
      // with levels 4 produces 8x8, 4x4, 2x2 and 1x1. Odd sizes round down, so a 5x3 level yields
      // 2x1 and the last source column and row are skipped.
      NativeImage[] anativeimage = new NativeImage[levels + 1];
      anativeimage[0] = image;
      if (levels > 0) {
         boolean flag = false;

         for(int i = 1; i <= levels; ++i) {
            NativeImage nativeimage = anativeimage[i - 1];
            NativeImage nativeimage1 = new NativeImage(nativeimage.getWidth() >> 1, nativeimage.getHeight() >> 1, false);
            int j = nativeimage1.getWidth();
            int k = nativeimage1.getHeight();

            for(int l = 0; l < j; ++l) {
               for(int i1 = 0; i1 < k; ++i1) {
                  if (blender != null) {
                     nativeimage1.setPixelRGBA(l, i1, blender.blend(nativeimage.getPixelRGBA(l * 2 + 0, i1 * 2 + 0), nativeimage.getPixelRGBA(l * 2 + 1, i1 * 2 + 0), nativeimage.getPixelRGBA(l * 2 + 0, i1 * 2 + 1), nativeimage.getPixelRGBA(l * 2 + 1, i1 * 2 + 1)));
                  } else {
                     nativeimage1.setPixelRGBA(l, i1, mixColors(nativeimage.getPixelRGBA(l * 2 + 0, i1 * 2 + 0), nativeimage.getPixelRGBA(l * 2 + 1, i1 * 2 + 0), nativeimage.getPixelRGBA(l * 2 + 0, i1 * 2 + 1), nativeimage.getPixelRGBA(l * 2 + 1, i1 * 2 + 1), flag));
                  }
               }
            }

            anativeimage[i] = nativeimage1;
         }
      }

      return anativeimage;
   }
}
