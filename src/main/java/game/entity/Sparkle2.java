/*
 * A particle that keeps a tenth of the superclass's starting velocity, adds 0.4 of the given
 * speed, and takes a random grey between 0.6 and 0.9. Each tick it moves, shifts toward red as
 * green and blue decay, slows by 0.7, and falls by 0.02. The three factories create the same
 * particle with a sprite set: Factory adds 1 to ySpeed and fixes the lifetime at 20 ticks,
 * SimpleFactory passes the values unchanged, and UpgradedFactory tints the colour.
 */
package game.entity;

public class Sparkle2 extends SizedEntity {
   @Override
public float getSwingScale(float f) {
      // Scale grows linearly to swingScale over the first 1/32 of maxAge, then stays clamped. With
      // maxAge 20, it reaches full size after 0.625 ticks.
      return this.swingScale * MathHelper.clamp(((float)this.age + f) / (float)this.maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
   }

   Sparkle2(ClientLevel level, double d, double d1, double d2, double d3, double d4, double d5) {
      super(level, d, d1, d2, 0.0D, 0.0D, 0.0D);
      // 0.10000000149011612 is the float 0.1 widened to double, so a tenth of the velocity set by
      // the superclass constructor is kept.
      this.velX *= 0.10000000149011612D;
      this.velY *= 0.10000000149011612D;
      this.velZ *= 0.10000000149011612D;
      this.velX += d3 * 0.4D;
      this.velY += d4 * 0.4D;
      this.velZ += d5 * 0.4D;
      // f lies in [0.6, 0.9) and seeds red, green and blue alike.
      float f = (float)(Math.random() * (double)0.3F + (double)0.6F);
      this.red = f;
      this.green = f;
      this.blue = f;
      this.swingScale *= 0.75F;
      // The divisor lies in [0.6, 1.4), so the lifetime runs from 4 to 10 ticks. A random value of
      // 0 gives 6 / 0.6 = 10. The max with 1 keeps it at least one tick.
      this.maxAge = Math.max((int)(6.0D / (Math.random() * 0.8D + 0.6D)), 1);
      // Turns off collision for this particle.
      this.hasPhysics = false;
      // One tick runs during construction, so age is 1 before the first frame.
      this.tick();
   }

   @Override
public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-increment compares the old count, so the particle stops on the tick where the
      // count has reached maxAge.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         this.move(this.velX, this.velY, this.velZ);
         // Blue fades faster than green. From 0.8, after 5 ticks green is about 0.65 and blue
         // about 0.47, while red stays put.
         this.green = (float)((double)this.green * 0.96D);
         this.blue = (float)((double)this.blue * 0.9D);
         this.velX *= (double)0.7F;
         this.velY *= (double)0.7F;
         this.velZ *= (double)0.7F;
         // Gravity is applied after drag, so each tick moves at least 0.02 further down.
         this.velY -= (double)0.02F;
         // On the ground, horizontal speed is multiplied by 0.7 twice, 0.49 per tick in total.
         if (this.onGround) {
            this.velX *= (double)0.7F;
            this.velZ *= (double)0.7F;
         }

      }
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public Factory(BlockPlacementFactory sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         // The extra 1 on ySpeed becomes 0.4 upward once the constructor scales it. setMaxAge(20)
         // then replaces the random lifetime, after the constructor's first tick has already run.
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed + 1.0D, zSpeed);
         d.setMaxAge(20);
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }

   public static class SimpleFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public SimpleFactory(BlockPlacementFactory sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed, zSpeed);
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }

   public static class UpgradedFactory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public UpgradedFactory(BlockPlacementFactory sprites) {
         this.spriteSet = sprites;
      }

      @Override
public Particle create(ParticleType options, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         Sparkle2 d = new Sparkle2(level, x, y, z, xSpeed, ySpeed, zSpeed);
         // This variant dims red to 30% and green to 80% of the rolled value.
         d.red *= 0.3F;
         d.green *= 0.8F;
         d.setSpriteSet(this.spriteSet);
         return d;
      }
   }
}
