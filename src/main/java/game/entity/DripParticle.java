package game.entity;

/**
 * A tiny particle that starts with a random upward push, falls under gravity and loses 2% of its
 * speed per tick. It ends when its age runs out, by chance while on the ground, or once it sinks
 * below the top of the block shape or fluid where it is. Factory creates one per request and loads
 * its stored options into it.
 */
public class DripParticle extends SizedEntity {
   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-decrement tests the old value. A maxAge of 8 allows 8 moving ticks and stops the
      // particle on the 9th.
      if (this.maxAge-- <= 0) {
         this.stop();
      } else {
         this.velY -= (double)this.gravity;
         this.move(this.velX, this.velY, this.velZ);
         this.velX *= 0.9800000190734863;
         this.velY *= 0.9800000190734863;
         this.velZ *= 0.9800000190734863;
         if (this.onGround) {
            // Each grounded tick has a 50% chance to end the particle. Survivors keep only 70% of
            // their horizontal speed.
            if (Math.random() < 0.5) {
               this.stop();
            }

            this.velX *= 0.699999988079071;
            this.velZ *= 0.699999988079071;
         }

         BlockPos pos = new BlockPos(this.posX, this.posY, this.posZ);
         // height is the greater of the block shape's Y extent at this X/Z inside the block and
         // the fluid height. A value of 0.0 means neither is present, so no check is made.
         double height = Math.max(this.world.getBlockState(pos).getCachedShape(this.world, pos).collide(Direction2.Axis.Y, this.posX - (double)pos.getX(), this.posZ - (double)pos.getZ()), this.world.getFluidState(pos).getHeight(this.world, pos));
         if (height > 0.0 && this.posY < (double)pos.getY() + height) {
            this.stop();
         }

      }
   }

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
   }

   protected DripParticle(ClientLevel level, double x, double y, double z) {
      super(level, x, y, z, 0.0, 0.0, 0.0);
      this.velX *= 0.30000001192092896;
      this.velY = Math.random() * 0.20000000298023224D + 0.10000000149011612D;
      this.velZ *= 0.30000001192092896;
      this.setSize(0.01F, 0.01F);
      this.gravity = 0.06F;
      // The divisor lies in [0.2, 1.0), so lifetimes run from 8 to 40 ticks. For example, a random
      // value of 0.5 gives 8 / 0.6 = 13.3, which becomes 13.
      this.maxAge = (int)(8.0 / (Math.random() * 0.8 + 0.2));
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory particleOptions;

      public Factory(BlockPlacementFactory particleOptions) {
         this.particleOptions = particleOptions;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
         DripParticle particle = new DripParticle(level, x, y, z);
         particle.loadFromData(this.particleOptions);
         return particle;
      }
   }
}
