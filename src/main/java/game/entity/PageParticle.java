/*
 * Starts a particle displaced by its velocity from a fixed origin. Over a lifetime of 30 to 39
 * ticks it glides back to that origin while dropping, and its light value rises as it ages. Both
 * factories build it the same way from a sprite set.
 */
package game.entity;

public class PageParticle extends SizedEntity {
   private final double startX;
   private final double startY;
   private final double startZ;

   PageParticle(ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
      super(world, x, y, z);
      this.velX = velocityX;
      this.velY = velocityY;
      this.velZ = velocityZ;
      this.startX = x;
      this.startY = y;
      this.startZ = z;
      // The spawn point is origin plus velocity; tick then interpolates from there back to the
      // origin.
      this.prevX = x + velocityX;
      this.prevY = y + velocityY;
      this.prevZ = z + velocityZ;
      this.posX = this.prevX;
      this.posY = this.prevY;
      this.posZ = this.prevZ;
      // Scale falls between 0.02 and 0.07, and the colour has red and green at 90% of blue.
      this.swingScale = 0.1F * (this.random.nextFloat() * 0.5F + 0.2F);
      float f = this.random.nextFloat() * 0.6F + 0.4F;
      this.red = 0.9F * f;
      this.green = 0.9F * f;
      this.blue = f;
      this.hasPhysics = false;
      // Math.random adds 0 to 9 ticks to the base of 30.
      this.maxAge = (int)(Math.random() * 10.0D) + 30;
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.SHEET_OPAQUE;
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // age is compared before it is incremented, so the particle stops on the tick after age
      // reaches maxAge.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         // f runs from near 1 down to 0, shrinking the offset toward the origin; the drop is
         // (1-f)^4 * 1.2, so halfway, with f = 0.5, it is 0.0625 * 1.2 = 0.075.
         float f = 1.0F - (float)this.age / (float)this.maxAge;
         float f1 = 1.0F - f;
         float f2 = f1 * f1;
         float f3 = f2 * f2;
         this.posX = this.startX + this.velX * (double)f;
         this.posY = this.startY + this.velY * (double)f - (double)(f3 * 1.2F);
         this.posZ = this.startZ + this.velZ * (double)f;
      }
   }

   @Override
   public void move(double x, double y, double z) {
      // Shifts the bounding box without collision checks and then syncs the position from it.
      this.setBoundingBox(this.getBoundingBox().offset(x, y, z));
      this.syncPosWithBox();
   }

   @Override
   public int getLightColor(float partialTicks) {
      int i = super.getLightColor(partialTicks);
      float f = (float)this.age / (float)this.maxAge;
      f = f * f;
      f = f * f;
      // Keeps the low byte and raises the high-byte part by (age/maxAge)^4 * 240, capped at 240;
      // halfway through, that adds 0.0625 * 240 = 15.
      int j = i & 255;
      int k = i >> 16 & 255;
      k = k + (int)(f * 15.0F * 16.0F);
      if (k > 240) {
         k = 240;
      }

      return j | k << 16;
   }

   public static class AltPageFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory sprites;

      public AltPageFactory(BlockPlacementFactory sprites) {
         this.sprites = sprites;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         PageParticle pageparticle = new PageParticle(world, x, y, z, velocityX, velocityY, velocityZ);
         pageparticle.loadFromData(this.sprites);
         return pageparticle;
      }
   }

   public static class PageFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory sprites;

      public PageFactory(BlockPlacementFactory sprites) {
         this.sprites = sprites;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         PageParticle pageparticle = new PageParticle(world, x, y, z, velocityX, velocityY, velocityZ);
         pageparticle.loadFromData(this.sprites);
         return pageparticle;
      }
   }
}
