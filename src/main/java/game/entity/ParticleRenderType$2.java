package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Opaque sheet: blending off, depth writes on, particle atlas bound.
 */
class ParticleRenderType$2 implements ParticleRenderType {
   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
      RenderSystem.disableBlend();
      RenderSystem.depthMask(true);
      modelBaker.bindTexture(BoundTexture.PARTICLES);
      bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
   }

   @Override
public void end(Tessellator tessellator) {
      tessellator.end();
   }

   @Override
public String toString() {
      return "PARTICLE_SHEET_OPAQUE";
   }
}
