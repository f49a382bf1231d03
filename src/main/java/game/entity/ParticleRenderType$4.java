package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Setup identical to the opaque sheet. Only the name differs.
 */
class ParticleRenderType$4 implements ParticleRenderType {
   @Override
public void end(Tessellator tessellator) {
      tessellator.end();
   }

   @Override
public String toString() {
      return "PARTICLE_SHEET_LIT";
   }

   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
      RenderSystem.disableBlend();
      RenderSystem.depthMask(true);
      modelBaker.bindTexture(BoundTexture.PARTICLES);
      bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
   }
}
