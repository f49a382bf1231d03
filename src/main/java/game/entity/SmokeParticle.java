/*
 * Client particle that drifts with damped velocity and grows to full size right after spawning.
 * Its colour, size and lifetime are derived from the Rgba options, and Factory builds one per
 * spawn from the sprite set it holds.
 */
package game.entity;

public class SmokeParticle extends SizedEntity {
   private final BlockPlacementFactory spriteSet;

   @Override
   public float getSwingScale(float partialTicks) {
      // Scale reaches full size after the first 1/32 of the lifetime. With maxAge 64 that is 2
      // ticks. The clamp keeps the result between 0 and the size.
      return swingScale * MathHelper.clamp(((float)age + partialTicks) / (float)maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.OPAQUE;
   }

   @Override
   public void tick() {
      prevX = posX;
      prevY = posY;
      prevZ = posZ;
      // Post-increment: the particle stops on the tick where age, before it is incremented, has
      // reached maxAge.
      if (age++ >= maxAge) {
         stop();
      } else {
         loadFromStorage(spriteSet);
         move(velX, velY, velZ);
         // If move left y unchanged, horizontal speed is raised by 10% before the usual damping.
         if (posY == prevY) {
            velX *= 1.1;
            velZ *= 1.1;
         }

         // Each live tick keeps 96% of velocity, and while on the ground 70% of that horizontally.
         velX *= (double)0.96F;
         velY *= (double)0.96F;
         velZ *= (double)0.96F;
         if (onGround) {
            velX *= (double)0.7F;
            velZ *= (double)0.7F;
         }

      }
   }

   SmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, Rgba color, BlockPlacementFactory spriteSet) {
      super(level, x, y, z, xd, yd, zd);
      this.spriteSet = spriteSet;
      // Spawn velocity is cut to a tenth.
      velX *= (double)0.1F;
      velY *= (double)0.1F;
      velZ *= (double)0.1F;
      // Each channel is color times its own factor in [0.8, 1.0) times one shared shade in [0.6,
      // 1.0).
      float shade = (float)Math.random() * 0.4F + 0.6F;
      red = ((float)(Math.random() * (double)0.2F) + 0.8F) * color.getRed() * shade;
      green = ((float)(Math.random() * (double)0.2F) + 0.8F) * color.getGreen() * shade;
      blue = ((float)(Math.random() * (double)0.2F) + 0.8F) * color.getBlue() * shade;
      swingScale *= 0.75F * color.getScale();
      // 8 divided by a random value in [0.2, 1.0) gives about 8 to 40 ticks. That is multiplied by
      // the options' scale, then floored at 1 so a small scale cannot give a zero lifetime.
      maxAge = (int)Math.max((int)(8.0D / (Math.random() * 0.8D + 0.2D)) * color.getScale(), 1.0F);
      loadFromStorage(spriteSet);
   }

   public static class Factory implements Creator<Rgba> {
      private final BlockPlacementFactory sprite;

      public Factory(BlockPlacementFactory sprite) {
         this.sprite = sprite;
      }

      @Override
      public Particle create(Rgba type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
         return new SmokeParticle(level, x, y, z, xd, yd, zd, type, sprite);
      }
   }
}
