/*
 * Shared behaviour for a tameable, rideable mob. A synced byte of bit flags and a synced optional
 * owner UUID carry its state, and a small inventory keeps the saddle in slot 0. Rider input drives
 * movement and charged jumps: setIndex or onJumpStart set the charge, and the next travelRidden
 * call spends it. Feeding can heal, age and raise temper, and the class also mixes offspring
 * attributes, picks dismount spots and saves and loads its state. updateAiStep advances the tick
 * counters and eases the eat, rear and stand amounts that the partial-tick getters interpolate,
 * while inventory changes come back through onInventoryChanged to refresh the saddle-ready flag.
 */
package game.entity;

import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class AbstractTameableRideable extends Mob2 implements Tickable, InventoryListener, CounterHandler {
   /**
    * Matches only instances of this class whose bred bit (mask 8) is set. CHILD_ATTRIBUTES uses
    * it, so tryAttackNearby only ever paths toward bred peers.
    */
   private static final Predicate<Entity2> RIDEABLE_FILTER = (entity) -> {
      return entity instanceof AbstractTameableRideable && ((AbstractTameableRideable)entity).isBred();
   };
   /**
    * The same seven items that applyFoodEffects gives effects for. isBreedingItem tests stacks
    * against this ingredient.
    */
   private static final Ingredient tameFoodFilter;
   /**
    * One synced byte where each flag is a bit mask: 2 is read by isSaddled and written by
    * setTamed, 4 is ready, 8 is bred, 16 is eating, 32 is read by isRearing, and 64 is the rear-up
    * bit. It defaults to 0, so every flag starts false.
    */
   private static final EntityDataAccessor<Byte> FLAGS;
   private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID;
   /**
    * Target selector with a range of 16 that allows invisible and hidden targets, ignores
    * ownership, and filters through RIDEABLE_FILTER.
    */
   private static final TargetSelector CHILD_ATTRIBUTES;
   /**
    * increaseTemper clamps this to 0..getMaxTemper, but setTemper stores any value unchanged,
    * including one read from a save.
    */
   protected int temper;
   /**
    * Set by the jump branch of travelRidden. It is cleared once fieldValues[72] is true on a later
    * ridden tick.
    */
   protected boolean jumping;
   protected Inventory inventory;
   /**
    * Counts step sounds while ridden and picks gallop or step sounds in playStepSoundAt.
    * travelRidden resets it to 0 whenever the rider's forward input is not positive.
    */
   protected int attackCounter;
   /**
    * 0 means idle. startEating sets it to 1, and updateAiStep counts it up and back to 0 once it
    * passes 8.
    */
   public int eatAnimTicks;
   /**
    * Started at 1 by tryStand. updateAiStep clears the rearing flag once this passes 20.
    */
   private int standTicks;
   /**
    * When positive, updateAiStep counts it up and resets it to 0 once it passes 300.
    */
   public int breedTicks;
   /**
    * Set to 1 only on the server by startRearUp. updateAiStep clears it together with flag 64 once
    * it passes 30.
    */
   private int rearTicks;
   /**
    * Counts ticks spent with the eating flag set. After 50 such ticks the flag is cleared and the
    * count restarts.
    */
   private int rearCooldown;
   protected boolean canAttack = true;
   /**
    * 0 means no jump is charged. setIndex sets it to a value from 0.4 to 1.0, and travelRidden
    * zeroes it after use.
    */
   protected float jumpPower;
   /**
    * The rear, stand and eat amounts each ease between 0 and 1 once per tick. Each prev field
    * holds the previous tick's value so the getters can interpolate between the two.
    */
   private float rearAmount;
   private float prevRearAmount;
   private float standAmount;
   private float prevStandAmount;
   private float eatAnim;
   private float prevEatAnim;
   /**
    * Set when a jump is charged so that travelRidden does not freeze rider input while rearing. It
    * is cleared on every tick the rearing flag is off.
    */
   private boolean standing;

   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensionsIn) {
      // Eyes sit at 95% of the height, so a height of 1.6 gives 1.52.
      return dimensionsIn.height * 0.95F;
   }

   public double getRiddenSpeed() {
      return this.getAttributeValue(Attributes.MOVEMENT_SPEED);
   }

   protected double randomJumpStrength() {
      // Adds three uniform rolls, each in [0, 0.3), to about 0.45 and scales the sum by 0.25. The
      // result lies in [0.1125, 0.3375) and clusters around 0.225, the default JUMP_STRENGTH in
      // createAttributes6.
      return (double)0.25F * (0.44999998807907104D + ((Random) fieldValues[14]).nextDouble() * 0.3D + ((Random) fieldValues[14]).nextDouble() * 0.3D + ((Random) fieldValues[14]).nextDouble() * 0.3D);
   }

   protected void playStepSound(Material2 materialIn) {
      // Step volume is 15% of the material's volume, at the material's pitch.
      this.playSound(SoundEvents.HORSE_STEP, materialIn.getVolume() * 0.15F, materialIn.getPitch());
   }

   /**
    * flagId is a mask, not a bit index. setFlag(16, true) on 0b00000100 stores 0b00010100, and
    * setFlag(4, false) on that result stores 0b00010000. Each call reads and then rewrites the
    * whole synced byte.
    */
   protected void setFlag(int flagId, boolean value) {
      byte b0 = ((SynchedEntityData) fieldValues[9]).get(FLAGS);
      if (value) {
         ((SynchedEntityData) fieldValues[9]).set(FLAGS, (byte)(b0 | flagId));
      } else {
         ((SynchedEntityData) fieldValues[9]).set(FLAGS, (byte)(b0 & ~flagId));
      }

   }

   @Override
   protected void registerData() {
      // super runs first so the parent's entries exist. Both entries defined here must exist
      // before any flag or owner accessor reads them.
      super.registerData();
      ((SynchedEntityData) fieldValues[9]).define(FLAGS, (byte)0);
      ((SynchedEntityData) fieldValues[9]).define(OWNER_UUID, Optional.empty());
   }

   @Override
   public boolean isActive() {
      // True only for a living adult whose flag 2 is set.
      return this.isAlive() && !this.isBaby() && this.isSaddled();
   }

   protected void addSwimGoal() {
      // Priority 0 ranks ahead of every goal added in initBehavior, which calls this method last.
      this.goalSelector.addGoal(0, new JumpGoal(this));
   }

   public void handleAiStep() {
      // Skipped while rearing. The base getRandomSound calls tryStand again and returns null, so a
      // sound plays only if a subclass returns one.
      if (!this.isRearing()) {
         this.tryStand();
         SoundEvent soundevent = this.getRandomSound();
         if (soundevent != null) {
            this.playSound(soundevent, this.getSoundVolume(), this.getVoicePitch());
         }
      }

   }

   @Override
   public void updateRiderPosition(Entity passenger) {
      super.updateRiderPosition(passenger);
      // Copies the passenger's Float at livingFieldValues[64] to this entity, so the rear offset
      // below uses the rider's angle.
      if (passenger instanceof LivingEntity4) {
         Float f = ((Float) ((LivingEntity4)passenger).livingFieldValues[64]).floatValue();
         livingFieldValues[64] = f;
      }
      // While the previous rear amount is positive, the rider is moved along that angle by 0.7 ×
      // amount and raised by 0.15 × amount above the top of the box plus eye height. With amount 1
      // and angle 0, sin is 0 and cos is 1, so x is unchanged, z drops by 0.7 and y rises by 0.15.
      if (this.prevRearAmount > 0.0F) {
         float f3 = MathHelper.sin((Float) livingFieldValues[64] * ((float)Math.PI / 180F));
         float f1 = MathHelper.cos((Float) livingFieldValues[64] * ((float)Math.PI / 180F));
         float f2 = 0.7F * this.prevRearAmount;
         float f4 = 0.15F * this.prevRearAmount;
         passenger.moveTo(this.getX() + (double)(f2 * f3), this.getY() + (double)this.getBbHeight() + passenger.getEyeHeight() + (double)f4, this.getZ() - (double)(f2 * f1));
         // Writes the angle back to the passenger when it is an Entity2.
         if (passenger instanceof Entity2) {
            Float f0 = ((Float) livingFieldValues[64]).floatValue();
            ((Entity2)passenger).livingFieldValues[64] = f0;
         }
      }

   }

   protected void tryAttackNearby() {
      // Applies only to bred babies that are not eating. The search box extends 16 blocks, and a
      // path is made only when the nearest match is more than 2 blocks away (squared distance
      // above 4).
      if (this.isBred() && this.isBaby() && !this.isEatingHaystack()) {
         Entity2 livingentity = ((WorldBase) fieldValues[26]).getNearestEntity(AbstractTameableRideable.class, AbstractTameableRideable.CHILD_ATTRIBUTES, this, this.getX(), this.getY(), this.getZ(), this.getBoundingBox().inflate(16.0D));
         if (livingentity != null && this.distanceToSqr(livingentity) > 4.0D) {
            this.getBodyControl().createPath(livingentity, 0);
         }
      }

   }

   public int getTemper() {
      return this.temper;
   }

   public void setTemper(int temperIn) {
      this.temper = temperIn;
   }

   @Override
   public boolean isEnabled() {
      return this.isReady();
   }

   @Override
   protected int calculateFallDamage(float distance, float damageMultiplier) {
      // Computes ceil((distance × 0.5 − 3) × multiplier). Any fall of 6 or less gives 0 or below,
      // which causeFallDamage treats as no damage. A fall of 10 with multiplier 1 gives 2.
      return MathHelper.ceil((distance * 0.5F - 3.0F) * damageMultiplier);
   }

   /**
    * Clears the eating and rearing flags first. Then, on the server only, it copies the Floats at
    * fieldValues[69] and [68] (the pair travelRidden passes to setRotation) to the player before
    * mounting.
    */
   protected void transferRideState(Animal player) {
      this.setEating(false);
      this.setStanding(false);
      if (!((WorldBase) fieldValues[26]).isClientSide) {
         Float f = ((Float) fieldValues[69]).floatValue();
         player.fieldValues[69] = f;
         Float f0 = ((Float) fieldValues[68]).floatValue();
         player.fieldValues[68] = f0;
         player.startRiding(this);
      }

   }

   /**
    * Linear blend from the previous to the current tick value: partialTick 0 gives the previous
    * value and 1 gives the current one. With prev 0.2, current 0.6 and partialTick 0.5, the result
    * is 0.4.
    */
   public float getInterpolatedEatAnim(float partialTick) {
      return MathHelper.lerp(partialTick, this.prevEatAnim, this.eatAnim);
   }

   public float getRearAmount(float partialTick) {
      return MathHelper.lerp(partialTick, this.prevRearAmount, this.rearAmount);
   }

   public float getInterpolatedStandAmount(float partialTick) {
      return MathHelper.lerp(partialTick, this.prevStandAmount, this.standAmount);
   }

   /**
    * True when any bit of the mask is set in the synced byte.
    */
   protected boolean getFlag(int flagId) {
      return (((SynchedEntityData) fieldValues[9]).get(FLAGS) & flagId) != 0;
   }

   public boolean isRearing() {
      return this.getFlag(32);
   }

   public boolean isBred() {
      return this.getFlag(8);
   }

   public void setBred(boolean bredIn) {
      this.setFlag(8, bredIn);
   }

   /**
    * Returns false here, so setSlotItem rejects every stack for slot 1 unless a subclass overrides
    * both this and isValidSaddle.
    */
   public boolean canSaddle() {
      return false;
   }

   public boolean isSaddled() {
      return this.getFlag(2);
   }

   /**
    * Writes mask 2, the same bit that isSaddled and isActive read.
    */
   public void setTamed(boolean tamed) {
      this.setFlag(2, tamed);
   }

   /**
    * Mask 4 is written only by updateContainerEquipment, from whether slot 0 holds an item.
    */
   @Override
   public boolean isReady() {
      return this.getFlag(4);
   }

   public boolean hasNoChest() {
      // Returns true when the chest equipment slot holds an item.
      return !this.getEquipment(EquipmentSlot2.CHEST).isEmpty3();
   }

   public boolean isEatingHaystack() {
      return this.getFlag(16);
   }

   public void setEating(boolean eating) {
      this.setFlag(16, eating);
   }

   /**
    * Turning the flag on also clears eating. The value goes to mask 32, which isRearing reads.
    */
   public void setStanding(boolean standingIn) {
      if (standingIn) {
         this.setEating(false);
      }

      this.setFlag(32, standingIn);
   }

   public UUID getOwnerUUID() {
      // Returns null when no owner is stored.
      return ((SynchedEntityData) fieldValues[9]).get(OWNER_UUID).orElse((UUID)null);
   }

   public void setOwnerUUID(UUID uniqueId) {
      ((SynchedEntityData) fieldValues[9]).set(OWNER_UUID, Optional.ofNullable(uniqueId));
   }

   @Override
   public Entity getControllingPassenger() {
      // The first passenger controls; with no passengers this returns null.
      return this.getPassengers().isEmpty() ? null : this.getPassengers().get(0);
   }

   @Override
   public void travelRidden(Vec3 travelVector) {
      if (this.isAlive()) {
         controlled: {
            // The rider-driven path needs a rider that is an Entity2, a ready flag and isRideable.
            // Otherwise control falls through to the plain travel call after the labelled block.
            if (this.isRideable() && this.isRideableLike() && this.isReady()) {
               Entity2 livingentity = (Entity2)this.getControllingPassenger();
               // Takes the rotation from the rider and half of the rider's ride speed value, then
               // applies both through setRotation.
               Float f1 = livingentity.getRideRotation(); fieldValues[69] = f1;
               Float f = ((Float) (fieldValues[69])).floatValue(); fieldValues[27] = f;
               Float f2 = (livingentity.getRideSpeed() * 0.5F);
               fieldValues[68] = f2;
               this.setRotation((Float) (fieldValues[69]), (Float) (fieldValues[68]));
               Float f3 = ((Float) (fieldValues[69])).floatValue(); livingFieldValues[64] = f3;
               Float f4 = ((Float) (livingFieldValues[64])).floatValue(); livingFieldValues[20] = f4;
               // Half of the rider's livingFieldValues[38] becomes the x input, and the rider's
               // livingFieldValues[5] becomes the z input.
               float f5 = (Float) livingentity.livingFieldValues[38] * 0.5F;
               float f6 = (Float) livingentity.livingFieldValues[5];
               // Non-positive forward input is cut to a quarter, so −1 becomes −0.25. The step
               // counter also resets so the gallop sound sequence starts over.
               if (f6 <= 0.0F) {
                  f6 *= 0.25F;
                  this.attackCounter = 0;
               }

               // When fieldValues[72] is true, no jump is charged, and the mob is rearing without
               // a charged stand, all input is zeroed.
               if ((Boolean) (fieldValues[72]) && this.jumpPower == 0.0F && this.isRearing() && !this.standing) {
                  f5 = 0.0F;
                  f6 = 0.0F;
               }

               // Vertical speed is ridden speed × jumpPower × the movement speed factor. Jump
               // Boost adds (amplifier + 1) × 0.1, so 0.3 × 1.0 × 1.0 with amplifier 1 gives 0.5.
               if (this.jumpPower > 0.0F && !this.isJumping() && (Boolean) (fieldValues[72])) {
                  double d0 = this.getRiddenSpeed() * (double)this.jumpPower * (double)this.getMovementSpeedFactor();
                  double d1;
                  if (this.hasEffect(MobEffects.JUMP_BOOST)) {
                     d1 = d0 + (double)((float)(this.getEffect(MobEffects.JUMP_BOOST).getAmplifier() + 1) * 0.1F);
                  } else {
                     d1 = d0;
                  }

                  Vec3 vec3 = this.getDeltaMovement();
                  this.setDeltaMovement(vec3.x, d1, vec3.z);
                  this.setJumping(true);
                  Boolean b = (Boolean) true;
                  fieldValues[64] = b;
                  // With positive forward input, adds a horizontal push of 0.4 × jumpPower along
                  // the facing. At rotation 0 and full power, z gains 0.4 and x is unchanged.
                  if (f6 > 0.0F) {
                     float f7 = MathHelper.sin((Float) (fieldValues[69]) * ((float)Math.PI / 180F));
                     float f8 = MathHelper.cos((Float) (fieldValues[69]) * ((float)Math.PI / 180F));
                     this.addDeltaMovement(this.getDeltaMovement().add((double)(-0.4F * f7 * this.jumpPower), 0.0D, (double)(0.4F * f8 * this.jumpPower)));
                  }

                  // Spent after one use, so each charge gives a single jump.
                  this.jumpPower = 0.0F;
               }

               // Stores getSpeed × 0.1 while ridden. The unridden path below stores 0.02 instead.
               Float f9 = (this.getSpeed() * 0.1F); livingFieldValues[69] = f9;
               if (this.canBeLeashed()) {
                  this.setHealth((float)this.getAttributeValue(Attributes.JUMP_STRENGTH));
                  super.travelRidden(new Vec3((double)f5, travelVector.y, (double)f6));
               } else if (livingentity instanceof Animal) {
                  this.addDeltaMovement(Vec3.ZERO);
               }

               // Clears the charge and the jumping state once fieldValues[72] is true.
               if ((Boolean) (fieldValues[72])) {
                  this.jumpPower = 0.0F;
                  this.setJumping(false);
               }

               applyFlag(this, false);
               break controlled;
            }

            // Used whenever there is no controlling rider, no saddle, or isRideable is false.
            Float f0 = 0.02F; livingFieldValues[69] = f0;
            super.travelRidden(travelVector);
         }

      }
   }

   public boolean isValidSaddle(ItemStack stack) {
      return false;
   }

   @Override
   public void onTick(Context source) {
      // Always overwrites slot 0 with a new saddle. The sound plays only when a source is given.
      this.inventory.setItem(0, new ItemStack(Items.SADDLE));
      if (source != null) {
         ((WorldBase) fieldValues[26]).playSoundForEntity((Animal)null, this, SoundEvents.SADDLE, source, 0.5F, 1.0F);
      }

   }

   protected boolean canPerformRearAttack() {
      // Requires not being ridden or a passenger, flag 2 set, adulthood, full health and love
      // mode.
      return !this.isRideable() && !this.isPassenger() && this.isSaddled() && !this.isBaby() && this.getHealth() >= this.getMaxHealth() && this.isInLove();
   }

   public void setJumping(boolean jumping) {
      this.jumping = jumping;
   }

   public boolean isJumping() {
      return this.jumping;
   }

   private void tryStand() {
      // Starts the 20-tick standing timer and sets mask 32, but only when canBeLeashed or
      // canStandUp is true.
      if (this.canBeLeashed() || this.canStandUp()) {
         this.standTicks = 1;
         this.setStanding(true);
      }
   }

   @Override
   public boolean canReleasePassenger() {
      // A passenger may be released only when isRideable is false.
      return !this.isRideable();
   }

   private void startEating() {
      this.eatAnimTicks = 1;
   }

   private void startRearUp() {
      // Runs on the server only. Mask 64 drives standAmount in updateAiStep.
      if (!((WorldBase) fieldValues[26]).isClientSide) {
         this.rearTicks = 1;
         this.setFlag(64, true);
      }

   }

   private void playHurtSound() {
      // Always starts a rear-up. The pitch is 1 plus 0.2 times the difference of two floats in [0,
      // 1), which keeps it between 0.8 and 1.2. The base getStandSound returns null, so nothing is
      // heard unless a subclass supplies a sound.
      this.startRearUp();
      if (!this.isSilent()) {
         SoundEvent soundevent = this.getStandSound();
         if (soundevent != null) {
            ((WorldBase) fieldValues[26]).playSoundAt((Animal)null, this.getX(), this.getY(), this.getZ(), soundevent, this.getSoundSource(), 1.0F, 1.0F + (((Random) fieldValues[14]).nextFloat() - ((Random) fieldValues[14]).nextFloat()) * 0.2F);
         }
      }

   }

   @Override
   public boolean isRideableLike() {
      return this.getControllingPassenger() instanceof Entity2;
   }

   public boolean canRearUp() {
      return true;
   }

   protected void playStandSound() {
      this.playSound(SoundEvents.HORSE_STAND, 0.4F, 1.0F);
   }

   @Override
   public void accept(ItemContainer container) {
      this.onInventoryChanged(container);
   }

   @Override
   public void onInventoryChanged(ItemContainer container) {
      // Captures the ready flag before the refresh, so the saddle sound plays only on a
      // false-to-true change and only once the Integer at fieldValues[19] exceeds 20.
      boolean flag = this.isReady();
      this.updateContainerEquipment();
      if (((Integer) fieldValues[19]).intValue() > 20 && !flag && this.isReady()) {
         this.playSound(SoundEvents.SADDLE, 0.5F, 1.0F);
      }

   }

   protected void updateContainerEquipment() {
      // Runs on the server only, because clients receive the flag through the synced byte. Ready
      // means slot 0 is non-empty.
      if (!((WorldBase) fieldValues[26]).isClientSide) {
         this.setFlag(4, !this.inventory.getItem(0).isEmpty3());
      }

   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      return tameFoodFilter.test(stack);
   }

   public int getMaxTemper() {
      return 100;
   }

   protected float randomMaxHealth() {
      // Computes 15 plus a roll from 0 to 7 plus a roll from 0 to 8, giving 15 to 30. Rolls of 3
      // and 5 give 23.
      return 15.0F + (float)((Random) fieldValues[14]).nextInt(8) + (float)((Random) fieldValues[14]).nextInt(9);
   }

   protected float randomTemperAmount() {
      // Reuses the health formula, so this also yields 15 to 30.
      return this.randomMaxHealth();
   }

   protected double randomSpeed() {
      // Adds three rolls, each in [0, 0.2), to 0.4, giving a value in [0.4, 1.0).
      return 0.4000000059604645D + ((Random) fieldValues[14]).nextDouble() * 0.2D + ((Random) fieldValues[14]).nextDouble() * 0.2D + ((Random) fieldValues[14]).nextDouble() * 0.2D;
   }

   @Override
   public boolean isNoAi2() {
      return false;
   }

   @Override
   protected float getSoundVolume() {
      return 0.8F;
   }

   @Override
   public int getSpawnDistanceLimit() {
      return 400;
   }

   protected SoundEvent getRandomSound() {
      this.tryStand();
      return null;
   }

   @Override
   protected SoundEvent onHurtStand(DamageSource damageSourceIn) {
      // nextInt(3) == 0 gives a one-in-three chance to stand when hurt.
      if (((Random) fieldValues[14]).nextInt(3) == 0) {
         this.tryStand();
      }

      return null;
   }

   @Override
   protected SoundEvent getLootTable() {
      // A one-in-ten chance, and only when isImmobile is false.
      if (((Random) fieldValues[14]).nextInt(10) == 0 && !this.isImmobile()) {
         this.tryStand();
      }

      return null;
   }

   @Override
   protected boolean isImmobile() {
      // && binds tighter than ||, so the result is (super && rideable && ready) || eating ||
      // rearing. Eating or rearing alone therefore makes the mob immobile.
      return super.isImmobile() && this.isRideable() && this.isReady() || this.isEatingHaystack() || this.isRearing();
   }

   @Override
   protected SoundEvent getDeathSound() {
      return null;
   }

   protected SoundEvent getStandSound() {
      return null;
   }

   @Override
   protected void playStepSoundAt(BlockPos pos, BlockState blockIn) {
      // Skips liquids. A snow block directly above overrides the material used for the sound.
      if (!blockIn.getMaterial().isLiquid()) {
         BlockState blockstate = ((WorldBase) fieldValues[26]).getBlockState(pos.up());
         Material2 materialIn = blockIn.getPushReaction();
         if (blockstate.is(Blocks.SNOW)) {
            materialIn = blockstate.getPushReaction();
         }

         // While ridden and canAttack is set, the first 5 steps gallop. After that only every
         // third step makes a sound: steps 6 and 9 play, 7 and 8 are silent.
         if (this.isRideable() && this.canAttack) {
            ++this.attackCounter;
            if (this.attackCounter > 5 && this.attackCounter % 3 == 0) {
               this.playStepSound(materialIn);
            } else if (this.attackCounter <= 5) {
               this.playSound(SoundEvents.HORSE_GALLOP, materialIn.getVolume() * 0.15F, materialIn.getPitch());
            }
         } else if (materialIn == Material2.defaultMaterial) {
            this.playSound(SoundEvents.HORSE_GALLOP, materialIn.getVolume() * 0.15F, materialIn.getPitch());
         } else {
            this.playSound(SoundEvents.HORSE_STEP_WOOD, materialIn.getVolume() * 0.15F, materialIn.getPitch());
         }
      }

   }

   protected void mixOffspringAttributes(AgeableMob parent, AbstractTameableRideable child) {
      this.setOffspringAttributes(parent, child);
   }

   // Each attribute of the child is the mean of both parents and a fresh random roll.
   protected void setOffspringAttributes(AgeableMob parent, AbstractTameableRideable child) {
      // With parent healths of 20 and 26 and a roll of 23, the child gets 69 / 3 = 23. Speed and
      // jump strength below follow the same pattern with their own rolls.
      double d0 = this.getAttributeBaseValue(Attributes.MAX_HEALTH) + parent.getAttributeBaseValue(Attributes.MAX_HEALTH) + (double)this.randomMaxHealth();
      child.getAttribute(Attributes.MAX_HEALTH).setBaseValue(d0 / 3.0D);
      double d1 = this.getAttributeBaseValue(Attributes.MOVEMENT_SPEED) + parent.getAttributeBaseValue(Attributes.MOVEMENT_SPEED) + this.randomSpeed();
      child.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(d1 / 3.0D);
      double d2 = this.getAttributeBaseValue(Attributes.JUMP_STRENGTH) + parent.getAttributeBaseValue(Attributes.JUMP_STRENGTH) + this.randomJumpStrength();
      child.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(d2 / 3.0D);
   }

   @Override
   protected void applySpeed(float distance) {
      // Moving more than 6 while eating stops the eating.
      if (distance > 6.0F && this.isEatingHaystack()) {
         this.setEating(false);
      }

   }

   protected void resetCooldownTimer() {

   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob otherParent) {
      return null;
   }

   @Override
   public boolean canMateWith(Mob2 otherAnimal) {
      return false;
   }

   @Override
   public void setIndex(int f) {
      // Only acts when ready. A negative value is clamped to 0 without standing, while 0 or more
      // triggers a stand. Values from 90 up give full power. Otherwise power is 0.4 + 0.4 × f /
      // 90, so 45 gives 0.6 and 0 gives 0.4.
      if (this.isReady()) {
         if (f < 0) {
            f = 0;
         } else {
            this.standing = true;
            this.tryStand();
         }

         if (f >= 90) {
            this.jumpPower = 1.0F;
         } else {
            this.jumpPower = 0.4F + 0.4F * (float)f / 90.0F;
         }
      }

   }

   @Override
   public void onJumpStart(int power) {
      // Setting standing lets travelRidden keep the rider's input while the stand pose plays.
      this.standing = true;
      this.tryStand();
      this.playStandSound();
   }

   @Override
   public void setDelay(int power) {
      this.onJumpStart(power);
   }

   @Override
   protected void initBehavior() {
      // Lower numbers run first. The two goals at priority 1 use speed 1.2, and the following,
      // attacking and wandering goals use slower speeds.
      this.goalSelector.addGoal(1, new MoveToWaterGoal(this, 1.2D));
      this.goalSelector.addGoal(1, new SeekItemsGoal(this, 1.2D));
      this.goalSelector.addGoal(2, new FollowTargetGoal(this, 1.0D, AbstractTameableRideable.class));
      this.goalSelector.addGoal(4, new AttackNearestGoal(this, 1.0D));
      this.goalSelector.addGoal(6, new MoveTowardsTargetGoal(this, 0.7D));
      this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Animal.class, 6.0F));
      this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
      this.addSwimGoal();
   }

   protected boolean applyFoodEffects(Animal player, ItemStack ageable) {
      // Each food sets heal amount f, growth ticks i and temper gain j. Hay heals 20 and ages by
      // 180 but gives no temper, and items not listed give nothing.
      boolean flag = false;
      float f = 0.0F;
      int i = 0;
      int j = 0;
      Item item = ageable.getItem();
      if (item == Items.WHEAT) {
         f = 2.0F;
         i = 20;
         j = 3;
      } else if (item == Items.SUGAR) {
         f = 1.0F;
         i = 30;
         j = 3;
      } else if (item == Blocks2.hayBlock.asItem()) {
         f = 20.0F;
         i = 180;
      } else if (item == Items.APPLE) {
         f = 3.0F;
         i = 60;
         j = 3;
      } else if (item == Items.GOLDEN_CARROT) {
         f = 4.0F;
         i = 60;
         j = 5;
         // On the server only, a tame adult (age 0) not already in love enters love mode, and that
         // alone counts as accepting the food.
         if (!((WorldBase) fieldValues[26]).isClientSide && this.isSaddled() && this.getAge() == 0 && !this.isInLove()) {
            flag = true;
            this.setInLove(player);
         }
      } else if (item == Items.GOLDEN_APPLE || item == Items.ENCHANTED_GOLDEN_APPLE) {
         f = 10.0F;
         i = 240;
         j = 10;
         if (!((WorldBase) fieldValues[26]).isClientSide && this.isSaddled() && this.getAge() == 0 && !this.isInLove()) {
            flag = true;
            this.setInLove(player);
         }
      }

      // Heals only when damaged, so food given at full health cannot succeed through healing.
      if (this.getHealth() < this.getMaxHealth() && f > 0.0F) {
         this.heal(f);
         flag = true;
      }

      // Particles show on both sides, but growth is applied only on the server.
      if (this.isBaby() && i > 0) {
         ((WorldBase) fieldValues[26]).addAlwaysVisibleParticle(ParticleTypes.HAPPY_VILLAGER, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), 0.0D, 0.0D, 0.0D);
         if (!((WorldBase) fieldValues[26]).isClientSide) {
            this.ageUp(i);
         }

         flag = true;
      }

      // Temper rises when the food gives any, the food was already accepted or the mob is untamed,
      // and temper is below the maximum.
      if (j > 0 && (flag || !this.isSaddled()) && this.getTemper() < this.getMaxTemper()) {
         flag = true;
         if (!((WorldBase) fieldValues[26]).isClientSide) {
            this.increaseTemper(j);
         }
      }

      // Any accepted effect triggers a rear-up.
      if (flag) {
         this.playHurtSound();
      }

      return flag;
   }

   public InteractionResult useBreedingItem(Animal player, ItemStack stack) {
      return this.feed(player, stack);
   }

   public InteractionResult interactWith(Animal player, ItemStack stack) {
      return this.feed(player, stack);
   }

   public InteractionResult feed(Animal player, ItemStack stack) {
      // The stack shrinks by one even when nothing was applied, unless the player's instabuild
      // flag is set. Clients always get CONSUME, and the server reports SUCCESS or PASS.
      boolean flag = this.applyFoodEffects(player, stack);
      if (!((ChangeInfo)player.playerFieldValues[5]).instabuild) {
         stack.shrink(1);
      }

      if (((WorldBase) fieldValues[26]).isClientSide) {
         return InteractionResult.CONSUME;
      }

      return flag ? InteractionResult.SUCCESS : InteractionResult.PASS;
   }

   @Override
   protected void dropEquipment() {
      // Drops each non-empty inventory stack unless it carries the vanishing curse. The null check
      // covers a call before initInventory has run.
      super.dropEquipment();
      if (this.inventory != null) {
         for(int i = 0; i < this.inventory.getSize(); ++i) {
            ItemStack itemstack = this.inventory.getItem(i);
            if (!itemstack.isEmpty3() && !EnchantmentHelper.hasVanishingCurse(itemstack)) {
               this.dropStack(itemstack);
            }
         }
      }

   }

   @Override
   public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // When the caller passes no group data, default group data built with 0.2 is supplied.
      if (spawnData == null) {
         spawnData = new AgeableMob.GroupData(0.2F);
      }
      this.resetCooldownTimer();
      return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
   }

   @Override
   public void writeExtraData(CompoundTag compoundTag) {
      super.writeExtraData(compoundTag);
      // Keys written here are read back by readExtraData. The owner is left out when null, and the
      // saddle is saved only when slot 0 holds an item.
      compoundTag.putBoolean("EatingHaystack", this.isEatingHaystack());
      compoundTag.putBoolean("Bred", this.isBred());
      compoundTag.putInt("Temper", this.getTemper());
      compoundTag.putBoolean("Tame", this.isSaddled());
      if (this.getOwnerUUID() != null) {
         compoundTag.putUUID("Owner", this.getOwnerUUID());
      }
      if (!this.inventory.getItem(0).isEmpty3()) {
         compoundTag.put("SaddleItem", this.inventory.getItem(0).save(new CompoundTag()));
      }
   }

   @Override
   public void readExtraData(CompoundTag compoundTag) {
      super.readExtraData(compoundTag);
      this.setEating(compoundTag.getBoolean("EatingHaystack"));
      this.setBred(compoundTag.getBoolean("Bred"));
      this.setTemper(compoundTag.getInt("Temper"));
      this.setTamed(compoundTag.getBoolean("Tame"));
      UUID uuid;
      // When no UUID is stored, the string under the same key is resolved through UuidResolver. A
      // null result leaves the owner unchanged.
      if (compoundTag.hasUUID("Owner")) {
         uuid = compoundTag.getUUID("Owner");
      } else {
         String s = compoundTag.getString("Owner");
         uuid = UuidResolver.findUuid(this.getServer(), s);
      }

      if (uuid != null) {
         this.setOwnerUUID(uuid);
      }

      // Type 10 is the NBT compound tag id. Only a saddle is restored into slot 0, and any other
      // item is ignored.
      if (compoundTag.contains("SaddleItem", 10)) {
         ItemStack itemstack = ItemStack.fromTag(compoundTag.getCompound("SaddleItem"));
         if (itemstack.getItem() == Items.SADDLE) {
            this.inventory.setItem(0, itemstack);
         }
      }

      // Refreshes the ready flag from the restored slot 0.
      this.updateContainerEquipment();
   }

   // Slot ids from 400 address the first two inventory slots, ids from 500 the remaining ones.
   @Override
   public boolean setSlotItem(int slot, ItemStack stack) {
      // Slot 400 maps to j = 0 and accepts only a saddle. Slot 401 maps to j = 1, which needs
      // canSaddle and isValidSaddle, both false here. Slot 500 maps to index 2, so with the
      // default size of 2 every id from 500 up is rejected.
      int j = slot - 400;
      if (j >= 0 && j < 2 && j < this.inventory.getSize()) {
         if (j == 0 && stack.getItem() != Items.SADDLE) {
            return false;
         } else if (j != 1 || (this.canSaddle() && this.isValidSaddle(stack))) {
            this.inventory.setItem(j, stack);
            this.updateContainerEquipment();
            return true;
         } else {
            return false;
         }
      } else {
         int i = slot - 500 + 2;
         if (i >= 2 && i < this.inventory.getSize()) {
            this.inventory.setItem(i, stack);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public Vec3 findRespawnPosition(Entity2 entity) {
      // First tries the side 90 degrees toward the rider's dominant arm, then the opposite side,
      // and finally falls back to the parent's position.
      Vec3 vec3 = findSafeDismountLocation(calculateDismountOffset(this.getBbWidth(), entity.getBbWidth(), (Float) fieldValues[69] + (entity.getDominantArm() == HandSide.RIGHT ? 90.0F : -90.0F)), entity);
      if (vec3 != null) {
         return vec3;
      } else {
         Vec3 vec31 = findSafeDismountLocation(calculateDismountOffset(this.getBbWidth(), entity.getBbWidth(), (Float) fieldValues[69] + (entity.getDominantArm() == HandSide.LEFT ? 90.0F : -90.0F)), entity);
         return vec31 != null ? vec31 : super.findRespawnPosition(entity);
      }
   }

   private Vec3 findSafeDismountLocation(Vec3 offset, Entity2 entity) {
      // For each of the rider's dismount poses, scans upward block by block from the mob's feet to
      // 0.75 above the top of its box. It returns the first spot whose floor height passes
      // isBelowOne and whose pose box is clear, and it sets that pose on the rider.
      double d0 = this.getX() + offset.x;
      double d1 = this.getBoundingBox().minY;
      double d2 = this.getZ() + offset.z;
      BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos();
      for(Pose pose : entity.getDismountPoses()) {
         blockpos$mutableblockpos.set(d0, d1, d2);
         double d3 = this.getBoundingBox().maxY + 0.75D;
         while(true) {
            double d4 = ((WorldBase) fieldValues[26]).getFloorLevel(blockpos$mutableblockpos);
            // Stops scanning this pose once the floor rises above the ceiling.
            if ((double)blockpos$mutableblockpos.getY() + d4 > d3) {
               break;
            }
            if (PhysicsUtil.isBelowOne(d4)) {
               AxisAlignedBox aabb = entity.getBoundingBoxForPose(pose);
               Vec3 vec3 = new Vec3(d0, (double)blockpos$mutableblockpos.getY() + d4, d2);
               if (PhysicsUtil.isClear(((WorldBase) fieldValues[26]), entity, aabb.translateByVec(vec3))) {
                  entity.setPose(pose);
                  return vec3;
               }
            }
            blockpos$mutableblockpos.move(Direction2.UP);
            if (!((double)blockpos$mutableblockpos.getY() < d3)) {
               break;
            }
         }
      }

      return null;
   }

   public void tryOpenInventoryFor(Animal player) {
      // Runs on the server only and requires flag 2. While the mob is rideable, only its owner may
      // open the inventory.
      if (!((WorldBase) fieldValues[26]).isClientSide && (!this.isRideable() || this.isOwnedBy(player)) && this.isSaddled()) {
         player.openHorseInventory(this, this.inventory);
      }

   }

   @Override
   public void updateLootingPickup() {
      // A one-in-200 chance each call to start the short eat animation, on either side.
      if (((Random) fieldValues[14]).nextInt(200) == 0) {
         this.startEating();
      }

      super.updateLootingPickup();
      if (!((WorldBase) fieldValues[26]).isClientSide && this.isAlive()) {
         // A one-in-900 chance to heal 1, only while the Integer at livingFieldValues[24] is 0.
         if (((Random) fieldValues[14]).nextInt(900) == 0 && ((Integer) livingFieldValues[24]).intValue() == 0) {
            this.heal(1.0F);
         }

         if (this.canRearUp()) {
            // Not eating, not ridden, a one-in-300 roll and a grass block under its feet start the
            // eating flag. After 50 ticks of eating the flag clears.
            if (!this.isEatingHaystack() && !this.isRideable() && ((Random) fieldValues[14]).nextInt(300) == 0 && ((WorldBase) fieldValues[26]).getBlockState(this.getOnPos().down()).is(Blocks.GRASS_BLOCK)) {
               this.setEating(true);
            }

            if (this.isEatingHaystack() && ++this.rearCooldown > 50) {
               this.rearCooldown = 0;
               this.setEating(false);
            }
         }

         this.tryAttackNearby();
      }
   }

   @Override
   public boolean causeFallDamage(float fallDistance, float damageMultiplier) {
      // Falls over 1 play the landing sound even when no damage follows. When damage applies and
      // the mob is ridden, every recursive passenger takes the same amount.
      if (fallDistance > 1.0F) {
         this.playSound(SoundEvents.HORSE_LAND, 0.4F, 1.0F);
      }

      int i = this.calculateFallDamage(fallDistance, damageMultiplier);
      if (i <= 0) {
         return false;
      } else {
         this.hurt(DamageSource.fall, i);
         if (this.isRideable()) {
            for(Entity entity : this.getPassengersRecursive()) {
               entity.hurt(DamageSource.fall, i);
            }
         }

         this.markHurt();
         return true;
      }
   }

   protected void initInventory() {
      // Keeps the old inventory so a resize copies its stacks up to the smaller of the two sizes
      // and detaches the listener from it. The new inventory gets this listener, and the ready
      // flag is recomputed.
      Inventory simplecontainer = this.inventory;
      this.inventory = new Inventory(this.getInventorySize());
      if (simplecontainer != null) {
         simplecontainer.removeListener(this);
         int i = Math.min(simplecontainer.getSize(), this.inventory.getSize());

         for(int j = 0; j < i; ++j) {
            ItemStack itemstack = simplecontainer.getItem(j);
            if (!itemstack.isEmpty3()) {
               this.inventory.setItem(j, itemstack.copy());
            }
         }
      }

      this.inventory.addListener(this);
      this.updateContainerEquipment();
   }

   protected int getInventorySize() {
      return 2;
   }

   @Override
   public int getBonusTicks() {
      return 6;
   }

   /**
    * Stores the owner and sets flag 2. It fires the tame trigger for server players and broadcasts
    * status 7, which handleEntityEvent turns into heart particles.
    */
   public boolean bindOwner(Animal player) {
      this.setOwnerUUID(player.getUUID());
      this.setTamed(true);
      if (player instanceof ServerPlayer) {
         Triggers.TAME_ANIMAL.addCondition((ServerPlayer)player, this);
      }

      ((WorldBase) fieldValues[26]).onEntityStatus(this, (byte)7);
      return true;
   }

   public int increaseTemper(int amount) {
      // Clamps to 0..max, so a temper of 98 plus 5 gives 100.
      int i = MathHelper.clamp(this.getTemper() + amount, 0, this.getMaxTemper());
      this.setTemper(i);
      return i;
   }

   protected void spawnTamingParticles(boolean success) {
      // Spawns seven particles: hearts on success and smoke on failure, each with a small Gaussian
      // velocity.
      CommandArgumentType particleoptions = ParticleTypes.HEART;
      if (!success) {
         particleoptions = ParticleTypes.SMOKE;
      }

      for(int i = 0; i < 7; ++i) {
         double d0 = ((Random) fieldValues[14]).nextGaussian() * 0.02D;
         double d1 = ((Random) fieldValues[14]).nextGaussian() * 0.02D;
         double d2 = ((Random) fieldValues[14]).nextGaussian() * 0.02D;
         ((WorldBase) fieldValues[26]).addAlwaysVisibleParticle(particleoptions, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), d0, d1, d2);
      }

   }

   @Override
   public void handleEntityEvent(byte id) {
      // Status 7 shows hearts and 6 shows smoke. Every other id goes to the parent.
      if (id == 7) {
         this.spawnTamingParticles(true);
      } else if (id == 6) {
         this.spawnTamingParticles(false);
      } else {
         super.handleEntityEvent(id);
      }

   }

   protected AbstractTameableRideable(EntityType<? extends AbstractTameableRideable> entityType, WorldBase level) {
      super(entityType, level);
      // Sets fieldValues[32] before building the inventory. initInventory then attaches the
      // listener and computes the ready flag.
      Float f = 1.0F; fieldValues[32] = f;
      this.initInventory();
   }

   @Override
   public void reset() {

   }

   @Override
   public void updateAiStep() {
      super.updateAiStep();
      // Each timer starts at 1 and clears once it passes its limit. The rear-up bit, for example,
      // clears on the tick rearTicks reaches 31.
      if (this.rearTicks > 0 && ++this.rearTicks > 30) {
         this.rearTicks = 0;
         this.setFlag(64, false);
      }

      if ((this.canBeLeashed() || this.canStandUp()) && this.standTicks > 0 && ++this.standTicks > 20) {
         this.standTicks = 0;
         this.setStanding(false);
      }

      if (this.eatAnimTicks > 0 && ++this.eatAnimTicks > 8) {
         this.eatAnimTicks = 0;
      }

      if (this.breedTicks > 0) {
         ++this.breedTicks;
         if (this.breedTicks > 300) {
            this.breedTicks = 0;
         }
      }

      this.prevEatAnim = this.eatAnim;
      if (this.isEatingHaystack()) {
         // Eases toward 1 with a 0.05 floor. From 0 the value goes 0.45, 0.72, 0.882, 0.979 and
         // then clamps to 1 on the fifth tick.
         this.eatAnim += (1.0F - this.eatAnim) * 0.4F + 0.05F;
         if (this.eatAnim > 1.0F) {
            this.eatAnim = 1.0F;
         }
      } else {
         this.eatAnim += (0.0F - this.eatAnim) * 0.4F - 0.05F;
         if (this.eatAnim < 0.0F) {
            this.eatAnim = 0.0F;
         }
      }

      this.prevRearAmount = this.rearAmount;
      if (this.isRearing()) {
         // Rearing forces the eat amount and its previous value to 0, so the two poses never
         // blend.
         this.eatAnim = 0.0F;
         this.prevEatAnim = this.eatAnim;
         this.rearAmount += (1.0F - this.rearAmount) * 0.4F + 0.05F;
         if (this.rearAmount > 1.0F) {
            this.rearAmount = 1.0F;
         }
      } else {
         this.standing = false;
         // Cubic decay: from 1 the first tick removes (0.8 − 1) × 0.6 − 0.05 = −0.17, leaving
         // 0.83, and the value clamps at 0.
         this.rearAmount += (0.8F * this.rearAmount * this.rearAmount * this.rearAmount - this.rearAmount) * 0.6F - 0.05F;
         if (this.rearAmount < 0.0F) {
            this.rearAmount = 0.0F;
         }
      }

      this.prevStandAmount = this.standAmount;
      if (this.getFlag(64)) {
         // Eases faster with a factor of 0.7: from 0 it goes 0.75, 0.975 and then clamps to 1 on
         // the third tick.
         this.standAmount += (1.0F - this.standAmount) * 0.7F + 0.05F;
         if (this.standAmount > 1.0F) {
            this.standAmount = 1.0F;
         }
      } else {
         this.standAmount += (0.0F - this.standAmount) * 0.7F - 0.05F;
         if (this.standAmount < 0.0F) {
            this.standAmount = 0.0F;
         }
      }

   }

   public static AttributeSupplier.AttributeSupplierBuilder createAttributes6() {
      // Base attributes: max health 53, jump strength 0.225, and movement speed at its registered
      // default.
      return LivingEntity4.createAttributes().add(Attributes.MOVEMENT_SPEED).add(Attributes.MAX_HEALTH, 53.0D).add(Attributes.JUMP_STRENGTH, (double)0.225F);
   }

   static {
      // Static initialisers run in textual order, so RIDEABLE_FILTER is already set when
      // CHILD_ATTRIBUTES is built here.
      tameFoodFilter = Ingredient.of(Items.WHEAT, Items.SUGAR, Blocks2.hayBlock.asItem(), Items.APPLE, Items.GOLDEN_CARROT, Items.GOLDEN_APPLE, Items.ENCHANTED_GOLDEN_APPLE);
      FLAGS = SynchedEntityData.defineId(AbstractTameableRideable.class, EntityDataSerializers.BYTE);
      OWNER_UUID = SynchedEntityData.defineId(AbstractTameableRideable.class, EntityDataSerializers.OPTIONAL_UUID);
      CHILD_ATTRIBUTES = (new TargetSelector()).setRange(16.0D).setAllowInvisible().setAllowHidden().setIgnoreOwnership().setFilter(AbstractTameableRideable.RIDEABLE_FILTER);
   }
}
