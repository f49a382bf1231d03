/*
 * Base motion for short-lived particles: the constructor damps the inherited velocity, adds the
 * given speed and jitters the spawn point, and each tick moves the particle, applies drag and
 * stops it once its age reaches the random lifetime.
 */
package game.entity;

public abstract class AbstractParticle extends SizedEntity {
   protected AbstractParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
      super(level, x, y, z, xSpeed, ySpeed, zSpeed);
      this.velX = this.velX * (double)0.01F + xSpeed;
      this.velY = this.velY * (double)0.01F + ySpeed;
      this.velZ = this.velZ * (double)0.01F + zSpeed;
      this.posX += (double)((this.random.nextFloat() - this.random.nextFloat()) * 0.05F);
      this.posY += (double)((this.random.nextFloat() - this.random.nextFloat()) * 0.05F);
      this.posZ += (double)((this.random.nextFloat() - this.random.nextFloat()) * 0.05F);
      // The denominator lies in [0.2, 1.0), so 8 divided by it truncates to 8..40, giving a
      // lifetime of 12 to 44 ticks.
      this.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D)) + 4;
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-increment compares the old age, so the particle moves on maxAge ticks before
      // stopping.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         this.move(this.velX, this.velY, this.velZ);
         this.velX *= (double)0.96F;
         this.velY *= (double)0.96F;
         this.velZ *= (double)0.96F;
         // On the ground, horizontal speed falls by 0.96 × 0.7 = 0.672 each tick.
         if (this.onGround) {
            this.velX *= (double)0.7F;
            this.velZ *= (double)0.7F;
         }

      }
   }
}
