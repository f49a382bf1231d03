/*
 * Particle that reuses the dust particle behaviour with a fixed 2.5F argument.
 */
package game.entity;

public class Boat extends DustParticle {
   protected Boat(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, BlockPlacementFactory particleData) {
      super(level, x, y, z, xSpeed, ySpeed, zSpeed, 2.5F, particleData);
   }

   /**
    * Creates Boat particles for any particle type, ignoring the type argument and passing its
    * stored BlockPlacementFactory to each one.
    */
   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory renderLight;

      @Override
    public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
         return new Boat(level, x, y, z, xd, yd, zd, this.renderLight);
      }

      public Factory(BlockPlacementFactory renderLight) {
         this.renderLight = renderLight;
      }
   }
}
