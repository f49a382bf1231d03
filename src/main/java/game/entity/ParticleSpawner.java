/*
 * A dragon behaviour that spawns particles around its owner now and then, and switches the owner's
 * particle intensity based on its distance to a fixed ground target. stop() computes that target
 * lazily and reset() clears it, so getPath() returns null until stop() runs. start() and stop()
 * share the tick counter.
 */
package game.entity;

public class ParticleSpawner extends AbstractBehavior {
   private Vec3 targetPos;
   private int tickCount;

   public ParticleSpawner(DragonEntity dragon) {
      super(dragon);
   }

   @Override
   public Vec3 getPath() {
      return this.targetPos;
   }

   @Override
   public void reset() {
      this.targetPos = null;
      this.tickCount = 0;
   }

   @Override
   public void start() {
      // This spawns on the first call and on every tenth counted tick after it. Each increment
      // made by stop() shifts this cadence too.
      if (this.tickCount++ % 10 == 0) {
         // The offsets span ±4 on x and z and ±2 on y, centred 2 above the owner.
         float f = (this.owner.getRandom().nextFloat() - 0.5F) * 8.0F;
         float f1 = (this.owner.getRandom().nextFloat() - 0.5F) * 4.0F;
         float f2 = (this.owner.getRandom().nextFloat() - 0.5F) * 8.0F;
         // slot 26 of the owner's fields holds its world
         ((WorldBase)this.owner.fields[26]).addAlwaysVisibleParticle(CodecHolder.PARTICLE_TYPE, this.owner.getX() + (double)f, this.owner.getY() + 2.0D + (double)f1, this.owner.getZ() + (double)f2, 0.0D, 0.0D, 0.0D);
      }

   }

   @Override
   public void stop() {
      ++this.tickCount;
      if (this.targetPos == null) {
         this.targetPos = Vec3.fromBlockPos(((WorldBase)this.owner.fields[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, LakeFeature.ORIGIN));
      }

      double d0 = this.targetPos.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ());
      // These are squared distances: 100 is 10 blocks and 22500 is 150 blocks. Intensity is 1 only
      // between those radii, and only when both owner flags are false.
      if (d0 < 100.0D || d0 > 22500.0D || (boolean)this.owner.fields[37] || (boolean)this.owner.fields[61]) {
         this.owner.setParticleIntensity(0.0F);
      } else {
         this.owner.setParticleIntensity(1.0F);
      }

   }

   @Override
   public float getTimeout() {
      return 3.0F;
   }

   @Override
   public DragonPhaseType<ParticleSpawner> getNavigator() {
      return DragonPhaseType.PARTICLE_SPAWNER;
   }
}
