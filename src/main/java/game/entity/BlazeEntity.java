/*
 * Runs a dragon's sitting breath attack, driven by a tick counter that reset zeroes while also
 * adding one to attemptCount. start and stop each add one to tickCount. start emits breath
 * particles on early even ticks, and stop spawns a damaging cloud at tick 10 and picks the next
 * phase at tick 200. The cloud is kept in a field so tick can remove it.
 */
package game.entity;

/**
 * Counts ticks since reset, and counts attempts across entries into this phase.
 */
public class BlazeEntity extends PathEvaluator {
   private int attemptCount;
   private int tickCount;
   private AreaEffectCloud cloud;

   public BlazeEntity(DragonEntity dragon) {
      super(dragon);
   }

   public void resetAttempts() {
      this.attemptCount = 0;
   }

   @Override
   public DragonPhaseType<BlazeEntity> getNavigator() {
      return DragonPhaseType.SITTING_FLAMING;
   }

   @Override
   public void stop() {
      ++this.tickCount;
      // Leaves after 200 ticks. The phase switches to takeoff once four attempts have been made.
      // attemptCount only grows in reset and is cleared only by resetAttempts.
      if (this.tickCount >= 200) {
         if (this.attemptCount >= 4) {
            this.dragon.getPhaseManager().setPhase(DragonPhaseType.TAKEOFF);
         } else {
            this.dragon.getPhaseManager().setPhase(DragonPhaseType.SITTING_SCANNING);
         }
      } else if (this.tickCount == 10) {
         // Horizontal unit vector from body to head, with y forced to 0; e.g. a head 4 blocks east
         // of the body gives (1, 0, 0).
         Vec3 vector3d = (new Vec3(this.dragon.headPart.getPosX() - this.dragon.getPosX(), 0.0D, this.dragon.headPart.getPosZ() - this.dragon.getPosZ())).normalize();
         float f = 5.0F;
         // Half the 5-block radius ahead of the head; with head x 10 and the vector above, d0 is
         // 12.5.
         double d0 = this.dragon.headPart.getPosX() + vector3d.x * 5.0D / 2.0D;
         double d1 = this.dragon.headPart.getPosZ() + vector3d.z * 5.0D / 2.0D;
         double d2 = this.dragon.headPart.getPosYHeight(0.5D);
         double d3 = d2;
         BlockPos.MutableBlockPos blockpos$mutable = new BlockPos.MutableBlockPos(d0, d2, d1);

         // Move down through air until solid ground; fall back to the head height below zero
         while(((WorldBase) this.dragon.entityFields[26]).isAirBlock(blockpos$mutable)) {
            --d3;
            if (d3 < 0.0D) {
               d3 = d2;
               break;
            }

            blockpos$mutable.setPos(d0, d3, d1);
         }

         // Puts the cloud on the top face of the block the scan stopped at; e.g. d3 63.5 gives 64.
         // If the scan went below zero, d3 is the head height instead.
         d3 = (double)(MathHelper.floor(d3) + 1);
         // Kept in the cloud field so tick can remove it later.
         this.cloud = new AreaEffectCloud((WorldBase) this.dragon.entityFields[26], d0, d3, d1);
         this.cloud.setOwner(this.dragon);
         this.cloud.setRadius(5.0F);
         this.cloud.setDuration(200);
         this.cloud.setParticleData(CodecHolder.DRAGON_BREATH);
         this.cloud.addEffect(new EffectInstance(MobEffects.INSTANT_DAMAGE));
         ((WorldBase) this.dragon.entityFields[26]).addEntity(this.cloud);
      }

   }

   @Override
   public void start() {
      ++this.tickCount;
      // Fires on ticks 2, 4, 6 and 8, so there are four bursts before the cloud appears at tick
      // 10.
      if (this.tickCount % 2 == 0 && this.tickCount < 10) {
         Vec3 vector3d = this.dragon.getHeadLookVec(1.0F).normalize();
         vector3d.rotateYaw(-((float)Math.PI / 4F));
         double d0 = this.dragon.headPart.getPosX();
         double d1 = this.dragon.headPart.getPosYHeight(0.5D);
         double d2 = this.dragon.headPart.getPosZ();

         for(int i = 0; i < 8; ++i) {
            // Each of the 8 emitters is offset from the head by a Gaussian with standard deviation
            // 0.5 on each axis.
            double d3 = d0 + this.dragon.getRNG().nextGaussian() / 2.0D;
            double d4 = d1 + this.dragon.getRNG().nextGaussian() / 2.0D;
            double d5 = d2 + this.dragon.getRNG().nextGaussian() / 2.0D;

            // The 6 particles share a start point, but their horizontal speed is 0.08 times j
            // against the look vector, so j 0 gives none and j 5 gives 0.4 times.
            for(int j = 0; j < 6; ++j) {
               ((WorldBase) this.dragon.entityFields[26]).addAlwaysVisibleParticle(CodecHolder.DRAGON_BREATH, d3, d4, d5, -vector3d.x * (double)0.08F * (double)j, -vector3d.y * (double)0.6F, -vector3d.z * (double)0.08F * (double)j);
            }

            vector3d.rotateYaw(((float)Math.PI / 16F));
         }
      }

   }

   @Override
   public void tick() {
      if (this.cloud != null) {
         this.cloud.remove();
         // Nulling the field makes a repeat call do nothing.
         this.cloud = null;
      }

   }

   @Override
   public void reset() {
      this.tickCount = 0;
      ++this.attemptCount;
   }
}
