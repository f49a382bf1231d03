/*
 * Short-lived client particle that moves with the velocity it is spawned with and slows by 2% per
 * tick with no gravity. It grows as its life runs down and changes sprite each tick. Factory
 * builds one for each spawn request from the sprite set it was given.
 */
package game.entity;

public class RisingParticle extends SizedEntity {
   private final BlockPlacementFactory sprites;

   @Override
   public ParticleRenderType getRenderType() {
      return ParticleRenderType.SPRITE_SHEET;
   }

   @Override
   public void tick() {
      this.prevX = this.posX;
      this.prevY = this.posY;
      this.prevZ = this.posZ;
      // Computed before the decrement; with maxAge 40 this gives 20, so the size is 0.02 and the
      // sprite argument is 20 % 4 = 0.
      int i = 60 - this.maxAge;
      if (this.maxAge-- <= 0) {
         this.stop();
      } else {
         this.velY -= (double)this.gravity;
         this.move(this.velX, this.velY, this.velZ);
         this.velX *= (double)0.98F;
         this.velY *= (double)0.98F;
         this.velZ *= (double)0.98F;
         float f = (float)i * 0.001F;
         this.setSize(f, f);
         this.setDimensions(this.sprites.createAt(i % 4, 4));
      }
   }

   RisingParticle(ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, BlockPlacementFactory spriteSet) {
      super(world, x, y, z, 0.0D, 0.0D, 0.0D);
      this.sprites = spriteSet;
      this.velX *= (double)0.3F;
      this.velY = Math.random() * (double)0.2F + (double)0.1F;
      this.velZ *= (double)0.3F;
      this.setSize(0.01F, 0.01F);
      // Math.random() is below 1, so the life runs from 8 ticks (divisor near 1.0) up to 40 ticks
      // (divisor 0.2).
      this.maxAge = (int)(8.0D / (Math.random() * 0.8D + 0.2D));
      this.loadFromStorage(spriteSet);
      this.gravity = 0.0F;
      // The spawn velocity given by the caller is the one the particle finally moves with.
      this.velX = velocityX;
      this.velY = velocityY;
      this.velZ = velocityZ;
   }

   public static class Factory implements Creator<ParticleType> {
      private final BlockPlacementFactory sprites;

      public Factory(BlockPlacementFactory spriteSet) {
         this.sprites = spriteSet;
      }

      @Override
      public Particle create(ParticleType type, ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
         return new RisingParticle(world, x, y, z, velocityX, velocityY, velocityZ, this.sprites);
      }
   }
}
