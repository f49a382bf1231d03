/*
 * Draws a faint full-screen textured quad while the local player's eyes are in water, unless the
 * player is a spectator or ReflectorHelper.underwaterHandler handles it. The public entry point
 * turns alpha testing off around the check and draw. drawOverlayQuad binds the texture and builds
 * four vertices tinted by brightness at the eyes. Texture coordinates shift by the values in
 * fields[69] and fields[68] divided by 64, so the pattern slides as those change.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class UnderwaterOverlay {
   private static final ResourceLocation underwaterTexture = new ResourceLocation("textures/misc/underwater.png");

   /**
    * Renders the underwater texture as an overlay while the player's eyes are in water.
    */
   public static void renderUnderwaterOverlay(Minecraft minecraft, MatrixStack matrixStackIn) {
      RenderSystem.disableAlphaTest();
      LocalPlayer clientplayerentity = (LocalPlayer)minecraft.fields[24];
      if (!((LocalPlayer)minecraft.fields[24]).isSpectator() && ((LocalPlayer)minecraft.fields[24]).isEyeInFluid(FluidTags.WATER) && !ReflectorHelper.underwaterHandler.shouldRender(clientplayerentity, matrixStackIn)) {
         drawOverlayQuad(minecraft, matrixStackIn);
      }

      // Alpha testing is turned back on whether or not the quad was drawn.
      RenderSystem.enableAlphaTest();
   }

   private static void drawOverlayQuad(Minecraft minecraft, MatrixStack matrixStackIn) {
      // Draws only without shaders or during the shadow pass.
      if (!Config.isShaders() || TextureSettings.isShadowPass()) {
         RenderSystem.enableTexture();
         minecraft.getTextureManager().bindTexture(underwaterTexture);
         if (RenderFlags.isEnabled()) {
            RenderFlags.setTexture(minecraft.getTextureManager().getTexture(underwaterTexture).getGlId());
         }

         BufferBuilder bufferbuilder = Tessellator.getInstance().getBuilder();
         float f = ((LocalPlayer)minecraft.fields[24]).getBrightnessAtEyes();
         RenderSystem.enableBlend();
         RenderSystem.defaultBlendFunc();
         float f1 = -(float)((LocalPlayer)minecraft.fields[24]).fields[69] / 64.0F;
         float f2 = (float)((LocalPlayer)minecraft.fields[24]).fields[68] / 64.0F;
         Matrix4f matrix4f = matrixStackIn.last().pose();
         bufferbuilder.begin(7, CurveConstants.POSITION_COLOR_TEX);
         // UVs span 4 units across the quad, offset by f1 and f2; alpha 0.1 keeps the overlay
         // faint.
         bufferbuilder.fromMatrixPosition(matrix4f, -1.0F, -1.0F, -0.5F).fromColorFloats(f, f, f, 0.1F).fromUv(4.0F + f1, 4.0F + f2).endVertex();
         bufferbuilder.fromMatrixPosition(matrix4f, 1.0F, -1.0F, -0.5F).fromColorFloats(f, f, f, 0.1F).fromUv(0.0F + f1, 4.0F + f2).endVertex();
         bufferbuilder.fromMatrixPosition(matrix4f, 1.0F, 1.0F, -0.5F).fromColorFloats(f, f, f, 0.1F).fromUv(0.0F + f1, 0.0F + f2).endVertex();
         bufferbuilder.fromMatrixPosition(matrix4f, -1.0F, 1.0F, -0.5F).fromColorFloats(f, f, f, 0.1F).fromUv(4.0F + f1, 0.0F + f2).endVertex();
         bufferbuilder.end();
         BufferUploader.upload(bufferbuilder);
         // Blending is turned off only inside this branch, where it was turned on.
         RenderSystem.disableBlend();
      }
   }
}
