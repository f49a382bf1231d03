/*
 * Provides screen-space helpers for clipping, color and projection. runWithScissor and
 * enableScissor turn a box in GUI units into a GL scissor box by doubling it and flipping y
 * against the window height. runWithScissor also intersects any scissor already active and
 * restores GL attributes after its callback. computeEntityBounds and computeScreenBounds project
 * world points through a matrix with projectToScreen and grow a screen rectangle from each point
 * it accepts. Both write through the same Point.TEMP scratch point, so its contents are
 * overwritten by every call.
 */
package game.entity;

import java.nio.IntBuffer;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

public class ScissorClip implements Notifier {
   public static Object[] objects;
   public static String[] names;
   public static int[] ints;
   public static long[] longs;
   public static double[] doubles;
   public static float[] floats;

   public static native void volatile__4();

   public static native void float__2();

   public static native void transient__2();

   public static native void instanceof__2();

   public static native void protected__2();

   public static native String class__11(String key) throws Exception;

   public static native long class__12(long seed);

   public static native int volatile__5(int seed);

   private static native void ntfClinit();

   public static native void ntfLoader();

   /**
    * The w row of the matrix is computed first. When it falls below floats[8], the method returns
    * without writing out, so out keeps whatever it held before.
    */
   private static boolean projectToScreen(Matrix4f mvp, float wx, float wy, float wz, Point out) {
      float clipW = mvp.m30 * wx + mvp.m31 * wy + mvp.m32 * wz + mvp.m33;
      // points behind the camera are not projected
      if (clipW < floats[8]) {
         return ints[15] != 0;
      } else {
         float clipX = mvp.m00 * wx + mvp.m01 * wy + mvp.m02 * wz + mvp.m03;
         float clipY = mvp.m10 * wx + mvp.m11 * wy + mvp.m12 * wz + mvp.m13;
         int halfW = (int)((GameWindow)slots[ints[16]]).getHalfFramebufferWidth();
         int halfH = (int)((GameWindow)slots[ints[17]]).getHalfFramebufferHeight();
         // The x and y clip values are divided by w and scaled by half the framebuffer width and
         // height. The y term is subtracted from the scaled half height rather than added.
         out.set((float)halfW * floats[9] + floats[10] * (clipX / clipW * (float)halfW + floats[11]), (float)halfH * floats[12] - floats[13] * (clipY / clipW * (float)halfH + floats[14]));
         return ints[18] != 0;
      }
   }

   public static void runWithScissor(MatrixStack stack, Runnable callback, float x, float y, float width, float height) {
      stack.push();
      // Everything is doubled, and y is counted from the bottom as GL does. For example, x 10, y
      // 20, width 50, height 30 in a window 600 high gives a box at 20, 600 - (40 + 60) = 500,
      // sized 100 by 60.
      float w = width * 2.0F;
      float h = height * 2.0F;
      float sx = x * 2.0F;
      float sy = y * 2.0F;
      int s0 = (int)sx;
      int s1 = (int)(((GameWindow)slots[ints[29]]).getHeight() - (sy + h));
      int s2 = (int)w;
      int s3 = (int)h;
      // glPopAttrib after the callback restores the attribute groups saved here, so the box and
      // enable state set below do not outlive the callback.
      GL11.glPushAttrib(ints[30]);
      // when a scissor is already active, intersect with the current box
      if (GL11.glGetBoolean(ints[31])) {
         ((IntBuffer)objects[ints[32]]).rewind();
         GL11.glGetIntegerv(ints[33], (IntBuffer)objects[ints[34]]);
         // With an outer box active, the box can only shrink: origins take the max, far edges take
         // the min.
         int right = Math.min(s0 + s2, ((IntBuffer)objects[ints[35]]).get(ints[36]) + ((IntBuffer)objects[ints[39]]).get(ints[40]));
         int top = Math.min(s1 + s3, ((IntBuffer)objects[ints[37]]).get(ints[38]) + ((IntBuffer)objects[ints[41]]).get(ints[42]));
         s0 = Math.max(s0, ((IntBuffer)objects[ints[35]]).get(ints[36]));
         s1 = Math.max(s1, ((IntBuffer)objects[ints[37]]).get(ints[38]));
         // For example, a new box spanning x 20 to 120 inside an outer box spanning 50 to 100
         // becomes x 50 with width 50. Boxes that do not overlap get width or height 0 through the
         // max with 0.
         s2 = Math.max(0, right - s0);
         s3 = Math.max(0, top - s1);
      } else {
         GL11.glEnable(ints[43]);
      }

      GL11.glScissor(s0, s1, s2, s3);
      callback.run();
      GL11.glPopAttrib();
      stack.pop();
   }

   /** Clips what is drawn next to the box, scaled and flipped as in runWithScissor, until disableScissor. */
   public static void enableScissor(MatrixStack stack, float x, float y, int width, int height) {
      // Unlike runWithScissor, this neither reads the current scissor box nor saves attributes; it
      // passes the converted box straight to RenderSystem.
      int h = height * 2;
      com.mojang.blaze3d.systems.RenderSystem.enableScissor((int)(x * 2.0F), (int)(((GameWindow)slots[ints[29]]).getHeight() - (y * 2.0F + h)), width * 2, h);
   }

   public static void disableScissor() {
      com.mojang.blaze3d.systems.RenderSystem.disableScissor();
   }

   public static void setViewport() {
      GlState.setColor(floats[21], floats[22], floats[23], floats[24]);
   }

   public static void setColorArgb(int color) {
      // Each channel is shifted and masked with constants from the ints table, then divided by its
      // own value from the floats table.
      float r = (float)(color >> ints[3] & ints[4]) / floats[4];
      float g = (float)(color >> ints[5] & ints[6]) / floats[5];
      float b = (float)(color & ints[7]) / floats[6];
      float a = (float)(color >> ints[8] & ints[9]) / floats[7];
      GlState.setColor(r, g, b, a);
   }

   public static Insets computeEntityBounds(Matrix4f mvp, Entity entity, float partialTicks) {
      // The box is centred horizontally on the entity's interpolated position and extends up from
      // y by the scaled height. For an ItemEntity, y is replaced by the bob value, not offset by
      // it.
      float halfWidth = entity.getBbWidth() / floats[15];
      float height = entity.getBbHeight() * floats[16];
      float x = (float)StatFormatter.interpolateX(entity, partialTicks);
      float y = (float)StatFormatter.interpolateY(entity, partialTicks);
      float z = (float)StatFormatter.interpolateZ(entity, partialTicks);
      if (entity instanceof ItemEntity) {
         y = ((ItemEntity)entity).getBobOffset(partialTicks);
      }

      AxisAlignedBox box = new AxisAlignedBox(x - halfWidth, y, z - halfWidth, x + halfWidth, y + height, z + halfWidth);
      // All eight corners are projected because, under perspective, any corner can form an edge of
      // the box's screen outline.
      Vector3f[] corners = new Vector3f[ints[19]];
      corners[ints[20]] = new Vector3f((float)box.minX, (float)box.minY, (float)box.minZ);
      corners[ints[21]] = new Vector3f((float)box.minX, (float)box.maxY, (float)box.minZ);
      corners[ints[22]] = new Vector3f((float)box.maxX, (float)box.minY, (float)box.minZ);
      corners[ints[23]] = new Vector3f((float)box.maxX, (float)box.maxY, (float)box.minZ);
      corners[ints[24]] = new Vector3f((float)box.minX, (float)box.minY, (float)box.maxZ);
      corners[ints[25]] = new Vector3f((float)box.minX, (float)box.maxY, (float)box.maxZ);
      corners[ints[26]] = new Vector3f((float)box.maxX, (float)box.minY, (float)box.maxZ);
      corners[ints[27]] = new Vector3f((float)box.maxX, (float)box.maxY, (float)box.maxZ);
      // The rectangle starts from fixed values in the floats table; if no corner projects, those
      // values are returned unchanged.
      Insets bbox = new Insets(floats[17], floats[18], floats[19], floats[20]);
      Point scratch = Point.TEMP;

      // grow the screen rectangle by every corner that projects
      for(int i = ints[28]; i < corners.length; ++i) {
         Vector3f corner = corners[i];
         if (projectToScreen(mvp, corner.x, corner.y, corner.z, scratch)) {
            bbox.setBounds(Math.min(scratch.x, bbox.getMinX()), Math.min(scratch.y, bbox.getMinY()), Math.max(scratch.x, bbox.getMaxX()), Math.max(scratch.y, bbox.getMaxY()));
         }
      }

      return bbox;
   }

   public static Insets computeScreenBounds(Matrix4f mvp, Offsets offsets) {
      // The point is the offsets minus the three values read from the shadow renderer in the slots
      // table. Only this single point is projected, so the result is the starting rectangle,
      // widened to it if it is accepted.
      float dx = (float)(offsets.getOffsetX() - ((EntityShadowRenderer)slots[ints[0]]).getShadowScale());
      float dy = (float)(offsets.getOffsetY() - ((EntityShadowRenderer)slots[ints[1]]).getShadowRadius());
      float dz = (float)(offsets.getOffsetZ() - ((EntityShadowRenderer)slots[ints[2]]).getShadowOffset());
      Insets bbox = new Insets(floats[0], floats[1], floats[2], floats[3]);
      Point scratch = Point.TEMP;
      if (projectToScreen(mvp, dx, dy, dz, scratch)) {
         bbox.setBounds(Math.min(scratch.x, bbox.getMinX()), Math.min(scratch.y, bbox.getMinY()), Math.max(scratch.x, bbox.getMaxX()), Math.max(scratch.y, bbox.getMaxY()));
      }

      return bbox;
   }

   public static float getOpacity(MatrixStack stack) {
      return stack.getOpacity();
   }

   /** The scale of the stack's pose: the length its matrix gives the unit x axis. */
   public static float getScale(MatrixStack stack) {
      return getOpacity(stack);
   }

   static {
      Loader.registerNativesForClass(445, ScissorClip.class);
      ntfLoader();
      ntfClinit();
   }
}
