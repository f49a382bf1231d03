package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Terrain sheet: default blending over the terrain atlas.
 */
class ParticleRenderType$1 implements ParticleRenderType {
   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      RenderSystem.depthMask(true);
      modelBaker.bindTexture(BoundTexture.TERRAIN);
      // 7 is the GL quads mode. Vertices carry position, texture, color and lightmap.
      bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
   }

   @Override
public void end(Tessellator tessellator) {
      tessellator.end();
   }

   @Override
public String toString() {
      return "TERRAIN_SHEET";
   }
}
