/*
 * Defines a water mob that eats fish handed to it, then swims toward a village or pillager outpost
 * it locates; it also collects and throws floating items and chases swimming players. Three values
 * (the treasure position, the got-fish flag and the moistness counter) live in the synched entity
 * data defined in registerData, and writeExtraData and readExtraData save and load them. Feeding
 * sets the got-fish flag, which ReturnToTreasureGoal needs before it can start. Its start stores a
 * treasure position, its tick steers toward that position through TargetFinder, and its stop
 * clears the flag on arrival or when stuck. TreasureMoveControl turns each movement target into
 * rotation and speed, and updateAiStep drains moistness and hurts the mob once it runs out.
 */
package game.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.function.Predicate;

public class TreasureSeeker extends AbstractWaterMob {
   private static final EntityDataAccessor<BlockPos> treasurePos;
   private static final EntityDataAccessor<Boolean> gotFish;
   private static final EntityDataAccessor<Integer> moistness;
   /**
    * Matches item entities that are alive, in water and report no pickup delay; a stack that
    * throwItem has just thrown carries a delay, so it is not matched while that delay holds.
    */
   public static final Predicate<ItemEntity> treasureFilter;
   /**
    * Player selector with a range of 10, used only by ChaseTargetGoal.canUse to find a target.
    */
   static final TargetSelector attributes;

   @Override
   public void updateAiStep() {
      super.updateAiStep();
      if (this.isNoAi()) {
         this.setTreasureCooldown(this.getTreasureCooldown());
      } else {
         if (this.isOnCooldown()) {
            this.setMoistness(2400);
         } else {
            // dries out while out of water
            this.setMoistness(this.getMoistness() - 1);
            // Moistness keeps falling below zero, so this deals 1 damage on every call until a
            // refill.
            if (this.getMoistness() <= 0) {
               this.hurt(DamageSource.dryout, 1.0F);
            }

            // One-shot hop: while the flag in values[72] is set, it adds a random x and z push in
            // [-0.2, 0.2) plus 0.5 upward and stores a random angle in [0, 360) in values[69]. It
            // then clears the flag so the hop happens once, and sets values[64]. For example, a
            // draw of 0.75 gives (1.5 - 1) * 0.2 = 0.1.
            if ((Boolean)this.values[72]) {
               this.setDeltaMovement(this.getDeltaMovement().add((((Random)this.values[14]).nextFloat() * 2.0F - 1.0F) * 0.2F, 0.5D, (((Random)this.values[14]).nextFloat() * 2.0F - 1.0F) * 0.2F));
               Float randomYaw = ((Random)this.values[14]).nextFloat() * 360.0F;
               this.values[69] = randomYaw;
               Boolean resetFlag = false;
               this.values[72] = resetFlag;
               Boolean setFlag = true;
               this.values[64] = setFlag;
            }
         }

         // Bubbles appear only on the client, in water, and when squared speed exceeds 0.03, which
         // is a speed of about 0.17 per tick.
         if (((WorldBase)this.values[26]).isClientSide && this.isInWater() && this.getDeltaMovement().lengthSqr() > 0.03D) {
            Vec3 mouthPos = this.getMouthPosition(0.0F);
            // The angle in values[69] is converted from degrees to radians and placed on a 0.3
            // radius: at 90 degrees offsetX is about 0 and offsetZ is 0.3.
            float offsetX = MathHelper.cos((Float)this.values[69] * 0.017453292F) * 0.3F;
            float offsetZ = MathHelper.sin((Float)this.values[69] * 0.017453292F) * 0.3F;
            // Scales how far behind the mouth the bubbles sit, somewhere in (0.5, 1.2].
            float spread = 1.2F - ((Random)this.values[14]).nextFloat() * 0.7F;

            // Each pass emits a mirrored pair, one bubble on each side (plus and minus the
            // offset), so one call makes four bubbles.
            for(int i = 0; i < 2; ++i) {
               ((WorldBase)this.values[26]).addAlwaysVisibleParticle(ParticleTypes.BUBBLE, this.getX() - mouthPos.x * (double)spread + (double)offsetX, this.getY() - mouthPos.y, this.getZ() - mouthPos.z * (double)spread + (double)offsetZ, 0.0D, 0.0D, 0.0D);
               ((WorldBase)this.values[26]).addAlwaysVisibleParticle(ParticleTypes.BUBBLE, this.getX() - mouthPos.x * (double)spread - (double)offsetX, this.getY() - mouthPos.y, this.getZ() - mouthPos.z * (double)spread - (double)offsetZ, 0.0D, 0.0D, 0.0D);
            }
         }

      }
   }

   /**
    * Writes the synched flag that isGotFish reads and that readExtraData restores from the
    * "GotFish" key.
    */
   public void setGotFish(boolean value) {
      ((SynchedEntityData)this.values[9]).set(gotFish, value);
   }

   @Override
   protected SoundEvent getLootTable() {
      return this.isInWater() ? SoundEvents.AMBIENT_WATER : SoundEvents.AMBIENT;
   }

   @Override
   protected InteractionResult interactWith(Animal player, Hand hand) {
      // Any non-empty stack tagged as fish is eaten; any other stack falls through to the
      // superclass.
      ItemStack stack = player.getItemInHand(hand);
      if (!stack.isEmpty() && stack.getItem().is(ItemTags.FISHES)) {
         // The eating sound is played only on the server side.
         if (!((WorldBase)this.values[26]).isClientSide) {
            this.playSound(SoundEvents.EAT, 1.0F, 1.0F);
         }

         // This is the flag that ReturnToTreasureGoal.canUse requires, read back through
         // isGotFish.
         this.setGotFish(true);
         // A player with instabuild set keeps the fish; other players lose one item.
         if (!((ChangeInfo)player.playerData[5]).instabuild) {
            stack.shrink(1);
         }

         // The result is built from the client-side flag, so the client and the server return
         // different results for the same interaction.
         return InteractionResult.fromBoolean(((WorldBase)this.values[26]).isClientSide);
      } else {
         return super.interactWith(player, hand);
      }
   }

   @Override
   public int getTreasureCooldown() {
      // Fixed at 4800; finalizeSpawn, adjustTreasureTime and the no-AI branch of updateAiStep all
      // go through this value.
      return 4800;
   }

   @Override
   public int getHeadYawLimit() {
      return 1;
   }

   @Override
   public boolean canBeLeashedBy(Animal player) {
      return true;
   }

   /**
    * True when the navigation's current target is within 12 blocks of the mob. With no target it
    * returns false. ReturnToTreasureGoal.tick uses this to decide when to pick the next waypoint.
    */
   protected boolean isNearTreasure() {
      BlockPos targetPos = this.getBodyControl().getTargetPos();
      return targetPos != null ? targetPos.withinDistance(this.position(), 12.0D) : false;
   }

   @Override
   public boolean doHurtTarget(Entity target) {
      // The attack damage attribute is cast to int, so 3.0 deals 3 and a fraction such as 3.7
      // would deal 3.
      boolean hurt = target.hurt(DamageSource.mobMeleeAttack(this), (int)this.getAttributeValue(Attributes.ATTACK_DAMAGE));
      if (hurt) {
         // Enchantment effects and the attack sound follow only a hit that landed.
         this.doEnchantDamageEffects(this, target);
         this.playSound(SoundEvents.ATTACK, 1.0F, 1.0F);
      }

      return hurt;
   }

   @Override
   protected int adjustTreasureTime(int i) {
      // Ignores its argument and returns the fixed 4800 cooldown.
      return this.getTreasureCooldown();
   }

   @Override
   protected void initBehavior() {
      this.goalSelector.addGoal(0, new FloatToSurfaceGoal(this));
      this.goalSelector.addGoal(0, new FindWaterGoal(this));
      this.goalSelector.addGoal(1, new TreasureSeeker.ReturnToTreasureGoal(this));
      this.goalSelector.addGoal(2, new TreasureSeeker.ChaseTargetGoal(this, 4.0D));
      this.goalSelector.addGoal(4, new WaterAvoidingWanderGoal(this, 1.0D, 10));
      this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
      this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Animal.class, 6.0F));
      this.goalSelector.addGoal(5, new WaterAnimalSwimGoal(this, 10));
      this.goalSelector.addGoal(6, new MeleeAttackGoal(this, 1.2000000476837158D, true));
      this.goalSelector.addGoal(8, new TreasureSeeker.ItemThrowGoal());
      this.goalSelector.addGoal(8, new VillagerBoatGoal(this));
      this.goalSelector.addGoal(9, new TargetGoal<>(this, Blaze.class, 8.0F, 1.0D, 1.0D));
      this.targetSelector.addGoal(1, (new HurtByGoal(this, Blaze.class)).setAlertOthers());
   }

   public void setMoistness(int value) {
      ((SynchedEntityData)this.values[9]).set(moistness, value);
   }

   /**
    * Emits seven particles around the body with Gaussian velocities of standard deviation 0.01; it
    * is reached through handleEntityEvent when status 38 arrives.
    */
   private void spawnParticles(ParticleType particle) {
      for(int i = 0; i < 7; ++i) {
         double dx = ((Random)this.values[14]).nextGaussian() * 0.01D;
         double dy = ((Random)this.values[14]).nextGaussian() * 0.01D;
         double dz = ((Random)this.values[14]).nextGaussian() * 0.01D;
         ((WorldBase)this.values[26]).addAlwaysVisibleParticle(particle, this.getRandomX(1.0D), this.getBodyY() + 0.2D, this.getRandomZ(1.0D), dx, dy, dz);
      }

   }

   @Override
   public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
      // Resets the treasure cooldown to 4800 and the angle in values[68] to zero before the
      // superclass finishes the spawn.
      this.setTreasureCooldown(this.getTreasureCooldown());
      Float pitch = 0.0F;
      this.values[68] = pitch;
      return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
   }

   public boolean isGotFish() {
      return ((SynchedEntityData)this.values[9]).get(gotFish);
   }

   @Override
   protected SoundEvent getDeathSound() {
      return SoundEvents.DEATH;
   }

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      tag.putInt("TreasurePosX", this.getTreasurePos().getX());
      tag.putInt("TreasurePosY", this.getTreasurePos().getY());
      tag.putInt("TreasurePosZ", this.getTreasurePos().getZ());
      tag.putBoolean("GotFish", this.isGotFish());
      tag.putInt("Moistness", this.getMoistness());
   }

   @Override
   protected void registerData() {
      super.registerData();
      ((SynchedEntityData)this.values[9]).define(treasurePos, BlockPos.ZERO);
      ((SynchedEntityData)this.values[9]).define(gotFish, false);
      ((SynchedEntityData)this.values[9]).define(moistness, 2400);
   }

   public static boolean checkSeekerSpawnRules(EntityType<TreasureSeeker> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      // Spawning needs Y strictly above 45 and strictly below sea level: with a sea level of 63,
      // only Y 46 through 62 passes this check.
      if (pos.getY() <= 45 || pos.getY() >= level.getSeaLevel()) {
         return false;
      } else {
         Optional optional = level.getBiomeKey(pos);
         return (!Objects.equals(optional, Optional.of(BiomeKeys.ocean)) || !Objects.equals(optional, Optional.of(BiomeKeys.deepOcean))) && level.getFluidState(pos).is(FluidTags.WATER);
      }
   }

   @Override
   protected void updateAirSupply(int air) {
   }

   @Override
   public boolean isPushable() {
      return false;
   }

   @Override
   protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
      return 0.3F;
   }

   /**
    * Called from ReturnToTreasureGoal.start with the located structure and from readExtraData on
    * load.
    */
   public void setTreasurePos(BlockPos pos) {
      ((SynchedEntityData)this.values[9]).set(treasurePos, pos);
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      int x1 = tag.getInt("TreasurePosX");
      int y1 = tag.getInt("TreasurePosY");
      int z1 = tag.getInt("TreasurePosZ");
      this.setTreasurePos(new BlockPos(x1, y1, z1));
      super.readExtraData(tag);
      this.setGotFish(tag.getBoolean("GotFish"));
      this.setMoistness(tag.getInt("Moistness"));
   }

   @Override
   protected SoundEvent getHurtSound() {
      return SoundEvents.HURT;
   }

   @Override
   public void travel(Vec3 travelVector) {
      if (this.isEffectiveAi() && this.isInWater()) {
         this.moveRelative(this.getSpeed(), travelVector);
         move(CauseType.SELF, this.getDeltaMovement());
         this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
         // Without an owner it sinks by 0.005 per call, offsetting the 0.005 lift that
         // TreasureMoveControl.tick adds in water.
         if (this.getOwner() == null) {
            this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
         }
      } else {
         super.travel(travelVector);
      }

   }

   /**
    * Base attributes: 10 max health, 1.2 movement speed and 3 attack damage; TreasureMoveControl
    * multiplies the 1.2 speed into its movement.
    */
   public static AttributeSupplierBuilder isMobIdle() {
      return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.MOVEMENT_SPEED, 1.2000000476837158D).add(Attributes.ATTACK_DAMAGE, 3.0D);
   }

   public TreasureSeeker(EntityType<? extends TreasureSeeker> type, WorldBase level) {
      super(type, level);
      // Installs the custom swim steering and a look control, and lets the mob pick up loot so
      // that pickUpItemEntity is reached.
      this.moveControl = new TreasureSeeker.TreasureMoveControl(this);
      this.lookControl = new BodyRotateGoal(this, 10);
      this.setCanPickUpLoot(true);
   }

   @Override
   public int getHeadPitchLimit() {
      return 1;
   }

   @Override
   protected boolean canPickUpLoot(Entity entity) {
      return true;
   }

   @Override
   public void handleEntityEvent(byte status) {
      // Status 38 is sent by ReturnToTreasureGoal and produces splash particles here; any other
      // status goes to the superclass.
      if (status == 38) {
         this.spawnParticles(ParticleTypes.SPLASH);
      } else {
         super.handleEntityEvent(status);
      }

   }

   @Override
   protected void pickUpItemEntity(ItemEntity itemEntity) {
      // Items are taken only into an empty main hand and only when isAllowedToPickUp accepts the
      // stack; ItemThrowGoal empties that hand again.
      if (this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty()) {
         ItemStack stack = itemEntity.getItem();
         if (this.isAllowedToPickUp(stack)) {
            this.onItemPickup(itemEntity);
            this.setEquipment(EquipmentSlot2.MAINHAND, stack);
            this.handDropChances[EquipmentSlot2.MAINHAND.getIndex()] = 2.0F;
            // Records the pickup of the whole count, then discards the ground entity so the stack
            // does not exist twice.
            this.takeItem(itemEntity, stack.getCount());
            itemEntity.discard();
         }
      }

   }

   @Override
   public boolean canPickUp(ItemStack stack) {
      // Accepts a stack only when its equipment slot is the main hand, that slot is empty, and the
      // superclass agrees.
      EquipmentSlot2 slot = LivingEntity4.getEquipmentSlot(stack);
      if (!this.getEquipment(slot).isEmpty()) {
         return false;
      } else {
         return slot == EquipmentSlot2.MAINHAND && super.canPickUp(stack);
      }
   }

   @Override
   protected PathNavigation createBodyControl(WorldBase level) {
      return new TrackingNavigator(this, level);
   }

   public int getMoistness() {
      return ((SynchedEntityData)this.values[9]).get(moistness);
   }

   public BlockPos getTreasurePos() {
      return ((SynchedEntityData)this.values[9]).get(treasurePos);
   }

   @Override
   protected SoundEvent getSwimSound(DamageSource source) {
      return SoundEvents.SWIM;
   }

   @Override
   protected SoundEvent getSplashSound() {
      return SoundEvents.SPLASH;
   }

   static {
      treasurePos = SynchedEntityData.defineId(TreasureSeeker.class, EntityDataSerializers.blockPos);
      gotFish = SynchedEntityData.defineId(TreasureSeeker.class, EntityDataSerializers.bool);
      moistness = SynchedEntityData.defineId(TreasureSeeker.class, EntityDataSerializers.integer);
      treasureFilter = (itemEntity) -> {
         return !itemEntity.hasPickupDelay() && itemEntity.isAlive() && itemEntity.isInWater();
      };
      attributes = (new TargetSelector()).setRange(10.0D).setAllowHidden().setAllowInvisible().setIgnoreOwnership();
   }

   /**
    * Runs while a matching item floats within 8 blocks or the main hand holds something. start
    * heads for the first listed item, and tick throws any held stack or keeps heading for the
    * item. stop throws what is held and sets a cooldown that canUse checks against values[19].
    */
   class ItemThrowGoal extends Goal {
      /**
       * Holds a deadline compared with values[19]: if values[19] reads 1000 at stop and the draw
       * is 40, this becomes 1040, and canUse refuses while values[19] stays below 1040.
       */
      private int cooldown;

      @Override
      public void tick() {
         List list = ((WorldBase)TreasureSeeker.this.values[26]).getEntitiesOfClass(ItemEntity.class, TreasureSeeker.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), TreasureSeeker.treasureFilter);
         ItemStack stack = TreasureSeeker.this.getEquipment(EquipmentSlot2.MAINHAND);
         // A stack picked up through pickUpItemEntity is thrown on the next tick it is seen, and
         // the hand is emptied so the next item can be taken.
         if (!stack.isEmpty()) {
            this.throwItem(stack);
            TreasureSeeker.this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
         } else if (!list.isEmpty()) {
            // Heads for the first entity in the list, not necessarily the nearest one.
            TreasureSeeker.this.getBodyControl().moveToEntity((Entity)list.get(0), 1.2000000476837158D);
         }

      }

      @Override
      public void stop() {
         ItemStack stack = TreasureSeeker.this.getEquipment(EquipmentSlot2.MAINHAND);
         if (!stack.isEmpty()) {
            this.throwItem(stack);
            TreasureSeeker.this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
            this.cooldown = (Integer)TreasureSeeker.this.values[19] + ((Random)TreasureSeeker.this.values[14]).nextInt(100);
         }

      }

      private void throwItem(ItemStack stack) {
         if (!stack.isEmpty()) {
            // The stack is spawned 0.3 below eye height and gets a 40-tick pickup delay and the
            // mob as thrower, so treasureFilter skips it while that delay holds.
            double y = TreasureSeeker.this.getEyeY() - 0.30000001192092896D;
            ItemEntity itemEntity = new ItemEntity((WorldBase)TreasureSeeker.this.values[26], TreasureSeeker.this.getX(), y, TreasureSeeker.this.getZ(), stack);
            itemEntity.setPickupDelay(40);
            itemEntity.setThrower(TreasureSeeker.this.getUUID());
            float scale = 0.3F;
            float angle = ((Random)TreasureSeeker.this.values[14]).nextFloat() * 6.2831855F;
            float jitter = 0.02F * ((Random)TreasureSeeker.this.values[14]).nextFloat();
            // Launches it 0.3 forward along the angles in values[69] and values[68], plus up to
            // 0.02 of sideways jitter in a random direction; with both angles at 0 the velocity is
            // about (0, 0, 0.3) before jitter.
            itemEntity.setDeltaMovement((double)(0.3F * -MathHelper.sin((Float)TreasureSeeker.this.values[69] * 0.017453292F) * MathHelper.cos((Float)TreasureSeeker.this.values[68] * 0.017453292F) + MathHelper.cos(angle) * jitter), (double)(0.3F * MathHelper.sin((Float)TreasureSeeker.this.values[68] * 0.017453292F) * 1.5F), (double)(0.3F * MathHelper.cos((Float)TreasureSeeker.this.values[69] * 0.017453292F) * MathHelper.cos((Float)TreasureSeeker.this.values[68] * 0.017453292F) + MathHelper.sin(angle) * jitter));
            ((WorldBase)TreasureSeeker.this.values[26]).addFreshEntity(itemEntity);
         }

      }

      @Override
      public boolean canUse() {
         // Blocks reuse until values[19] catches up with the deadline set in stop.
         if (this.cooldown > (Integer)TreasureSeeker.this.values[19]) {
            return false;
         } else {
            return !((WorldBase)TreasureSeeker.this.values[26]).getEntitiesOfClass(ItemEntity.class, TreasureSeeker.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), TreasureSeeker.treasureFilter).isEmpty() || !TreasureSeeker.this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty();
         }
      }

      @Override
      public void start() {
         List list = ((WorldBase)TreasureSeeker.this.values[26]).getEntitiesOfClass(ItemEntity.class, TreasureSeeker.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), TreasureSeeker.treasureFilter);
         if (!list.isEmpty()) {
            TreasureSeeker.this.getBodyControl().moveToEntity((Entity)list.get(0), 1.2000000476837158D);
            TreasureSeeker.this.playSound(SoundEvents.RETURN, 1.0F, 1.0F);
         }

         // Clears the deadline so later canUse checks are not held back by an earlier stop.
         this.cooldown = 0;
      }
   }

   /**
    * Picks the nearest player matched by the 10-block selector who is swimming and is not the
    * owner, and gives that player 100 ticks of dolphins grace on start. It follows the player
    * until they stop swimming or are 16 blocks away (256 = 16 squared).
    */
   static class ChaseTargetGoal extends Goal {
      private final double speed;
      private final TreasureSeeker mob;
      private Animal target;

      @Override
      public void tick() {
         // The yaw limit passed is getHeadYawLimit() + 20, which is 21, and the pitch limit is 1.
         this.mob.getLookControl().lookAt(this.target, this.mob.getHeadYawLimit() + 20, this.mob.getHeadPitchLimit());
         // Inside 2.5 blocks (6.25 = 2.5 squared) it halts instead of pushing into the player.
         if (this.mob.distanceToSqr(this.target) < 6.25D) {
            this.mob.getBodyControl().stop();
         } else {
            this.mob.getBodyControl().moveToEntity(this.target, this.speed);
         }

         // Each tick while the player swims there is a 1 in 6 chance to renew the 100-tick effect,
         // drawn from the player's own world random.
         if (this.target.isSwimming() && ((WorldBase)this.target.values[26]).random.nextInt(6) == 0) {
            this.target.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 100));
         }

      }

      @Override
      public boolean canUse() {
         this.target = ((WorldBase)this.mob.values[26]).getNearestPlayer(TreasureSeeker.attributes, this.mob);
         if (this.target == null) {
            return false;
         } else {
            // Returns false for the owner even when the owner is swimming.
            return this.target.isSwimming() && this.mob.getOwner() != this.target;
         }
      }

      ChaseTargetGoal(TreasureSeeker mob, double speed) {
         this.mob = mob;
         this.speed = speed;
         this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      @Override
      public void start() {
         this.target.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 100));
      }

      @Override
      public boolean canContinueToUse() {
         return this.target != null && this.target.isSwimming() && this.mob.distanceToSqr(this.target) < 256.0D;
      }

      @Override
      public void stop() {
         this.target = null;
         this.mob.getBodyControl().stop();
      }
   }

   static class ReturnToTreasureGoal extends Goal {
      /**
       * Set when no waypoint or no structure can be found. It ends the goal through
       * canContinueToUse, and stop then clears the got-fish flag.
       */
      private boolean stuck;
      private final TreasureSeeker mob;

      @Override
      public void stop() {
         BlockPos treasure = this.mob.getTreasurePos();
         // Compares the treasure x and z at the mob's own Y, so only horizontal distance counts;
         // within 4 blocks counts as arrived.
         if ((new BlockPos(treasure.getX(), this.mob.getY(), treasure.getZ())).withinDistance(this.mob.position(), 4.0D) || this.stuck) {
            this.mob.setGotFish(false);
         }

      }

      ReturnToTreasureGoal(TreasureSeeker mob) {
         this.mob = mob;
         this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
      }

      @Override
      public boolean canContinueToUse() {
         BlockPos treasure = this.mob.getTreasurePos();
         // Keeps running only while the mob is not yet within 4 blocks, is not stuck, and its
         // no-action time stays at 100 or more, the same threshold canUse requires.
         return !(new BlockPos(treasure.getX(), this.mob.getY(), treasure.getZ())).withinDistance(this.mob.position(), 4.0D) && !this.stuck && this.mob.getNoActionTime() >= 100;
      }

      @Override
      public void tick() {
         WorldBase level = (WorldBase)this.mob.values[26];
         // A new waypoint is chosen only when the mob is within 12 blocks of the current
         // navigation target or the path has finished; otherwise the current path is left alone.
         if (this.mob.isNearTreasure() || this.mob.getBodyControl().isDone()) {
            Vec3 start = Vec3.atBottomCenterOf(this.mob.getTreasurePos());
            // Searches 16 blocks horizontally and 1 vertically within 0.3927 radians (22.5
            // degrees) of the treasure direction, then falls back to an 8 by 4 search near the
            // treasure.
            Vec3 target = TargetFinder.findPosTowards(this.mob, 16, 1, start, 0.39269909262657166D);
            if (target == null) {
               target = TargetFinder.findPos(this.mob, 8, 4, start);
            }

            // retry when the chosen spot is not open water
            if (target != null) {
               BlockPos pos = new BlockPos(target);
               if (!level.getFluidState(pos).is(FluidTags.WATER) || !level.getBlockState(pos).isPathfindable(level, pos, PathNodeType.WATER)) {
                  // The replacement search widens the vertical range to 5.
                  target = TargetFinder.findPos(this.mob, 8, 5, start);
               }
            }

            if (target == null) {
               // Giving up here makes canContinueToUse fail on its next check.
               this.stuck = true;
               return;
            }

            this.mob.getLookControl().setLookAt(target.x, target.y, target.z, this.mob.getHeadYawLimit() + 20, this.mob.getHeadPitchLimit());
            // Looks at and swims toward the waypoint at speed 1.3, and on a 1 in 80 chance per new
            // waypoint broadcasts status 38 for splash particles.
            this.mob.getBodyControl().moveTo(target.x, target.y, target.z, 1.3D);
            if (level.random.nextInt(80) == 0) {
               level.onEntityStatus(this.mob, (byte)38);
            }
         }

      }

      @Override
      public boolean canUse() {
         // Needs both the got-fish flag set by feeding and at least 100 ticks of no-action time.
         return this.mob.isGotFish() && this.mob.getNoActionTime() >= 100;
      }

      @Override
      public boolean isInterruptable() {
         return false;
      }

      @Override
      public void start() {
         // Structure lookup runs only on a server world.
         if ((WorldBase)this.mob.values[26] instanceof ServerWorld) {
            ServerWorld serverLevel = (ServerWorld)(WorldBase)this.mob.values[26];
            this.stuck = false;
            this.mob.getBodyControl().stop();
            BlockPos pos = this.mob.blockPosition();
            // try one structure type at random, then fall back to the other
            StructureFeature<?> structure = serverLevel.random.nextFloat() >= 0.5D ? StructureFeature.VILLAGE : StructureFeature.PILLAGER_OUTPOST;
            // Searches within 50 for a structure of the chosen type.
            BlockPos found = serverLevel.findNearestMapFeature(structure, pos, 50, false);
            if (found == null) {
               BlockPos fallback = serverLevel.findNearestMapFeature(structure.equals(StructureFeature.VILLAGE) ? StructureFeature.PILLAGER_OUTPOST : StructureFeature.VILLAGE, pos, 50, false);
               if (fallback == null) {
                  // With neither structure type found, the goal is marked stuck and the old
                  // treasure position is left in place.
                  this.stuck = true;
                  return;
               }

               this.mob.setTreasurePos(fallback);
            } else {
               this.mob.setTreasurePos(found);
            }

            serverLevel.onEntityStatus(this.mob, (byte)38);
         }

      }
   }

   /**
    * Steers by rotating the mob toward the target: yaw turns by at most 10 degrees and pitch by at
    * most 5 degrees per tick. Speed is scaled by the movement attribute, and in water it is split
    * into forward and vertical parts using the pitch.
    */
   static class TreasureMoveControl extends EntityMover {
      private final TreasureSeeker seeker;

      public TreasureMoveControl(TreasureSeeker seeker) {
         super(seeker);
         this.seeker = seeker;
      }

      @Override
      public void tick() {
         // slight upward drift while in water
         if (this.seeker.isInWater()) {
            this.seeker.setDeltaMovement(this.seeker.getDeltaMovement().add(0.0D, 0.005D, 0.0D));
         }

         // Moves only while the state is MOVE_TO and the navigation still has a path.
         if (this.state == MoveState.MOVE_TO && !this.seeker.getBodyControl().isDone()) {
            double dx = this.targetX - this.seeker.getX();
            double dy = this.targetY - this.seeker.getY();
            double dz = this.targetZ - this.seeker.getZ();
            double distSq = dx * dx + dy * dy + dz * dz;
            // A squared distance under 2.5e-7, or about 0.0005 blocks, counts as arrived and stops
            // the movement.
            if (distSq < 2.500000277905201E-7D) {
               this.mob.setMoveSpeed(0.0F);
            } else {
               // The yaw is atan2 converted to degrees, minus 90: a target straight along +z gives
               // atan2 = 90, so the yaw is 0.
               float targetYaw = (float)(MathHelper.atan2(dz, dx) * 57.2957763671875D) - 90.0F;
               Entity entity = this.seeker;
               Float rotated = this.rotateTowards((Float)this.seeker.values[69], targetYaw, 10.0F);
               entity.values[69] = rotated;
               Entity2 living = this.seeker;
               Float rotation = (Float)this.seeker.values[69];
               // Copies the new angle into data[64] and data[20] so those fields match values[69].
               living.data[64] = rotation;
               living = this.seeker;
               rotation = (Float)this.seeker.values[69];
               living.data[20] = rotation;
               // The goal's speed times the attribute: for example 1.3 * 1.2 = 1.56, which becomes
               // 0.0312 per step in water (times 0.02) or 0.156 on land (times 0.1).
               float scaledSpeed = (float)(this.speed * this.seeker.getAttributeValue(Attributes.MOVEMENT_SPEED));
               if (this.seeker.isInWater()) {
                  this.seeker.updateMovement(scaledSpeed * 0.02F);
                  // The pitch is the negated climb angle clamped to plus or minus 85 degrees: a
                  // target 1 up and 1 across gives atan2 of 45 degrees, so the pitch is -45.
                  float pitch = MathHelper.clamp(MathHelper.wrapDegrees(-((float)(MathHelper.atan2(dy, (double)MathHelper.sqrt(dx * dx + dz * dz)) * 57.2957763671875D))), -85.0F, 85.0F);
                  entity = this.seeker;
                  rotated = this.rotateTowards((Float)this.seeker.values[68], pitch, 5.0F);
                  entity.values[68] = rotated;
                  float cosPitch = MathHelper.cos((Float)this.seeker.values[68] * 0.017453292F);
                  float sinPitch = MathHelper.sin((Float)this.seeker.values[68] * 0.017453292F);
                  living = this.seeker;
                  // Splits the speed by the current pitch: cos into data[5] and negative sin into
                  // data[22].
                  Float motion = cosPitch * scaledSpeed;
                  living.data[5] = motion;
                  living = this.seeker;
                  motion = -sinPitch * scaledSpeed;
                  living.data[22] = motion;
               } else {
                  this.seeker.updateMovement(scaledSpeed * 0.1F);
               }
            }
         } else {
            // Without an active move target, movement and the three related values are zeroed so
            // the mob stops.
            this.seeker.updateMovement(0.0F);
            this.seeker.setArmorBonus(0.0F);
            this.seeker.setMaxHealthBonus(0.0F);
            this.seeker.setMoveSpeed(0.0F);
         }

      }
   }
}
