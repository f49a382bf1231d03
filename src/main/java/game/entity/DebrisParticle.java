package game.entity;

public class DebrisParticle extends FadingParticle2 {

   /**
    * Black sprite particle that drifts with its spawn velocity and does not collide. Its speed is
    * scaled by 0.92 on each tick, and it fades through the second half of a random lifetime.
    */
   DebrisParticle(ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ, BlockPlacementFactory sprites) {
      super(level, x, y, z, sprites, 0.0F);
      this.swingScale = 0.5F;
      setAlpha(1.0F);
      this.setColor(0.0F, 0.0F, 0.0F);
      // The lifetime is 6 / (random * 0.8 + 0.2), truncated, so it falls between 6 and 30. A
      // random value of 0.5 gives 6 / 0.6 = 10.
      this.maxAge = (int)(this.swingScale * 12.0F / (Math.random() * 0.800000011920929 + 0.20000000298023224));
      this.setSprite(sprites);
      this.hasPhysics = !true;
      this.velX = velocityX;
      this.velY = velocityY;
      this.velZ = velocityZ;
      setFriction(0.0F);
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // The post-increment compares the age from before this tick, so the particle is removed on
      // the call after age reaches maxAge.
      if(this.age++ >= this.maxAge) {
         stop();
      } else {
         this.setSprite(this.sprite);
         if(this.age > this.maxAge / 2) {
            // maxAge / 2 uses integer division. With maxAge 10, alpha is 0.9 at age 6 and 0.5 at
            // age 10, so it never reaches 0 before removal.
            setAlpha(1.0F - ((float)this.age - this.maxAge / 2) / (float)this.maxAge);
         }

         move(this.velX, this.velY, this.velZ);
         if(this.world.getBlockState(new BlockPos(this.posX, this.posY, this.posZ)).isRandomlyTicking()) {
            this.velY -= 0.00800000037997961;
         }

         this.velX *= 0.9200000166893005;
         this.velY *= 0.9200000166893005;
         this.velZ *= 0.9200000166893005;
         if(this.onGround) {
            this.velX *= 0.699999988079071;
            this.velZ *= 0.699999988079071;
         }

      }
   }

   public static class Factory implements Creator<ParticleType> {

      private final BlockPlacementFactory world;


      @Override
      public Particle create(ParticleType options, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         return new DebrisParticle(world, x, y, z, velocityX, velocityY, velocityZ, this.world);
      }

      public Factory(BlockPlacementFactory world) {
         this.world = world;
      }
   }
}
