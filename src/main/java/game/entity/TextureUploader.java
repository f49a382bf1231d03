/*
 * Uploads images into GL textures. uploadImage allocates storage through allocateMipmaps, then
 * uploadImageToTexture binds the texture. uploadImageTiles then sets parameters via applyWrap and
 * setTextureFilter and copies pixels in bands of rows through an int array and IntBuffer shared in
 * the objects table. createTextureFromImage instead copies the image pixel by pixel into a
 * NativeImage wrapped in a DynamicTexture.
 */
package game.entity;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

public class TextureUploader implements Notifier {
   public static Object[] objects;
   public static String[] names;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native void class__14();

   public static native void volatile__7();

   public static native void float__2();

   public static native void transient__2();

   public static native void instanceof__2();

   public static native String class__15(String key) throws Exception;

   public static native long class__16(long seed);

   public static native int float__3(int seed);

   private static native void ntfClinit();

   public static native void ntfLoader();

   /**
    * The blur flag reaches setTextureWrap through applyWrap, and clamp reaches setTextureFilter's
    * blur parameter.
    */
   public static int uploadImage(int textureId, BufferedImage bufferedImage, boolean blur, boolean clamp) {
      allocateTexture(textureId, bufferedImage.getWidth(), bufferedImage.getHeight());
      return uploadImageToTexture(textureId, bufferedImage, ints[0], ints[1], blur, clamp);
   }

   /**
    * nearFilter and farFilter become the x offset and starting y offset of each glTexSubImage2D
    * call; uploadImage passes ints[0] and ints[1].
    */
   public static int uploadImageToTexture(int glTextureId, BufferedImage bufferedImage, int nearFilter, int farFilter, boolean blur, boolean clamp) {
      bindTexture(glTextureId);
      uploadImageTiles(bufferedImage, nearFilter, farFilter, blur, clamp);
      return glTextureId;
   }

   public static void bindTexture(int textureId) {
      GlState.bindTexture(textureId);
   }

   public static void deleteTexture(int textureId) {
      GlState.unbindTexture(textureId);
   }

   public static void allocateTexture(int textureId, int width, int height) {
      allocateMipmaps(textureId, ints[2], width, height);
   }

   public static void allocateMipmaps(int textureId, int mipmapLevel, int width, int height) {
      // Other code locking GlTextureOps.class cannot run between deleting the old texture and
      // binding the id again.
      synchronized(GlTextureOps.class) {
         deleteTexture(textureId);
         bindTexture(textureId);
      }

      if (mipmapLevel >= 0) {
         GL11.glTexParameterf(ints[73], ints[74], (float)mipmapLevel);
         GL11.glTexParameterf(ints[75], ints[76], floats[4]);
         GL11.glTexParameterf(ints[77], ints[78], (float)mipmapLevel);
         GL11.glTexParameterf(ints[79], ints[80], floats[5]);
      }

      // allocate every mip level at half the size of the previous one
      for(int i = ints[81]; i <= mipmapLevel; ++i) {
         // Level i is allocated at width >> i by height >> i with no pixel data. For a 64 by 32
         // image, level 2 is 16 by 8, and the loop includes mipmapLevel itself.
         GL11.glTexImage2D(ints[82], i, ints[83], width >> i, height >> i, ints[84], ints[85], ints[86], (IntBuffer)null);
      }

   }

   private static void uploadImageTiles(BufferedImage bufferedImage, int nearFilter, int farFilter, boolean blur, boolean clamp) {
      int width = bufferedImage.getWidth();
      int height = bufferedImage.getHeight();
      // This is integer division, so width must not exceed ints[3]. Otherwise rowsPerChunk is 0
      // and the offset never advances.
      int rowsPerChunk = ints[3] / width;
      int[] pixels = (int[])objects[ints[4]];
      applyWrap(blur);
      setTextureFilter(clamp);
      int offset = ints[5];

      // upload the image in bands of rows that fit the shared pixel buffer
      for(int total = width * height; offset < total; offset += width * rowsPerChunk) {
         int row = offset / width;
         // Starting at row 0 with 16 rows per band and height 40, bands begin at rows 0, 16 and
         // 32, and min trims the last band to 8 rows.
         int rows = Math.min(rowsPerChunk, height - row);
         int count = width * rows;
         bufferedImage.getRGB(ints[6], row, width, rows, pixels, ints[7], width);
         fillPixels(pixels, count);
         GL11.glTexSubImage2D(ints[8], ints[9], nearFilter, farFilter + row, width, rows, ints[10], ints[11], (IntBuffer)objects[ints[12]]);
      }

   }

   private static void applyWrap(boolean blur) {
      setTextureWrap(blur, ints[72] != 0);
   }

   private static void fillPixels(int[] pixels, int count) {
      fillBuffer(pixels, count);
   }

   /**
    * Clearing resets position and limit, and the put copies count pixels. Position and limit are
    * then set so that GL reads exactly count values. Every upload reuses this buffer.
    */
   private static void fillBuffer(int[] pixels, int count) {
      ((IntBuffer)objects[ints[13]]).clear();
      ((IntBuffer)objects[ints[14]]).put(pixels, ints[15], count);
      ((IntBuffer)objects[ints[16]]).position(ints[17]).limit(count);
   }

   public static void setTextureFilter(boolean blur) {
      if (blur) {
         GL11.glTexParameterf(ints[18], ints[19], floats[0]);
         GL11.glTexParameterf(ints[20], ints[21], floats[1]);
      } else {
         GL11.glTexParameterf(ints[22], ints[23], floats[2]);
         GL11.glTexParameterf(ints[24], ints[25], floats[3]);
      }

   }

   public static DynamicTexture createTextureFromImage(BufferedImage bufferedImage, boolean blur, boolean clamp, boolean targetImage, boolean mipmap) {
      int width = bufferedImage.getWidth();
      int height = bufferedImage.getHeight();
      // All pixels are read at once into a new array in row-major order.
      int[] rgb = bufferedImage.getRGB(ints[26], ints[27], width, height, (int[])null, ints[28], width);
      NativeImage image = new NativeImage(width, height, ints[29] != 0);

      // split every packed pixel into its channels and store it in the native image
      for(int i = ints[30]; i < rgb.length; ++i) {
         int pixel = rgb[i];
         int alpha = pixel >> ints[31] & ints[32];
         int red = pixel >> ints[33] & ints[34];
         int green = pixel >> ints[35] & ints[36];
         int blue = pixel & ints[37];
         // Index i maps back to coordinates as x = i % width and y = i / width; with width 10, i =
         // 23 is pixel (3, 2).
         image.setPixelArgb(i % width, i / width, ColorMath.argb(red, green, blue, alpha));
      }

      // Only failures from here on are wrapped in a RuntimeException with names[0] as its message;
      // exceptions from the pixel copy above propagate unchanged.
      try {
         DynamicTexture dynamictexture = new DynamicTexture(image);
         dynamictexture.reload(((Minecraft)slots[ints[38]]).getResourceManager());
         GlState.bindTexture(dynamictexture.getGlId());
         GL11.glTexParameteri(ints[39], ints[40], ints[41]);
         GL11.glTexParameteri(ints[42], ints[43], ints[44]);
         GL11.glTexParameteri(ints[45], ints[46], ints[47]);
         GL11.glTexParameteri(ints[48], ints[49], ints[50]);
         GL11.glTexParameteri(ints[51], ints[52], ints[53]);
         GL11.glTexParameteri(ints[54], ints[55], ints[56]);
         GL11.glTexParameteri(ints[57], ints[58], ints[59]);
         // Storage is allocated with null data before image.uploadTexture fills it, and afterwards
         // the texture at ints[71] is bound in its place.
         GL11.glTexImage2D(ints[60], ints[61], ints[62], width, height, ints[63], ints[64], ints[65], (ByteBuffer)null);
         image.uploadTexture(ints[66], ints[67], ints[68], ints[69], ints[70], width, height, blur, clamp, targetImage, mipmap);
         GlState.bindTexture(ints[71]);
         return dynamictexture;
      } catch (Exception e) {
         throw new RuntimeException(names[0], e);
      }
   }

   public static void setTextureWrap(boolean blur, boolean clamp) {
      if (blur) {
         GL11.glTexParameterf(ints[87], ints[88], clamp ? floats[6] : floats[7]);
         GL11.glTexParameterf(ints[89], ints[90], floats[8]);
      } else {
         // Only this branch reads the anisotropy level, and it uses the level only when clamp is
         // true.
         int anisotropyLevel = Config.getAnisotropyLevel();
         GL11.glTexParameterf(ints[91], ints[92], clamp ? (float)anisotropyLevel : floats[9]);
         GL11.glTexParameterf(ints[93], ints[94], floats[10]);
      }

   }

   static {
      Loader.registerNativesForClass(356, TextureUploader.class);
      ntfLoader();
      ntfClinit();
   }
}
