/*
 * Dragon phase behaviour that puffs smoke from the dragon's head in start and, in stop, checks
 * whether the dragon has reached the top block at LakeFeature.ORIGIN. The target point is computed
 * lazily and kept in path until reset clears it, so getPath returns null before the first stop
 * call and after each reset.
 */
package game.entity;

import java.util.Random;

public class CloudSpiritEffect extends AbstractBehavior {
   private Vec3 path;

   public CloudSpiritEffect(DragonEntity owner) {
      super(owner);
   }

   @Override
   public DragonPhaseType<CloudSpiritEffect> getNavigator() {
      return DragonPhaseType.CLOUD_SPIRIT;
   }

   @Override
   public float getTimeout() {
      return 1.5F;
   }

   @Override
   public Vec3 getPath() {
      return this.path;
   }

   @Override
   public float getSpeed() {
      // A scale factor that caps movement at 40: a length of 9 gives speed 10 and factor 1, and a
      // length of 59 gives speed 60 and factor 40/60, about 0.67. The +1 keeps the divisor at
      // least 1.
      float speed = MathHelper.sqrt(Entity.distanceSquared(this.owner.getDeltaMovement())) + 1.0F;
      return Math.min(speed, 40.0F) / speed;
   }

   @Override
   public void reset() {
      this.path = null;
   }

   @Override
   public void start() {
      Vec3 direction = this.owner.getViewVector(1.0F).normalize();
      direction.yRot(-0.7853982F);
      double baseX = this.owner.head.getX();
      double baseY = this.owner.head.getY(0.5D);
      double baseZ = this.owner.head.getZ();

      // Eight smoke particles, each offset from the head by Gaussian noise with standard deviation
      // 0.5 per axis, moving against the view direction plus the dragon's own motion.
      for(int i = 0; i < 8; ++i) {
         Random random = this.owner.getRandom();
         double x = baseX + random.nextGaussian() / 2.0D;
         double y = baseY + random.nextGaussian() / 2.0D;
         double z = baseZ + random.nextGaussian() / 2.0D;
         Vec3 motion = this.owner.getDeltaMovement();
         // slot 26 of the owner's field table holds its world
         ((WorldBase)this.owner.fieldValues[26]).addAlwaysVisibleParticle(ParticleTypes.SMOKE, x, y, z, -direction.x * 0.07999999821186066D + motion.x, -direction.y * 0.30000001192092896D + motion.y, -direction.z * 0.07999999821186066D + motion.z);
         direction.yRot(0.19634955F);
      }

   }

   @Override
   public void stop() {
      if (this.path == null) {
         // Resolved once: the centre of the highest motion-blocking, non-leaf position at
         // LakeFeature.ORIGIN, reused until reset clears it.
         this.path = Vec3.atCenterOf(((WorldBase)this.owner.fieldValues[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LakeFeature.ORIGIN));
      }

      // A squared distance under 1 means within one block; the LANDED phase's attempt count is
      // reset before the switch to CRIMSON.
      if (this.path.distanceToSqr(this.owner.getX(), this.owner.getY(), this.owner.getZ()) < 1.0D) {
         this.owner.getPhaseManager().getPhase(DragonPhaseType.LANDED).resetAttempts();
         this.owner.getPhaseManager().setPhase(DragonPhaseType.CRIMSON);
      }

   }
}
