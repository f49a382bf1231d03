/*
 * Water mob whose per-tick update advances a tentacle swing cycle and drives both animation angles
 * and movement from it. The two goals set a swim vector, which is applied scaled by a stroke
 * factor that snaps to 1 late in each stroke and decays between strokes. The server wraps the
 * cycle and sends status 19 so clients restart it; out of water the squid only falls or levitates.
 * When hurt while it has a target, it sprays ink in 30 random directions.
 */
package game.entity;

import java.util.Random;

public class Squid extends AbstractWaterMob {
   public float tentacleAngle;
   public float prevTentacleAngle;
   public float bodyYaw;
   public float prevBodyYaw;
   public float bodyPitch;
   public float prevBodyPitch;
   public float tentaclePitch;
   public float prevTentaclePitch;
   /**
    * Per-tick increase of tentacleAngle, between 0.1 and 0.2.
    */
   private float tentacleSpeed;
   /**
    * Multiplier on the swim vector; set to 1 late in each stroke and decayed after it.
    */
   private float tentacleScale;
   /**
    * Body spin rate added to bodyYaw each tick in water; reset to 1 with each stroke and decayed
    * otherwise.
    */
   private float prevTentacleSpeed;
   /**
    * Swim vector, set through clampRotation and applied on the server each tick in water.
    */
   private float movementX;
   private float prevMovementY;
   private float movementZ;

   public static AttributeSupplier.AttributeBuilder createSquidAttributes() {
      return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 10.0D);
   }

   public Squid(EntityType<? extends Squid> type, WorldBase worldIn) {
      super(type, worldIn);
      ((Random) this.dataSlots[14]).setSeed(this.getRandomSeed());
      // Seeding comes first so that the starting speed is drawn from the id-seeded random;
      // 1/(r+1)×0.2 with r in [0,1) gives 0.2 at r = 0 and about 0.133 at r = 0.5.
      this.tentacleSpeed = 1.0F / (((Random) this.dataSlots[14]).nextFloat() + 1.0F) * 0.2F;
   }

   @Override
   protected void initBehavior() {
      this.goalSelector.addGoal(0, new Squid.SquidRandomSwimGoal(this));
      this.goalSelector.addGoal(1, new Squid.SquidFleeGoal());
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.SQUID_AMBIENT;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.SQUID_HURT;
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.SQUID_DEATH;
   }

   @Override
   protected float getSoundVolume() {
      return 0.4F;
   }

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions size) {
      return size.height * 0.5F;
   }

   @Override
   public void updateLootingPickup() {
      super.updateLootingPickup();
      // Previous values are saved first so that they keep last tick's pose.
      this.prevBodyPitch = this.bodyPitch;
      this.prevBodyYaw = this.bodyYaw;
      this.prevTentacleAngle = this.tentacleAngle;
      this.prevTentaclePitch = this.tentaclePitch;
      this.tentacleAngle += this.tentacleSpeed;
      // Clients clamp at a full turn and wait for status 19 to reset. The server wraps by 2π,
      // re-rolls the speed one time in ten and broadcasts status 19.
      if ((double)this.tentacleAngle > (Math.PI * 2D)) {
         if (((WorldBase) this.dataSlots[26]).isClientSide) {
            this.tentacleAngle = ((float)Math.PI * 2F);
         } else {
            this.tentacleAngle = (float)((double)this.tentacleAngle - (Math.PI * 2D));
            if (((Random) this.dataSlots[14]).nextInt(10) == 0) {
               this.tentacleSpeed = 1.0F / (((Random) this.dataSlots[14]).nextFloat() + 1.0F) * 0.2F;
            }

            ((WorldBase) this.dataSlots[26]).onEntityStatus(this, (byte)19);
         }
      }

      if (this.isInWater()) {
         // First half of the cycle: pitch follows sin(f²π)·π/4, which peaks near f = 0.71; past f
         // = 0.75 the stroke fires and sets scale and spin back to 1.
         if (this.tentacleAngle < (float)Math.PI) {
            float f = this.tentacleAngle / (float)Math.PI;
            this.tentaclePitch = MathHelper.sin(f * f * (float)Math.PI) * (float)Math.PI * 0.25F;
            if ((double)f > 0.75D) {
               this.tentacleScale = 1.0F;
               this.prevTentacleSpeed = 1.0F;
            } else {
               this.prevTentacleSpeed *= 0.8F;
            }
         } else {
            // Second half: the tentacles rest and the stroke fades, with scale shrinking 10% and
            // spin 1% per tick.
            this.tentaclePitch = 0.0F;
            this.tentacleScale *= 0.9F;
            this.prevTentacleSpeed *= 0.99F;
         }

         if (!((WorldBase) this.dataSlots[26]).isClientSide) {
            // Movement runs only on the server.
            this.applyMovement((double)(this.movementX * this.tentacleScale), (double)(this.prevMovementY * this.tentacleScale), (double)(this.movementZ * this.tentacleScale));
         }

         Vec3 vector3d = this.getDeltaMovement();
         float f1 = MathHelper.wrapDegrees(this.yawFromVector(vector3d));
         // floatSlots[64] eases 10% of the way toward the heading of the current motion in
         // degrees, and the result is copied into dataSlots[69].
         this.floatSlots[64] = (Float) this.floatSlots[64] + (-((float)MathHelper.atan2(vector3d.x, vector3d.z)) * (180F / (float)Math.PI) - (Float) this.floatSlots[64]) * 0.1F;
         this.dataSlots[69] = this.floatSlots[64];
         this.bodyYaw = (float)((double)this.bodyYaw + Math.PI * (double)this.prevTentacleSpeed * 1.5D);
         // Pitch eases 10% toward the angle formed by the horizontal speed f1 and the vertical
         // velocity.
         this.bodyPitch += (-((float)MathHelper.atan2((double)f1, vector3d.y)) * (180F / (float)Math.PI) - this.bodyPitch) * 0.1F;
      } else {
         // Out of water the tentacles flap on both halves of the cycle, following |sin| of the
         // angle.
         this.tentaclePitch = MathHelper.abs(MathHelper.sin(this.tentacleAngle)) * (float)Math.PI * 0.25F;
         if (!((WorldBase) this.dataSlots[26]).isClientSide) {
            double d0 = this.getDeltaMovement().y;
            // Levitation sets the vertical speed outright at 0.05 per level, so amplifier 0 gives
            // 0.05 and amplifier 1 gives 0.1; otherwise 0.08 of gravity is subtracted unless
            // gravity is off.
            if (this.hasEffect(MobEffects.LEVITATION)) {
               d0 = 0.05D * (double)(this.getEffect(MobEffects.LEVITATION).getAmplifier() + 1);
            } else if (!this.isNoGravity()) {
               d0 -= 0.08D;
            }

            // Horizontal motion is dropped and vertical motion is damped by 0.98.
            this.applyMovement(0.0D, d0 * (double)0.98F, 0.0D);
         }

         // Body pitch drifts 2% per tick toward -90 degrees.
         this.bodyPitch = (float)((double)this.bodyPitch + (double)(-90.0F - this.bodyPitch) * 0.02D);
      }

   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      // Returns true only when the damage landed and a target is set; damage taken with no target
      // returns false and sprays no ink.
      if (super.hurt(source, amount) && this.getTarget() != null) {
         this.squirtInk();
         return true;
      } else {
         return false;
      }
   }

   private Vec3 rotateVector(Vec3 vec) {
      // Rotates about X by last tick's body pitch, then about Y by the negated degrees in
      // floatSlots[32], both converted to radians.
      return vec.rotateX(this.prevBodyPitch * ((float)Math.PI / 180F)).rotateY(-(Float) this.floatSlots[32] * ((float)Math.PI / 180F));
   }

   private void squirtInk() {
      this.playSound(SoundEvents.INK_SQUIRT, this.getSoundVolume(), this.getSoundPitch());
      // The origin is one block below the squid in its body frame, offset by its position.
      Vec3 vector3d = this.rotateVector(new Vec3(0.0D, -1.0D, 0.0D)).add(this.getX(), this.getY(), this.getZ());

      for(int i = 0; i < 30; ++i) {
         // Each direction jitters x and z by ±0.3 around straight down in the body frame and is
         // scaled by a factor from 0.3 to 2.3.
         Vec3 vector3d1 = this.rotateVector(new Vec3((double)((Random) this.dataSlots[14]).nextFloat() * 0.6D - 0.3D, -1.0D, (double)((Random) this.dataSlots[14]).nextFloat() * 0.6D - 0.3D)).scale(0.3D + (double)(((Random) this.dataSlots[14]).nextFloat() * 2.0F));
         ((ServerWorld) this.dataSlots[26]).sendParticles(CodecHolder.INK, vector3d.x, vector3d.y + 0.5D, vector3d.z, 0, vector3d1.x, vector3d1.y, vector3d1.z, (double)0.1F);
      }

   }

   @Override
   public void travel(Vec3 travelVector) {
      // The travel vector is ignored; the squid moves by its current velocity, which the per-tick
      // update sets.
      this.move(CauseType.SELF, this.getDeltaMovement());
   }

   public static boolean canSpawnHere(EntityType<Squid> type, WorldView world, SpawnType reason, BlockPos pos, Random random) {
      // Both bounds are strict: with sea level 63, spawns are allowed from Y 46 to 62.
      return pos.getY() > 45 && pos.getY() < world.getSeaLevel();
   }

   public boolean hasMovement() {
      return this.movementX != 0.0F || this.prevMovementY != 0.0F || this.movementZ != 0.0F;
   }

   @Override
   protected boolean isAffectedByFluids() {
      return false;
   }

   @Override
   public void handleEntityEvent(byte id) {
      // Status 19 restarts the tentacle cycle at angle 0.
      if (id == 19) {
         this.tentacleAngle = 0.0F;
      } else {
         super.handleEntityEvent(id);
      }

   }

   /**
    * Sets the swim vector that hasMovement reads and that updateLootingPickup applies, scaled by
    * tentacleScale.
    */
   public void clampRotation(float x, float y, float z) {
      this.movementX = x;
      this.prevMovementY = y;
      this.movementZ = z;
   }

   /** Each squid seeds its random by its own entity id. */
   private long getRandomSeed() {
      return (long)this.getId();
   }

   /** The length of the vector across the ground, the side that the pitch is taken against. */
   private float yawFromVector(Vec3 vec) {
      return (float)Math.sqrt(vec.x * vec.x + vec.z * vec.z);
   }

   class SquidFleeGoal extends Goal2 {
      private int timer;

      @Override
      public boolean canUse() {
         Entity2 livingentity = Squid.this.getTarget();
         if (Squid.this.isInWaterOrBubble() && livingentity != null) {
            // Flees only in water or bubbles, and only while the target is within 10 blocks
            // (squared distance below 100).
            return Squid.this.distanceToSqr(livingentity) < 100.0D;
         } else {
            return false;
         }
      }

      @Override
      public void stop() {
         // Resets the timer so that bubble timing starts over on the next flee.
         this.timer = 0;
      }

      @Override
      public void tick() {
         ++this.timer;
         Entity2 livingentity = Squid.this.getTarget();
         if (livingentity != null) {
            Vec3 vector3d = new Vec3(Squid.this.getX() - livingentity.getX(), Squid.this.getY() - livingentity.getY(), Squid.this.getZ() - livingentity.getZ());
            // Looks at the block at the point mirrored from the target through the squid, which is
            // the squid's position plus the away vector.
            BlockStateImpl blockstate = ((WorldBase) Squid.this.dataSlots[26]).getBlockState(new BlockPos(Squid.this.getX() + vector3d.x, Squid.this.getY() + vector3d.y, Squid.this.getZ() + vector3d.z));
            // Steers only when that point is water or air; otherwise the previous swim vector
            // stays.
            if (((WorldBase) Squid.this.dataSlots[26]).getFluidState(new BlockPos(Squid.this.getX() + vector3d.x, Squid.this.getY() + vector3d.y, Squid.this.getZ() + vector3d.z)).is(FluidTags.WATER) || blockstate.isAir()) {
               double d0 = vector3d.length();
               if (d0 > 0.0D) {
                  vector3d = vector3d.normalize();
                  float f = 3.0F;
                  // Speed is 3 up to 5 blocks away, then falls by 0.2 per block: 10 blocks gives 2
                  // and 20 gives 0, and from 20 on the vector is left at unit length.
                  if (d0 > 5.0D) {
                     f = (float)((double)f - (d0 - 5.0D) / 5.0D);
                  }

                  if (f > 0.0F) {
                     vector3d = vector3d.scale((double)f);
                  }
               }

               // When heading into air, only the vertical part is kept.
               if (blockstate.isAir()) {
                  vector3d = vector3d.multiply(0.0D, 1.0D, 0.0D);
               }

               // Each part is divided by 20, so the fastest flee vector has a length of 0.15.
               Squid.this.clampRotation((float)vector3d.x / 20.0F, (float)vector3d.y / 20.0F, (float)vector3d.z / 20.0F);
            }

            // One bubble every 10 ticks, on timer values 5, 15, 25 and so on.
            if (this.timer % 10 == 5) {
               ((WorldBase) Squid.this.dataSlots[26]).addParticle(CodecHolder.BUBBLE, Squid.this.getX(), Squid.this.getY(), Squid.this.getZ(), 0.0D, 0.0D, 0.0D);
            }
         }

      }
   }

   class SquidRandomSwimGoal extends Goal2 {
      private final Squid squid;

      public SquidRandomSwimGoal(Squid squid) {
         this.squid = squid;
      }

      @Override
      public boolean canUse() {
         return true;
      }

      @Override
      public void tick() {
         int i = this.squid.getNoActionTime();
         // After more than 100 idle ticks the squid stops swimming.
         if (i > 100) {
            this.squid.clampRotation(0.0F, 0.0F, 0.0F);
         } else if (this.squid.getRandom().nextInt(50) == 0 || !(Boolean) this.squid.dataSlots[38] || !this.squid.hasMovement()) {
            float f = this.squid.getRandom().nextFloat() * ((float)Math.PI * 2F);
            // Horizontal speed is always 0.2 at a random angle; vertical speed is uniform in
            // [-0.1, 0.1).
            float f1 = MathHelper.cos(f) * 0.2F;
            float f2 = -0.1F + this.squid.getRandom().nextFloat() * 0.2F;
            float f3 = MathHelper.sin(f) * 0.2F;
            this.squid.clampRotation(f1, f2, f3);
         }

      }
   }
}
