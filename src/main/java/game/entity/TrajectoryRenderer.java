/*
 * Draws two coloured shapes around the local player in a non-first-person camera while the player
 * is using an item. The position is interpolated with the partial tick, the circle radius is the
 * bounding box width, and the heights come from the eye position, lowered by a sneak-dependent
 * amount and raised when the head slot holds an item. Both vertex batches use one pose matrix: a
 * circle of vertices, then a second circle opened and closed by a single centre vertex.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import ntf.native_.Loader;

import org.lwjgl.opengl.GL11;

public class TrajectoryRenderer extends Tab {
   public static Object[] OBJECTS;
   public static String[] STRINGS;
   public static int[] INTS;
   public static long[] LONGS;
   public static double[] DOUBLES;
   public static float[] FLOATS;

   static {
      Loader.registerNativesForClass(493, TrajectoryRenderer.class);
      ntfLoader();
      ntfClinit();
   }

   public TrajectoryRenderer() {
      super(STRINGS[0], STRINGS[1], (Category) Category.VALUES[INTS[0]]);
   }

   @Override
   public void onAttach(ModuleBase event) {
      if (event instanceof EntityEvent e) {
         MatrixStack poseStack = e.getSource();
         float partialTick = e.getRange();

         // Nothing is drawn or changed in first-person view or when no item is in use.
         if (((GameSettings) ((Minecraft) Notifier.INSTANCES[INTS[4]]).services[INTS[5]]).getCameraMode() != CameraMode.FIRST_PERSON
               && ((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[6]]).services[INTS[7]]).isUsingItem()) {
            // interpolated player position
            float posX = (float) StatFormatter.interpolateX(
                  (LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[8]]).services[INTS[9]], partialTick);
            float posY = (float) StatFormatter.interpolateY(
                  (LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[10]]).services[INTS[11]], partialTick);
            float posZ = (float) StatFormatter.interpolateZ(
                  (LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[12]]).services[INTS[13]], partialTick);

            AxisAlignedBox boundingBox = ((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[14]]).services[INTS[15]]).getBoundingBox();
            double playerEyeHeight = ((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[16]]).services[INTS[17]]).getEyeY();
            // The box width along x is the radius for both circles.
            double boxWidth = boundingBox.maxX - boundingBox.minX;
            boolean sneaking = ((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[18]]).services[INTS[19]]).isSneaking();
            // light only records whether the head slot holds an item and is read only by the
            // height adjustment below.
            int light = !((LocalPlayer) ((Minecraft) Notifier.INSTANCES[INTS[20]]).services[INTS[21]])
                  .getItemBySlot(EquipmentSlot2.HEAD).isEmpty() ? INTS[22] : INTS[23];

            // Cull, texture, smooth shading and the depth mask changed here are set back after
            // both batches end.
            poseStack.push();
            RenderSystem.disableCull();
            RenderSystem.depthMask(INTS[24] != 0);
            RenderSystem.disableTexture();
            RenderSystem.enableSmoothShadeModel();
            RenderSystem.enableBlend();
            RenderSystem.disableLighting();
            ScissorClip.setViewport();
            RenderSystem.defaultBlendFunc();

            float y1 = FLOATS[2];
            // Sneaking picks y1 instead of FLOATS[3] as the drop below eye height, applied to
            // every vertex of both batches.
            float heightNoRender = sneaking ? y1 : FLOATS[3];
            // raise the circles when something is worn on the head
            if (light != 0) {
               // The shift is applied to posY before y4 and the circle heights are computed, so it
               // moves both batches.
               posY = (float) (posY + (DOUBLES[0] + (sneaking ? DOUBLES[1] : DOUBLES[2])));
            }
            // y4 is the height of the centre vertex that opens and closes the second batch.
            double y4 = posY + playerEyeHeight + DOUBLES[3] - heightNoRender;
            int colorHighlighted = ColorMath.toColorWithAlpha(FLOATS[4], INTS[25]);

            GL11.glEnable(INTS[26]);
            GL11.glHint(INTS[27], INTS[28]);
            RenderSystem.lineWidth(FLOATS[5]);

            Matrix4f matrix = poseStack.last().pose();

            ((BufferBuilder) Notifier.INSTANCES[INTS[29]]).begin(INTS[30], CurveConstants.POSITION_COLOR_NORMAL);
            // Vertex i sits at angle a = i times the OBJECTS step, x = posX - sin(a)*w and z =
            // posZ + cos(a)*w: a = 0 lands at (posX, posZ + w), a quarter turn at (posX - w,
            // posZ); the colour changes with i. This circle is DOUBLES[4] lower than the second
            // one.
            for (int i = INTS[31]; i <= INTS[32]; i++) {
               ((BufferBuilder) Notifier.INSTANCES[INTS[33]]).vertex(matrix,
                     (float) (posX - MathHelper.sin(i * (Float) OBJECTS[INTS[34]]) * boxWidth),
                     (float) (posY + playerEyeHeight - heightNoRender - DOUBLES[4]),
                     (float) (posZ + MathHelper.cos(i * (Float) OBJECTS[INTS[35]]) * boxWidth)
               ).fromPacked(ColorMath.toColorWithAlpha(i * INTS[36], INTS[37])).endVertex();
            }
            ((Tessellator) Notifier.INSTANCES[INTS[38]]).end();

            ((BufferBuilder) Notifier.INSTANCES[INTS[39]]).begin(INTS[40], CurveConstants.POSITION_COLOR_NORMAL);
            ((BufferBuilder) Notifier.INSTANCES[INTS[41]]).vertex(matrix, posX, (float) y4, posZ).fromPacked(colorHighlighted).endVertex();
            // The same circle without the DOUBLES[4] drop, placed between two copies of the centre
            // vertex.
            for (int i = INTS[42]; i <= INTS[43]; i++) {
               ((BufferBuilder) Notifier.INSTANCES[INTS[44]]).vertex(matrix,
                     (float) (posX - MathHelper.sin(i * (Float) OBJECTS[INTS[45]]) * boxWidth),
                     (float) (posY + playerEyeHeight - heightNoRender),
                     (float) (posZ + MathHelper.cos(i * (Float) OBJECTS[INTS[46]]) * boxWidth)
               ).fromPacked(ColorMath.toColorWithAlpha(i * INTS[47], INTS[48])).endVertex();
            }
            ((BufferBuilder) Notifier.INSTANCES[INTS[49]]).vertex(matrix, posX, (float) y4, posZ).fromPacked(colorHighlighted).endVertex();
            ((Tessellator) Notifier.INSTANCES[INTS[50]]).end();

            poseStack.pop();

            RenderSystem.enableCull();
            RenderSystem.enableTexture();
            RenderSystem.disableSmoothShadeModel();
            RenderSystem.depthMask(INTS[51] != 0);
         }
      }
   }

   public static native void long__2();

   public static native void package__2();

   public static native void strictfp__2();

   public static native void throw__2();

   public static native void void__2();

   public static native String volatile__5(String value) throws Exception;

   public static native long volatile__6(long value);

   public static native int volatile__7(int value);

   private static native void ntfClinit();

   public static native void ntfLoader();
}
