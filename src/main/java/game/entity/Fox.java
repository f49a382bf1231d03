/*
 * Defines a breedable animal mob whose behaviour hinges on one synched byte of bit flags, read and
 * written through getFlag and setFlag, alongside a synched collar id and two synched optional UUID
 * slots. registerGoals builds the movement goals, mostly inner classes, plus three target goals
 * that updateCollarState adds at priorities chosen by the collar once spawn or load runs on a
 * ServerWorld. The goals hand off through the flags: ApproachTargetGoal sets crouching and
 * interested, aiStep eases sitAmount and ramps tailWag from them each tick, and PounceGoal starts
 * only when tailWag reaches its cap. customServerAiStep counts angerTicks toward eating a held
 * food item, which pickUpItemEntity resets. The UUID slots, filled at breeding and from save data,
 * decide who the first avoid goal and the target filters pass over and whose attackers are
 * answered.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The persistent state lives in the synched data held in entityFields[9] (one flag byte, one
 * collar id and two optional UUIDs), plus local animation and timer fields; the inner goal classes
 * reach it through Fox.this and the static raw accessors.
 */
public class Fox extends BreedableAnimal {
   /**
    * Holds the CollarColor id; getCollarColor passes it through byId, so any value outside the
    * known ids reads back as RED.
    */
   private static final EntityDataKey<Integer> variantKey = SynchedEntityData.defineId(Fox.class, EntityDataSerializers.integer);
   /**
    * Bit values in use: 1 sitting by command, 4 crouching, 8 interested, 16 begging, 32 sleeping,
    * 64 the flag behind setTamedFlag, and 128 the flag setTamed writes and isSitting reads.
    */
   private static final EntityDataKey<Byte> flagsKey = SynchedEntityData.defineId(Fox.class, EntityDataSerializers.byteValue);
   /**
    * Eased toward 1 while interested and toward 0 otherwise in aiStep; the previous value is kept
    * so getHeadRollAngle can interpolate between ticks.
    */
   private float prevSitAmount;
   private float sitAmount;
   /**
    * Grows by 0.2 per aiStep tick while crouching and is clamped to 3, then snaps to 0 when
    * crouching ends; PounceGoal.stop also zeroes both values.
    */
   float prevTailWag;
   float tailWag;
   /**
    * Built in registerGoals but added to the target selector only by updateCollarState, which
    * picks their priorities from the collar.
    */
   private Goal2 animalTargetGoal;
   private Goal2 villagerTargetGoal;
   /**
    * Used by the first avoid goal: entities reporting isDiscrete are ignored, as are those
    * NOT_HIDDEN_PLAYER rejects.
    */
   private static final Predicate<Entity> avoidPredicate = (entity) -> {
      return !entity.isDiscrete() && EntityPredicates.NOT_HIDDEN_PLAYER.test(entity);
   };
   /**
    * Item entities qualify for PickupItemGoal while they are not removed and still alive.
    */
   static final Predicate<ItemEntity> itemPickupPredicate = (item) -> {
      return !item.isRemoved() && item.isAlive();
   };
   /**
    * Two slots filled by addTrustedUuid, slot 0 first; getTrustedUuids reads them back as a
    * two-entry list with null for an empty slot.
    */
   private static final EntityDataKey<Optional<UUID>> trustedUuid0 = SynchedEntityData.defineId(Fox.class, EntityDataSerializers.optionalUuid);
   private static final EntityDataKey<Optional<UUID>> trustedUuid1 = SynchedEntityData.defineId(Fox.class, EntityDataSerializers.optionalUuid);
   private Goal2 skeletonTargetGoal;
   /**
    * Matches an Entity2 that has a last-hurt mob and whose last-hurt timestamp is below the
    * Integer in its entityFields[19] plus 600; the priority 3 target goal also excludes UUIDs
    * found in the slots.
    */
   private static final Predicate<Entity> targetPredicate = (entity) -> {
      if (entity instanceof Entity2) {
         Entity2 living = (Entity2)entity;
         return living.getLastHurtMob() != null && living.getLastHurtMobTimestamp() < (Integer)living.entityFields[19] + 600;
      }
      return false;
   };
   /**
    * Only RabbitEntity counts as prey; ApproachTargetGoal stalks a target only when it passes this
    * test.
    */
   static final Predicate<Entity> preyPredicate = (entity) -> {
      return entity instanceof RabbitEntity;
   };
   /**
    * Counts server ticks since the held item last changed; customServerAiStep eats held food once
    * it passes 600, and pickUpItemEntity resets it to 0.
    */
   private int angerTicks;

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.WOLF_GROWL;
   }

   @Override
   public SoundEvent getEatingSound(ItemStack stack) {
      return SoundEvents.WOLF_EAT;
   }

   /**
    * super runs first, then the four keys get their defaults: both UUID slots empty, collar id 0
    * (RED) and no flag bits. Every getter here reads these keys, so they must be defined before
    * any of them is used.
    */
   @Override
   protected void defineSynchedData() {
      super.defineSynchedData();
      ((SynchedEntityData) this.entityFields[9]).define(trustedUuid0, Optional.empty());
      ((SynchedEntityData) this.entityFields[9]).define(trustedUuid1, Optional.empty());
      ((SynchedEntityData) this.entityFields[9]).define(variantKey, 0);
      ((SynchedEntityData) this.entityFields[9]).define(flagsKey, (byte) 0);
   }

   /**
    * Twenty percent of calls give the animal a held item. Within that, the second roll splits:
    * below 0.05 emerald, up to 0.2 rabbit foot, up to 0.4 hide or egg by coin flip, then bread,
    * leather and feather in 0.2 bands. Example: a roll of 0.3 lands in the hide-or-egg band, and
    * an emerald comes with 0.2 × 0.05 = 1% of calls.
    */
   @Override
   protected void populateDefaultEquipment(DifficultyInstance difficulty) {
      if (((Random) this.entityFields[14]).nextFloat() < 0.2F) {
         float roll = ((Random) this.entityFields[14]).nextFloat();
         ItemStack stack;
         if (roll < 0.05F) {
            stack = new ItemStack(Items.EMERALD);
         } else if (roll < 0.2F) {
            stack = new ItemStack(Items.RABBIT_FOOT);
         } else if (roll < 0.4F) {
            stack = ((Random) this.entityFields[14]).nextBoolean() ? new ItemStack(Items.RABBIT_HIDE) : new ItemStack(Items.EGG);
         } else if (roll < 0.6F) {
            stack = new ItemStack(Items.BREAD);
         } else if (roll < 0.8F) {
            stack = new ItemStack(Items.LEATHER);
         } else {
            stack = new ItemStack(Items.FEATHER);
         }

         this.setEquipment(EquipmentSlot2.MAINHAND, stack);
      }

   }

   /**
    * Goal priorities depend on the collar. RED puts the rabbit goal (skeletonTargetGoal) and the
    * LivingEntity2 goal at 4 and the Monster2 goal at 6; otherwise the Monster2 goal
    * gets 4. This relies on registerGoals having already assigned all three fields.
    */
   private void updateCollarState() {
      if (this.getCollarColor() == CollarColor.RED) {
         this.targetSelector.addGoal(4, this.skeletonTargetGoal);
         this.targetSelector.addGoal(4, this.animalTargetGoal);
         this.targetSelector.addGoal(6, this.villagerTargetGoal);
      } else {
         this.targetSelector.addGoal(4, this.villagerTargetGoal);
         this.targetSelector.addGoal(6, this.skeletonTargetGoal);
         this.targetSelector.addGoal(6, this.animalTargetGoal);
      }

   }

   /**
    * Wheat is the only breeding item, so the eating sound plays just for it before the parent
    * handles the rest.
    */
   @Override
   protected void playLoveEffects(Animal player, ItemStack stack) {
      if (this.isBreedingItem(stack)) {
         this.playSound(this.getEatingSound(stack), 1.0F, 1.0F);
      }

      super.playLoveEffects(player, stack);
   }

   public boolean isSittingByCommand() {
      return this.getFlag(1);
   }

   public void setSittingByCommand(boolean sitting) {
      this.setFlag(1, sitting);
   }

   public boolean isBegging() {
      return this.getFlag(16);
   }

   /**
    * Bit 64, separate from setTamed's bit 128. PounceGoal sets it on landing on a grass block,
    * BegGoal runs while it stays set and clears it after 40 ticks. While it is set, isFreeToRoam
    * is false, the look control is inactive and the melee goal won't start.
    */
   void setTamedFlag(boolean value) {
      this.setFlag(64, value);
   }

   public boolean isTamedFlag() {
      return this.getFlag(64);
   }

   public void setBegging(boolean value) {
      this.setFlag(16, value);
   }

   public void setCrouching(boolean value) {
      this.setFlag(4, value);
   }

   @Override
   public boolean isCrouching() {
      return this.getFlag(4);
   }

   public void setInterested(boolean value) {
      this.setFlag(8, value);
   }

   /**
    * The look and move controls are replaced with the inner classes WolfFloatGoal and FollowGoal,
    * whose flag checks keep the head and legs still while sleeping or otherwise busy. Both path
    * malus values are zeroed and loot pickup is turned on.
    */
   public Fox(EntityType<? extends Fox> type, WorldBase level) {
      super(type, level);
      this.lookControl = new Fox.WolfFloatGoal();
      this.moveControl = new Fox.FollowGoal();
      this.setPathfindingMalus(PathType.DANGER_OTHER, 0.0F);
      this.setPathfindingMalus(PathType.DAMAGE_OTHER, 0.0F);
      this.setCanPickUpLoot(true);
   }

   /**
    * Gate for eating in customServerAiStep: the held item must be food, there must be no target,
    * the Boolean in entityFields[72] must be true and the animal must be awake.
    */
   private boolean canAttackNow(ItemStack stack) {
      return stack.getItem().isFood() && this.getTarget() == null && (Boolean) this.entityFields[72] && !this.isSleeping();
   }

   /**
    * Reads bit 128, the one setTamed writes; OwnerHurtTargetGoal sets it when answering an attack
    * and setTarget clears it once the target goes null.
    */
   boolean isSitting() {
      return this.getFlag(128);
   }

   /**
    * True only once tailWag sits exactly at its cap of 3.0F, which aiStep reaches through the
    * clamp after about 15 ticks of crouching; PounceGoal will not start before that.
    */
   public boolean isSittingAll() {
      return this.tailWag == 3.0F;
   }

   public float getSittingRotation(float partialTicks) {
      return Mth.lerp(partialTicks, this.prevTailWag, this.tailWag);
   }

   // The poses under the names the model reads them by: the head's roll, how far the body is
   // lowered in a crouch, and flag 64, set while the animal is stuck where it landed.
   public float getShakeAngle(float partialTicks) {
      return this.getHeadRollAngle(partialTicks);
   }

   public float getShakeOffset(float partialTicks) {
      return this.getSittingRotation(partialTicks);
   }

   public boolean resetCooldownTimer() {
      return this.isTamedFlag();
   }

   /** The roll of the head, under the name the layer that draws the held item turns it by. */
   public float getShieldRotation(float partialTicks) {
      return this.getHeadRollAngle(partialTicks);
   }

   /**
    * The interpolated sitAmount scaled by 0.11π radians. Example: at full interest (1.0) the roll
    * is about 0.346 radians, roughly 19.8 degrees; one tick of easing from 0 gives 0.4 of that.
    */
   public float getHeadRollAngle(float partialTicks) {
      return Mth.lerp(partialTicks, this.prevSitAmount, this.sitAmount) * 0.11F * 3.1415927F;
   }

   // the flags are bits of one synched byte
   private boolean getFlag(int flag) {
      // Bit test against the current byte. Bit 128 makes the stored byte negative, but byteValue()
      // widens with sign extension, so masking with 128 still reads it as set. Example: a byte of
      // 12 reads crouching (4) and interested (8) as true.
      return (((SynchedEntityData) this.entityFields[9]).get(flagsKey).byteValue() & flag) != 0;
   }

   /**
    * Read-modify-write of the byte: OR sets the bit and AND with its complement clears it, leaving
    * the other bits as they were. Example: clearing 4 from 12 stores 8.
    */
   private void setFlag(int flag, boolean value) {
      if (value) {
         ((SynchedEntityData) this.entityFields[9]).set(flagsKey, (byte)(((SynchedEntityData) this.entityFields[9]).get(flagsKey).byteValue() | flag));
      } else {
         ((SynchedEntityData) this.entityFields[9]).set(flagsKey, (byte)(((SynchedEntityData) this.entityFields[9]).get(flagsKey).byteValue() & ~flag));
      }

   }

   void setTamed(boolean value) {
      this.setFlag(128, value);
   }

   @Override
   public boolean isSleeping() {
      return this.getFlag(32);
   }

   void setSleeping(boolean value) {
      this.setFlag(32, value);
   }

   public boolean isInterested() {
      return this.getFlag(8);
   }

   /**
    * An id with no matching constant falls back to RED through byId.
    */
   public CollarColor getCollarColor() {
      return CollarColor.byId(((SynchedEntityData) this.entityFields[9]).get(variantKey).intValue());
   }

   private void setCollarColor(CollarColor color) {
      ((SynchedEntityData) this.entityFields[9]).set(variantKey, color.getId());
   }

   /**
    * The three target goals are only constructed here; updateCollarState adds them later. The
    * first looks for a BreedableAnimal filtered to RabbitEntity, the second uses
    * LivingEntity2.VALID_TARGET_PREDICATE, and the third looks for a DolphinLikeEntity filtered to
    * FlockingMob.
    */
   @Override
   protected void registerGoals() {
      this.skeletonTargetGoal = new TargetNearestGoal<>(this, BreedableAnimal.class, 10, false, false, (entity) -> {
         return entity instanceof RabbitEntity;
      });
      this.animalTargetGoal = new TargetNearestGoal<>(this, LivingEntity2.class, 10, false, false, LivingEntity2.VALID_TARGET_PREDICATE);
      this.villagerTargetGoal = new TargetNearestGoal<>(this, DolphinLikeEntity.class, 20, false, false, (entity) -> {
         return entity instanceof FlockingMob;
      });
      // Several movement goals share a priority number (4, 6, 7, 10, 11), so which of those runs
      // is left to the goal selector and the flags each goal sets.
      this.goalSelector.addGoal(0, new Fox.PanicGoal());
      this.goalSelector.addGoal(1, new Fox.BegGoal());
      this.goalSelector.addGoal(2, new Fox.WolfWanderGoal(2.2D));
      this.goalSelector.addGoal(3, new Fox.BreedGoal(1.0D));
      // Three avoid goals share priority 4. The first flees an Animal within range 16 when
      // avoidPredicate accepts it and its UUID is not in the slots; the other two flee a Wolf
      // within range 8, the second only an untamed one, the third any. All three are off while
      // isSitting (bit 128) is set.
      this.goalSelector.addGoal(4, new AvoidEntityGoal<>(this, Animal.class, 16.0F, 1.6D, 1.4D, (player) -> {
         return avoidPredicate.test(player) && !this.isTrusted(player.getUUID()) && !this.isSitting();
      }));
      this.goalSelector.addGoal(4, new AvoidEntityGoal<>(this, Wolf.class, 8.0F, 1.6D, 1.4D, (entity) -> {
         return !((Wolf)entity).isTame() && !this.isSitting();
      }));
      this.goalSelector.addGoal(4, new AvoidEntityGoal<>(this, Wolf.class, 8.0F, 1.6D, 1.4D, (entity) -> {
         return !this.isSitting();
      }));
      // ApproachTargetGoal closes in and crouches, and PounceGoal then leaps once the crouch has
      // built up; the second relies on the crouching and interested flags the first sets.
      this.goalSelector.addGoal(5, new Fox.ApproachTargetGoal());
      this.goalSelector.addGoal(6, new Fox.PounceGoal());
      this.goalSelector.addGoal(6, new Fox.OwnerSeekGoal(1.25D));
      this.goalSelector.addGoal(7, new Fox.MeleeAttackGoal(1.2000000476837158D, true));
      this.goalSelector.addGoal(7, new Fox.SitGoal());
      this.goalSelector.addGoal(8, new Fox.StayNearOwnerGoal(this, 1.25D));
      this.goalSelector.addGoal(9, new Fox.RestGoal(32, 200));
      this.goalSelector.addGoal(10, new Fox.FarmHarvestGoal(1.2000000476837158D, 12, 2));
      this.goalSelector.addGoal(10, new MoveTowardsTargetGoal(this, 0.4F));
      this.goalSelector.addGoal(11, new WaterAvoidingWanderGoal(this, 1.0D));
      this.goalSelector.addGoal(11, new Fox.PickupItemGoal());
      this.goalSelector.addGoal(12, new Fox.NearestAttackableGoal(this, Animal.class, 24.0F));
      this.goalSelector.addGoal(13, new Fox.RandomStrollGoal());
      // The only target goal added here: it picks an Entity2 matching targetPredicate whose UUID
      // is not in the slots, and its canUse answers whoever hurt the entity named in the first
      // resolvable slot.
      this.targetSelector.addGoal(3, new Fox.OwnerHurtTargetGoal(Entity2.class, false, false, (entity) -> {
         return targetPredicate.test(entity) && !this.isTrusted(entity.getUUID());
      }));
   }

   /**
    * The leash attaches 0.55 of the eye height up and 0.4 of the bounding width forward.
    */
   @Override
   public Vec3 getLeashOffset() {
      return new Vec3(0.0D, 0.55F * this.getEyeHeight(), this.getBbWidth() * 0.4F);
   }

   /**
    * Babies get 85% of their dimension height; adults use a fixed 0.4.
    */
   @Override
   protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
      return this.isBaby() ? dimensions.height * 0.85F : 0.4F;
   }

   public static AttributeSupplier.Builder createAttributes() {
      return LivingEntity4.createLivingAttributes().add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D).add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.FOLLOW_RANGE, 32.0D).add(Attributes.ARMOR, 2.0D);
   }

   /**
    * Slot 0 is filled while empty, else slot 1 is overwritten, so a third call replaces the second
    * UUID while slot 0 keeps the first. A null uuid becomes an empty Optional.
    */
   void addTrustedUuid(UUID uuid) {
      if (((SynchedEntityData) this.entityFields[9]).get(trustedUuid0).isPresent()) {
         ((SynchedEntityData) this.entityFields[9]).set(trustedUuid1, Optional.ofNullable(uuid));
      } else {
         ((SynchedEntityData) this.entityFields[9]).set(trustedUuid0, Optional.ofNullable(uuid));
      }

   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      // getTrustedUuids always has two entries, with null for an empty slot; the null check keeps
      // those out of the list tag, so zero, one or two UUIDs are written.
      List<UUID> list = this.getTrustedUuids();
      ListTag trusted = new ListTag();

      for (UUID uuid : list) {
         if (uuid != null) {
            trusted.add(NbtUtils.createUUID(uuid));
         }
      }

      // The collar is saved by name, not id. Interested, begging and bits 64 and 128 are not
      // written, so they start cleared after a load.
      tag.put("Trusted", trusted);
      tag.putBoolean("Sleeping", this.isSleeping());
      tag.putString("Type", this.getCollarColor().getName());
      tag.putBoolean("Sitting", this.isSittingByCommand());
      tag.putBoolean("Crouching", this.isCrouching());
   }

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      ListTag trusted = tag.getList("Trusted", 11);

      // Each saved UUID goes through addTrustedUuid, so with both slots empty the first lands in
      // slot 0 and the second in slot 1, restoring the saved order.
      for(int i = 0; i < trusted.size(); ++i) {
         this.addTrustedUuid(NbtUtils.loadUUID(trusted.get(i)));
      }

      this.setSleeping(tag.getBoolean("Sleeping"));
      // A missing or unknown name reads as RED through byName.
      this.setCollarColor(CollarColor.byName(tag.getString("Type")));
      this.setSittingByCommand(tag.getBoolean("Sitting"));
      this.setCrouching(tag.getBoolean("Crouching"));
      // Target goals are added only when the level in entityFields[26] is a ServerWorld, after the
      // collar has been read so updateCollarState sees the saved color.
      if (this.entityFields[26] instanceof ServerWorld) {
         this.updateCollarState();
      }

   }

   /**
    * Sleeping always selects the sleep sound. Otherwise, when the level is not day, a 10% roll
    * scans a box grown 16 on each axis for living Animal entities and howls only if it finds none;
    * every other case gives the plain ambient sound. Each call rolls afresh.
    */
   @Override
   protected SoundEvent getAmbientSoundCheck() {
      if (this.isSleeping()) {
         return SoundEvents.WOLF_SLEEP;
      } else if (!((WorldBase) this.entityFields[26]).isDay() && ((Random) this.entityFields[14]).nextFloat() < 0.1F) {
         List<Animal> list = ((WorldBase) this.entityFields[26]).getEntitiesOfClass(Animal.class, this.getBoundingBox().inflate(16.0D, 16.0D, 16.0D), EntityPredicates.IS_ALIVE);
         return list.isEmpty() ? SoundEvents.WOLF_AMBIENT_HOWL : SoundEvents.WOLF_AMBIENT;
      } else {
         return SoundEvents.WOLF_AMBIENT;
      }
   }

   /**
    * A held item is dropped as an entity and the hand emptied before the parent's hurtArmor runs.
    */
   @Override
   protected void hurtArmor(DamageSource source) {
      ItemStack stack = this.getItemBySlot(EquipmentSlot2.MAINHAND);
      if (!stack.isEmpty()) {
         this.spawnAtLocation(stack);
         this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
      }

      super.hurtArmor(source);
   }

   /**
    * Does nothing for an empty stack or on the client. The dropped item appears one block up and
    * one look-vector step ahead, cannot be picked up for 40 ticks and records this animal as
    * thrower.
    */
   private void spawnItemAt(ItemStack stack) {
      if (!stack.isEmpty() && !((WorldBase) this.entityFields[26]).isClientSide) {
         ItemEntity item = new ItemEntity((WorldBase) this.entityFields[26], this.getX() + this.getLookAngle().x, this.getY() + 1.0D, this.getZ() + this.getLookAngle().z, stack);
         item.setPickupDelay(40);
         item.setThrower(this.getUUID());
         this.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
         ((WorldBase) this.entityFields[26]).addFreshEntity(item);
      }

   }

   /**
    * Drops the stack at the animal's own position with no pickup delay and no client check;
    * pickUpItemEntity uses it for the surplus of a stack.
    */
   private void spawnItemCopy(ItemStack stack) {
      ItemEntity item = new ItemEntity((WorldBase) this.entityFields[26], this.getX(), this.getY(), this.getZ(), stack);
      ((WorldBase) this.entityFields[26]).addFreshEntity(item);
   }

   /**
    * Only main-hand items are accepted, and only into an empty slot; an occupied slot is refused
    * before the parent is asked.
    */
   @Override
   public boolean canTakeItem(ItemStack stack) {
      EquipmentSlot2 slot = LivingEntity4.getSlotForItem(stack);
      if (!this.getItemBySlot(slot).isEmpty()) {
         return false;
      } else {
         return slot == EquipmentSlot2.MAINHAND && super.canTakeItem(stack);
      }
   }

   @Override
   public void handleEntityEvent(byte event) {
      // event 45: crumbs of the held item while eating
      if (event == 45) {
         ItemStack stack = this.getItemBySlot(EquipmentSlot2.MAINHAND);
         if (!stack.isEmpty()) {
            for (int i = 0; i < 8; i++) {
               // Eight crumbs per event, each with sideways speed within ±0.05 and upward speed
               // 0.1 to 0.2 plus 0.05, turned by the angles in entityFields[68] and [69] converted
               // from degrees to radians, starting half a look-vector ahead.
               Vec3 velocity = new Vec3((((Random) this.entityFields[14]).nextFloat() - 0.5) * 0.1, Math.random() * 0.1 + 0.1, 0.0)
                     .xRot(-(Float) this.entityFields[68] * 0.017453292F)
                     .yRot(-(Float) this.entityFields[69] * 0.017453292F);
               ((WorldBase) this.entityFields[26]).addParticle(new ItemParticleOption(ParticleTypes.ITEM, stack), this.getX() + this.getLookAngle().x / 2.0, this.getY(), this.getZ() + this.getLookAngle().z / 2.0, velocity.x, velocity.y + 0.05, velocity.z);
            }
         }
      } else {
         super.handleEntityEvent(event);
      }
   }

   /**
    * The offspring gets the passed Animal's UUID through addTrustedUuid, so it lands in slot 0
    * when that slot is empty.
    */
   @Override
   protected void onOffspringSpawned(Animal player, LivingEntity4 offspring) {
      ((Fox)offspring).addTrustedUuid(player.getUUID());
   }

   /**
    * ceil((distance − 5) × multiplier). Example: 7 and 1.5 give ceil(3.0) = 3, while a distance of
    * 4 with multiplier 1 gives −1.
    */
   @Override
   protected int getExperienceReward(float distance, float multiplier) {
      return Mth.ceil((distance - 5.0F) * multiplier);
   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      return stack.getItem() == Items.WHEAT;
   }

   /**
    * Because && binds tighter than ||, an empty hand always allows pickup; with an item held, it
    * needs angerTicks above 0, a food item offered and a non-food item held. Example: holding
    * leather with angerTicks 5, bread is accepted; holding bread, nothing is.
    */
   @Override
   public boolean canPickUpItem(ItemStack stack) {
      Item item = stack.getItem();
      ItemStack held = this.getItemBySlot(EquipmentSlot2.MAINHAND);
      return held.isEmpty() || this.angerTicks > 0 && item.isFood() && !held.getItem().isFood();
   }

   /**
    * Each call re-rolls getAmbientSoundCheck; when it picks the howl, the howl plays at volume 2
    * with the voice pitch and super.tickDeath is not called that tick, otherwise the parent
    * handles the tick.
    */
   @Override
   public void tickDeath() {
      SoundEvent sound = this.getAmbientSoundCheck();
      if (sound == SoundEvents.WOLF_AMBIENT_HOWL) {
         this.playSound(sound, 2.0F, this.getVoicePitch());
      } else {
         super.tickDeath();
      }

   }

   /**
    * Clearing the target while bit 128 is set clears bit 128 too, so isSitting does not outlast
    * the target.
    */
   @Override
   public void setTarget(Entity2 target) {
      if (this.isSitting() && target == null) {
         this.setTamed(false);
      }

      super.setTarget(target);
   }

   /**
    * The flag rules apply only inside isInWorldBoundsCheck, while the head-roll and crouch easing
    * below run on every call so the model can interpolate.
    */
   @Override
   public void aiStep() {
      super.aiStep();
      if (this.isInWorldBoundsCheck()) {
         boolean inWater = this.isInWater();
         // Water, any target or thunder wakes it: setSittingFlagOff clears the sleep bit 32.
         if (inWater || this.getTarget() != null || ((WorldBase) this.entityFields[26]).isThundering()) {
            this.setSittingFlagOff();
         }

         // Water or sleep also cancels sitting by command (bit 1).
         if (inWater || this.isSleeping()) {
            this.setSittingByCommand(false);
         }

         // While bit 64 is set, each tick has a 20% chance of level event 2001 carrying the id of
         // the block state at its position.
         if (this.isTamedFlag() && ((WorldBase) this.entityFields[26]).random.nextFloat() < 0.2F) {
            BlockPos pos = this.blockPosition();
            BlockStateImpl blockState = ((WorldBase) this.entityFields[26]).getBlockState(pos);
            ((WorldBase) this.entityFields[26]).levelEvent(2001, pos, Block.getId(blockState));
         }
      }

      // Moves 40% of the remaining gap each tick. Example from 0 toward 1: 0.4, 0.64, 0.784.
      this.prevSitAmount = this.sitAmount;
      if (this.isInterested()) {
         this.sitAmount += (1.0F - this.sitAmount) * 0.4F;
      } else {
         this.sitAmount += (0.0F - this.sitAmount) * 0.4F;
      }

      // Example: crouching from 0 gives 0.2, 0.4 and so on, and settles on exactly 3.0 through the
      // clamp, which is the value isSittingAll tests.
      this.prevTailWag = this.tailWag;
      if (this.isCrouching()) {
         this.tailWag += 0.2F;
         if (this.tailWag > 3.0F) {
            this.tailWag = 3.0F;
         }
      } else {
         this.tailWag = 0.0F;
      }

   }

   @Override
   protected boolean isFlapping() {
      return this.isDying();
   }

   /**
    * Server-side, alive and in bounds: counts angerTicks, eats the held food when due and drops
    * the crouch once the target is gone or dead. The sleep and immobility clamp and the shake
    * sound run regardless of those conditions.
    */
   @Override
   public void customServerAiStep() {
      if (!((WorldBase) this.entityFields[26]).isClientSide && this.isAlive() && this.isInWorldBoundsCheck()) {
         ++this.angerTicks;
         ItemStack stack = this.getItemBySlot(EquipmentSlot2.MAINHAND);
         if (this.canAttackNow(stack)) {
            // Past 600 ticks with eatable food the item is finished: a non-empty leftover is put
            // back in the hand and the count restarts. From 561 to 600 each tick has a 10% chance
            // of the eating sound and event 45, which handleEntityEvent turns into crumbs.
            if (this.angerTicks > 600) {
               ItemStack remainder = stack.finishUsingItem((WorldBase) this.entityFields[26], this);
               if (!remainder.isEmpty()) {
                  this.setEquipment(EquipmentSlot2.MAINHAND, remainder);
               }

               this.angerTicks = 0;
            } else if (this.angerTicks > 560 && ((Random) this.entityFields[14]).nextFloat() < 0.1F) {
               this.playSound(this.getEatingSound(stack), 1.0F, 1.0F);
               ((WorldBase) this.entityFields[26]).broadcastEntityEvent(this, (byte)45);
            }
         }

         // No live target means nothing to stalk, so crouching and interested are cleared, which
         // also resets tailWag on the next aiStep.
         Entity2 target = this.getTarget();
         if (target == null || !target.isAlive()) {
            this.setCrouching(false);
            this.setInterested(false);
         }
      }

      // no jumping and no movement input while asleep or immobile
      if (this.isSleeping() || this.isFlapping()) {
         this.livingFields[15] = false;
         this.livingFields[38] = 0.0F;
         this.livingFields[5] = 0.0F;
      }

      super.customServerAiStep();
      // While bit 128 is set, 5% of ticks play the shake sound.
      if (this.isSitting() && ((Random) this.entityFields[14]).nextFloat() < 0.05F) {
         this.playSound(SoundEvents.WOLF_SHAKE, 1.0F, 1.0F);
      }

   }

   /**
    * Static reads of raw fields for the inner goals: livingFields[15] as a Boolean,
    * entityFields[72] as a Boolean (read by both isWetRaw and isSleepingRaw) and entityFields[14]
    * as the Random (read by all three getRandomRaw variants).
    */
   static boolean isBegRaw(Fox wolf) {
      return (Boolean) wolf.livingFields[15];
   }

   static boolean isWetRaw(Fox wolf) {
      return (Boolean) wolf.entityFields[72];
   }

   static boolean isSleepingRaw(Fox wolf) {
      return (Boolean) wolf.entityFields[72];
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.WOLF_HURT;
   }

   static Random getRandomRaw(Fox wolf) {
      return (Random) wolf.entityFields[14];
   }

   static Random getRandomRaw2(Fox wolf) {
      return (Random) wolf.entityFields[14];
   }

   static Random getRandomRaw3(Fox wolf) {
      return (Random) wolf.entityFields[14];
   }

   /**
    * Example with a stack of 5: split(4) is dropped at the animal's feet, the current hand item is
    * thrown ahead by spawnItemAt (skipped when empty), the last one becomes the held item and the
    * entity is discarded. The main-hand drop chance becomes 2.0 and angerTicks restarts, so a food
    * item waits another 600 ticks before being eaten.
    */
   @Override
   protected void pickUpItemEntity(ItemEntity item) {
      ItemStack stack = item.getItem();
      if (this.canPickUpItem(stack)) {
         int count = stack.getCount();
         if (count > 1) {
            this.spawnItemCopy(stack.split(count - 1));
         }

         this.spawnItemAt(this.getItemBySlot(EquipmentSlot2.MAINHAND));
         this.takeItemEntity(item);
         this.setEquipment(EquipmentSlot2.MAINHAND, stack.split(1));
         this.handDropChances[EquipmentSlot2.MAINHAND.getIndex()] = 2.0F;
         this.take(item, stack.getCount());
         item.discard();
         this.angerTicks = 0;
      }

   }

   @Override
   public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob partner) {
      return this.createOffspring(level, partner);
   }

   /**
    * The child's collar is copied from this parent or the partner by a coin flip; the partner is
    * cast to Fox, so it must be one.
    */
   public Fox createOffspring(ServerWorld level, AgeableMob partner) {
      Fox child = EntityType.FOX.create(level);
      child.setCollarColor(((Random) this.entityFields[14]).nextBoolean() ? this.getCollarColor() : ((Fox)partner).getCollarColor());
      return child;
   }

   @Override
   public Marker4 finalizeSpawn(WorldView levelAccessor, DifficultyInstance difficulty, SpawnType spawnType, Marker4 groupData, CompoundTag tag) {
      // Without pack data the collar follows the biome at the spawn position; existing pack data
      // overrides it with the color stored when the group's first member spawned.
      CollarColor color = CollarColor.byBiome(levelAccessor.getBiomeKey(this.blockPosition()));
      boolean baby = false;
      if (groupData instanceof Fox.WolfPackData) {
         color = ((Fox.WolfPackData)groupData).color;
         // The first wolf of a group creates the pack data from its biome, and later wolves reuse
         // that color. They spawn as babies once getSpawnedCount reports 2 or more.
         if (((Fox.WolfPackData)groupData).getSpawnedCount() >= 2) {
            baby = true;
         }
      } else {
         // First spawn of a group: new pack data carrying this biome's color is created and passed
         // on to super.finalizeSpawn.
         groupData = new Fox.WolfPackData(color);
      }

      this.setCollarColor(color);
      if (baby) {
         // −24000 gives a baby age; BreedGoal uses the same number for its children.
         this.setAge(-24000);
      }

      // Target goals are added only on a ServerWorld, after the color is final so
      // updateCollarState picks the right priorities.
      if (levelAccessor instanceof ServerWorld) {
         this.updateCollarState();
      }

      this.populateDefaultEquipment(difficulty);
      return super.finalizeSpawn(levelAccessor, difficulty, spawnType, groupData, tag);
   }

   /**
    * Clears only the sleeping bit 32.
    */
   void setSittingFlagOff() {
      this.setSleeping(false);
   }

   /**
    * False when sleeping, sitting by command or bit 64 is set; FollowGoal moves and PickupItemGoal
    * starts only when this holds.
    */
   boolean isFreeToRoam() {
      return !this.isSleeping() && !this.isSittingByCommand() && !this.isTamedFlag();
   }

   boolean isTrusted(UUID uuid) {
      return this.getTrustedUuids().contains(uuid);
   }

   /**
    * Builds a fresh two-entry list on each call, null marking an empty slot; isTrusted, the save
    * code and OwnerHurtTargetGoal read it.
    */
   List<UUID> getTrustedUuids() {
      List<UUID> list = Lists.newArrayList();
      list.add(((SynchedEntityData) this.entityFields[9]).get(trustedUuid0).orElse(null));
      list.add(((SynchedEntityData) this.entityFields[9]).get(trustedUuid1).orElse(null));
      return list;
   }

   /**
    * Samples six points on the line from the wolf toward the target, at fractions 0/6 to 5/6, so
    * the target's own column is never checked. Each point is checked at 1, 2 and 3 blocks above
    * the wolf. It returns true only when none of the 18 sampled blocks is solid. Example: dx 6, dz 3
    * gives slope 0.5; step 2 samples stepZ 1 and stepX 2.
    */
   public static boolean isPathClear(Fox wolf, Entity2 target) {
      double dz = target.getZ() - wolf.getZ();
      double dx = target.getX() - wolf.getX();
      double slope = dz / dx;
      int steps = 6;

      for(int step = 0; step < 6; ++step) {
         // With dz 0 the slope is 0 and stepX comes straight from dx, avoiding a division by 0;
         // with dx 0 the slope is infinite, stepZ/slope gives 0 and the samples run along z.
         double stepZ = slope == 0.0D ? 0.0D : dz * (double)((float)step / (float)steps);
         double stepX = slope == 0.0D ? dx * (double)((float)step / (float)steps) : stepZ / slope;

         for(int dy = 1; dy < 4; ++dy) {
            if (((WorldBase) wolf.entityFields[26]).getBlockState(new BlockPos(wolf.getX() + stepX, wolf.getY() + (double)dy, wolf.getZ() + stepZ)).getMaterial().isSolid()) {
               return false;
            }
         }
      }

      return true;
   }

   /**
    * Pack data for spawned groups: its color is fixed at creation, so each member finalized with
    * the same data gets the first member's collar.
    */
   public static class WolfPackData extends AgeableMob.GroupData {
      public final CollarColor color;

      public WolfPackData(CollarColor color) {
         super(false);
         this.color = color;
      }
   }

   /**
    * Two collars with ids 0 and 1; each lists biome keys, though byBiome consults only SNOW's
    * list.
    */
   public static enum CollarColor {
      RED(0, "red", BiomeKeys.taiga, BiomeKeys.OLD_GROWTH_PINE_TAIGA, BiomeKeys.taigaHills, BiomeKeys.giantTreeTaiga, BiomeKeys.giantTreeTaigaHills, BiomeKeys.WINDSWEPT_HILLS, BiomeKeys.giantSpruceTaigaHills),
      SNOW(1, "snow", BiomeKeys.snowyTaiga, BiomeKeys.snowyTaigaHills, BiomeKeys.snowyTaigaMountains);

      private final List<ResourceKey<Biome>> biomes;
      private final String serializedName;
      private final int id;
      /**
       * Sorting by id makes the array index equal the id, which byId relies on; this holds while
       * ids run from 0 without gaps.
       */
      private static final Fox.CollarColor[] BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(Fox.CollarColor::getId)).toArray((size) -> {
         return new Fox.CollarColor[size];
      });
      private static final Map<String, Fox.CollarColor> BY_NAME;

      /**
       * SNOW only for a present key in SNOW's list; an empty Optional or any other biome, RED's
       * own list included, gives RED.
       */
      public static Fox.CollarColor byBiome(Optional<ResourceKey<Biome>> biome) {
         return biome.isPresent() && SNOW.biomes.contains(biome.get()) ? SNOW : RED;
      }

      /**
       * Out-of-range ids, negative or too large, are replaced by 0. Example: 5 returns RED.
       */
      public static Fox.CollarColor byId(int id) {
         if (id < 0 || id >= BY_ID.length) {
            id = 0;
         }

         return BY_ID[id];
      }

      private CollarColor(int id, String serializedName, ResourceKey<Biome>... biomes) {
         this.id = id;
         this.serializedName = serializedName;
         this.biomes = Arrays.asList(biomes);
      }

      public String getName() {
         return this.serializedName;
      }

      public int getId() {
         return this.id;
      }

      /**
       * Unknown names fall back to RED rather than failing.
       */
      public static Fox.CollarColor byName(String name) {
         return BY_NAME.getOrDefault(name, RED);
      }

      static {
         // Built after the constants exist; Collectors.toMap would throw if two constants shared a
         // name.
         BY_NAME = Arrays.stream(values()).collect(Collectors.toMap(Fox.CollarColor::getName, (color) -> {
            return color;
         }));
      }
   }

   /**
    * Wraps the move-to-water behaviour so it is blocked while isSitting (bit 128) is set.
    */
   class WolfWanderGoal extends MoveToWaterGoal {
      public WolfWanderGoal(double speed) {
         super(Fox.this, speed);
      }

      @Override
      public boolean canUse() {
         return !Fox.this.isSitting() && super.canUse();
      }
   }

   /**
    * Decides which nearby entities count as a threat for SpotSearchGoal's lookups. Another Fox
    * never does; RabbitEntity and Monster always do, before any other check. A creeper counts
    * unless powered, an Animal in spectator or creative does not, a UUID in the slots does not,
    * and anything else counts while awake and not discrete. The raw test casts its argument to
    * Entity2.
    */
   public class WolfTargetPredicate implements Predicate {
      public boolean matches(Entity2 entity) {
         if (entity instanceof Fox) {
            return false;
         } else if (!(entity instanceof RabbitEntity) && !(entity instanceof Monster)) {
            if (entity instanceof Creeper) {
               return !((Creeper)entity).isPowered();
            } else if (entity instanceof Animal && (entity.isSpectator() || ((Animal)entity).isCreative())) {
               return false;
            } else if (Fox.this.isTrusted(entity.getUUID())) {
               return false;
            } else {
               return !entity.isSleeping() && !entity.isDiscrete();
            }
         } else {
            return true;
         }
      }

      @Override
      public boolean test(Object o) {
         return this.matches((Entity2)o);
      }
   }

   /**
    * Shared base for the sit-and-look and sleep goals: a selector of range 12 that ignores
    * ownership and filters with WolfTargetPredicate.
    */
   abstract class SpotSearchGoal extends Goal2 {
      private final TargetSelector selector;

      SpotSearchGoal() {
         this.selector = (new TargetSelector()).setRange(12.0D).setIgnoreOwnership().setFilter(Fox.this.new WolfTargetPredicate());
      }

      /**
       * True when the block at the feet is not empty and getMoveSpeedAt for it is non-negative.
       */
      protected boolean canUse2() {
         BlockPos pos = new BlockPos(Fox.this.getX(), Fox.this.getBoundingBox().minY, Fox.this.getZ());
         return !((WorldBase) Fox.this.entityFields[26]).isEmptyBlock(pos) && Fox.this.getMoveSpeedAt(pos) >= 0.0F;
      }

      /**
       * Searches a box grown 12 horizontally and 6 vertically; any match blocks the subclasses'
       * canUse.
       */
      protected boolean hasNearbyTargets() {
         return !((WorldBase) Fox.this.entityFields[26]).getNearbyEntities(Entity2.class, this.selector, Fox.this, Fox.this.getBoundingBox().inflate(12.0D, 6.0D, 12.0D)).isEmpty();
      }
   }

   /**
    * Installed as the look control; it is active only when begging, crouching, interested and bit
    * 64 are all clear, and update does nothing while asleep.
    */
   public class WolfFloatGoal extends FollowCamera {
      public WolfFloatGoal() {
         super(Fox.this);
      }

      @Override
      protected boolean isActive() {
         return !Fox.this.isBegging() && !Fox.this.isCrouching() && !Fox.this.isInterested() & !Fox.this.isTamedFlag();
      }

      @Override
      public void update() {
         if (!Fox.this.isSleeping()) {
            super.update();
         }

      }
   }

   /**
    * Stalking: closes in on live prey beyond 6 blocks, then crouches. canUse refuses while
    * sleeping, crouching, interested or while the Boolean in livingFields[15] is true; distance is
    * squared, so 36 means 6 blocks.
    */
   class ApproachTargetGoal extends Goal2 {
      public ApproachTargetGoal() {
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         if (Fox.this.isSleeping()) {
            return false;
         } else {
            Entity2 target = Fox.this.getTarget();
            return target != null && target.isAlive() && Fox.preyPredicate.test(target) && Fox.this.distanceToSqr(target) > 36.0D && !Fox.this.isCrouching() && !Fox.this.isInterested() && !Fox.isBegRaw(Fox.this);
         }
      }

      /**
       * Stands up and clears bit 64 before the chase starts.
       */
      @Override
      public void start() {
         Fox.this.setSittingByCommand(false);
         Fox.this.setTamedFlag(false);
      }

      /**
       * When the goal ends, the crouch is kept only if isPathClear sees an open line to the
       * target; otherwise both flags drop, and PounceGoal cannot start.
       */
      @Override
      public void stop() {
         Entity2 target = Fox.this.getTarget();
         if (target != null && Fox.isPathClear(Fox.this, target)) {
            Fox.this.setInterested(true);
            Fox.this.setCrouching(true);
            Fox.this.getNavigation().stop();
            Fox.this.getLookControl().setLookAt(target, Fox.this.getMaxHeadYRot(), Fox.this.getMaxHeadXRot());
         } else {
            Fox.this.setInterested(false);
            Fox.this.setCrouching(false);
         }

      }

      /**
       * Within 6 blocks (squared ≤ 36) it halts and crouches, which also makes canUse false;
       * farther away it walks at speed 1.5. Example: 5 blocks away gives 25 ≤ 36, so it stops.
       */
      @Override
      public void tick() {
         Entity2 target = Fox.this.getTarget();
         Fox.this.getLookControl().setLookAt(target, Fox.this.getMaxHeadYRot(), Fox.this.getMaxHeadXRot());
         if (Fox.this.distanceToSqr(target) <= 36.0D) {
            Fox.this.setInterested(true);
            Fox.this.setCrouching(true);
            Fox.this.getNavigation().stop();
         } else {
            Fox.this.getNavigation().moveTo(target, 1.5D);
         }

      }
   }

   /**
    * Sits and looks around when not hurt, without target or nearby threat, with finished
    * navigation, not begging or crouching, and after a 2% roll per check.
    */
   class RandomStrollGoal extends Fox.SpotSearchGoal {
      private int lookTime;
      private int looksRemaining;
      private double relZ;
      private double relX;

      public RandomStrollGoal() {
         super();
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
      }

      @Override
      public boolean canUse() {
         return Fox.this.getLastHurtByMob() == null && Fox.this.getRandom().nextFloat() < 0.02F && !Fox.this.isSleeping() && Fox.this.getTarget() == null && Fox.this.getNavigation().isDone() && !this.hasNearbyTargets() && !Fox.this.isBegging() && !Fox.this.isCrouching();
      }

      @Override
      public boolean canContinueToUse() {
         return this.looksRemaining > 0;
      }

      /**
       * 2 to 4 look directions, each held 80 to 99 ticks, so a run lasts about 160 to 396 ticks;
       * sitting by command is set for the whole run and cleared in stop.
       */
      @Override
      public void start() {
         this.pickNewDirection();
         this.looksRemaining = 2 + Fox.this.getRandom().nextInt(3);
         Fox.this.setSittingByCommand(true);
         Fox.this.getNavigation().stop();
      }

      @Override
      public void stop() {
         Fox.this.setSittingByCommand(false);
      }

      /**
       * When the current look time runs out a look is used up and a new direction is chosen;
       * canContinueToUse ends the run at zero looks left.
       */
      @Override
      public void tick() {
         --this.lookTime;
         if (this.lookTime <= 0) {
            --this.looksRemaining;
            this.pickNewDirection();
         }

         Fox.this.getLookControl().setTarget(Fox.this.getX() + this.relX, Fox.this.getEyeY(), Fox.this.getZ() + this.relZ, Fox.this.getMaxHeadYRot(), Fox.this.getMaxHeadXRot());
      }

      /**
       * A random angle on the full circle gives a unit offset, so the look target is one block
       * away at eye height.
       */
      private void pickNewDirection() {
         double angle = 6.283185307179586D * Fox.this.getRandom().nextDouble();
         this.relX = Math.cos(angle);
         this.relZ = Math.sin(angle);
         this.lookTime = 80 + Fox.this.getRandom().nextInt(20);
      }
   }

   /**
    * The leap: it starts once the crouch is fully built (isSittingAll) and the target is alive
    * with getHurtTime equal to getHurtDuration.
    */
   public class PounceGoal extends Goal2 {
      @Override
      public boolean canUse() {
         if (!Fox.this.isSittingAll()) {
            return false;
         } else {
            Entity2 target = Fox.this.getTarget();
            if (target != null && target.isAlive()) {
               if (target.getHurtTime() != target.getHurtDuration()) {
                  return false;
               } else {
                  // A blocked line sends navigation toward the target and drops the crouch, so
                  // aiStep resets tailWag and the stalk must rebuild it.
                  boolean clear = Fox.isPathClear(Fox.this, target);
                  if (!clear) {
                     Fox.this.getNavigation().createPath(target, 0);
                     Fox.this.setCrouching(false);
                     Fox.this.setInterested(false);
                  }

                  return clear;
               }
            } else {
               return false;
            }
         }
      }

      /**
       * It continues while the target lives and bit 64 is clear, and ends once vertical speed
       * squared is under 0.05, the angle in entityFields[68] is within ±15 and the Boolean in
       * entityFields[72] is true, all at once.
       */
      @Override
      public boolean canContinueToUse() {
         Entity2 target = Fox.this.getTarget();
         if (target != null && target.isAlive()) {
            double motionY = Fox.this.getDeltaMovement().y;
            return (!(motionY * motionY < 0.05000000074505806D) || !(Math.abs(((Float) Fox.this.entityFields[68]).floatValue()) < 15.0F) || !Fox.isWetRaw(Fox.this)) && !Fox.this.isTamedFlag();
         } else {
            return false;
         }
      }

      @Override
      public boolean isInterruptable() {
         return false;
      }

      /**
       * Jumps and adds 0.8 of the unit direction horizontally plus 0.9 upward. Example: a target
       * due east adds (0.8, 0.9, 0) to the current motion. Begging (bit 16) stays set until stop,
       * which keeps the look control off during the leap.
       */
      @Override
      public void start() {
         Fox.this.setJumping(true);
         Fox.this.setBegging(true);
         Fox.this.setInterested(false);
         Entity2 target = Fox.this.getTarget();
         Fox.this.getLookControl().setLookAt(target, 60.0F, 30.0F);
         Vec3 direction = (new Vec3(target.getX() - Fox.this.getX(), target.getY() - Fox.this.getY(), target.getZ() - Fox.this.getZ())).normalize();
         Fox.this.setDeltaMovement(Fox.this.getDeltaMovement().add(direction.x * 0.8D, 0.9D, direction.z * 0.8D));
         Fox.this.getNavigation().stop();
      }

      /**
       * Clears the crouch and zeroes tailWag with its previous value together, so isSittingAll is
       * false at once and the model does not interpolate down from 3.
       */
      @Override
      public void stop() {
         Fox.this.setCrouching(false);
         Fox.this.tailWag = 0.0F;
         Fox.this.prevTailWag = 0.0F;
         Fox.this.setInterested(false);
         Fox.this.setBegging(false);
      }

      @Override
      public void tick() {
         Entity2 target = Fox.this.getTarget();
         if (target != null) {
            Fox.this.getLookControl().setLookAt(target, 60.0F, 30.0F);
         }

         // entityFields[68] is the pitch, tilted along the jump arc
         if (!Fox.this.isTamedFlag()) {
            Vec3 movement = Fox.this.getDeltaMovement();
            // Near the top or bottom of the arc (vertical speed squared under 0.03) a nonzero
            // angle is clamped into 0 to 0.2; otherwise it is the angle of motion below
            // horizontal, in degrees. Example: falling at 1 with horizontal speed 1 gives
            // acos(1/√2) = 45, positive because motion is downward.
            if (movement.y * movement.y < 0.029999999329447746D && ((Float) Fox.this.entityFields[68]).floatValue() != 0.0F) {
               Fox.this.entityFields[68] = Mth.clamp((Float) Fox.this.entityFields[68], 0.0F, 0.2F);
            } else {
               double horizontal = Math.sqrt(Entity.getHorizontalDistanceSqr(movement));
               double pitch = Math.signum(-movement.y) * Math.acos(horizontal / movement.length()) * 57.2957763671875D;
               Fox.this.entityFields[68] = (float) pitch;
            }
         }

         // Within 2 blocks it strikes. Otherwise, with a positive angle, the entityFields[72]
         // Boolean true, nonzero vertical motion and a grass block at its position, it sets the
         // angle to 60, drops the target and sets bit 64, which BegGoal waits for.
         if (target != null && Fox.this.distanceTo(target) <= 2.0F) {
            Fox.this.doHurtTarget(target);
         } else if ((Float) Fox.this.entityFields[68] > 0.0F && Fox.isSleepingRaw(Fox.this) && (float)Fox.this.getDeltaMovement().y != 0.0F && ((WorldBase) Fox.this.entityFields[26]).getBlockState(Fox.this.blockPosition()).is(Blocks.GRASS_BLOCK)) {
            Fox.this.entityFields[68] = 60.0F;
            Fox.this.setTarget((Entity2)null);
            Fox.this.setTamedFlag(true);
         }

      }
   }

   /**
    * Walks to a loose item within 8 blocks when the hand is empty, no target or attacker exists,
    * isFreeToRoam holds and a 1-in-10 roll passes.
    */
   class PickupItemGoal extends Goal2 {
      public PickupItemGoal() {
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE));
      }

      @Override
      public boolean canUse() {
         if (!Fox.this.getItemBySlot(EquipmentSlot2.MAINHAND).isEmpty()) {
            return false;
         } else if (Fox.this.getTarget() == null && Fox.this.getLastHurtByMob() == null) {
            if (!Fox.this.isFreeToRoam()) {
               return false;
            } else if (Fox.this.getRandom().nextInt(10) != 0) {
               return false;
            } else {
               List<ItemEntity> list = ((WorldBase) Fox.this.entityFields[26]).getEntitiesOfClass(ItemEntity.class, Fox.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), Fox.itemPickupPredicate);
               return !list.isEmpty() && Fox.this.getItemBySlot(EquipmentSlot2.MAINHAND).isEmpty();
            }
         } else {
            return false;
         }
      }

      /**
       * start and tick both head for the first entry the query returns; tick does so only while
       * the hand is still empty.
       */
      @Override
      public void start() {
         List list = ((WorldBase) Fox.this.entityFields[26]).getEntitiesOfClass(ItemEntity.class, Fox.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), Fox.itemPickupPredicate);
         if (!list.isEmpty()) {
            Fox.this.getNavigation().moveTo((Entity)list.get(0), 1.2000000476837158D);
         }

      }

      @Override
      public void tick() {
         List list = ((WorldBase) Fox.this.entityFields[26]).getEntitiesOfClass(ItemEntity.class, Fox.this.getBoundingBox().inflate(8.0D, 8.0D, 8.0D), Fox.itemPickupPredicate);
         if (Fox.this.getItemBySlot(EquipmentSlot2.MAINHAND).isEmpty() && !list.isEmpty()) {
            Fox.this.getNavigation().moveTo((Entity)list.get(0), 1.2000000476837158D);
         }

      }
   }

   /**
    * Keeps the animal afloat; canUse reads as (in water and water height above 0.25) or in water
    * or bubble, since && binds tighter than ||.
    */
   class PanicGoal extends FloatGoal {
      public PanicGoal() {
         super(Fox.this);
      }

      @Override
      public boolean canUse() {
         return Fox.this.isInWater() && Fox.this.getFluidHeight(FluidTags.WATER) > 0.25D || Fox.this.isInWaterOrBubble();
      }

      /**
       * Clears every behaviour flag except begging, so stalking, sleeping or sitting stops when
       * swimming starts.
       */
      @Override
      public void start() {
         super.start();
         Fox.this.resetAllFlags();
      }
   }

   /**
    * Clears bits 8, 4, 1, 32, 128 and 64; begging (bit 16) is left to PounceGoal.stop. Called when
    * the panic, shelter, follow, breed and rest goals start and when the sleep goal stops.
    */
   void resetAllFlags() {
      this.setInterested(false);
      this.setCrouching(false);
      this.setSittingByCommand(false);
      this.setSleeping(false);
      this.setTamed(false);
      this.setTamedFlag(false);
   }

   /**
    * Keeps the parent's behaviour but refuses to start or continue while bit 64 or interested is
    * set.
    */
   class NearestAttackableGoal extends TargetNearbyGoal {
      public NearestAttackableGoal(LivingEntity4 mob, Class<? extends Entity2> type, float range) {
         super(mob, type, range);
      }

      @Override
      public boolean canContinueToUse() {
         return super.canContinueToUse() && !Fox.this.isTamedFlag() && !Fox.this.isInterested();
      }

      @Override
      public boolean canUse() {
         return super.canUse() && !Fox.this.isTamedFlag() && !Fox.this.isInterested();
      }
   }

   /**
    * Holds for 40 ticks after PounceGoal sets bit 64 and clears that bit in stop; canContinueToUse
    * needs both the bit and ticks left.
    */
   class BegGoal extends Goal2 {
      int spawnedCount;

      public BegGoal() {
         this.setFlags(EnumSet.of(Goal2.Flag.LOOK, Goal2.Flag.JUMP, Goal2.Flag.MOVE));
      }

      @Override
      public boolean canUse() {
         return Fox.this.isTamedFlag();
      }

      @Override
      public boolean canContinueToUse() {
         return this.canUse() && this.spawnedCount > 0;
      }

      @Override
      public void start() {
         this.spawnedCount = 40;
      }

      @Override
      public void stop() {
         Fox.this.setTamedFlag(false);
      }

      @Override
      public void tick() {
         --this.spawnedCount;
      }
   }

   /**
    * Seeks a sheltered spot: returns true at once during thunder; otherwise counts down 100 checks
    * and then tests daytime, an empty block at its position, that position failing
    * isInWorldBounds, and a findShelter hit.
    */
   class OwnerSeekGoal extends ChanceRandomTickable {
      /**
       * Check counter, reset to 100 whenever the full test runs, whatever its outcome.
       */
      private int interval = 100;

      public OwnerSeekGoal(double speed) {
         super(Fox.this, speed);
      }

      @Override
      public boolean canUse() {
         if (!Fox.this.isSleeping() && this.mob.getTarget() == null) {
            if (((WorldBase) Fox.this.entityFields[26]).isThundering()) {
               return true;
            } else {
               if (this.interval > 0) {
                  --this.interval;
                  return false;
               } else {
                  this.interval = 100;
                  BlockPos pos = this.mob.blockPosition();
                  return ((WorldBase) Fox.this.entityFields[26]).isDay() && ((WorldBase) Fox.this.entityFields[26]).isEmptyBlock(pos) && !((ServerWorld) Fox.this.entityFields[26]).isInWorldBounds(pos) && this.findShelter();
               }
            }
         } else {
            return false;
         }
      }

      /**
       * Flags are cleared before the parent start so sit and crouch states do not persist during
       * the walk.
       */
      @Override
      public void start() {
         Fox.this.resetAllFlags();
         super.start();
      }

      /** Takes a place near the mob that the sky can't see as the walk's target; false if ten tries find none. */
      private boolean findShelter() {
         Random random = this.mob.getRandom();
         BlockPos origin = this.mob.blockPosition();
         for (int i = 0; i < 10; ++i) {
            // Offsets span −10 to 9 on x and z and −3 to 2 on y. Example: rolls 15, 4 and 2 give
            // an offset of (5, 1, −8).
            BlockPos pos = origin.offset(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);
            if (!this.mob.getLevel().canSeeSky(pos)) {
               this.wantedX = pos.getX();
               this.wantedY = pos.getY();
               this.wantedZ = pos.getZ();
               return true;
            }
         }
         return false;
      }
   }

   /**
    * Blocked while isSitting (bit 128); start clears all flags before the parent runs.
    */
   class StayNearOwnerGoal extends AttackNearestGoal {
      private final Fox wolf;

      public StayNearOwnerGoal(Fox wolf, double speed) {
         super(wolf, speed);
         this.wolf = wolf;
      }

      @Override
      public boolean canContinueToUse() {
         return !this.wolf.isSitting() && super.canContinueToUse();
      }

      @Override
      public boolean canUse() {
         return !this.wolf.isSitting() && super.canUse();
      }

      @Override
      public void start() {
         this.wolf.resetAllFlags();
         super.start();
      }
   }

   /**
    * Walks to a sweet berry bush with AGE at least 2, waits 40 ticks at it, then harvests wheat
    * from it.
    */
   public class FarmHarvestGoal extends MoveToBlockGoal {
      protected int superTimer;

      public FarmHarvestGoal(double speed, int range, int verticalRange) {
         super(Fox.this, speed, range, verticalRange);
      }

      @Override
      public double getReachDistance() {
         return 2.0D;
      }

      /**
       * Recomputes the path when stuckTicks is a multiple of 100, 0 included.
       */
      @Override
      public boolean shouldRecalculate() {
         return this.stuckTicks % 100 == 0;
      }

      @Override
      protected boolean isValidTarget(RegionView level, BlockPos pos) {
         BlockState blockState = level.getBlockState(pos);
         // Needs a sweet berry bush state with AGE of at least 2.
         return blockState.is(Blocks.SWEET_BERRY_BUSH) && blockState.getValue(SweetBerryBushBlock.AGE) >= 2;
      }

      /**
       * At the bush superTimer counts to 40, after which tryHarvest runs on each tick there; on
       * the way, 5% of ticks play the grass-break sound.
       */
      @Override
      public void tick() {
         if (this.hasReachedTarget()) {
            if (this.superTimer >= 40) {
               this.tryHarvest();
            } else {
               ++this.superTimer;
            }
         } else if (!this.hasReachedTarget() && Fox.getRandomRaw(Fox.this).nextFloat() < 0.05F) {
            Fox.this.playSound(SoundEvents.GRASS_BREAK, 1.0F, 1.0F);
         }

         super.tick();
      }

      /**
       * Does nothing unless MOB_GRIEFING is on and the target is still a sweet berry bush.
       */
      protected void tryHarvest() {
         if (((WorldBase) Fox.this.entityFields[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING)) {
            BlockState blockState = ((WorldBase) Fox.this.entityFields[26]).getBlockState(this.target);
            if (blockState.is(Blocks.SWEET_BERRY_BUSH)) {
               int age = blockState.getValue(SweetBerryBushBlock.AGE);
               blockState.setValue(SweetBerryBushBlock.AGE, 1);
               // Yield is 1 or 2, plus 1 at AGE 3. Example: AGE 3 with a roll of 1 gives 3; an
               // empty hand takes one wheat and the other 2 pop at the bush.
               int count = 1 + ((WorldBase) Fox.this.entityFields[26]).random.nextInt(2) + (age == 3 ? 1 : 0);
               if (Fox.this.getItemBySlot(EquipmentSlot2.MAINHAND).isEmpty()) {
                  Fox.this.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.WHEAT));
                  --count;
               }

               if (count > 0) {
                  Block.popResource((WorldBase) Fox.this.entityFields[26], this.target, new ItemStack(Items.WHEAT, count));
               }

               // After the sound the bush is written back at AGE 1.
               Fox.this.playSound(SoundEvents.CROP_PLANTED, 1.0F, 1.0F);
               ((WorldBase) Fox.this.entityFields[26]).setBlock(this.target, blockState.setValue(SweetBerryBushBlock.AGE, 1), 2);
            }
         }

      }

      /**
       * Resets the wait and stands up before walking.
       */
      @Override
      public void start() {
         this.superTimer = 0;
         Fox.this.setSittingByCommand(false);
         super.start();
      }

      @Override
      public boolean canUse() {
         return !Fox.this.isSleeping() && super.canUse();
      }
   }

   /**
    * Installed as the move control; its tick runs the parent only while isFreeToRoam holds,
    * freezing the legs while asleep, sitting by command or with bit 64 set.
    */
   class FollowGoal extends EntityMover {
      public FollowGoal() {
         super(Fox.this);
      }

      @Override
      public void tick() {
         if (Fox.this.isFreeToRoam()) {
            super.tick();
         }

      }
   }

   /**
    * start clears flags on both partners so neither stays asleep or crouched while mating.
    */
   class BreedGoal extends FollowTargetGoal {
      public BreedGoal(double speed) {
         super(Fox.this, speed);
      }

      @Override
      public void start() {
         ((Fox)this.mob).resetAllFlags();
         ((Fox)this.target).resetAllFlags();
         super.start();
      }

      @Override
      protected void breed() {
         ServerWorld serverLevel = (ServerWorld)this.level;
         Fox child = (Fox)this.mob.getBreedOffspring(serverLevel, this.target);
         if (child != null) {
            ServerPlayer loveCause = this.mob.getLoveCause();
            ServerPlayer partnerLoveCause = this.target.getLoveCause();
            // The first non-null love cause earns the stat and trigger; each distinct non-null
            // cause has its UUID added to the child, so one player causing both loves is added
            // once.
            ServerPlayer player = loveCause;
            if (loveCause != null) {
               child.addTrustedUuid(loveCause.getUUID());
            } else {
               player = partnerLoveCause;
            }

            if (partnerLoveCause != null && loveCause != partnerLoveCause) {
               child.addTrustedUuid(partnerLoveCause.getUUID());
            }

            if (player != null) {
               player.awardStat(StatList.animalsBred);
               Triggers.BRED_ANIMALS.trigger(player, this.mob, this.target, child);
            }

            // Both parents get age 6000 and the child −24000; the child spawns at this parent's
            // position.
            this.mob.setAge(6000);
            this.target.setAge(6000);
            this.mob.resetLove();
            this.target.resetLove();
            child.setAge(-24000);
            child.moveTo(this.mob.getX(), this.mob.getY(), this.mob.getZ(), 0.0F, 0.0F);
            serverLevel.addFreshEntityWithPassengers(child);
            this.level.broadcastEntityEvent(this.mob, (byte)18);
            // With DO_MOB_LOOT on, an experience orb worth 1 to 7 is added at the parent.
            if (this.level.getGameRules().getBoolean(GameRules.DO_MOB_LOOT)) {
               this.level.addFreshEntity(new ExperienceOrb(this.level, this.mob.getX(), this.mob.getY(), this.mob.getZ(), this.mob.getRandom().nextInt(7) + 1));
            }
         }

      }
   }

   /**
    * Sleeping: starts only when the three livingFields floats are zero; then either canUseNow
    * passes or being asleep already is enough.
    */
   class SitGoal extends Fox.SpotSearchGoal {
      /**
       * First cooldown of 0 to 139 checks, spent one per canUseNow call before the real test.
       */
      private int cooldown = Fox.getRandomRaw2(Fox.this).nextInt(140);

      public SitGoal() {
         super();
         this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK, Goal2.Flag.JUMP));
      }

      @Override
      public boolean canUse() {
         if (((Float) Fox.this.livingFields[38]).floatValue() == 0.0F && ((Float) Fox.this.livingFields[22]).floatValue() == 0.0F && ((Float) Fox.this.livingFields[5]).floatValue() == 0.0F) {
            return this.canUseNow() || Fox.this.isSleeping();
         } else {
            return false;
         }
      }

      @Override
      public boolean canContinueToUse() {
         return this.canUseNow();
      }

      /**
       * With the cooldown spent, it needs daytime, solid footing from canUse2 and no nearby
       * threat; canContinueToUse uses the same test.
       */
      private boolean canUseNow() {
         if (this.cooldown > 0) {
            --this.cooldown;
            return false;
         } else {
            return ((WorldBase) Fox.this.entityFields[26]).isDay() && this.canUse2() && !this.hasNearbyTargets();
         }
      }

      /**
       * A fresh cooldown of 0 to 139 and all flags cleared, so waking is tied to the goal ending.
       */
      @Override
      public void stop() {
         this.cooldown = Fox.getRandomRaw3(Fox.this).nextInt(140);
         Fox.this.resetAllFlags();
      }

      /**
       * Clears sit, crouch, interest and jumping, sets sleeping and holds the animal in place by
       * wanting its current position at speed 0.
       */
      @Override
      public void start() {
         Fox.this.setSittingByCommand(false);
         Fox.this.setCrouching(false);
         Fox.this.setInterested(false);
         Fox.this.setJumping(false);
         Fox.this.setSleeping(true);
         Fox.this.getNavigation().stop();
         Fox.this.getMoveControl().setWantedPosition(Fox.this.getX(), Fox.this.getY(), Fox.this.getZ(), 0.0D);
      }
   }

   class OwnerHurtTargetGoal extends TargetNearestGoal<Entity2> {
      private Entity2 trustedEntity;
      private int lastHurtByTimestamp;
      private Entity2 trustedAttacker;

      public OwnerHurtTargetGoal(Class<Entity2> type, boolean mustSee, boolean mustReach, Predicate<Entity2> predicate) {
         super(Fox.this, type, 10, mustSee, mustReach, predicate);
      }

      /**
       * Throttled to a 1-in-randomInterval chance per check when randomInterval is positive. The
       * first slot whose UUID resolves through getEntity to an Entity2 decides, so the second slot
       * is consulted only when the first is empty or not found. It fires when that entity's
       * last-hurt timestamp differs from the one recorded at the last start and its attacker
       * passes canAttack.
       */
      @Override
      public boolean canUse() {
         if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
            return false;
         }

         for (UUID uuid : Fox.this.getTrustedUuids()) {
            if (uuid != null && Fox.this.entityFields[26] instanceof ServerWorld
                  && ((ServerWorld) Fox.this.entityFields[26]).getEntity(uuid) instanceof Entity2 trusted) {
               this.trustedEntity = trusted;
               this.trustedAttacker = trusted.getLastHurtByMob();
               return trusted.getLastHurtByMobTimestamp() != this.lastHurtByTimestamp && this.canAttack(this.trustedAttacker, this.targetConditions);
            }
         }

         return false;
      }

      /**
       * Remembers the timestamp so the same hit does not trigger again, sets bit 128 (isSitting),
       * which setTarget clears when the target goes null, and wakes the animal.
       */
      @Override
      public void start() {
         this.setTarget(this.trustedAttacker);
         this.targetMob = this.trustedAttacker;
         if (this.trustedEntity != null) {
            this.lastHurtByTimestamp = this.trustedEntity.getLastHurtByMobTimestamp();
         }

         Fox.this.playSound(SoundEvents.WOLF_SHAKE, 1.0F, 1.0F);
         Fox.this.setTamed(true);
         Fox.this.setSittingFlagOff();
         super.start();
      }
   }

   class MeleeAttackGoal extends game.entity.MeleeAttackGoal {
      public MeleeAttackGoal(double speed, boolean followWithoutSight) {
         super(Fox.this, speed, followWithoutSight);
      }

      /**
       * Blocked while sitting by command, asleep, crouching or with bit 64 set; start clears
       * interest so the stalk flags do not linger.
       */
      @Override
      public boolean canUse() {
         return !Fox.this.isSittingByCommand() && !Fox.this.isSleeping() && !Fox.this.isCrouching() && !Fox.this.isTamedFlag() && super.canUse();
      }

      @Override
      public void start() {
         Fox.this.setInterested(false);
         super.start();
      }

      /**
       * Bites only within reach squared and with the attack cooldown ready; the cooldown restarts
       * before the hit lands.
       */
      @Override
      protected void attackIfInRange(Entity2 target, double distanceSq) {
         double reach = this.getAttackReachSq(target);
         if (distanceSq <= reach && this.isAttackReady()) {
            this.resetCooldown();
            this.mob.doHurtTarget(target);
            Fox.this.playSound(SoundEvents.WOLF_BITE, 1.0F, 1.0F);
         }

      }
   }

   /**
    * Random wandering gated by isRestable: awake, not sitting by command, bit 128 clear and no
    * target; start clears all flags first.
    */
   class RestGoal extends game.entity.RandomStrollGoal {
      public RestGoal(int range, int interval) {
         super(Fox.this, interval);
      }

      @Override
      public boolean canUse() {
         return super.canUse() && this.isRestable();
      }

      @Override
      public boolean canContinueToUse() {
         return super.canContinueToUse() && this.isRestable();
      }

      @Override
      public void start() {
         Fox.this.resetAllFlags();
         super.start();
      }

      private boolean isRestable() {
         return !Fox.this.isSleeping() && !Fox.this.isSittingByCommand() && !Fox.this.isSitting() && Fox.this.getTarget() == null;
      }
   }
}
