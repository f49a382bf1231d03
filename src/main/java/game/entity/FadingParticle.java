/*
 * Drives a client particle that starts at its spawn point and follows its velocity along an easing
 * curve computed from age, not by adding motion. The constructor fixes the start point, a random
 * tint, size and a 40 to 49 step life. Each tick recomputes position from age, while getSwingScale
 * and getLightColor grow it and brighten it as age nears maxAge. The nested factory builds one per
 * request and loads its sprite.
 */
package game.entity;

public class FadingParticle extends SizedEntity {
   private final double startX;
   private final double startY;
   private final double startZ;

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The old age is compared, so the particle stops on the call after age reaches maxAge.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         float f = (float)this.age / (float)this.maxAge;
         // f1 = 1 + f - 2f²: 1 at birth, 1.125 at f = 0.25, 0 at the end, so it overshoots then
         // returns to the start point.
         float f1 = 1.0F - (-f + f * f * 2.0F);
         this.posX = this.startX + this.velX * (double)f1;
         // Adding 1 - f lifts it early and brings Y back to startY at the end.
         this.posY = this.startY + this.velY * (double)f1 + (double)(1.0F - f);
         this.posZ = this.startZ + this.velZ * (double)f1;
      }
   }

   protected FadingParticle(ClientLevel world, double x, double y, double z, double xv, double yv, double zv) {
      super(world, x, y, z);
      this.velX = xv;
      this.velY = yv;
      this.velZ = zv;
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      this.startX = this.posX;
      this.startY = this.posY;
      this.startZ = this.posZ;
      this.swingScale = 0.1F * (this.random.nextFloat() * 0.2F + 0.5F);
      float f = this.random.nextFloat() * 0.6F + 0.4F;
      this.red = f * 0.9F;
      this.green = f * 0.3F;
      this.blue = f;
      // Math.random gives a life of 40 to 49.
      this.maxAge = (int)(Math.random() * 10.0D) + 40;
   }

   @Override
   public float getSwingScale(float partialTicks) {
      // Size grows from 0 at birth to the size at the end.
      float f = 1.0F - ((float)this.age + partialTicks) / (float)this.maxAge;
      return this.swingScale * (1.0F - f * f);
   }

   @Override
   public void move(double dx, double dy, double dz) {
      // Shifts the box without collision checks, then takes position from it.
      this.setBoundingBox(this.getBoundingBox().move(dx, dy, dz));
      this.syncPosWithBox();
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.CUSTOM;
   }

   @Override
   public int getLightColor(float partialTicks) {
      int i = super.getLightColor(partialTicks);
      float f = (float)this.age / (float)this.maxAge;
      f = f * f;
      f = f * f;
      // The low byte is kept; the byte at bits 16 to 23 gains (age/maxAge)^4 * 240, capped at 240,
      // e.g. halfway adds 15.
      int j = i & 255;
      int k = i >> 16 & 255;
      k = k + (int)(f * 15.0F * 16.0F);
      if (k > 240) {
         k = 240;
      }

      return j | k << 16;
   }

   public static class FadingParticleFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public FadingParticleFactory(BlockPlacementFactory spriteSet) {
         this.spriteSet = spriteSet;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel world, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         FadingParticle fadingparticle = new FadingParticle(world, x, y, z, xSpeed, ySpeed, zSpeed);
         fadingparticle.loadFromData(this.spriteSet);
         return fadingparticle;
      }
   }
}
