package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * Begins no buffer, and end draws nothing through the tessellator.
 */
class ParticleRenderType$5 implements ParticleRenderType {
   @Override
public void end(Tessellator tessellator) {
   }

   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
      RenderSystem.depthMask(true);
      RenderSystem.disableBlend();
   }

   @Override
public String toString() {
      return "CUSTOM";
   }
}
