/*
 * Splits and builds 32-bit ARGB colours, with eight bits per channel and alpha in the top byte.
 */
package game.entity;

public class ColorHelper {
   public static class Argb {
      public static int alpha(int color) {
         // The unsigned shift keeps alpha in 0 to 255 even when the top bit is set.
         return color >>> 24;
      }

      public static int red(int color) {
         return color >> 16 & 255;
      }

      public static int green(int color) {
         return color >> 8 & 255;
      }

      public static int blue(int color) {
         return color & 255;
      }

      public static int pack(int alpha, int red, int green, int blue) {
         // Nothing is masked here, so each argument is expected in 0 to 255.
         return alpha << 24 | red << 16 | green << 8 | blue;
      }

      public static int multiply(int first, int second) {
         // Multiplies channel by channel and rescales by 255, so red 255 times red 128 gives 128.
         return pack(alpha(first) * alpha(second) / 255, red(first) * red(second) / 255, green(first) * green(second) / 255, blue(first) * blue(second) / 255);
      }
   }
}
