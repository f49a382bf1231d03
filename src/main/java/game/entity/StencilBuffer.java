/*
 * Sets up the stencil state used around masked drawing. setupStencil binds the main render target,
 * ensures it has a renderbuffer attachment, clears, and configures the stencil test and color
 * mask. setStencilRef then switches the mask, function and operation for the drawing to be masked,
 * and disableStencil ends it. GaussianBlur.runBlur calls them in that order.
 */
package game.entity;

import ntf.native_.Loader;

import org.lwjgl.opengl.EXTFramebufferObject;
import org.lwjgl.opengl.GL11;

public class StencilBuffer implements Notifier {
   public static String[] strings;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native void float__2();

   public static native void transient__2();

   public static native void instanceof__2();

   public static native void protected__2();

   public static native void super__2();

   public static native String class__7(String key) throws Exception;

   public static native long class__8(long seed);

   public static native int volatile__6(int seed);

   private static native void ntfClinit();

   public static native void ntfLoader();

   public static void setupStencil() {
      ((Minecraft)slots[ints[0]]).getMainRenderTarget().bindAndAttachOnRenderThread(ints[1] != 0);
      shrinkTarget(((Minecraft)slots[ints[2]]).getMainRenderTarget());
      GL11.glClear(ints[3]);
      GL11.glEnable(ints[4]);
      GL11.glStencilFunc(ints[5], ints[6], ints[7]);
      GL11.glStencilOp(ints[8], ints[9], ints[10]);
      GL11.glColorMask(ints[11] != 0, ints[12] != 0, ints[13] != 0, ints[14] != 0);
   }

   public static void shrinkTarget(Framebuffer mainRenderTarget) {
      // swap the depth texture for a renderbuffer only once
      if (mainRenderTarget != null && mainRenderTarget.getDepthTextureId() > ints[15]) {
         // createRenderbuffer must run before setDepthTextureId because it reads the current id to
         // delete it.
         createRenderbuffer(mainRenderTarget);
         mainRenderTarget.setDepthTextureId(ints[16]);
      }

   }

   public static void createRenderbuffer(Framebuffer bufferedImage) {
      EXTFramebufferObject.glDeleteRenderbuffersEXT(bufferedImage.getDepthTextureId());
      int i = EXTFramebufferObject.glGenRenderbuffersEXT();
      EXTFramebufferObject.glBindRenderbufferEXT(ints[17], i);
      // The renderbuffer is sized from the window width and height, not from the target's own
      // size.
      EXTFramebufferObject.glRenderbufferStorageEXT(ints[18], ints[19], ((Minecraft)slots[ints[20]]).getWindow().getWidth(), ((Minecraft)slots[ints[21]]).getWindow().getHeight());
      // The same renderbuffer is attached twice, at the two attachment points given by the table.
      EXTFramebufferObject.glFramebufferRenderbufferEXT(ints[22], ints[23], ints[24], i);
      EXTFramebufferObject.glFramebufferRenderbufferEXT(ints[25], ints[26], ints[27], i);
   }

   public static void setStencilRef(int ref) {
      GL11.glColorMask(ints[28] != 0, ints[29] != 0, ints[30] != 0, ints[31] != 0);
      // ref is the reference value the stencil test compares against; runBlur passes ints[54].
      GL11.glStencilFunc(ints[32], ref, ints[33]);
      GL11.glStencilOp(ints[34], ints[35], ints[36]);
   }

   public static void disableStencil() {
      GL11.glDisable(ints[37]);
   }

   static {
      Loader.registerNativesForClass(50, StencilBuffer.class);
      ntfLoader();
      ntfClinit();
   }
}
