/*
 * Particle base that reports the CUSTOM render type and has a final, empty render, so no subclass
 * can draw through that path. Its constructors pass three or six doubles straight to Particle.
 */
package game.entity;

public class SimpleEntityBase extends Particle {
   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.CUSTOM;
   }

   protected SimpleEntityBase(ClientLevel clientLevel, double d, double e, double f) {
      super(clientLevel, d, e, f);
   }

   protected SimpleEntityBase(ClientLevel clientLevel, double d, double e, double f, double g, double h, double i) {
      super(clientLevel, d, e, f, g, h, i);
   }

   @Override
   public final void render(Buffer buffer, Camera camera, float f) {
   }
}
