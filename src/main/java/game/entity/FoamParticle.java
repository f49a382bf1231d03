/*
 * A client particle that swirls while submerged. Each tick it adds a push along a slowly turning
 * angle, damps horizontal velocity hard and moves. It stops when its age runs out, when it is no
 * longer in water, or when it lands. The nested factory creates one per spawn and loads its sprite
 * data.
 */
package game.entity;

public class FoamParticle extends SizedEntity {
   private float swirlAngle;

   @Override
   public void tick() {
      prevX = posX;
      prevY = posY;
      prevZ = posZ;
      if (age++ >= maxAge) {
         stop();
      } else {
         float f = 0.6F;
         // With 0.07 damping after each push, horizontal speed settles near 0.042/0.93 ≈ 0.045 per
         // tick along the swirl angle.
         velX += 0.6F * MathHelper.cos(this.swirlAngle);
         velZ += 0.6F * MathHelper.sin(this.swirlAngle);
         velX *= 0.07D;
         velZ *= 0.07D;
         move(velX, velY, velZ);
         if (!this.world.getFluidState(new BlockPos(posX, posY, posZ)).is(FluidTags.WATER) || onGround) {
            stop();
         }

         // At 0.08 radians per tick, a full turn takes about 79 ticks.
         this.swirlAngle = (float)((double)this.swirlAngle + 0.08D);
      }
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
   }

   FoamParticle(ClientLevel level, double x, double y, double z) {
      super(level, x, y, z);
      // The lifetime is 30 to 89 ticks.
      maxAge = (int)(Math.random() * 60.0D) + 30;
      hasPhysics = false;
      velX = 0.0D;
      velY = -0.05D;
      velZ = 0.0D;
      setSize(0.02F, 0.02F);
      swingScale *= random.nextFloat() * 0.6F + 0.2F;
      gravity = 0.002F;
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory data;

      public Factory(BlockPlacementFactory sprites) {
         data = sprites;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         FoamParticle foamparticle = new FoamParticle(level, x, y, z);
         foamparticle.loadFromData(data);
         return foamparticle;
      }
   }
}
