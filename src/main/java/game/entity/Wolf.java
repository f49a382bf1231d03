/*
 * Implements a tameable, breedable wolf mob: the constructor starts it untamed, and interaction
 * with a bone, food or dye drives taming, healing and collar colour. Sitting, collar colour and
 * anger time live in synched entity data, and defineSynchedData must define those keys before any
 * getter reads them. Shake and sit animation progress are plain fields stepped each aiStep. The
 * server starts a shake in customServerAiStep and passes event byte 8 to the world's
 * onEntityStatus, and handleEntityEvent maps that same byte to the shaking state. The getShake
 * methods, getSittingRotation and getBodyRotation blend previous and current values with a
 * fraction f.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class Wolf extends BreedableAnimal implements AngerableMob {
   /**
    * Eases toward 1 while sitting and toward 0 otherwise. prevSitAmount keeps the previous step's
    * value so the two can be interpolated.
    */
   private float sitAmount;
   public static final Predicate<Entity2> PREY_SELECTOR;
   private static final EntityDataKey<Integer> DATA_COLLAR_COLOR;
   /**
    * Set by customServerAiStep or event 8. Cleared by resetShake, by die, or when shakeTicks
    * completes.
    */
   private boolean isShaking;
   private static final EntityDataKey<Integer> DATA_ANGER_TIME;
   private float prevShakeTicks;
   private static final IntRange ANGER_TIME_RANGE;
   /**
    * Holds the UUID passed to setAngerTarget and returned by getAngerTarget.
    */
   private UUID ownerUuid;
   private static final EntityDataKey<Boolean> DATA_SITTING = SynchedEntityData.defineId(Wolf.class, PacketCodecs.bool);
   private float prevSitAmount;
   /**
    * Grows by 0.05 per aiStep while shaking. The shake ends once the previous value reaches 2.0,
    * which takes about 40 steps.
    */
   private float shakeTicks;
   /**
    * Set whenever the wolf is in water, rain or bubbles. It is cleared only when a shake finishes
    * or the wolf dies.
    */
   private boolean wasWet;

   public DyeColor getCollarColor() {
      // The collar is stored as a dye index, and byIdSafe turns it back into a colour.
      return DyeColor.byIdSafe(((SynchedEntityData)fields[9]).get(DATA_COLLAR_COLOR));
   }

   @Override
   public boolean doHurtTarget(Entity vec3) {
      // Damage is the ATTACK_DAMAGE attribute truncated to an int, so 4.0 gives 4. Post-hurt
      // effects run only if the hit landed.
      boolean flag = vec3.hurt(DamageSource.mobMeleeAttack(this), (int)getAttributeValue(Attributes.ATTACK_DAMAGE));
      if (flag) {
         doPostHurtEffects(this, vec3);
      }

      return flag;
   }

   @Override
   protected float getStandingEyeHeight(Pose entity$pose, EntityDimensions eye$dimensions) {
      // The eye sits at 80% of the current dimensions' height.
      return eye$dimensions.height * 0.8F;
   }

   @Override
   public int getMaxSpawnClusterSize() {
      return 8;
   }

   @Override
   public int getAngerTime() {
      return ((SynchedEntityData)fields[9]).get(DATA_ANGER_TIME);
   }

   public static AttributeSupplier.Builder createWolfAttributes() {
      // setTame later overwrites the MAX_HEALTH and ATTACK_DAMAGE base values, and the constructor
      // calls it with false.
      return LivingEntity4.createAttributes().add(Attributes.MOVEMENT_SPEED, 0.30000001192092896).add(Attributes.MAX_HEALTH, 8.0D).add(Attributes.ATTACK_DAMAGE, 2.0D);
   }

   @Override
   protected void registerGoals() {
      // Movement goals go into goalSelector and targeting goals into targetSelector, each with its
      // own priority number. Two movement goals share priority 10.
      this.goalSelector.addGoal(1, new JumpGoal(this));
      this.goalSelector.addGoal(2, new NavigationGoal(this));
      this.goalSelector.addGoal(3, new PreyTargetGoal<>(this, Llama.class, 24.0F, 1.5D, 1.5D));
      this.goalSelector.addGoal(4, new MoveTowardsTargetGoal(this, 0.4F));
      this.goalSelector.addGoal(5, new MeleeAttackGoal(this, 1.0D, true));
      this.goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));
      this.goalSelector.addGoal(7, new FollowTargetGoal(this, 1.0D));
      this.goalSelector.addGoal(8, new ChanceRandomTickable(this, 1.0D));
      this.goalSelector.addGoal(9, new LookAtGoal(this, 8.0F));
      this.goalSelector.addGoal(10, new TargetNearbyGoal(this, Animal.class, 8.0F));
      this.goalSelector.addGoal(10, new RandomWanderGoal(this));
      this.targetSelector.addGoal(1, new TrackTargetGoal(this));
      this.targetSelector.addGoal(2, new FollowPathGoal(this));
      this.targetSelector.addGoal(3, (new HurtByGoal(this)).setAlertOthers());
      // This goal filters candidates with isTargetValid. The next two goals use PREY_SELECTOR and
      // LivingEntity2.VALID_TARGET_PREDICATE instead.
      this.targetSelector.addGoal(4, new TargetNearestGoal<>(this, Animal.class, 10, true, false, this::isTargetValid));
      this.targetSelector.addGoal(5, new NearestMobTargetGoal<>(this, BreedableAnimal.class, false, PREY_SELECTOR));
      this.targetSelector.addGoal(6, new NearestMobTargetGoal<>(this, LivingEntity2.class, false, LivingEntity2.VALID_TARGET_PREDICATE));
      this.targetSelector.addGoal(7, new TargetNearestGoal<>(this, AbstractSkeletonEntity.class, false));
      this.targetSelector.addGoal(8, new HurtByTargetGoal<>(this, true));
   }

   public float getShakeStrength(float f) 	{ 
	   // Interpolated shake progress t gives 0.5 + t * 0.25, capped at 1.0. For example, t = 1.0
	   // gives 0.75, and the cap is reached at t = 2.0.
	   return Math.min(0.5F + MathHelper.lerp(f, this.prevShakeTicks, this.shakeTicks) / 2.0F * 0.5F, 1.0F); 
   }
   
   public float getShakeAngle(float f, float f1) 
   {
      // The offset progress is divided by 1.8 and clamped to 0..1, so progress plus offset of 1.8
      // or more reads as finished.
      float f2 = (MathHelper.lerp(f, this.prevShakeTicks, this.shakeTicks) + f1) / 1.8F;
      if (f2 < 0.0F) {
         f2 = 0.0F;
      } else if (f2 > 1.0F) {
         f2 = 1.0F;
      }

      // A slow sin(πx) envelope is multiplied by an oscillation eleven times faster, then scaled
      // by 0.15π. The result is 0 at both ends; at x = 0.5 it is 1 * -1 * 0.15π ≈ -0.47.
      return MathHelper.sin(f2 * 3.1415927F) * MathHelper.sin(f2 * 3.1415927F * 11.0F) * 0.15F * 3.1415927F;
   }

   @Override
   public void startPersistentAngerTimer() {
      // Draws a fresh duration from ANGER_TIME_RANGE using the Random at fields[14] and writes it
      // to the synched anger time.
      this.setRemainingPersistentAngerTime(ANGER_TIME_RANGE.sample((Random)fields[14]));
   }

   @Override
   protected float getSoundVolume() {
      return 0.4F;
   }

   public Wolf createOffspring(ServerWorld serverlevel, AgeableMob agemob) 
   {
      // The offspring inherits the owner UUID and tamed state only when this wolf has an owner
      // UUID. Otherwise it stays as the constructor left it, untamed.
      Wolf wolfentity = EntityType.WOLF.create2(serverlevel);
      UUID uuid = this.getOwnerUUID();
      if (uuid != null) {
         wolfentity.setOwnerUUID(uuid);
         wolfentity.setTame(true);
      }

      return wolfentity;
   }

   public void setSitting(boolean flag) {
      ((SynchedEntityData)fields[9]).set(DATA_SITTING, flag);
   }

   public void setCollarColor(DyeColor dyecolor) {
      ((SynchedEntityData)fields[9]).set(DATA_COLLAR_COLOR, dyecolor.getIndex());
   }

   @Override
   public int getMaxHeadYRot() {
      // Head turning is limited to 20 while the wolf has a target.
      return this.hasTarget() ? 20 : super.getMaxHeadYRot();
   }

   @Override
   public Vec3 getLeashOffset() {
      // For example, a box 0.85 high and 0.6 wide gives an offset of (0, 0.51, 0.24).
      return new Vec3(0.0D, (double)(0.6F * this.getBbHeight()), (double)(this.getBbWidth() * 0.4F));
   }

   public float getSittingRotation(float f) {
      // A fully sitting wolf (1.0) gives 0.15π ≈ 0.47, and a standing one gives 0.
      return MathHelper.lerp(f, this.prevSitAmount, this.sitAmount) * 0.15F * 3.1415927F;
   }

   @Override
   public boolean isFood(ItemStack itemstack) {
      // An item counts as food only if it has a creative tab and that tab is flagged. mobInteract
      // heals by the same tab's limit.
      Item item = itemstack.getItem();
      return item.hasCreativeTab() && item.getCreativeTab().isFlagged();
   }

   public float getBodyRotation() {
      // Angry wolves use a fixed angle. Tame wolves lower the angle as health drops: 10 of 20
      // health gives (0.55 - 0.2)π ≈ 1.10. Calm untamed wolves use 0.2π.
      if (this.isAngry()) {
         return 1.5393804F;
      } else {
         return this.isTame() ? (0.55F - (this.getMaxHealth() - this.getHealth()) * 0.02F) * 3.1415927F : 0.62831855F;
      }
   }

   @Override
   protected void defineSynchedData() {
      // The parent's data is defined first. The defaults are not sitting, a red collar and zero
      // anger time.
      super.defineSynchedData();
      ((SynchedEntityData)fields[9]).define(DATA_SITTING, false);
      ((SynchedEntityData)fields[9]).define(DATA_COLLAR_COLOR, DyeColor.RED.getIndex());
      ((SynchedEntityData)fields[9]).define(DATA_ANGER_TIME, 0);
   }

   @Override
   public boolean canAttack(Animal playerentity) {
      // Angry wolves always fail this check; otherwise the parent decides.
      return this.isAngry() ? false : super.canAttack(playerentity);
   }

   @Override
   public boolean canMateWith(BreedableAnimal animalentity) {
      // Both partners must be distinct tame wolves, the partner must have no target, and both must
      // be in love.
      if (animalentity == this) {
         return false;
      } else if (!this.isTame()) {
         return false;
      } else if (!(animalentity instanceof Wolf)) {
         return false;
      } else {
         Wolf wolfentity = (Wolf)animalentity;
         if (!wolfentity.isTame()) {
            return false;
         } else if (wolfentity.hasTarget()) {
            return false;
         } else {
            return this.isInLove() && wolfentity.isInLove();
         }
      }
   }

   @Override
   public boolean canAttackTarget(Entity2 entityliving, Entity2 entityliving1) 
   {
      // Creepers and NonAttackableMob candidates never qualify. A wolf candidate qualifies unless
      // it is tame and its getOwner() is the second argument.
      if (!(entityliving instanceof Creeper) && !(entityliving instanceof NonAttackableMob)) {
         if (entityliving instanceof Wolf) 
         {
            Wolf wolfentity = (Wolf)entityliving;
            return !wolfentity.isTame() || wolfentity.getOwner() != entityliving1;
         } 
         else if (entityliving instanceof Animal && entityliving1 instanceof Animal && !((Animal)entityliving1).isFriendOf((Animal)entityliving)) {
            // This branch is reached for an Animal candidate when the second argument is an Animal
            // whose isFriendOf rejects it.
            return false;
         } 
         else if (entityliving instanceof AbstractTameableRideable && ((AbstractTameableRideable)entityliving).isSaddled()) {
            // A saddled AbstractTameableRideable is excluded.
            return false;
         } else {
            return !(entityliving instanceof Entity2) || !entityliving.isTame();
         }
      } 
      else {
         return false;
      }
   }

   @Override
   protected SoundEvent getDeathSound() {
      return SoundEvents.DEATH;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource damagesource) {
      return SoundEvents.HURT;
   }

   private void resetShake() {
      // Clears only the shake state and leaves wasWet alone, so a still-wet wolf can start shaking
      // again later.
      this.isShaking = false;
      this.shakeTicks = 0.0F;
      this.prevShakeTicks = 0.0F;
   }
   
   @Override
   public void customServerAiStep() {
      super.customServerAiStep();
      // A shake starts only on the server, and only when the wolf is wet, not already shaking, its
      // navigation is not idle, and the Boolean at fields[72] is true. Zeroing both tick values
      // makes the shake curves start from their beginning.
      if (!((WorldBase)fields[26]).isClientSide && this.wasWet && !this.isShaking && !this.isNavigationIdle() && (Boolean)fields[72]) {
         this.isShaking = true;
         this.shakeTicks = 0.0F;
         this.prevShakeTicks = 0.0F;
         ((WorldBase)fields[26]).onEntityStatus(this, (byte)8);
      }

      if (!((WorldBase)fields[26]).isClientSide) {
         // Persistent anger is updated on every server step.
         this.updatePersistentAnger((ServerWorld)(WorldBase)fields[26], true);
      }
   }

   @Override
   public void setRemainingPersistentAngerTime(int i) {
      ((SynchedEntityData)fields[9]).set(DATA_ANGER_TIME, i);
   }

   @Override
   public void aiStep() {
      super.aiStep();
      if (this.isEffectiveAi()) {
         // The previous value is saved before easing so that getSittingRotation can interpolate.
         // Each step closes 40% of the remaining gap: starting from 0 while sitting, the value
         // goes 0.4, 0.64, 0.784.
         this.prevSitAmount = this.sitAmount;
         if (this.isSitting()) {
            this.sitAmount += (1.0F - this.sitAmount) * 0.4F;
         } else {
            this.sitAmount += (0.0F - this.sitAmount) * 0.4F;
         }

         if (this.isInWaterRainOrBubble()) {
            this.wasWet = true;
            // Getting wet again during a shake cancels it on the server and sends event 56, which
            // handleEntityEvent maps to resetShake.
            if (this.isShaking && !((WorldBase)fields[26]).isClientSide) {
               ((WorldBase)fields[26]).onEntityStatus(this, (byte)56);
               this.resetShake();
            }
         } else if ((this.wasWet || this.isShaking) && this.isShaking) {
            if (this.shakeTicks == 0.0F) {
               // The shake sound plays only on the first step of a shake. Its pitch is 1.0 plus a
               // random amount within ±0.2.
               this.playSound(SoundEvents.SHAKE, this.getSoundVolume(), (((Random)fields[14]).nextFloat() - ((Random)fields[14]).nextFloat()) * 0.2F + 1.0F);
            }

            this.prevShakeTicks = this.shakeTicks;
            this.shakeTicks += 0.05F;
            // Testing the previous value lets the step that crosses 2.0 still animate. After that,
            // all shake state clears, including wasWet.
            if (this.prevShakeTicks >= 2.0F) {
               this.wasWet = false;
               this.isShaking = false;
               this.prevShakeTicks = 0.0F;
               this.shakeTicks = 0.0F;
            }

            if (this.shakeTicks > 0.4F) {
               float f = (float)this.getY();
               // The particle count is sin((t - 0.4)π) * 7, truncated. t = 0.9 gives 7 and t = 1.4
               // gives 0. Beyond 1.4 the count is negative, so the loop spawns none.
               int i = (int)(MathHelper.sin((this.shakeTicks - 0.4F) * 3.1415927F) * 7.0F);
               Vec3 vec3 = this.getDeltaMovement();

               for(int j = 0; j < i; ++j) {
                  // Random X and Z offsets stay within half the bounding width. Particles spawn
                  // 0.8 above the feet and carry the wolf's current motion.
                  float f1 = (((Random)fields[14]).nextFloat() * 2.0F - 1.0F) * this.getBbWidth() * 0.5F;
                  float f2 = (((Random)fields[14]).nextFloat() * 2.0F - 1.0F) * this.getBbWidth() * 0.5F;
                  ((WorldBase)fields[26]).addAlwaysVisibleParticle(ParticleTypes.WATER_SPLASH, this.getX() + (double)f1, (double)(f + 0.8F), this.getZ() + (double)f2, vec3.x, vec3.y, vec3.z);
               }
            }
         }
      }

   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      // The collar is saved as a byte index, and the anger data is saved into the same tag.
      tag.putByte("CollarColor", (byte)this.getCollarColor().getIndex());
      this.addPersistentAngerSaveData(tag);
   }

   public boolean isSitting() {
      return ((SynchedEntityData)fields[9]).get(DATA_SITTING);
   }

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      // The collar is restored only when the tag holds the key; otherwise the default from
      // defineSynchedData stays.
      if (tag.contains("CollarColor", 99)) {
         this.setCollarColor(DyeColor.byIdSafe(tag.getInt("CollarColor")));
      }

      // The world is cast to ServerWorld, so this must run with a server world.
      this.readPersistentAngerSaveData((ServerWorld)(WorldBase)fields[26], tag);
   }

   @Override
   public void setAngerTarget(UUID uuid) {
      this.ownerUuid = uuid;
   }

   @Override
   public InteractionResult mobInteract(Animal playerentity, Hand enumhand) {
      ItemStack itemstack = playerentity.getItemInHand(enumhand);
      Item item = itemstack.getItem();
      // On the client this only predicts the outcome. It returns CONSUME when this player owns the
      // wolf, the wolf is tame, or a bone is offered to a calm untamed wolf.
      if (((WorldBase)fields[26]).isClientSide) {
         boolean flag = (this.isOwnedBy(playerentity) || this.isTame() || item == Items.BONE && !this.isTame() && !this.isAngry());
         return flag ? InteractionResult.CONSUME : InteractionResult.PASS;
      } else if (this.isTame()) {
         // Food heals a tame wolf only while it is below max health. The item is used up unless
         // the player's ChangeInfo has instabuild set.
         if (this.isFood(itemstack) && this.getHealth() < this.getMaxHealth()) {
            if (!((ChangeInfo)playerentity.playerFields[5]).instabuild) {
               itemstack.shrink(1);
            }

            this.heal((float)item.getCreativeTab().getLimit());
            return InteractionResult.SUCCESS;
         } else if (item instanceof DyeItem) {
            DyeColor dyecolor = ((DyeItem)item).getDyeColor();
            // A dye matching the current collar falls through to super.mobInteract at the end.
            if (dyecolor != this.getCollarColor()) {
               this.setCollarColor(dyecolor);
               if (!((ChangeInfo)playerentity.playerFields[5]).instabuild) {
                  itemstack.shrink(1);
               }
               return InteractionResult.SUCCESS;
            }
         } else 
         {
            InteractionResult enuminteractionresult = super.mobInteract(playerentity, enumhand);
            // If the parent does not accept the interaction, or the wolf is a baby, the owner
            // toggles the sit order. The wolf then stops moving and drops its target.
            if ((!enuminteractionresult.isAccepted() || this.isBaby()) && this.isOwnedBy(playerentity)) 
            {
               this.setOrderedToSit(!this.isOrderedToSit());
               dataSlots[15] = false;
               this.navigation.stop();
               this.setTarget((Entity2)null);
               return InteractionResult.SUCCESS;
            } else {
               return enuminteractionresult;
            }
         }
      } 
      else if (item == Items.BONE && !this.isAngry()) 
      {
         if (!((ChangeInfo)playerentity.playerFields[5]).instabuild) {
            itemstack.shrink(1);
         }

         // The bone is consumed either way. nextInt(3) == 0 gives a one in three chance to tame,
         // which makes the wolf sit and sends event 7; otherwise event 6 is sent.
         if (((Random)fields[14]).nextInt(3) == 0) 
         {
            this.tryTame(playerentity);
            this.navigation.stop();
            this.setTarget((Entity2)null);
            this.setOrderedToSit(true);
            ((WorldBase)fields[26]).onEntityStatus(this, (byte)7);
         } else {
            ((WorldBase)fields[26]).onEntityStatus(this, (byte)6);
         }

         return InteractionResult.SUCCESS;
      } 

      return super.mobInteract(playerentity, enumhand);
   }

   @Override
   protected SoundEvent getAmbientSound() {
      // Angry wolves growl. Otherwise one draw in three whines (tame and below 10 health) or
      // barks, and the other two thirds pant.
      if (this.isAngry()) {
         return SoundEvents.GROWL;
      } else if (((Random)fields[14]).nextInt(3) == 0) {
         return this.isTame() && this.getHealth() < 10.0F ? SoundEvents.WHINE : SoundEvents.BARK;
      } else {
         return SoundEvents.PANT;
      }
   }

   @Override
   public UUID getAngerTarget() {
      return this.ownerUuid;
   }

   @Override
   public void handleEntityEvent(byte b0) {
      // Byte 8 starts a shake from zero and 56 clears it, matching the server side. Every other
      // byte goes to the parent.
      if (b0 == 8) {
         this.isShaking = true;
         this.shakeTicks = 0.0F;
         this.prevShakeTicks = 0.0F;
      } else if (b0 == 56) {
         this.resetShake();
      } else {
         super.handleEntityEvent(b0);
      }

   }

   @Override
   public boolean hurt(DamageSource damagesource, float f) {
      // Any hit that is not blocked cancels the sit order. Damage from an entity that is neither
      // an Animal nor an AbstractArrow becomes (f + 1) / 2, so 5 becomes 3. Damage with no source
      // entity is unchanged.
      if (this.isInvulnerableTo(damagesource)) {
         return false;
      } else {
         Entity entity = damagesource.getEntity();
         this.setOrderedToSit(false);
         if (entity != null && !(entity instanceof Animal) && !(entity instanceof AbstractArrow)) {
            f = (f + 1.0F) / 2.0F;
         }

         return super.hurt(damagesource, f);
      }
   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld serverlevel, AgeableMob agemob) {
      return this.createOffspring(serverlevel, agemob);
   }
   
   @Override
   protected void playStepSound(BlockPos blockpos, BlockState blockstate) {
      this.playSound(SoundEvents.STEP, 0.15F, 1.0F);
   }

   @Override
   public void setTame(boolean flag) {
      // Taming sets max health to 20 and heals to full. Untaming sets max health to 8 without
      // touching current health. Attack damage is set to 4 in both cases.
      super.setTame(flag);
      if (flag) {
         this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(20.0D);
         this.setHealth(20.0F);
      } else {
         this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(8.0D);
      }
      this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);
   }

   public Wolf(EntityType<? extends Wolf> entitytype, WorldBase world) {
      super(entitytype, world);
      // Every new wolf therefore starts with the untamed health and damage base values.
      this.setTame(false);
   }

   public boolean isWet() {
      return this.wasWet;
   }
   
   @Override
   public void die(DamageSource damagesource) {
     // Wet and shake state are cleared before the parent's death handling runs.
     this.wasWet = false;
     this.isShaking = false;
     this.prevShakeTicks = 0.0F;
     this.shakeTicks = 0.0F;
     super.die(damagesource);
   }

   static {
      DATA_COLLAR_COLOR = SynchedEntityData.defineId(Wolf.class, PacketCodecs.integer);
      DATA_ANGER_TIME = SynchedEntityData.defineId(Wolf.class, PacketCodecs.integer);
      // Accepts exactly three entity types. It serves as the filter for the priority-5
      // NearestMobTargetGoal.
      PREY_SELECTOR = (livingentity) -> 
      {
         EntityType<?> entitytype = livingentity.getType();
         return entitytype == EntityType.PREY_TYPE_1 || entitytype == EntityType.PREY_TYPE_2 || entitytype == EntityType.PREY_TYPE_3;
      };
      // startPersistentAngerTimer samples each anger duration from this range.
      ANGER_TIME_RANGE = PosHelper.range(20, 39);
   }

   /**
    * A llama-targeting goal registered at priority 3 in goalSelector. It fires only for untamed
    * wolves and clears the wolf's own target before starting and on every tick.
    */
   class PreyTargetGoal<T extends Entity2> extends TargetGoal<T> {
	   private final Wolf wolf;
	   
      public PreyTargetGoal(Wolf wolf, Class<T> targetType, float range, double nearRange, double farRange) {
         super(wolf, targetType, range, nearRange, farRange);
         this.wolf = wolf;
      }

      @Override
      public void tick() {
         Wolf.this.setTarget((Entity2)null);
         super.tick();
      }

      private boolean shouldTargetPrey(Llama livingentity) {
         // Strength is compared with a random value from 0 to 4. Strength 2 passes on draws 0, 1
         // and 2, a 3 in 5 chance.
         return livingentity.getStrength() >= ((Random)Wolf.this.fields[14]).nextInt(5);
      }

      @Override
      public void startExecuting() {
         Wolf.this.setTarget((Entity2)null);
         super.startExecuting();
      }

      @Override
      public boolean shouldExecute() {
         // The parent check must pass and the found target must be a Llama before the tame and
         // strength tests apply.
         if (super.shouldExecute() && this.target instanceof Llama) {
            return !this.wolf.isTame() && this.shouldTargetPrey((Llama)this.target);
         } else {
            return false;
         }
      }
   }

}
