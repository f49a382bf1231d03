/*
 * Applies a two-pass blur to the main render target, limited by a stencil mask. runBlur prepares
 * the stencil through StencilBuffer, lets the callback draw the mask, then calls blurPass.
 * blurPass first renders the main target's color texture into an offscreen framebuffer, then
 * renders that framebuffer back into the main target, each pass with its own direction. Before
 * each draw, uploadBlurUniforms sets the shader uniforms, including a weight per sample offset
 * from gaussianWeight. ensureTarget keeps the offscreen framebuffer matched to the window's
 * framebuffer size.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.nio.FloatBuffer;

import ntf.native_.Loader;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL20;

public class GaussianBlur implements Notifier {
   public static Object[] objects;
   public static String[] names;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native void class__9();

   public static native void volatile__4();

   public static native void float__2();

   public static native void transient__2();

   public static native void instanceof__2();

   public static native String class__10(String key) throws Exception;

   public static native long class__11(long seed);

   public static native int class__12(int seed);

   private static native void ntfClinit();

   public static native void ntfLoader();

   /**
    * Each uniform is written by name from the names table into a shader taken from the objects
    * table. The texel size is floats[0] over the window width and floats[1] over the window
    * height, so it shrinks as the window grows.
    */
   public static void uploadBlurUniforms(float directionX, float directionY, float radius) {
      ShaderProgram blurShader = (ShaderProgram)objects[ints[0]];
      int[] kernelValues = new int[ints[1]];
      kernelValues[ints[2]] = ints[3];
      blurShader.setUniformInt(names[0], kernelValues);
      ShaderProgram texelSizeShader = (ShaderProgram)objects[ints[4]];
      float[] texelSize = new float[ints[5]];
      texelSize[ints[6]] = floats[0] / ((GameWindow)slots[ints[7]]).getWidth();
      texelSize[ints[8]] = floats[1] / ((GameWindow)slots[ints[9]]).getHeight();
      texelSizeShader.setUniformFloat(names[1], texelSize);
      ShaderProgram directionShader = (ShaderProgram)objects[ints[10]];
      float[] direction = new float[ints[11]];
      direction[ints[12]] = directionX;
      direction[ints[13]] = directionY;
      directionShader.setUniformFloat(names[2], direction);
      ShaderProgram radiusShader = (ShaderProgram)objects[ints[14]];
      float[] radiusValue = new float[ints[15]];
      radiusValue[ints[16]] = radius;
      radiusShader.setUniformFloat(names[3], radiusValue);
      // The buffer holds ints[17] floats. If the loop puts more weights than that, FloatBuffer.put
      // throws BufferOverflowException, so the radius must fit the capacity.
      FloatBuffer buffer = BufferUtils.createFloatBuffer(ints[17]);

      // one kernel weight per sample offset up to the radius
      for(int i = ints[18]; i <= radius; ++i) {
         // Sigma is half the radius: a radius of 8 gives sigma 4, so each weight uses sigma
         // squared 16.
         buffer.put(gaussianWeight(i, radius / 2.0F));
      }

      // LWJGL reads from the buffer's current position, so without the rewind the upload would
      // start after the last weight written.
      buffer.rewind();
      GL20.glUniform1fv(((ShaderProgram)objects[ints[19]]).getUniformLocation(names[4]), buffer);
   }

   /**
    * Returns the same framebuffer while its size matches. Otherwise it destroys the old one and
    * returns a new one, so callers must keep the returned reference, as blurPass does.
    */
   public static Framebuffer ensureTarget(Framebuffer frame) {
      // recreate the target whenever the window's framebuffer size changed
      if (frame == null || frame.width != ((GameWindow)slots[ints[20]]).getFramebufferWidth() || frame.height != ((GameWindow)slots[ints[21]]).getFramebufferHeight()) {
         if (frame != null) {
            frame.destroy();
         }

         frame = new Framebuffer(((GameWindow)slots[ints[22]]).getFramebufferWidth(), ((GameWindow)slots[ints[23]]).getFramebufferHeight(), ints[24] != 0, (Boolean)Minecraft.flags[ints[25]]);
      }

      return frame;
   }

   /**
    * The weight falls off as exp of minus x squared over a multiple of sigma squared. It is scaled
    * by a constant over the square root of a multiple of sigma squared, with all constants from
    * the doubles table.
    */
   public static float gaussianWeight(float x, float sigma) {
      double base = doubles[0];
      return (float)(doubles[1] / Math.sqrt(doubles[2] * (double)(sigma * sigma)) * Math.exp(-((double)(x * x) / (doubles[3] * (double)(sigma * sigma)))));
   }

   private static void blurPass(MatrixStack stack, float radius) {
      GlState.pushState();
      ScissorClip.setViewport();
      RenderSystem.blendFuncSeparate(ints[34], ints[35], ints[36], ints[37]);
      Framebuffer buffer = ensureTarget((Framebuffer)objects[ints[38]]);
      objects[ints[39]] = buffer;
      ((Framebuffer)objects[ints[40]]).drawTexture(ints[41] != 0);
      ((Framebuffer)objects[ints[42]]).bindAndAttachOnRenderThread(ints[43] != 0);
      ((ShaderProgram)objects[ints[44]]).useCoreProgram();
      uploadBlurUniforms(floats[2], floats[3], radius);
      GlState.bindTexture(((Minecraft)slots[ints[45]]).getMainRenderTarget().getColorTextureId());
      ShaderProgram.drawFrame(stack);
      ((Framebuffer)objects[ints[46]]).unbindFramebuffer();
      ((ShaderProgram)objects[ints[47]]).unbindProgram();
      // Second pass: the main target becomes the render target again and the offscreen texture is
      // drawn into it, so both passes end up in the main target.
      buffer = ((Minecraft)slots[ints[48]]).getMainRenderTarget();
      buffer.bindAndAttachOnRenderThread(ints[49] != 0);
      ((ShaderProgram)objects[ints[50]]).useCoreProgram();
      uploadBlurUniforms(floats[4], floats[5], radius);
      GlState.bindTexture(((Framebuffer)objects[ints[51]]).getColorTextureId());
      ShaderProgram.drawFrame(stack);
      ((ShaderProgram)objects[ints[52]]).unbindProgram();
      ScissorClip.setViewport();
      GlState.bindTexture(ints[53]);
   }

   /**
    * The callback must run between setupStencil and setStencilRef. What it draws is recorded under
    * the first stencil settings, and blurPass then draws under the second, with reference
    * ints[54].
    */
   public static void runBlur(MatrixStack stack, Runnable callback, float radius) {
      StencilBuffer.setupStencil();
      callback.run();
      StencilBuffer.setStencilRef(ints[54]);
      blurPass(stack, radius);
      StencilBuffer.disableStencil();
   }

   static {
      // Natives are registered before ntfLoader and ntfClinit run, since calling a native method
      // with no registered implementation throws UnsatisfiedLinkError.
      Loader.registerNativesForClass(225, GaussianBlur.class);
      ntfLoader();
      ntfClinit();
   }
}
