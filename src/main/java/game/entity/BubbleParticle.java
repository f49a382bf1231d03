/*
 * A short-lived particle that keeps its spawn velocity, damps sideways drift each tick and, once
 * it touches the ground, stops falling and then rises faster and faster. The constructor and tick
 * both call setSpriteFromAge with the shared sprite set, so the frame follows age. Factory creates
 * each instance and passes that same sprite set through.
 */
package game.entity;

public class BubbleParticle extends SizedEntity {
   private boolean accelerating;
   private final BlockPlacementFactory sprites;

   @Override
   public float getSwingScale(float partialTicks) {
      // Scale grows from zero to full over the first 1/32 of the lifetime: with maxAge 64, age 1
      // and partialTicks 0 give 1/64*32 = 0.5, so half size.
      return this.swingScale * MathHelper.clamp((this.age + partialTicks) / this.maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.OPAQUE_SHEET;
   }

   BubbleParticle(ClientLevel level, double x, double y, double z, double velX, double velY, double velZ, BlockPlacementFactory sprites) {
      super(level, x, y, z);
      this.velX = velX;
      this.velY = velY;
      this.velZ = velZ;
      this.red = MathHelper.nextFloat(this.random, 0.7176471F, 0.8745098F);
      this.green = MathHelper.nextFloat(this.random, 0.0F, 0.0F);
      this.blue = MathHelper.nextFloat(this.random, 0.8235294F, 0.9764706F);
      this.swingScale *= 0.75F;
      // The divisor lies in [0.2, 1.0), so lifetime runs from 100 ticks (random 0) down to about
      // 20.
      this.maxAge = (int)(20.0D / (this.random.nextFloat() * 0.8D + 0.2D));
      this.accelerating = false;
      this.hasPhysics = false;
      this.sprites = sprites;
      this.setSpriteFromAge(sprites);
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-increment compares the old age, so the particle stops on the tick after age
      // reaches maxAge.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         this.setSpriteFromAge(this.sprites);
         // Nothing sets accelerating back to false, so one ground contact makes the particle climb
         // for the rest of its life.
         if (this.onGround) {
            this.velY = 0.0D;
            this.accelerating = true;
         }

         if (this.accelerating) {
            this.velY += 0.002D;
         }

         this.move(this.velX, this.velY, this.velZ);
         // If the move left Y unchanged, horizontal speed first grows 10 percent, so the net
         // factor is 1.1*0.96 = 1.056 per tick.
         if (this.posY == this.prevY) {
            this.velX *= 1.1D;
            this.velZ *= 1.1D;
         }

         this.velX *= (double)0.96F;
         this.velZ *= (double)0.96F;
         // Before ground contact, velY is never damped and stays at its spawn value.
         if (this.accelerating) {
            this.velY *= (double)0.96F;
         }

      }
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory sprites;

      @Override
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double velX, double velY, double velZ) {
         return new BubbleParticle(level, x, y, z, velX, velY, velZ, this.sprites);
      }

      public Factory(BlockPlacementFactory sprites) {
         this.sprites = sprites;
      }
   }
}
