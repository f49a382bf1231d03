/*
 * Animal that gains trust when fed one of two items. interactWith gives a one-in-three chance per
 * feeding on the server, stores the result in a synched flag, and broadcasts event 41 or 40 so
 * clients show success or failure particles. The flag is saved as "Trusting" and changes behaviour
 * in two ways. resetCooldownTimer keeps the follow goal in the goal list only while the animal is
 * untrusting, and both inner goals stop working once it is trusted. updatePose reads the move
 * speed to choose crouching or sprinting, matching the speeds the tempt and follow goals use.
 */
package game.entity;

import java.util.Random;

public class TrustingCreature extends BreedableAnimal {
   private static final Ingredient trustPredicate = Ingredient.of(Items.PRIMARY_TRUST_ITEM, Items.SECONDARY_TRUST_ITEM);
   private TrustingCreature.TrustingFollowGoal<Animal> followGoal;
   private static final EntityDataKey<Boolean> trustingParam = SynchedEntityData.defineId(TrustingCreature.class, PacketCodecs.bool);
   private TrustingCreature.TrustingWanderGoal wanderGoal;

   private float getSpeedAttribute() {
      // Returns the attack damage attribute, which doHurtTarget passes as the damage amount.
      return (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);
   }

   @Override
   protected void initBehavior() {
      // Tempt goal at speed 0.6 using the trust items; updatePose crouches at this same 0.6.
      this.wanderGoal = new TrustingCreature.TrustingWanderGoal(this, 0.6D, trustPredicate, true);
      this.goalSelector.addGoal(1, new JumpGoal(this));
      this.goalSelector.addGoal(3, this.wanderGoal);
      this.goalSelector.addGoal(7, new MoveTowardsTargetGoal(this, 0.3F));
      this.goalSelector.addGoal(8, new ChasePlayerGoal(this));
      this.goalSelector.addGoal(9, new FollowTargetGoal(this, 0.8D));
      this.goalSelector.addGoal(10, new ChanceRandomTickable(this, 0.8D, 1.0E-5F));
      this.goalSelector.addGoal(11, new TargetNearbyGoal(this, Animal.class, 10.0F));
      this.targetSelector.addGoal(1, new TargetNearestGoal<>(this, Chicken.class, false));
      this.targetSelector.addGoal(1, new TargetNearestGoal<>(this, LivingEntity2.class, 10, false, false, LivingEntity2.VALID_TARGET_PREDICATE));
   }

   @Override
   public boolean canFallDamage(float fallDistance, float damageMultiplier) {
      return false;
   }

   public static AttributeSupplier.Builder getAttackRange() {
      // Base attributes are 10 health, movement speed 0.3F widened to double, and 3 attack damage,
      // the value getSpeedAttribute reads.
      return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.MOVEMENT_SPEED, (double)0.3F).add(Attributes.ATTACK_DAMAGE, 3.0D);
   }

   public TrustingCreature makeChild(ServerWorld world, AgeableMob mate) {
      return EntityType.OCELOT.create2(world);
   }

   private void spawnParticles(boolean trusted) {
      ParticleType particletype = CodecHolder.SUCCESS_PARTICLE;
      if (!trusted) {
         particletype = CodecHolder.FAILURE_PARTICLE;
      }

      // Seven particles, each with Gaussian velocity of standard deviation 0.02 per axis, placed
      // at a random point around the body half a block up.
      for(int i = 0; i < 7; ++i) {
         double d0 = ((Random)this.fieldValues[14]).nextGaussian() * 0.02D;
         double d1 = ((Random)this.fieldValues[14]).nextGaussian() * 0.02D;
         double d2 = ((Random)this.fieldValues[14]).nextGaussian() * 0.02D;
         ((WorldBase)this.fieldValues[26]).addAlwaysVisibleParticle(particletype, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), d0, d1, d2);
      }

   }

   protected void resetCooldownTimer() {
      if (this.followGoal == null) {
         // Built lazily on the first call as a target goal over Animal with distance 16, walk
         // speed 0.8 and sprint speed 1.33.
         this.followGoal = new TrustingCreature.TrustingFollowGoal<>(this, Animal.class, 16.0F, 0.8D, 1.33D);
      }

      // The goal is always removed first, so repeated calls never add it twice; it is re-added at
      // priority 4 only while the animal is untrusting.
      this.goalSelector.removeGoal(this.followGoal);
      if (!this.isTrusting()) {
         this.goalSelector.addGoal(4, this.followGoal);
      }

   }

   public TrustingCreature(EntityType<? extends TrustingCreature> type, WorldBase world) {
      super(type, world);
      this.resetCooldownTimer();
   }

   @Override
   public void handleEntityEvent(byte id) {
      // 41 marks a successful taming attempt, 40 a failed one
      if (id == 41) {
         // Events 41 and 40 are the bytes interactWith broadcasts after a feeding attempt, so
         // clients show the same particles the server spawned.
         this.spawnParticles(true);
      } else if (id == 40) {
         this.spawnParticles(false);
      } else {
         super.handleEntityEvent(id);
      }

   }

   boolean isTrusting() {
      // Reads the synched flag that registerData defines with default false.
      return ((SynchedEntityData)this.fieldValues[9]).get(trustingParam);
   }

   @Override
   public InteractionResult interactWith(Animal player, Hand hand) {
      ItemStack itemstack = player.getHeldItem(hand);
      // Feeding is handled here only when there is no tempt goal or the tempt goal reports
      // isEngaged; otherwise the base interaction runs.
      if (this.wanderGoal == null || this.wanderGoal.isEngaged()) {
         // Requires an untrusting animal, a trust item in hand, and a squared distance under 9,
         // that is, closer than 3 blocks.
         if (!this.isTrusting() && this.isBreedingItem(itemstack) && player.getDistanceSqTo(this) < 9.0D) {
            this.playLoveEffects(player, itemstack);
            if (!((WorldBase)this.fieldValues[26]).isClientSide) {
               // one in three chance to gain trust
               if (((Random)this.fieldValues[14]).nextInt(3) == 0) {
                  this.setTrusting(true);
                  this.spawnParticles(true);
                  ((WorldBase)this.fieldValues[26]).onEntityStatus(this, (byte)41);
               } else {
                  this.spawnParticles(false);
                  ((WorldBase)this.fieldValues[26]).onEntityStatus(this, (byte)40);
               }
            }

            // The result is built from isClientSide, so client and server report differently for
            // the same feeding.
            return InteractionResult.fromBoolean(((WorldBase)this.fieldValues[26]).isClientSide);
         } else {
            return super.interactWith(player, hand);
         }
      } else {
         return super.interactWith(player, hand);
      }
   }

   @Override
   public int getSpawnDistanceLimit() {
      return 900;
   }

   @Override
   public boolean isDespawnAllowed(double distance) {
      // Trusted animals never despawn; untrusting ones may despawn only once the Integer stored in
      // fieldValues[19] exceeds 2400.
      return !this.isTrusting() && (Integer)this.fieldValues[19] > 2400;
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      tag.putBoolean("Trusting", this.isTrusting());
   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      return trustPredicate.test(stack);
   }

   @Override
   public boolean canSpawnHere(RegionView region) {
      // Spawning needs free space with no liquid in the bounding box, a position at or above the
      // minimum build height, and SPAWN_GROUND or leaves directly below.
      if (region.isUnobstructed(this) && !region.containsAnyLiquid(this.getBoundingBox())) {
         BlockPos blockpos = this.getBlockPos();
         if (blockpos.getY() < region.getMinBuildHeight()) {
            return false;
         } else {
            BlockStateImpl blockstate = region.getBlockState(blockpos.down());
            return blockstate.isOf(Blocks.SPAWN_GROUND) || blockstate.isIn(BlockTags.LEAVES);
         }
      } else {
         return false;
      }
   }

   @Override
   protected ResourceHolder getAmbientSound() {
      return SoundEvents.TRUSTING_CREATURE_AMBIENT;
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob mate) {
      return this.makeChild(world, mate);
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData)this.fieldValues[9]).define(trustingParam, false);
   }

   public static boolean checkSpawnRules4(EntityType<TrustingCreature> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
      // Passes two times in three whatever the position or type, since nextInt(3) returns 0 one
      // time in three.
      return random.nextInt(3) != 0;
   }

   @Override
   public Vec3 getEyeOffset() {
      // The eyes sit at half the height and 0.4 of the width along z; a 0.7 by 0.7 body gives 0.35
      // up and 0.28 along z.
      return new Vec3(0.0D, (double)(0.5F * this.getHeight()), (double)(this.getWidth() * 0.4F));
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      // Goes through setTrusting so the follow goal is updated to match the loaded flag.
      this.setTrusting(tag.getBoolean("Trusting"));
   }

   @Override
   public void updatePose() {
      if (getMoveControl().isMoving()) {
         double d0 = getMoveControl().getSpeed();
         // Exact comparison works because the goals pass these same literals. The tempt goal's 0.6
         // crouches and the follow goal's sprint speed of 1.33 sprints, while its walk speed of
         // 0.8 falls through to plain standing.
         if (d0 == 0.6D) {
            this.setPose(Pose.CROUCHING);
            this.setSprinting(false);
         } else if (d0 == 1.33D) {
            this.setPose(Pose.STANDING);
            this.setSprinting(true);
         } else {
            this.setPose(Pose.STANDING);
            this.setSprinting(false);
         }
      } else {
         this.setPose(Pose.STANDING);
         this.setSprinting(false);
      }

   }

   private void setTrusting(boolean trusting) {
      ((SynchedEntityData)this.fieldValues[9]).set(trustingParam, trusting);
      // Re-syncs the follow goal every time the flag changes.
      this.resetCooldownTimer();
   }

   @Override
   public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 groupData, CompoundTag tag) {
      if (groupData == null) {
         groupData = new AgeableMob.GroupData(1.0F);
      }

      return super.finalizeSpawn(level, difficulty, spawnType, groupData, tag);
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      // Damage from sources the entity is invulnerable to is rejected before the base handling
      // runs.
      return this.isInvulnerableTo(source) ? false : super.hurt(source, amount);
   }

   @Override
   public boolean doHurtTarget(Entity target) {
      return target.hurt(DamageSource.mobMeleeAttack(this), this.getSpeedAttribute());
   }

   @Override
   protected SoundEvent getLootTable() {
      return SoundEvents.TRUSTING_CREATURE_SOUND;
   }

   @Override
   protected ResourceHolder getDeathSound(DamageSource source) {
      return SoundEvents.TRUSTING_CREATURE_DAMAGE_SOUND;
   }

   static class TrustingFollowGoal<T extends Entity2> extends TargetGoal<T> {
      private final TrustingCreature trusting;

      @Override
      public boolean shouldExecute() {
         // The goal checks the trust flag as well as its place in the goal list, so a running goal
         // stops as soon as trust is gained.
         return !this.trusting.isTrusting() && super.shouldExecute();
      }

      public TrustingFollowGoal(TrustingCreature creature, Class<T> targetClass, float maxDistance, double walkSpeed, double sprintSpeed) {
         super(creature, targetClass, maxDistance, walkSpeed, sprintSpeed, EntityPredicates.NOT_HIDDEN_PLAYER::test);
         this.trusting = creature;
      }

      @Override
      public boolean shouldContinueExecuting() {
         return !this.trusting.isTrusting() && super.shouldContinueExecuting();
      }
   }

   static class TrustingWanderGoal extends TemptGoal {
      private final TrustingCreature trusting;

      public TrustingWanderGoal(TrustingCreature creature, double speed, Ingredient temptItems, boolean flag) {
         super(creature, speed, temptItems, flag);
         this.trusting = creature;
      }

      @Override
      protected boolean isTemptable() {
         // Once the animal is trusted, held trust items no longer tempt it.
         return super.isTemptable() && !this.trusting.isTrusting();
      }
   }
}
