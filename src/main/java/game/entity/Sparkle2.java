package game.entity;

public class Sparkle2 extends BaseParticle {
   @Override
public float getScale(float f) {
      // Scale grows linearly to baseSize over the first 1/32 of maxTicks, then stays clamped. With
      // maxTicks 20, it reaches full size after 0.625 ticks.
      return this.baseSize * MathHelper.clamp(((float)this.tickCount + f) / (float)this.maxTicks * 32.0F, 0.0F, 1.0F);
   }

   @Override
public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
   }

   Sparkle2(WorldBase level, double d, double d1, double d2, double d3, double d4, double d5) {
      super(level, d, d1, d2, 0.0D, 0.0D, 0.0D);
      // The superclass gets zero speed. Whatever velocity it set is cut to 10%, then 0.4 times the
      // requested speed is added.
      this.velocityX *= 0.10000000149011612D;
      this.velocityY *= 0.10000000149011612D;
      this.velocityZ *= 0.10000000149011612D;
      this.velocityX += d3 * 0.4D;
      this.velocityY += d4 * 0.4D;
      this.velocityZ += d5 * 0.4D;
      // f lies in [0.6, 0.9) and seeds brightness, alphaDecay and sizeDecay alike.
      float f = (float)(Math.random() * (double)0.3F + (double)0.6F);
      this.brightness = f;
      this.alphaDecay = f;
      this.sizeDecay = f;
      this.baseSize *= 0.75F;
      // 6 divided by [0.6, 1.4) truncates to a lifetime of 4 to 10 ticks. The max keeps it at
      // least 1.
      this.maxTicks = Math.max((int)(6.0D / (Math.random() * 0.8D + 0.6D)), 1);
      this.hasPhysics = false;
      // Ticks once at creation, so the first frame already shows one step of movement.
      this.tick();
   }

   @Override
public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-increment compares the old count, so the particle stops on the tick where the
      // count has reached maxTicks.
      if (this.tickCount++ >= this.maxTicks) {
         this.stop();
      } else {
         this.move(this.velocityX, this.velocityY, this.velocityZ);
         this.alphaDecay = (float)((double)this.alphaDecay * 0.96D);
         this.sizeDecay = (float)((double)this.sizeDecay * 0.9D);
         // Speed is damped to 70% each tick before gravity of 0.02 is applied. On the ground,
         // horizontal speed is damped again.
         this.velocityX *= (double)0.7F;
         this.velocityY *= (double)0.7F;
         this.velocityZ *= (double)0.7F;
         this.velocityY -= (double)0.02F;
         if (this.onGround2) {
            this.velocityX *= (double)0.7F;
            this.velocityZ *= (double)0.7F;
         }

      }
   }

   public static class Factory implements ParticleProvider<ParticleOptions> {
      private final NbtHolder spriteSet;

      public Factory(NbtHolder sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleOptions options, WorldBase level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         // The extra 1.0 of vertical speed becomes +0.4 after the constructor's scaling. The max
         // age is then set to 20.
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed + 1.0D, zSpeed);
         d.setMaxAge(20);
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }

   public static class SimpleFactory implements ParticleProvider<ParticleOptions> {
      private final NbtHolder spriteSet;

      public SimpleFactory(NbtHolder sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleOptions options, WorldBase level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed, zSpeed);
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }

   public static class UpgradedFactory implements ParticleProvider<ParticleOptions> {
      private final NbtHolder spriteSet;

      public UpgradedFactory(NbtHolder sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleOptions options, WorldBase level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed, zSpeed);
         // This variant dims brightness to 30% and alphaDecay to 80% of the rolled value.
         d.brightness *= 0.3F;
         d.alphaDecay *= 0.8F;
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }
}
