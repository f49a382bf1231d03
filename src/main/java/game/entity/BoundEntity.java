/*
 * Client particle that draws an item's particle icon at half scale, with no gravity or physics and
 * a maxAge of 80; its factory always uses the barrier block's item.
 */
package game.entity;

public class BoundEntity extends SizedEntity {

   public float getScale(float partialTicks) {
      return 0.5F;
   }

   public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
   }

   BoundEntity(ClientLevel level, double x, double y, double z, PropertiesSupplier supplier) {
      super(level, x, y, z);
      this.setSprite(Minecraft.getInstance().getItemRenderer().getModelShaper().getParticleIcon(supplier));
      this.gravity = 0.0F;
      this.maxAge = 80;
      this.hasPhysics = false;
   }

   public static class Factory implements Creator<ParticleType> {
      /**
       * The type and speed arguments are ignored, so every particle this factory makes looks the
       * same.
       */
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         return new BoundEntity(level, x, y, z, Blocks2.barrier.getProperties());
      }
   }
}
