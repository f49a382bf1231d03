package game.entity;

/**
 * Both hooks are empty: no state changes and no drawing.
 */
class ParticleRenderType$6 implements ParticleRenderType {
   @Override
public String toString() {
      return "NO_RENDER";
   }

   @Override
public void end(Tessellator tessellator) {
   }

   @Override
public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
   }
}
