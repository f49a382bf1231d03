/*
 * Keeps the living-entity state on top of Entity5: health clamped by setHealth and changed through
 * hurt and heal, a map of status effects that baseTick expires, fixed hand and armor slot arrays
 * addressed through EquipmentSlot2, item use counted down in tick, sleeping, knockback, taming
 * data, and yaw kept in the shared fields array. The constructor must build the attribute map
 * before it sets health, because max health is read from that map; it then asks makeBrain for the
 * brain. Each baseTick lowers the hurt timer, counts death ticks and expires effects, while tick
 * counts gliding and item-use ticks. Most of the remaining methods are overridable hooks with
 * fixed default answers.
 */
package game.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A living entity: health, status effects, attributes, what it holds in its hands and wears, its
 * brain, and who hurt it last. Its body and head yaw sit in the shared array at 20 and 64.
 */
public abstract class Entity2 extends Entity5 {
   protected static final int Y_BODY_ROT = 20, Y_HEAD_ROT = 64;
   /**
    * Every one of these names, and angles below, holds the same array as fields, so a write
    * through any of them is seen by all of them and by the yaw getters and setters.
    */
   public final Object[] livingFields = fields, livingFieldValues = fields, livingState = fields, floatSlots = fields,
         rotationData = fields, entityValues = fields, trackedFloats = fields, trackedValues = fields, floatTable = fields,
         floatCache = fields, floatStates = fields, rotData = fields, pathData = fields, mobState = fields, brainSlots = fields;
   public final Object[] angles = fields;
   /**
    * Built once in the constructor and never replaced, so every attribute query reads the same
    * map.
    */
   private final AttributeMap attributes;
   /**
    * One instance per effect key; addEffect merges a second instance of the same effect into the
    * stored one instead of keeping both.
    */
   private final Map<ItemIcon, EffectInstance> activeEffects = new HashMap<>();
   /**
    * Two hand slots and four armor slots, indexed by EquipmentSlot2.getIndex; every slot starts as
    * ItemStack.EMPTY, not null.
    */
   private final ItemStack[] handItems = {ItemStack.EMPTY, ItemStack.EMPTY};
   private final ItemStack[] armorItems = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
   /**
    * Kept between 0 and the current max health by setHealth; 0 or less means dead or dying.
    */
   private float health;
   /**
    * Set to hurtDuration when a hurt lands and counted down by one each baseTick until it reaches
    * 0.
    */
   private int hurtTime;
   private int hurtDuration;
   /**
    * Grows by one each baseTick while health is 0 or less, and nothing in this class resets it.
    */
   private int deathTime;
   private Entity2 lastHurtByMob;
   /**
    * Both timestamps are the getTickCount value at the moment the matching setter ran.
    */
   private int lastHurtByMobTimestamp;
   private Entity2 lastHurtMob;
   private int lastHurtMobTimestamp;
   private DamageSource lastDamageSource;
   private long lastDamageStamp;
   private ItemStack useItem = ItemStack.EMPTY;
   /**
    * Counts down in tick from the 72000 that startUsingItem sets; it is only meaningful while
    * useItem is not empty.
    */
   private int useItemRemaining;
   private Hand usedHand = Hand.MAIN_HAND;
   /**
    * A non-null position is what makes isSleeping true; startSleeping and stopSleeping set and
    * clear it together with the pose.
    */
   private BlockPos sleepingPos;
   protected Brain<?> brain;

   protected Entity2(EntityType<?> type, WorldBase level) {
      super(type, level);
      // The attribute map must exist before the next line, since getMaxHealth reads MAX_HEALTH
      // from it; the builder is static, so LivingEntity4 is picked out by an instanceof test
      // instead of by overriding.
      this.attributes = new AttributeMap((this instanceof LivingEntity4 ? LivingEntity4.createAttributes() : createLivingAttributes()).build());
      // Health starts at the full max health the attributes give.
      this.health = this.getMaxHealth();
      // makeBrain runs here, before any subclass field initializer or constructor body, so an
      // override must not rely on subclass fields; it gets an empty compound tag as its saved
      // form.
      this.brain = this.makeBrain(new com.mojang.serialization.Dynamic<>(NbtOps.INSTANCE, new CompoundTag()));
   }

   /** Makes the brain from its saved form; an entity that thinks with goals has an empty one. */
   protected Brain<?> makeBrain(com.mojang.serialization.Dynamic<?> dynamic) {
      // A brain built from two empty lists.
      return new Brain<>(java.util.Collections.emptyList(), java.util.Collections.emptyList());
   }

   public static AttributeSupplier.Builder createLivingAttributes() {
      // Each attribute is added with its default value from Attributes; a value missing from the
      // map cannot be read by getAttributeValue.
      return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
            .add(Attributes.ARMOR).add(Attributes.LUCK);
   }

   public static AttributeSupplier.Builder createMobAttributes() {
      // The living set plus a follow range with a base of 16 and attack knockback at its default.
      return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.ATTACK_KNOCKBACK);
   }

   public Brain<?> getBrain() {
      return this.brain;
   }

   // health

   public float getHealth() {
      return this.health;
   }

   public void setHealth(float health) {
      // Clamps to the range 0 through max health: with a max of 20, setHealth(25) stores 20 and
      // setHealth(-3) stores 0.
      this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
   }

   public float getMaxHealth() {
      return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
   }

   public void heal(float amount) {
      // An entity at 0 health is never healed, so healing cannot bring it back; the sum is still
      // clamped to max health.
      if (this.getHealth() > 0.0F) {
         this.setHealth(this.getHealth() + amount);
      }
   }

   public boolean isDeadOrDying() {
      return this.getHealth() <= 0.0F;
   }

   @Override
   public boolean isAlive() {
      // Unlike isDeadOrDying, this also turns false once the entity is removed, even with health
      // left.
      return !this.isRemoved() && this.getHealth() > 0.0F;
   }

   /** The upward speed that a jump starts with. */
   protected float getJumpPower() {
      return 0.42F;
   }

   /** Leaves the ground: the upward motion becomes the jump power. */
   public void jump() {
      Vec3 motion = this.getDeltaMovement();
      // The vertical motion is replaced, not added to, so a falling entity's downward speed is
      // dropped; horizontal motion is kept.
      this.setDeltaMovement(motion.x, (double) this.getJumpPower(), motion.z);
   }

   public boolean isInvulnerableTo(DamageSource source) {
      return false;
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      // A refused hurt returns false before any state changes, so the damage source, hurt timer
      // and attacker stay as they were.
      if (this.isInvulnerableTo(source) || this.isDeadOrDying()) {
         return false;
      }
      this.lastDamageSource = source;
      this.lastDamageStamp = this.getTickCount();
      // The hurt animation lasts 10 ticks: baseTick lowers hurtTime from 10 to 0.
      this.hurtDuration = 10;
      this.hurtTime = this.hurtDuration;
      Entity attacker = source.getEntity();
      // Only a living attacker is recorded; damage with no entity or a non-living one leaves the
      // previous lastHurtByMob in place.
      if (attacker instanceof Entity2) {
         this.setLastHurtByMob((Entity2) attacker);
      }
      // The amount is not checked: with 5 health, an 8-point hurt stores 0 and makes every later
      // hurt return false, while a negative amount raises health up to the max.
      this.setHealth(this.getHealth() - amount);
      return true;
   }

   /** The client's copy of a hurt: the hurt animation starts as hurt starts it. */
   @Override
   public void animateDamage() {
      // Only the timer is set; health, damage source and attacker are left alone.
      this.hurtDuration = 10;
      this.hurtTime = this.hurtDuration;
   }

   public int getHurtTime() {
      return this.hurtTime;
   }

   public int getHurtDuration() {
      return this.hurtDuration;
   }

   public DamageSource getLastDamageSource() {
      return this.lastDamageSource;
   }

   public long getLastDamageTime() {
      return this.lastDamageStamp;
   }

   public Entity2 getLastHurtByMob() {
      return this.lastHurtByMob;
   }

   public Entity2 getLastHurtBy() {
      // Returns the same field as getLastHurtByMob, as getAttackingEntity does too.
      return this.lastHurtByMob;
   }

   public Entity2 getAttackingEntity() {
      return this.lastHurtByMob;
   }

   private int stingerCount;
   /** The taming state: the owner that tamed the entity, and whether it sits by command. */
   private java.util.UUID ownerUUID;
   private boolean tame;
   private boolean orderedToSit;

   public int getLastHurtByMobTimestamp() {
      return this.lastHurtByMobTimestamp;
   }

   public void setLastHurtByMob(Entity2 mob) {
      this.lastHurtByMob = mob;
      this.lastHurtByMobTimestamp = this.getTickCount();
   }

   public Entity2 getLastHurtMob() {
      return this.lastHurtMob;
   }

   public int getLastHurtMobTimestamp() {
      return this.lastHurtMobTimestamp;
   }

   public void setLastHurtMob(Entity target) {
      // A non-living target is stored as null, but the timestamp still moves to the current tick.
      this.lastHurtMob = target instanceof Entity2 ? (Entity2) target : null;
      this.lastHurtMobTimestamp = this.getTickCount();
   }

   /** The stingers stuck in the entity, as the stinger layer draws them. */
   public int getStingerCount() {
      return this.stingerCount;
   }

   public void setStingerCount(int count) {
      this.stingerCount = count;
   }

   @Override
   public void baseTick() {
      super.baseTick();
      // Runs after the base tick; a hurt that lands this tick is already one tick down after it.
      if (this.hurtTime > 0) {
         this.hurtTime--;
      }
      if (this.isDeadOrDying()) {
         this.deathTime++;
      }
      // Effects expire every base tick, after the hurt and death counters.
      this.tickEffects();
   }

   // attributes

   public AttributeMap getAttributes() {
      return this.attributes;
   }

   public AttributeInstance getAttribute(Attribute attribute) {
      return this.attributes.getInstance(attribute);
   }

   public double getAttributeValue(Attribute attribute) {
      return this.attributes.getValue(attribute);
   }

   public double getAttributeBaseValue(Attribute attribute) {
      return this.attributes.getBaseValue(attribute);
   }

   // effects

   public Collection<EffectInstance> getActiveEffects() {
      // A live view of the map's values: it follows later adds and removals, and removing from it
      // removes the effect.
      return this.activeEffects.values();
   }

   public Map<ItemIcon, EffectInstance> getActiveEffectsMap() {
      // The map itself, so callers can put entries that bypass the merge done in addEffect.
      return this.activeEffects;
   }

   public boolean hasEffect(ItemIcon effect) {
      return this.activeEffects.containsKey(effect);
   }

   public boolean hasStatusEffect(ItemIcon effect) {
      return this.hasEffect(effect);
   }

   public EffectInstance getEffect(ItemIcon effect) {
      return this.activeEffects.get(effect);
   }

   public boolean addEffect(EffectInstance effect) {
      EffectInstance current = this.activeEffects.get(effect.getEffect());
      if (current == null) {
         this.activeEffects.put(effect.getEffect(), effect);
         return true;
      }
      // An effect already present keeps its stored instance; the new one only updates it, and the
      // result of update is returned.
      return current.update(effect);
   }

   public boolean removeEffect(ItemIcon effect) {
      // True only when an entry for that effect existed.
      return this.activeEffects.remove(effect) != null;
   }

   public boolean removeAllEffects() {
      // Taken before the clear, so it reports whether anything was removed.
      boolean any = !this.activeEffects.isEmpty();
      this.activeEffects.clear();
      return any;
   }

   protected void tickEffects() {
      // removeIf on the values view removes map entries, so an effect whose tick returns false is
      // gone in the same tick.
      this.activeEffects.values().removeIf(effect -> !effect.tick());
   }

   // items

   public ItemStack getItemBySlot(EquipmentSlot2 slot) {
      // The slot type picks the array and getIndex the element; an index past 1 for hands or 3 for
      // armor throws ArrayIndexOutOfBoundsException.
      return slot.getType() == EquipmentSlot2.SlotType.HAND ? this.handItems[slot.getIndex()] : this.armorItems[slot.getIndex()];
   }

   public ItemStack getEquipment(EquipmentSlot2 slot) {
      return this.getItemBySlot(slot);
   }

   public void setItemSlot(EquipmentSlot2 slot, ItemStack stack) {
      if (slot.getType() == EquipmentSlot2.SlotType.HAND) {
         // The given reference replaces the slot's stack; no copy is made here.
         this.handItems[slot.getIndex()] = stack;
      } else {
         this.armorItems[slot.getIndex()] = stack;
      }
   }

   public Iterable<ItemStack> getArmorItems() {
      // Arrays.asList gives a fixed-size list backed by the array: it shows later slot changes and
      // cannot grow.
      return java.util.Arrays.asList(this.armorItems);
   }

   public Iterable<ItemStack> getHandSlots() {
      return java.util.Arrays.asList(this.handItems);
   }

   public ItemStack getItemInHand(Hand hand) {
      // Any hand other than MAIN_HAND maps to the off-hand slot.
      return this.getItemBySlot(hand == Hand.MAIN_HAND ? EquipmentSlot2.MAINHAND : EquipmentSlot2.OFFHAND);
   }

   public ItemStack getHeldItem(Hand hand) {
      return this.getItemInHand(hand);
   }

   public void setItemInHand(Hand hand, ItemStack stack) {
      this.setItemSlot(hand == Hand.MAIN_HAND ? EquipmentSlot2.MAINHAND : EquipmentSlot2.OFFHAND, stack);
   }

   public ItemStack getMainHandItem() {
      return this.getItemBySlot(EquipmentSlot2.MAINHAND);
   }

   public ItemStack getOffhandItem() {
      return this.getItemBySlot(EquipmentSlot2.OFFHAND);
   }

   public void startUsingItem(Hand hand) {
      ItemStack stack = this.getItemInHand(hand);
      // An empty hand or an item already in use makes this a no-op, so the first use keeps going
      // until stopped.
      if (!stack.isEmpty3() && !this.isUsingItem()) {
         this.useItem = stack;
         this.usedHand = hand;
         // The countdown starts at 72000, which getTicksUsingItem subtracts from.
         this.useItemRemaining = 72000;
      }
   }

   public boolean isUsingItem() {
      return !this.useItem.isEmpty3();
   }

   public ItemStack getUseItem() {
      return this.useItem;
   }

   public int getUseItemRemainingTicks() {
      return this.useItemRemaining;
   }

   public Hand getUsedItemHand() {
      return this.usedHand;
   }

   public void stopUsingItem() {
      // usedHand keeps the last hand used; only isUsingItem tells whether it is still current.
      this.useItem = ItemStack.EMPTY;
      this.useItemRemaining = 0;
   }

   /** Ticks since the item in use was taken up; startUsingItem begins the count at 72000. */
   public int getTicksUsingItem() {
      // After 5 ticks of use the count is 71995, so this returns 72000 - 71995 = 5; with no item
      // in use it is 0.
      return this.isUsingItem() ? 72000 - this.useItemRemaining : 0;
   }

   /** Lets go of the item in use, which its item may act on, and stops using it. */
   public void releaseUsingItem() {
      if (this.isUsingItem()) {
         // The item sees the remaining ticks before stopUsingItem clears them to 0, so this order
         // must stay.
         this.useItem.getItem().releaseUsing(this.useItem, this.getLevel(), this, this.useItemRemaining);
      }
      this.stopUsingItem();
   }

   // body

   public float getYHeadRot() {
      // The slot must hold a Float; null or another type fails on the cast or the unboxing.
      return (Float) this.fields[Y_HEAD_ROT];
   }

   @Override
   public void setYHeadRot(float yaw) {
      this.fields[Y_HEAD_ROT] = yaw;
   }

   public float getYBodyRot() {
      return (Float) this.fields[Y_BODY_ROT];
   }

   @Override
   public void setYBodyRot(float yaw) {
      this.fields[Y_BODY_ROT] = yaw;
   }

   public boolean isBaby() {
      return false;
   }

   public Mode getMobType() {
      return Mode.DEFAULT;
   }

   public boolean isSleeping() {
      return this.sleepingPos != null;
   }

   /** The way the bed faces that the entity sleeps in; null when it sleeps in no bed. */
   public Direction2 getBedOrientation() {
      if (this.sleepingPos == null) {
         return null;
      }

      // The block is looked up on each call, so a bed that has been replaced yields null even
      // while sleepingPos is still set.
      BlockStateImpl state = this.getLevel().getBlockState(this.sleepingPos);
      return state.getBlock() instanceof BedBlock ? state.getValue(AbstractStateBlock.FACING) : null;
   }

   public void startSleeping(BlockPos pos) {
      this.sleepingPos = pos;
      this.setPose(Pose.SLEEPING);
   }

   public void stopSleeping() {
      this.sleepingPos = null;
      this.setPose(Pose.STANDING);
   }

   public void knockback(float strength, float x, float z) {
      // Zero or negative strength, or a zero direction, leaves the motion untouched.
      if (strength > 0.0F) {
         Vec3 motion = this.getDeltaMovement();
         // The direction is normalised and the push is subtracted, so the entity moves away from
         // (x, z); with x = 3, z = 4 and strength 0.5 the push is (0.3, 0, 0.4).
         double length = Math.sqrt((double) (x * x + z * z));
         if (length > 0.0D) {
            Vec3 push = new Vec3(x / length, 0.0D, z / length).scale((double) strength);
            // Old horizontal motion is halved; on the ground, with motion (0.2, 0.1, 0) and
            // strength 0.5, the result is x = 0.1 - 0.3 = -0.2, y = min(0.4, 0.05 + 0.5) = 0.4, z
            // = -0.4; in the air the vertical motion stays as it was.
            this.setDeltaMovement(motion.x / 2.0D - push.x, this.isOnGround() ? Math.min(0.4D, motion.y / 2.0D + (double) strength) : motion.y, motion.z / 2.0D - push.z);
         }
      }
   }


   /** Ticks spent gliding in a row; 0 when not gliding. */
   private int fallFlyTicks;

   @Override
   public void tick() {
      super.tick();
      // Any tick without gliding resets the count to 0; with isFallFlying returning false here,
      // only an override makes it grow.
      this.fallFlyTicks = this.isFallFlying() ? this.fallFlyTicks + 1 : 0;
      // The countdown stops at 0, but the item stays in use until stopUsingItem or
      // releaseUsingItem clears it.
      if (this.isUsingItem() && this.useItemRemaining > 0) {
         this.useItemRemaining--;
      }
   }

   public int getFallFlyingTicks() {
      return this.fallFlyTicks;
   }

   public boolean isSwimming() {
      return this.getPose() == Pose.SWIMMING;
   }

   public boolean isAutoSpinAttack() {
      return this.getPose() == Pose.SPIN_ATTACK;
   }

   /** The arm the entity uses first: its dominant arm. */
   public HandSide getMainArm() {
      return this.getDominantArm();
   }

   /** How far the arm's swing has come at the partial tick, the same as getAttackAnim. */
   public float getSwingProgress(float partialTick) {
      return this.getAttackAnim(partialTick);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   /** How far the attack swing has come; no swing is tracked here. */
   public float getAttackAnim(float partialTick) {
      return 0.0F;
   }

   public static Vec3 getDismountLocationForPassenger(Vec3 position) {
      // With adjustDismountVector returning null, this returns null unless adjustDismountVector is
      // overridden.
      return adjustDismountVector(position);
   }

   public static Vec3 adjustDismountVector(Vec3 arg0) {
      return null;
   }

   public void applyHealth(float arg0) {
   }

   public void broadcastBreakEvent(Object arg0) {
   }

   public boolean canAttack(Animal arg0) {
      return false;
   }

   /**
    * A target can be attacked while it is not invulnerable.
    */
   public boolean canAttack(Entity2 target) {
      // Only invulnerability is tested here; the target's health and distance do not matter.
      return !target.isInvulnerable();
   }

   public boolean canAttackTarget(Entity2 arg0, Entity2 arg1) {
      return false;
   }

   public boolean canBeCollidedWith(BreedableAnimal arg0) {
      return false;
   }

   /** Whether it walks on top of the given fluid as on ground; a living entity does not. */
   public boolean canStandOnFluid(Widget fluid) {
      return false;
   }

   public boolean canBreakDoors() {
      return false;
   }

   public boolean canDrinkFrom(Entity arg0) {
      return false;
   }

   public boolean canEquip(ItemStack arg0) {
      return false;
   }

   public boolean canMate(BreedableAnimal arg0) {
      return false;
   }

   public boolean canNavigate() {
      return false;
   }

   public boolean canPickUp(ItemStack arg0) {
      return false;
   }

   public boolean canSaddle() {
      return false;
   }

   public boolean canTakeItem(ItemStack arg0) {
      return false;
   }

   protected void checkFallDamage(double arg0, boolean arg1, BlockStateImpl arg2, BlockPos arg3) {
   }

   public void clearEffects() {
   }

   public void clearEquipmentOwner(ItemStack arg0) {
   }

   protected PathNavigation createNavigation(WorldBase arg0) {
      return null;
   }

   protected void customServerAiStep() {
   }

   public void die(DamageSource arg0) {
   }

   public boolean doHurtTarget(Entity arg0) {
      return false;
   }

   public void doPostHurtEffects(Entity arg0, Entity arg1) {
   }

   protected void doPush(Entity arg0) {
   }

   public void dropItem(Object arg0, Object arg1) {
   }

   public void dropItems(DamageSource arg0) {
   }

   public ItemStack eat(WorldBase arg0, ItemStack arg1) {
      return null;
   }

   public float getAbsorption() {
      return 0;
   }

   public java.util.UUID getAngerTarget() {
      return null;
   }

   public int getArmorValue() {
      return 0;
   }

   public AxisAlignedBox getBoundingBoxFor(Pose arg0) {
      return null;
   }

   public AxisAlignedBox getBoundingBoxForPose(Pose arg0) {
      return null;
   }

   public AgeableMob getBreedOffspring(ServerWorld arg0, AgeableMob arg1) {
      return null;
   }

   public Direction2 getControllingDirection() {
      return null;
   }

   protected float getDamageMultiplier(Pose arg0, EntityDimensions arg1) {
      return 0;
   }

   public Vec3 getDismountOffset() {
      return null;
   }

   public com.google.common.collect.ImmutableList<Pose> getDismountPoses() {
      return null;
   }

   public double getDistanceScale(Entity arg0) {
      return 0;
   }

   public HandSide getDominantArm() {
      return null;
   }

   protected SoundEvent getFallDamageSound(int arg0) {
      return null;
   }

   protected float getFlapOffset(float arg0) {
      return 0;
   }

   public Iterable<ItemStack> getHandItems() {
      return null;
   }

   BlockPos getHomePos() {
      return null;
   }

   public Vec3 getLeashOffset() {
      return null;
   }

   public Vec3 getLightProbePosition(float arg0) {
      return null;
   }

   public ItemStack getMainHandStack() {
      return null;
   }

   public int getMaxHeadXRot() {
      return 0;
   }

   public int getMaxHeadYRot() {
      return 0;
   }

   public int getMaxSpawnClusterSize() {
      return 0;
   }

   public Mode getMobType2() {
      return null;
   }

   public Mode getMode() {
      return null;
   }

   public double getOffsetX() {
      return 0;
   }

   public float getPathfindingMalus(PathType arg0) {
      return 0;
   }

   public PistonBehavior getPistonBehavior() {
      return null;
   }

   public float getRideRotation() {
      return 0;
   }

   public float getRideSpeed() {
      return 0;
   }

   public MinecraftServer getServer() {
      return null;
   }

   float getSoundPitch() {
      return 0;
   }

   protected float getStandingEyeHeight(Pose arg0, EntityDimensions arg1) {
      return 0;
   }

   public StatsCounter getStatsTracker() {
      return null;
   }

   /**
    * Steps the swing of the entity's limbs, as the renderer reads it: slot 28 keeps the last
    * amount, slot 59 takes the distance that the entity moved since the last tick (up and down
    * only with includeY), at most 1, and slot 0 advances by it.
    */
   public void updatePassenger(Entity2 entity, boolean includeY) {
      // Works on the entity passed in, not on this one, using the position it had at the last tick
      // (xo, yo, zo).
      double dx = entity.getX() - entity.xo;
      double dy = includeY ? entity.getY() - entity.yo : 0.0D;
      double dz = entity.getZ() - entity.zo;
      // Moving 0.3 on x and 0.4 on z gives 0.5; a move of 3 blocks is capped at 1.
      float amount = Math.min(1.0F, (float) Math.sqrt(dx * dx + dy * dy + dz * dz));
      // The previous amount is copied to slot 28 before slot 59 is overwritten; any non-Float slot
      // value counts as 0.
      entity.fields[28] = entity.fields[59] instanceof Float last ? last : 0.0F;
      entity.fields[59] = amount;
      entity.fields[0] = (entity.fields[0] instanceof Float position ? position : 0.0F) + amount;
   }

   public boolean hasTarget() {
      return false;
   }

   public boolean ignoreExplosion() {
      return false;
   }

   public boolean isAffectedByPotions() {
      return false;
   }

   public boolean isArmorable() {
      return false;
   }

   public boolean isCrouching() {
      return false;
   }

   public boolean isDrinking() {
      return false;
   }

   public boolean isEffectiveAi() {
      return false;
   }

   public boolean isFallFlying() {
      return false;
   }

   protected boolean isFlapping() {
      return false;
   }

   public boolean isFood(ItemStack arg0) {
      return false;
   }

   public boolean isHolding(Item arg0) {
      return false;
   }

   /** Whether the entity can stand on the fluid as on a block; most cannot. */
   public boolean accepts(Widget fluid) {
      return false;
   }

   /** Whether the item in either hand passes the test. */
   public boolean isHoldingMatching(java.util.function.Predicate<Item> predicate) {
      // The main hand is tested first and the off hand only if it fails.
      return predicate.test(this.getMainHandItem().getItem()) || predicate.test(this.getOffhandItem().getItem());
   }

   public boolean isHoldingMatching(Object arg0) {
      return false;
   }

   public boolean isImmuneTo(DamageSource arg0) {
      return false;
   }

   public boolean isInAir() {
      return false;
   }

   public boolean isInLove() {
      return false;
   }

   public boolean isInSittingPose() {
      return false;
   }

   public boolean isInWaterRainOrBubble() {
      return false;
   }

   public boolean isLeashed() {
      return false;
   }

   public boolean isLowFood() {
      return false;
   }

   public boolean isNavigationIdle() {
      return false;
   }

   public boolean isOrderedToSit() {
      return this.orderedToSit;
   }

   /** Whether the entity is the owner that taming gave this one. */
   public boolean isOwnedBy(Entity entity) {
      // Any null on either side gives false instead of an exception.
      return this.ownerUUID != null && entity != null && this.ownerUUID.equals(entity.getUUID());
   }

   public java.util.UUID getOwnerUUID() {
      return this.ownerUUID;
   }

   /** The owner, when it is a living entity. */
   @Override
   public Entity2 getOwner() {
      // A set owner UUID is looked up among the level's players; without one the superclass answer
      // is used, and any non-living result becomes null.
      Entity owner = this.ownerUUID != null ? this.getLevel().getPlayerByUUID(this.ownerUUID) : super.getOwner();
      return owner instanceof Entity2 ? (Entity2)owner : null;
   }

   /** The path navigation of a mob; an entity that does not walk by itself has none. */
   public PathNavigation getNavigation() {
      return null;
   }

   /** The look control of a mob; an entity that does not turn by itself has none. */
   public FollowCamera getLookControl() {
      return null;
   }

   public boolean isReady() {
      return false;
   }

   boolean isSitting() {
      return false;
   }

   public boolean isSlotAvailable(EquipmentSlot2 arg0) {
      return false;
   }

   public boolean isSneaking() {
      return false;
   }

   public boolean isTame() {
      return this.tame;
   }

   protected boolean isTamed() {
      return false;
   }

   public boolean isTargetValid() {
      return false;
   }

   public boolean isTargetable(Entity arg0) {
      return false;
   }

   public boolean isTargetable() {
      return false;
   }

   public boolean isTrading() {
      return false;
   }

   public boolean isTypeAllowed(EntityType<?> arg0) {
      return false;
   }

   public boolean isVisible() {
      return false;
   }

   public void kill() {
   }

   protected InteractionResult mobInteract(Animal arg0, Hand arg1) {
      return null;
   }

   public void onItemBroken(EquipmentSlot2 arg0) {
   }

   public void onItemPickup(Entity arg0) {
   }

   public void onStunned(Entity arg0) {
   }

   protected void playStepSound(BlockPos arg0, BlockState arg1) {
   }

   protected void playStepSound(BlockPos pos, BlockStateImpl state) {
      // Forwards to the BlockState overload, so overriding that one covers both.
      this.playStepSound(pos, (BlockState) state);
   }

   protected void pushEntities() {
   }

   public void readEntityFromNBT(CompoundTag arg0) {
   }

   public void refreshDimensions() {
   }

   public void setAbsorption(float arg0) {
   }

   public void setAbsorptionAmount(float arg0) {
   }

   public void setAggressive(boolean arg0) {
   }

   public void setAngerTarget(java.util.UUID arg0) {
   }

   public void setHeadYaw(float arg0) {
   }

   public void setNavigating(boolean arg0) {
   }

   public void setOnFire(int arg0) {
   }

   public void setOrderedToSit(boolean orderedToSit) {
      this.orderedToSit = orderedToSit;
   }

   public void setOwnerUUID(java.util.UUID ownerUUID) {
      this.ownerUUID = ownerUUID;
   }

   public void setRemainingPersistentAngerTime(int arg0) {
   }

   public boolean setSlotEquipment(int arg0, ItemStack arg1) {
      return false;
   }

   public void setSprinting(boolean arg0) {
   }

   public void setTame(boolean tame) {
      this.tame = tame;
   }

   public void clearTarget() {
      // Goes through setTarget, as setAttackTarget does, so an override of setTarget handles
      // clearing and setting alike.
      this.setTarget(null);
   }

   public void setTarget(Entity2 arg0) {
   }

   public void setAttackTarget(Entity2 target) {
      this.setTarget(target);
   }

   public void setWanderTarget(BlockPos arg0, boolean arg1) {
   }

   protected boolean shouldDropExperience() {
      return false;
   }

   public void startPersistentAngerTimer() {
   }

   public void swing(Hand arg0) {
   }

   public void swingHand(Hand arg0) {
   }

   public void take(Entity arg0, int arg1) {
   }

   public void travel(Vec3 arg0) {
   }

   protected void updateInvisibilityStatus() {
   }

   public void updateRotations() {
   }

   public void writeEntityToNBT(CompoundTag arg0) {
   }
}
