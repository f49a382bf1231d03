/*
 * A short-lived flame particle that rises, slows and disappears. The constructor sets its upward
 * push, size boost, 16-tick lifetime and lack of collision physics, and each tick moves it and
 * damps its velocity until its age passes that lifetime. Two nested creators build it: Factory
 * raises the spawn point by 0.5 and sets a white color, while Provider spawns it as given, and
 * both ignore the speed arguments.
 */
package game.entity;

public class FlameParticle extends SizedEntity {
   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.RENDER_TYPE;
   }

   @Override
   public float getSwingScale(float partialTicks) {
      // The factor 32 makes the size ramp finish almost at once: with maxAge 16, age 0 and
      // partialTicks 0.25 give 0.25/16*32 = 0.5, and from age plus partialTicks of 0.5 onward the
      // clamp holds it at full swingScale.
      return this.swingScale * MathHelper.clamp(((float)this.age + partialTicks) / (float)this.maxAge * 32.0F, 0.0F, 1.0F);
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // Age is compared before it increments, so with maxAge 16 the particle moves on ticks where
      // age is 0 to 15 and stops on the tick that finds 16.
      if (this.age++ >= this.maxAge) {
         this.stop();
      } else {
         this.move(this.velX, this.velY, this.velZ);
         // An unchanged height after moving means vertical motion was zero or blocked, and
         // horizontal speed then grows by a tenth.
         if (this.posY == this.prevY) {
            this.velX *= 1.1D;
            this.velZ *= 1.1D;
         }

         // Damping happens every tick after the move, so a vertical speed of 0.1 becomes 0.086 for
         // the next tick.
         this.velX *= 0.86F;
         this.velY *= 0.86F;
         this.velZ *= 0.86F;
         if (this.onGround) {
            this.velX *= 0.7F;
            this.velZ *= 0.7F;
         }

      }
   }

   FlameParticle(ClientLevel world, double x, double y, double z) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.velX *= (double)0.01F;
      this.velY *= (double)0.01F;
      this.velZ *= (double)0.01F;
      this.velY += 0.1D;
      this.swingScale *= 1.5F;
      this.maxAge = 16;
      // Gravity is not applied here, so the added 0.1 of lift and the damping in tick alone set
      // how the particle climbs.
      this.hasPhysics = false;
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      public Factory(BlockPlacementFactory spriteSet) {
         this.spriteSet = spriteSet;
      }

      @Override
      public Particle create(ParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         FlameParticle flameparticle = new FlameParticle(worldIn, x, y + 0.5D, z);
         flameparticle.loadFromData(this.spriteSet);
         flameparticle.setColor(1.0F, 1.0F, 1.0F);
         return flameparticle;
      }
   }

   public static class Provider implements Creator<ParticleType> {
      private final BlockPlacementFactory spriteSet;

      @Override
      public Particle create(ParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         FlameParticle flameparticle = new FlameParticle(worldIn, x, y, z);
         flameparticle.loadFromData(this.spriteSet);
         return flameparticle;
      }

      public Provider(BlockPlacementFactory spriteSet) {
         this.spriteSet = spriteSet;
      }
   }
}
