/*
 * Defines a hovering hostile mob whose tick update runs client-side flame animation and a particle
 * beam toward a target, while server-side goals choose targets and deal damage. Two synched values
 * connect the sides: FIRING, which the move controller sets while a move is in progress, and
 * ALERT_TIME, which holds the target's entity id, with zero meaning not alert. AttackGoal writes
 * ALERT_TIME when its timer reaches zero and clears it in stop. Every change to ALERT_TIME makes
 * onSyncedDataUpdated reset attackStep and the cached target, so the client beam restarts from
 * nothing. findAttackTarget turns the id back into an entity on the client and uses getTarget on
 * the server.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;
import java.util.function.Predicate;

public class Blaze extends AbstractHostileMob {
   /**
    * Read through getFlameRotation for rendering. Random values come from nextFloat and the easing
    * moves only toward 0 or 1, so the value stays in [0,1].
    */
   private float flameRotation;
   private float prevFlameRotation;
   protected StrollGoal wanderGoal;
   /**
    * Added to flameTime on each client tick. It is set to 2.0 in the air and eased toward 0.5 or
    * 0.125 on the ground.
    */
   private float flameVelocity;
   private static final EntityDataAccessor<Boolean> FIRING = SynchedEntityData.defineId(Blaze.class, PacketCodecs.bool);
   /**
    * Client-side cache of the entity whose id is in ALERT_TIME. It is cleared whenever ALERT_TIME
    * changes.
    */
   private Entity2 cachedTarget;
   private float flameTime;
   /**
    * Counts client ticks while alert and is capped at getAttackRange, so it runs from 0 to 80.
    */
   private int attackStep;
   private float prevFlameTime;
   private static final EntityDataAccessor<Integer> ALERT_TIME = SynchedEntityData.defineId(Blaze.class, PacketCodecs.integer);
   /**
    * Set from the previous tick's downward motion. It gates the sound call made while moving up.
    */
   private boolean attacking;

   public int getAttackRange() {
      return 80;
   }

   /**
    * Gives a 0–1 charge fraction. For example, attackStep 40 with partialTick 0.5 gives 40.5/80 ≈
    * 0.506.
    */
   public float getAttackProgress(float partialTick) {
      return ((float)this.attackStep + partialTick) / (float)this.getAttackRange();
   }

   @Override
   public boolean checkSpawnObstruction(RegionView world) {
      return world.isUnobstructed(this);
   }

   /**
    * Any nonzero id makes isAlert true, and passing 0 clears it.
    */
   void setAlertTime(int entityId) {
      ((SynchedEntityData) this.slots[9]).set(ALERT_TIME, entityId);
   }

   @Override
   public void updateLootingPickup() {
      if (this.isAlive()) {
         // The whole animation and particle block runs only on the client.
         if (((WorldBase) this.slots[26]).isClientSide) {
            this.prevFlameTime = this.flameTime;
            if (!this.isOnGround()) {
               this.flameVelocity = 2.0F;
               Vec3 vector3d = this.getDeltaMovement();
               if (vector3d.y > (double)0.0F && this.attacking && !this.isSilent()) {
                  ((WorldBase) this.slots[26]).addParticle(this.getX(), this.getY(), this.getZ(), this.getAmbientSound2(), this.getSoundSource(), 1.0F, 1.0F, false);
               }

               // Computed after the check above, so that check uses the value from the previous
               // tick.
               this.attacking = vector3d.y < (double)0.0F && ((WorldBase) this.slots[26]).canPlaceAboveBlock(this.blockPosition().down(), this);
            } else if (this.isFiring()) {
               // On the ground while firing: a value below 0.5 jumps to 4.0 and then eases back by
               // 10% per tick, 4.0 → 3.65 → 3.335. Easing from above never drops below 0.5, so the
               // jump happens only when arriving from idle, where the value sits near 0.125.
               if (this.flameVelocity < 0.5F) {
                  this.flameVelocity = 4.0F;
               } else {
                  this.flameVelocity += (0.5F - this.flameVelocity) * 0.1F;
               }
            } else {
               // Idle on the ground: eases 20% per tick toward 0.125.
               this.flameVelocity += (0.125F - this.flameVelocity) * 0.2F;
            }

            this.flameTime += this.flameVelocity;
            this.prevFlameRotation = this.flameRotation;
            // Not on fire: the value jumps to a new random number each tick. On fire and firing:
            // it eases 25% toward 0. On fire and not firing: it eases 6% toward 1.
            if (!this.isOnFire()) {
               this.flameRotation = ((Random) this.slots[14]).nextFloat();
            } else if (this.isFiring()) {
               this.flameRotation += (0.0F - this.flameRotation) * 0.25F;
            } else {
               this.flameRotation += (1.0F - this.flameRotation) * 0.06F;
            }

            if (this.isFiring() && this.isOnGround()) {
               // Spawns two flame particles 1.5 blocks behind the view direction.
               Vec3 vector3d1 = this.getViewVector(0.0F);

               for(int i = 0; i < 2; ++i) {
                  ((WorldBase) this.slots[26]).addAlwaysVisibleParticle(CodecHolder.FLAME, this.getX(0.5D) - vector3d1.x * 1.5D, this.getRandomY() - vector3d1.y * 1.5D, this.getZ(0.5D) - vector3d1.z * 1.5D, 0.0D, 0.0D, 0.0D);
               }
            }

            // Beam particles run from the eyes toward the target.
            if (this.isAlert()) {
               if (this.attackStep < this.getAttackRange()) {
                  ++this.attackStep;
               }

               Entity2 livingentity = this.findAttackTarget();
               if (livingentity != null) {
                  this.getLookControl().setLookAt(livingentity, 90.0F, 90.0F);
                  this.getLookControl().update();
                  double d5 = this.getAttackProgress(0.0F);
                  double d0 = livingentity.getX() - this.getX();
                  double d1 = livingentity.getY(0.5D) - this.getEyeY();
                  double d2 = livingentity.getZ() - this.getZ();
                  double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                  // Dividing by the distance d3 turns the offset into a unit direction.
                  d0 = d0 / d3;
                  d1 = d1 / d3;
                  d2 = d2 / d3;
                  // d4 walks along the beam from a random start below 1 block. Each step is 1.8 −
                  // p + r·(1.7 − p), where p is the attack progress. At p = 0 steps fall between
                  // 1.8 and 3.5, and at p = 1 between 0.8 and 1.5, so the beam grows denser as the
                  // charge builds. The particle is placed after the step, so the last one can fall
                  // past the target.
                  double d4 = ((Random) this.slots[14]).nextDouble();

                  while(d4 < d3) {
                     d4 += 1.8D - d5 + ((Random) this.slots[14]).nextDouble() * (1.7D - d5);
                     ((WorldBase) this.slots[26]).addAlwaysVisibleParticle(CodecHolder.FLAME, this.getX() + d0 * d4, this.getEyeY() + d1 * d4, this.getZ() + d2 * d4, 0.0D, 0.0D, 0.0D);
                  }
               }
            }
         }

         // While on fire, fire ticks are refilled to 300 every tick. Otherwise a set flag in slot
         // 72 triggers a one-time hop: a random horizontal push in [-0.4, 0.4], 0.5 upward, and a
         // random yaw in slot 69. The flag is then cleared and slot 64 is set.
         if (this.isOnFire()) {
            this.setRemainingFireTicks(300);
         } else if ((Boolean) this.slots[72]) {
            this.setDeltaMovement(this.getDeltaMovement().add((((Random) this.slots[14]).nextFloat() * 2.0F - 1.0F) * 0.4F, (double)0.5F, (((Random) this.slots[14]).nextFloat() * 2.0F - 1.0F) * 0.4F));
            this.slots[69] = ((Random) this.slots[14]).nextFloat() * 360.0F;
            this.slots[72] = false;
            this.slots[64] = true;
         }

         // While alert, slot 69 is overwritten each tick from livingSlots[20].
         if (this.isAlert()) {
            this.slots[69] = ((Float) this.livingSlots[20]).floatValue();
         }
      }

      // The superclass update runs after the logic above, on both sides.
      super.updateLootingPickup();
   }

   @Override
   protected boolean shouldDropLoot() {
      return false;
   }

   void setFiring(boolean firing) {
      ((SynchedEntityData) this.slots[9]).set(FIRING, firing);
   }

   public float getFlameRotation(float partialTick) {
      return MathHelper.lerp(partialTick, this.prevFlameRotation, this.flameRotation);
   }

   public boolean isFiring() {
      return ((SynchedEntityData) this.slots[9]).get(FIRING);
   }

   @Override
   public void travel(Vec3 travelVector) {
      // In water and on the ground, movement is handled here: 0.1 acceleration and 0.9 damping per
      // tick. It also sinks 0.005 per tick when not firing and without a target.
      if (this.isInWater() && this.isOnGround()) {
         this.moveRelative(0.1F, travelVector);
         this.move(CauseType.SELF, this.getDeltaMovement());
         this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
         if (!this.isFiring() && this.getTarget() == null) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
         }
      } else {
         super.travel(travelVector);
      }

   }

   @Override
   public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
      super.onSyncedDataUpdated(key);
      if (ALERT_TIME.equals(key)) {
         this.attackStep = 0;
         this.cachedTarget = null;
      }

   }

   @Override
   public boolean isInvulnerableTo(DamageSource source, float amount) {
      // When not firing, for an unscaled damage source whose source entity is an Entity2: any
      // non-explosion source makes this call isInvulnerableTo on the attacker with thorns damage
      // of 2.0.
      if (!this.isFiring() && !source.isScaled() && source.getSourceEntity() instanceof Entity2) {
         Entity2 entity = (Entity2)source.getSourceEntity();
         if (!source.isExplosion()) {
            entity.isInvulnerableTo(DamageSource.thorns(this), 2.0F);
         }
      }

      // The wander goal is stopped on every call, whatever the source.
      if (this.wanderGoal != null) {
         this.wanderGoal.stop();
      }

      return super.isInvulnerableTo(source, amount);
   }

   @Override
   protected SoundEvent getLootTable() {
      return this.isOnFire() ? SoundEvents.BLAZE_SHOOT : SoundEvents.BLAZE_BREATHE;
   }

   /**
    * A water malus of 0 lets paths run through water. The random starting flameTime puts each
    * instance's animation out of phase.
    */
   public Blaze(EntityType<? extends Blaze> type, WorldBase world) {
      super(type, world);
      this.forcedLoot = 10;
      this.setPathfindingMalus(PathType.WATER, 0.0F);
      this.moveControl = new Blaze.MoveHelperController(this);
      this.flameTime = ((Random) this.slots[14]).nextFloat();
      this.prevFlameTime = this.flameTime;
   }

   @Override
   protected PathNavigation createBodyControl(WorldBase world) {
      return new TrackingNavigator(this, world);
   }

   protected SoundEvent getAmbientSound2() {
      return SoundEvents.BLAZE_BURN;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return this.isOnFire() ? SoundEvents.BLAZE_HURT : SoundEvents.BLAZE_HURT_SOFT;
   }

   @Override
   public int getSpawnDistanceLimit() {
      return 160;
   }

   public float getFlameTime(float partialTick) {
      return MathHelper.lerp(partialTick, this.prevFlameTime, this.flameTime);
   }

   /**
    * All three checks must pass: a 1-in-20 roll or no sky view at pos; getChunkPosition not
    * PEACEFUL; and either a spawner or water at pos. For example, a natural spawn in open water
    * under the sky passes only when nextInt(20) returns 0.
    */
   public static boolean checkBlazeSpawnRules(EntityType<? extends Blaze> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
      return (random.nextInt(20)==0 || !world.canSeeSky(pos)) && world.getChunkPosition() != Difficulty.PEACEFUL && (spawnType == SpawnType.SPAWNER || world.getFluidState(pos).is(FluidTags.WATER));
   }

   public Entity2 findAttackTarget() {
      if (!this.isAlert()) {
         return null;
      } else if (((WorldBase) this.slots[26]).isClientSide) {
         if (this.cachedTarget != null) {
            return this.cachedTarget;
         } else {
            // The lookup runs once per ALERT_TIME value. If the id does not resolve to an Entity2,
            // this returns null and tries again on the next call.
            Entity entity = ((WorldBase) this.slots[26]).getEntityById(((SynchedEntityData) this.slots[9]).get(ALERT_TIME));
            if (entity instanceof Entity2) {
               this.cachedTarget = (Entity2)entity;
               return this.cachedTarget;
            } else {
               return null;
            }
         }
      } else {
         return this.getTarget();
      }
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData) this.slots[9]).define(FIRING, false);
      ((SynchedEntityData) this.slots[9]).define(ALERT_TIME, 0);
   }

   @Override
   public boolean isPushable() {
      return true;
   }

   public static AttributeSupplier.AttributeBuilder createAttributes10() {
      // These values are layered on the base hostile attributes. The attack damage of 6 is what
      // AttackGoal's second hit reads.
      return AbstractHostileMob.createAttributes3().add(Attributes.ATTACK_DAMAGE, 6.0D).add(Attributes.MOVEMENT_SPEED, (double)0.5F).add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.MAX_HEALTH, 30D);
   }

   @Override
   public int getHeadPitchLimit() {
      return 180;
   }

   @Override
   public Mode getMobType4() {
      return Mode.TERTIARY;
   }

   public boolean isAlert() {
      return ((SynchedEntityData) this.slots[9]).get(ALERT_TIME) != 0;
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return this.isOnFire() ? SoundEvents.BLAZE_AMBIENT : SoundEvents.BLAZE_AMBIENT_SOFT;
   }

   @Override
   public float getMoveSpeed(BlockPos pos, RegionView world) {
      // In water the speed is 10 + brightness − 0.5, so brightness 0.5 gives exactly 10.0.
      return world.getFluidState(pos).is(FluidTags.WATER) ? 10.0F + world.getBrightness(pos) - 0.5F : super.getMoveSpeed(pos, world);
   }

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
      return dimensions.height * 0.5F;
   }

   @Override
   protected void initBehavior() {
      // Lower priority numbers take precedence. AttackGoal and both wander goals claim MOVE and
      // LOOK, so they exclude one another. wanderGoal is kept in a field so isInvulnerableTo and
      // AttackGoal.stop can stop it.
      WaterAvoidingWanderGoal wateravoidingrandomwalkinggoal = new WaterAvoidingWanderGoal(this, 1.0D);
      this.wanderGoal = new StrollGoal(this, 1.0D, 80);
      this.goalSelector.addGoal(4, new Blaze.AttackGoal(this));
      this.goalSelector.addGoal(5, wateravoidingrandomwalkinggoal);
      this.goalSelector.addGoal(7, this.wanderGoal);
      this.goalSelector.addGoal(8, new TargetNearbyGoal(this, Animal.class, 8.0F));
      this.goalSelector.addGoal(8, new TargetNearbyGoal(this, Blaze.class, 12.0F, 0.01F));
      this.goalSelector.addGoal(9, new RandomWanderGoal(this));
      this.wanderGoal.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      wateravoidingrandomwalkinggoal.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      this.targetSelector.addGoal(1, new TargetNearestGoal<>(this, Entity2.class, 10,true, false, new Blaze.ValidTargetPredicate(this)));
   }

   /**
    * start sets the timer to -10. Ten ticks later, at 0, it publishes the target id to ALERT_TIME,
    * and at 80 it strikes and drops the target. Dropping the target fails canContinueToUse, and
    * stop then clears ALERT_TIME, so a full cycle is 90 ticks after start.
    */
   static class AttackGoal extends Goal2 {
      private final boolean isStronger;
      private int attackTimer;
      private final Blaze blaze;

      @Override
      public void tick() {
         Entity2 livingentity = this.blaze.getTarget();
         this.blaze.getBodyControl().stop();
         this.blaze.getLookControl().setLookAt(livingentity, 90.0F, 90.0F);
         // A target that can no longer be attacked is dropped, ending the goal through
         // canContinueToUse.
         if (!this.blaze.canAttack(livingentity)) {
            this.blaze.setTarget((Entity2)null);
         } else {
            ++this.attackTimer;
            if (this.attackTimer == 0) {
               this.blaze.setAlertTime(this.blaze.getTarget().getId());
               if (!this.blaze.isSilent()) {
                  ((WorldBase) this.blaze.slots[26]).onEntityStatus(this.blaze, (byte)21);
               }
            } else if (this.attackTimer >= this.blaze.getAttackRange()) {
               // The magic hit is 1, plus 2 on HARD, plus 2 when isStronger, so at most 5. A
               // second hit then deals the ATTACK_DAMAGE attribute.
               float f = 1.0F;
               if (((WorldBase) this.blaze.slots[26]).getChunkPosition() == Difficulty.HARD) {
                  f += 2.0F;
               }

               if (this.isStronger) {
                  f += 2.0F;
               }

               livingentity.isInvulnerableTo(DamageSource.indirectMagic(this.blaze, this.blaze), f);
               livingentity.isInvulnerableTo(DamageSource.mobMeleeAttack(this.blaze), (float)this.blaze.getAttributeValue(Attributes.ATTACK_DAMAGE));
               this.blaze.setTarget((Entity2)null);
            }

            super.tick();
         }
      }

      @Override
      public boolean canContinueToUse() {
         Entity2 livingentity = this.blaze.getTarget();
         return livingentity != null && livingentity.isAlive();
      }

      @Override
      public boolean canUse() {
         // Unless isStronger is set, the target must be more than 3 blocks away, because distance
         // squared must exceed 9.
         return super.canUse() && (this.isStronger || this.blaze.distanceToSqr(this.blaze.getTarget()) > 9.0D);
      }

      @Override
      public void start() {
         // Starting at -10 gives ten ticks of wind-up before ALERT_TIME is set.
         this.attackTimer = -10;
         this.blaze.getBodyControl().stop();
         this.blaze.getLookControl().setLookAt(this.blaze.getTarget(), 90.0F, 90.0F);
         this.blaze.slots[64] = true;
      }

      @Override
      public void stop() {
         // Setting ALERT_TIME to 0 also resets the client beam through onSyncedDataUpdated.
         this.blaze.setAlertTime(0);
         this.blaze.setTarget((Entity2)null);
         this.blaze.wanderGoal.stop();
      }

      public AttackGoal(Blaze blaze) {
         this.blaze = blaze;
         // Holds only for a SpawningMonster, which gains the extra damage and skips the minimum
         // distance.
         this.isStronger = blaze instanceof SpawningMonster;
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }
   }

   static class MoveHelperController extends EntityMover {
      private final Blaze parentEntity;

      public MoveHelperController(Blaze blaze) {
         super(blaze);
         this.parentEntity = blaze;
      }

      @Override
      public void tick() {
         if (this.state == EntityMover.MoveState.MOVE_TO && !this.parentEntity.getBodyControl().isDone()) {
            // d1–d3 are the unit direction to the move target. Yaw comes from atan2 minus 90 and
            // turns at most 90 degrees per tick.
            Vec3 vector3d = new Vec3(this.targetX - this.parentEntity.getX(), this.targetY - this.parentEntity.getY(), this.targetZ - this.parentEntity.getZ());
            double d0 = vector3d.length();
            double d1 = vector3d.x / d0;
            double d2 = vector3d.y / d0;
            double d3 = vector3d.z / d0;
            float f = (float)(MathHelper.atan2(vector3d.z, vector3d.x) * (double)(180F / (float)Math.PI)) - 90.0F;
            this.parentEntity.slots[69] = this.rotateTowards((Float) this.parentEntity.slots[69], f, 90.0F);
            this.parentEntity.livingSlots[64] = ((Float) this.parentEntity.slots[69]).floatValue();
            float f1 = (float)(this.speed * this.parentEntity.getAttributeValue(Attributes.MOVEMENT_SPEED));
            // Speed eases 12.5% per tick toward speed × MOVEMENT_SPEED. For example, 0 toward 0.5
            // gives 0.0625.
            float f2 = MathHelper.lerp(0.125F, this.parentEntity.getSpeed(), f1);
            this.parentEntity.setSpeed(f2);
            // d4 and d5 are sine waves of amplitude 0.05, driven by the slot 19 counter plus the
            // entity id, so instances bob out of step. The vertical term also adds f2·d2·0.1 to
            // climb toward targets.
            double d4 = Math.sin((double)(((Integer) this.parentEntity.slots[19]).intValue() + this.parentEntity.getId()) * 0.5D) * 0.05D;
            double d6 = Math.cos((Float) this.parentEntity.slots[69] * ((float)Math.PI / 180F));
            double d7 = Math.sin((Float) this.parentEntity.slots[69] * ((float)Math.PI / 180F));
            double d5 = Math.sin((double)(((Integer) this.parentEntity.slots[19]).intValue() + this.parentEntity.getId()) * 0.75D) * 0.05D;
            this.parentEntity.setDeltaMovement(this.parentEntity.getDeltaMovement().add(d4 * d6, d5 * (d7 + d6) * 0.25D + (double)f2 * d2 * 0.1D, d4 * d7));
            FollowCamera lookcontroller = this.parentEntity.getLookControl();
            // The look point is 2 blocks ahead horizontally, with a vertical offset of d2/d0 from
            // the eyes.
            double d8 = this.parentEntity.getX() + d1 * 2.0D;
            double d9 = this.parentEntity.getEyeY() + d2 / d0;
            double d10 = this.parentEntity.getZ() + d3 * 2.0D;
            double d11 = lookcontroller.getPitch();
            double d12 = lookcontroller.getYaw();
            double d13 = lookcontroller.getZ();
            // If the look control is not ready, interpolation starts at the new point, which
            // avoids a jump.
            if (!lookcontroller.isReady()) {
               d11 = d8;
               d12 = d9;
               d13 = d10;
            }

            // The look point eases 12.5% per tick toward the new point.
            this.parentEntity.getLookControl().setLookAt(MathHelper.lerp(0.125D, d11, d8), MathHelper.lerp(0.125D, d12, d9), MathHelper.lerp(0.125D, d13, d10), 10.0F, 40.0F);
            // FIRING mirrors whether a move is in progress. isFiring() reads it to drive
            // the flame animation and the water sinking.
            this.parentEntity.setFiring(true);
         } else {
            // With no move in progress, speed drops to zero and FIRING clears.
            this.parentEntity.setSpeed(0.0F);
            this.parentEntity.setFiring(false);
         }

      }
   }

   /**
    * Attached to the target selector's nearest-target search.
    */
   static class ValidTargetPredicate implements Predicate {
      private final Blaze blaze;

      public ValidTargetPredicate(Blaze blaze) {
         this.blaze = blaze;
      }

      public boolean test(Entity2 livingEntity) {
         // Accepts only an Animal or Squid more than 3 blocks away, since distance squared must
         // exceed 9.
         return (livingEntity instanceof Animal || livingEntity instanceof Squid) && livingEntity.distanceToSqr(this.blaze) > 9.0D;
      }

      @Override
      public boolean test(Object o) {
         return test((Entity2) o);
      }
   }
}
