package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Translucent sheet: color is alpha-blended, while alpha uses ONE so it accumulates.
 */
class ParticleRenderType$3 implements ParticleRenderType {
   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
      RenderSystem.depthMask(true);
      modelBaker.bindTexture(BoundTexture.PARTICLES);
      RenderSystem.enableBlend();
      RenderSystem.blendFuncSeparate(
         GlState.SourceFactor.SRC_ALPHA,
         GlState.DestFactor.ONE_MINUS_SRC_ALPHA,
         GlState.SourceFactor.ONE,
         GlState.DestFactor.ONE_MINUS_SRC_ALPHA
      );
      // 516 is GL_GREATER and 0.003921569 is 1/255, so fully transparent fragments are discarded.
      RenderSystem.alphaFunc(516, 0.003921569F);
      bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
   }

   @Override
public void end(Tessellator tessellator) {
      tessellator.end();
   }

   @Override
public String toString() {
      return "PARTICLE_SHEET_TRANSLUCENT";
   }
}
