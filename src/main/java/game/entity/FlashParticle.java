/*
 * A particle that brightens as it ages while its size eases down, and that moves by shifting its
 * bounding box. The nested factory builds one particle per spawn and gives it a sprite from the
 * supplied set.
 */
package game.entity;

public class FlashParticle extends AbstractParticle {
   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.CUSTOM;
   }

   @Override
   public float getSwingScale(float partialTicks) {
      // f is the fraction of the lifetime that has passed. The scale falls from the full
      // swingScale at birth to half of it at the end; for example, f = 0.5 gives 0.875 of it.
      float f = ((float)this.age + partialTicks) / (float)this.maxAge;
      return this.swingScale * (1.0F - f * f * 0.5F);
   }

   @Override
   public void move(double x, double y, double z) {
      this.setBoundingBox(this.getBoundingBox().move(x, y, z));
      this.syncPosWithBox();
   }

   @Override
   public int getLightColor(float partialTick) {
      float f = MathHelper.clamp(((float)this.age + partialTick) / (float)this.maxAge, 0.0F, 1.0F);
      int i = super.getLightColor(partialTick);
      // Packed light keeps one value in the low byte and another in bits 16 to 23. Only the low
      // byte is raised, by f times 240, and it is capped at 240; for example, halfway through the
      // lifetime adds 120.
      int j = i & 255;
      int k = i >> 16 & 255;
      j = j + (int)(f * 15.0F * 16.0F);
      if (j > 240) {
         j = 240;
      }

      return j | k << 16;
   }

   FlashParticle(ClientLevel worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn) {
      super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
   }

   public static class FlashParticleFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public FlashParticleFactory(BlockPlacementFactory spriteSetIn) {
         this.spriteSet = spriteSetIn;
      }

      @Override
      public Particle create(ParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         FlashParticle particle = new FlashParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed);
         particle.pickSprite(this.spriteSet);
         return particle;
      }
   }
}
