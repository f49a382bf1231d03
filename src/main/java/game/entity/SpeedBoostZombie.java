/*
 * A zombie variant that is not sun sensitive, can target Animal instances that pass shouldTarget,
 * and keeps a persistent anger target and anger time. Gaining a target from none starts two
 * timers: a conversion countdown, during which adults get a movement speed boost, ending in an
 * angry sound, and an attack interval that, whenever it expires with the target visible, recruits
 * nearby idle mobs of this class to the same target. Anger target shares storage with the owner
 * UUID, and anger time with the reinforcement count.
 */
package game.entity;

import java.util.Random;
import java.util.UUID;

public class SpeedBoostZombie extends Zombie implements Angerable {
   /**
    * A fixed UUID lets hasModifier and removeModifier find the same speed modifier that aiStep
    * added.
    */
   private static final UUID speedBoostId = UUID.fromString("49455A49-7EC5-45BA-B886-3B90B23A1718");
   private static final AttributeModifier speedBoostModifier = new AttributeModifier(speedBoostId, "Attacking speed boost", 0.05D, AttributeModifier.Operation.ADDITION);
   /**
    * If this samples 0, tickConversion never counts down to finishConversion, so no angry sound
    * plays.
    */
   private static final IntRange conversionDelayRange = PosHelper.between(0, 1);
   /**
    * Used by randomizeReinforcements, which resetAngerTime also calls, so a reset anger time lands
    * between 20 and 39.
    */
   private static final IntRange summonDelayRange = PosHelper.between(20, 39);
   /**
    * Counted in aiStep calls, and only while a target is set.
    */
   private static final IntRange attackCooldownRange = PosHelper.between(4, 6);

   private int conversionTimer;
   private int attackTimer;
   private UUID ownerUuid;
   private int reinforcementCount;
   /** The saddle and boost time that a converted mob carries over. */
   private ItemStack saddleItem = ItemStack.EMPTY;
   private int boostTime;

   public SpeedBoostZombie(EntityType<? extends SpeedBoostZombie> type, WorldBase level) {
      super(type, level);
      setPathfindingMalus(PathType.LAVA, 8.0F);
   }

   @Override
   protected void registerGoals() {
      goalSelector.addGoal(2, new CooldownObserver(this, 1.0D, false));
      goalSelector.addGoal(7, new MoveTowardsTargetGoal(this, 1.0D));
      targetSelector.addGoal(1, new HurtByGoal(this).setAlertOthers());
      // Animal targets pass through shouldTarget, the same check wantsToAttack uses.
      targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Animal.class, 10, true, false, this::shouldTarget));
      targetSelector.addGoal(3, new HurtByTargetGoal<>(this, true));
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Reinforcement chance starts at 0 here and registerAttributes sets it to 0 again.
      return Zombie.createMobAttributes().add(Attributes.REINFORCEMENT_CHANCE, 0.0D).add(Attributes.MOVEMENT_SPEED, (double)0.23000000417232513F).add(Attributes.ATTACK_DAMAGE, 5.0D);
   }

   @Override
   protected boolean isSunSensitive() {
      return false;
   }

   public static boolean canSpawnHere(EntityType<SpeedBoostZombie> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      // Spawning is refused on peaceful difficulty and on top of the nether wart block; any other
      // block below is allowed.
      return level.getDifficulty() != Difficulty.PEACEFUL && level.getBlockState(pos.down()).getBlock() != Blocks2.netherWartBlock;
   }

   @Override
   protected ItemStack getDefaultMainHand() {
      return ItemStack.EMPTY;
   }

   @Override
   public double getMountedYOffset() {
      return this.isBaby() ? -0.05D : -0.45D;
   }

   @Override
   public boolean wantsToAttack(Animal player) {
      return shouldTarget(player);
   }

   @Override
   protected void populateDefaultEquipment(DifficultyInstance difficulty) {
      // The default main hand stays empty, while equipment population puts a golden sword there.
      setItemSlot(EquipmentSlot2.MAINHAND, new ItemStack(Items.GOLDEN_SWORD));
   }

   @Override
   protected void registerAttributes() {
      getAttribute(Attributes.REINFORCEMENT_CHANCE).setBaseValue(0.0D);
   }

   @Override
   protected void aiStep() {
      // The speed modifier follows the converting state on each step: added for adults only while
      // converting, removed once conversion stops. The hasModifier checks keep it from being added
      // twice or removed when absent.
      AttributeInstance attribute = getAttribute(Attributes.MOVEMENT_SPEED);
      if (isConverting()) {
         if (!isBaby() && !attribute.hasModifier(speedBoostModifier)) {
            attribute.addModifier(speedBoostModifier);
         }

         tickConversion();
      } else if (attribute.hasModifier(speedBoostModifier)) {
         attribute.removeModifier(speedBoostModifier);
      }

      updateAnger((ServerWorld)(WorldBase)fieldTable[26], true);
      if (getTarget() != null)
         tickAttackInterval();

      if (isConverting()) {
         // copies the value held in slot 19 into slot 55
         Integer integer = ((Integer) fieldTable[19]).intValue();
         this.valueTable[55] = integer;
      }

      // The parent AI step runs last, after the modifier and timers are updated.
      super.aiStep();
   }

   @Override
   public boolean hurt(DamageSource source, float amount) {
      return isInvulnerableTo(source) ? false : super.hurt(source, amount);
   }

   @Override
   public UUID getOwnerUuid() {
      return ownerUuid;
   }

   /**
    * Anger target and owner UUID are the same field, so setting either changes both.
    */
   @Override
   public UUID getPersistentAngerTarget() {
      return this.getOwnerUuid();
   }

   @Override
   public void setOwnerUuid(UUID ownerUuid) {
      this.ownerUuid = ownerUuid;
   }

   @Override
   public void setPersistentAngerTarget(UUID target) {
      this.setOwnerUuid(target);
   }

   private void tickConversion() {
      // A timer already at 0 stays there, so finishConversion runs at most once per countdown.
      if (conversionTimer > 0) {
         conversionTimer--;
         if (conversionTimer == 0) finishConversion();
      }
   }

   @Override
   public boolean isValidTarget(WorldView world) {
      return world.isUnobstructed(this) && !world.containsAnyLiquid(getBoundingBox());
   }

   @Override
   public void setTarget(Entity2 target) {
      // Timers restart only on a change from no target to a target; switching between targets
      // keeps the running countdowns.
      if (getTarget() == null && target != null) {
         conversionTimer = conversionDelayRange.sample((Random) fieldTable[14]);
         attackTimer = attackCooldownRange.sample((Random) fieldTable[14]);
      }

      if (target instanceof Animal)
         setLastHurtByPlayer((Animal)target);

      super.setTarget(target);
   }

   private void finishConversion() {
      // Plays at double the normal volume and 1.8 times the voice pitch.
      playSound(SoundEvents.ZOMBIE_ANGRY, getSoundVolume() * 2.0F, getVoicePitch() * 1.8F);
   }

   private void tickAttackInterval() {
      if (attackTimer > 0) {
         attackTimer--;
      } else {
         // The timer is resampled whether or not the target is visible, so help is called at most
         // once per interval; with a sample of 5, the next check comes after 5 decrements.
         if (getSensing().canSee(getTarget())) summonHelpers();
         attackTimer = attackCooldownRange.sample((Random) fieldTable[14]);
      }
   }

   private void summonHelpers() {
      // The search box reaches FOLLOW_RANGE horizontally and 10 blocks vertically. It skips this
      // mob, mobs that already have a target, and mobs allied to the target. Each recruit has no
      // target yet, so setTarget also starts its own timers.
      double range = getAttributeValue(Attributes.FOLLOW_RANGE);
      AxisAlignedBox box = AxisAlignedBox.ofPosition(getOnPos()).inflate(range, 10.0D, range);

      ((WorldBase) fieldTable[26]).getEntitiesOfClass(SpeedBoostZombie.class, box).stream()
            .filter(dh -> dh != this)
            .filter(dh -> dh.getTarget() == null)
            .filter(dh -> !dh.isAlliedTo(getTarget()))
            .forEach(dh -> dh.setTarget(getTarget()));
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return isConverting() ? SoundEvents.ZOMBIE_ANGRY : SoundEvents.ZOMBIE_AMBIENT;
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.ZOMBIE_HURT;
   }

   @Override
   protected SoundEvent getDeathSound() {
      return SoundEvents.ZOMBIE_DEATH;
   }

   @Override
   public void readAdditionalSaveData(CompoundTag tag) {
      super.readAdditionalSaveData(tag);
      // Anger data is read after the parent's data, and addAdditionalSaveData writes it in the
      // same order.
      readTargetData((ServerWorld)(WorldBase)fieldTable[26], tag);
   }

   @Override
   public void addAdditionalSaveData(CompoundTag tag) {
      super.addAdditionalSaveData(tag);
      writeTargetData(tag);
   }

   public void setSaddleItem(ItemStack saddleItem) {
      this.saddleItem = saddleItem;
   }

   public void setBoostTime(int boostTime) {
      this.boostTime = boostTime;
   }

   @Override
   public void setReinforcementCount(int reinforcementCount) {
      this.reinforcementCount = reinforcementCount;
   }

   /**
    * Anger time and reinforcement count are the same field; resetAngerTime draws a new value from
    * summonDelayRange.
    */
   @Override
   public void setAngerTime(int time) {
      this.setReinforcementCount(time);
   }

   @Override
   public int getReinforcementCount() {
      return reinforcementCount;
   }

   @Override
   public int getAngerTime() {
      return this.getReinforcementCount();
   }

   @Override
   public void randomizeReinforcements() {
      setReinforcementCount(summonDelayRange.sample((Random) fieldTable[14]));
   }

   @Override
   public void resetAngerTime() {
      this.randomizeReinforcements();
   }
}
