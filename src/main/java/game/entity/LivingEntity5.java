/*
 * Extends LivingEntity with a wide set of overridable members, most of which do nothing and answer
 * false, 0 or null, so a subclass gets behaviour only from what it overrides. The members with
 * real bodies delegate or compute: dataArray aliases the inherited fields array, getDepth reads
 * the bounding box height, isInvulnerableTo defers to the parent, the hasEntityMatching and
 * wantsToPickUp overloads forward to other queries, and the canAttackEntity overloads for Entity
 * and Entity2 check liveness. startRiding assembles a loot context for a death, and jumpInLiquid
 * pushes the motion upward. No state beyond dataArray is declared here.
 */
package game.entity;

/**
 * The living entity that the mob class extends; it holds the hooks and queries of mobs that
 * the mob class itself leaves to its parent.
 */
public abstract class LivingEntity5 extends LivingEntity {
   /** The entity's indexed state (see Entity.fields) under the name that the flying mobs use. */
   public final Object[] dataArray = fields;

   /**
    * The super constructor runs before dataArray is assigned, so code run from within
    * LivingEntity's constructor sees dataArray as null; afterwards dataArray and fields name the
    * same array, and dataArray keeps that array even if fields is later pointed elsewhere.
    */
   protected LivingEntity5(EntityType<?> type, WorldBase level) {
      super(type, level);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean acceptsValues(float arg0, float arg1) {
      // Like the other fixed false answers in this class, it ignores its arguments and the
      // entity's state.
      return false;
   }

   /**
    * Ignores the vector and leaves the entity's motion unchanged; jumpInLiquid below changes
    * motion through setDeltaMovement instead.
    */
   public void addDeltaMovement(Vec3 arg0) {
   }

   /**
    * Returns 0 for any arguments instead of one of them.
    */
   protected float adjustTurnRate(float arg0, float arg1, float arg2) {
      return 0;
   }

   /**
    * Returns 0 for any input rather than passing arg0 through.
    */
   protected int adjustXp(int arg0) {
      return 0;
   }

   protected void alertOther(LivingEntity4 arg0, Entity2 arg1) {
   }

   protected void alertOthers() {
   }

   public void applyDamage(DamageSource arg0) {
   }

   public void applyDamageEnchantments(Entity arg0, Entity arg1) {
   }

   protected void applyEquipmentDamage(DamageSource arg0, int arg1, boolean arg2) {
   }

   public void applyRaidBuff(int arg0, boolean arg1) {
   }

   public void applyRaidBuffs(int arg0, boolean arg1) {
   }

   protected void attackTarget(Entity2 arg0) {
   }

   /**
    * Returns null, so no brain factory is supplied at this level.
    */
   protected Brain.BrainFactory<?> brainProvider() {
      return null;
   }

   protected boolean burnsInDaylight() {
      return false;
   }

   public boolean canAgeNow() {
      return false;
   }

   public boolean canAttack(Entity arg0, TargetSelector arg1) {
      return false;
   }

   /**
    * An argument whose static type is LivingEntity5 or a subclass selects this overload as the
    * most specific, so such a target is refused even while alive, whereas the same object passed
    * as Entity or Entity2 is checked with isAlive.
    */
   protected boolean canAttackEntity(LivingEntity5 arg0) {
      return false;
   }

   public boolean canBeAffected(EffectInstance arg0) {
      return false;
   }

   protected boolean canBeCollided() {
      return false;
   }

   /**
    * The two leash queries are separate methods that both answer false; overriding one leaves the
    * other at false.
    */
   public boolean canBeLeashed(Animal arg0) {
      return false;
   }

   public boolean canBeLeashedBy(Animal arg0) {
      return false;
   }

   public boolean canBeRidden() {
      return false;
   }

   public boolean canBreatheUnderwater() {
      return false;
   }

   public boolean canBreed() {
      return false;
   }

   public boolean canContinueToUse() {
      return false;
   }

   protected boolean canDespawnNaturally() {
      return false;
   }

   public boolean canFallDamage(float arg0, float arg1) {
      return false;
   }

   public boolean canHitTarget(Entity arg0) {
      return false;
   }

   protected boolean canHunt() {
      return false;
   }

   public boolean canPickUpItem(ItemStack arg0) {
      return false;
   }

   protected boolean canResetRotation() {
      return false;
   }

   public boolean canSearch() {
      return false;
   }

   public boolean canSee(Entity arg0) {
      return false;
   }

   public boolean canSeeTarget() {
      return false;
   }

   public boolean canSpawnHere(RegionView arg0) {
      return false;
   }

   public boolean canStore(ItemStack arg0) {
      return false;
   }

   public boolean canTrade() {
      return false;
   }

   public boolean canUse() {
      return false;
   }

   public boolean causesFallDamage(float arg0, float arg1) {
      return false;
   }

   protected void checkAndPerformAttack(Entity2 arg0, double arg1) {
   }

   public void checkDespawn() {
   }

   /**
    * Static, so a subclass's static method of the same signature hides it rather than overriding
    * it; a call through LivingEntity5 gets null whatever the subclasses declare.
    */
   public static AttributeSupplier.Builder createBaseAttributes() {
      return null;
   }

   /**
    * Returns 0 for every point, whatever its distance.
    */
   public double distanceToPointSqr(double arg0, double arg1, double arg2) {
      return 0;
   }

   protected void dropCustomDeathLoot(DamageSource arg0, int arg1, boolean arg2) {
   }

   protected void dropEquipment() {
   }

   public void dropStack(ItemStack arg0) {
   }

   public void finalizeSpawn(ServerWorld arg0, LightningEntity arg1) {
   }

   /**
    * Returns null, not a position, for any argument.
    */
   public Vec3 findRespawnPosition(Entity2 arg0) {
      return null;
   }

   protected float getAdjustedDamage(DamageSource arg0, float arg1) {
      return 0;
   }

   protected ResourceHolder getAmbientSound2() {
      return null;
   }

   protected SoundEvent getAmbientSoundCheck() {
      return null;
   }

   public int getAmbientSoundInterval() {
      return 0;
   }

   protected double getAttackReachSq(Entity2 arg0) {
      return 0;
   }

   public float getBlockPathWeight(BlockPos arg0, WorldReader arg1) {
      return 0;
   }

   public int getBonusTicks() {
      return 0;
   }

   public float getBrightness() {
      return 0;
   }

   protected int getCastingCooldown() {
      return 0;
   }

   protected int getCastingInterval() {
      return 0;
   }

   protected SoundEvent getCastingSound() {
      return null;
   }

   protected int getCastingTime() {
      return 0;
   }

   /**
    * The loot-table queries here (getDeathLootTable, getDeathLootTable2 and the getLootTable
    * forms) are separate methods that each answer null; overriding one does not change the others.
    */
   public ResourceLocation getDeathLootTable() {
      return null;
   }

   protected ResourceHolder getDeathLootTable2() {
      return null;
   }

   protected ResourceHolder getDeathSound(DamageSource arg0) {
      return null;
   }

   protected SoundEvent getDefaultPose() {
      return null;
   }

   /** The vertical size that path finding reads: the height of the bounding box. */
   public double getDepth() {
      // For a bounding box 0.6 wide and 1.8 high the result is 1.8; width plays no part.
      return this.getBbHeight();
   }

   public SoundEvent getEatingSound(ItemStack arg0) {
      return null;
   }

   /**
    * Static like createBaseAttributes, and so hidden rather than overridden by subclasses;
    * getSlotForItem below behaves the same way.
    */
   public static EquipmentSlot2 getEquipmentSlotForItem(ItemStack arg0) {
      return null;
   }

   protected int getExperienceDrop(Animal arg0) {
      return 0;
   }

   protected int getExperienceReward(float arg0, float arg1) {
      return 0;
   }

   public int getHeadYawLimit() {
      return 0;
   }

   protected float getEyeHeightForPose(Pose arg0, EntityDimensions arg1) {
      return 0;
   }

   public Vec3 getEyeOffset() {
      return null;
   }

   protected ResourceHolder getFallSound(int arg0) {
      return null;
   }

   public Entity getFirstPassenger() {
      return null;
   }

   public double getFluidJumpThreshold() {
      return 0;
   }

   protected float getHeadRange() {
      return 0;
   }

   public float getHealthRatio() {
      return 0;
   }

   public float getHeightScale() {
      return 0;
   }

   protected SoundEvent getDrinkingSound(ItemStack arg0) {
      return null;
   }

   protected SoundEvent getJumpSound() {
      return null;
   }

   protected Entity getLootTable(ServerWorld arg0) {
      return null;
   }

   protected ResourceHolder getLootTable() {
      return null;
   }

   public ResourceHolder getLootTable2() {
      return null;
   }

   public int getMaxFallDistance() {
      return 0;
   }

   public int getMaxFallHeight() {
      return 0;
   }

   /**
    * Four separate getters that share no state and each return null.
    */
   public Mode getMobType3() {
      return null;
   }

   public Mode getMobType4() {
      return null;
   }

   public Mode getMobType7() {
      return null;
   }

   public Mode getMobType8() {
      return null;
   }

   public double getMountedHeightOffset() {
      return 0;
   }

   public Vec3 getMouthPosition(float arg0) {
      return null;
   }

   public float getMoveSpeed(BlockPos arg0, BlockGetter arg1) {
      return 0;
   }

   public float getMovementSpeed() {
      return 0;
   }

   public Vec3 getNavigationPosition() {
      return null;
   }

   public Vec3 getPassengerOffset() {
      return null;
   }

   public Vec3 getPassengerRidingPosition() {
      return null;
   }

   public double getRadius() {
      return 0;
   }

   public double getRidingHeight() {
      return 0;
   }

   public float getRotationSpeed() {
      return 0;
   }

   public float getScale() {
      return 0;
   }

   public static EquipmentSlot2 getSlotForItem(ItemStack arg0) {
      return null;
   }

   public float getSpeed() {
      return 0;
   }

   public float getSpeedFactor(Pose arg0, EntityDimensions arg1) {
      return 0;
   }

   protected int getSpellCooldown() {
      return 0;
   }

   protected ResourceHolder getSpellPrepareSound() {
      return null;
   }

   protected SoundEvent getSpellSound() {
      return null;
   }

   protected AbstractIllager.SpellType getSpellType() {
      return null;
   }

   protected float getStandingEyeHeight() {
      return 0;
   }

   protected int getStartDelay() {
      return 0;
   }

   protected ResourceHolder getSwimSound() {
      return null;
   }

   protected AxisAlignedBox getTargetSearchBox(double arg0) {
      return null;
   }

   public int getVariant() {
      return 0;
   }

   public double getWalkSpeed() {
      return 0;
   }

   protected int getXpReward(Animal arg0) {
      return 0;
   }

   public int getHeadPitchLimit() {
      return 0;
   }

   public double getYOffset() {
      return 0;
   }

   /**
    * Receives an argument whose static type is not Predicate; a lambda or a Predicate-typed
    * argument selects the overload below, so the two can answer differently for the same test
    * object.
    */
   public boolean hasEntityMatching(Object arg0) {
      return false;
   }

   /** Whether the item in either hand passes the test. */
   public boolean hasEntityMatching(java.util.function.Predicate<Item> predicate) {
      // Forwards the predicate unchanged to the inherited isHoldingMatching.
      return this.isHoldingMatching(predicate);
   }

   public boolean hasImage() {
      return false;
   }

   public boolean hasLeaderFlag() {
      return false;
   }

   public boolean hasLineOfSight(Entity arg0) {
      return false;
   }

   public boolean hasRestriction() {
      return false;
   }

   protected void hurtArmor(DamageSource arg0) {
   }

   public boolean ignoresFall(float arg0, float arg1) {
      return false;
   }

   protected void initAiTasks() {
   }

   protected void initBehavior() {
   }

   public void initEquipment() {
   }

   protected void initStats() {
   }

   /**
    * Returns null rather than an InteractionResult value, for any arguments.
    */
   public InteractionResult interactMob(Animal arg0, Hand arg1) {
      return null;
   }

   public boolean isActive() {
      return false;
   }

   public boolean isAdult() {
      return false;
   }

   protected boolean isAffectedByFluids() {
      return false;
   }

   public boolean isAggressive() {
      return false;
   }

   public boolean isAiActive() {
      return false;
   }

   public boolean isBurning() {
      return false;
   }

   public boolean isCasting() {
      return false;
   }

   public boolean isCastingSpell() {
      return false;
   }

   public boolean isCelebrating() {
      return false;
   }

   public boolean isCloserThan(Entity arg0, double arg1) {
      return false;
   }

   public boolean isCustomNameVisible() {
      return false;
   }

   public boolean isDaytime() {
      return false;
   }

   public boolean isDead() {
      return false;
   }

   public boolean isDisabled() {
      return false;
   }

   public boolean isDying() {
      return false;
   }

   public boolean isExcludedDamage(DamageSource arg0) {
      return false;
   }

   public boolean isFlying(float arg0, float arg1) {
      return false;
   }

   public boolean isHoldingBow() {
      return false;
   }

   public boolean isHoldingMeleeWeapon() {
      return false;
   }

   public boolean isIllusioning() {
      return false;
   }

   public boolean isImmuneToSource(DamageSource arg0) {
      return false;
   }

   public boolean isInWaterOrBubble() {
      return false;
   }

   public boolean isInWorldBoundsCheck() {
      return false;
   }

   public boolean isInterruptible() {
      return false;
   }

   public boolean isInvulnerable() {
      return false;
   }

   public boolean isInvulnerableTo(DamageSource arg0, float arg1) {
      // Defers to the parent rather than giving a fixed answer, unlike isInvulnerable above, which
      // returns false whatever the parent would say.
      return super.isInvulnerableTo(arg0, arg1);
   }

   public boolean isJumpComplete(double arg0) {
      return false;
   }

   public boolean isLanded() {
      return false;
   }

   public boolean isLaying() {
      return false;
   }

   protected boolean isLeashable() {
      return false;
   }

   public boolean isMoving() {
      return false;
   }

   public boolean isNotInRaid() {
      return false;
   }

   public boolean isOpen() {
      return false;
   }

   public boolean isPathing() {
      return false;
   }

   public boolean isPowered() {
      return false;
   }

   public boolean isQuiet() {
      return false;
   }

   public boolean isRaidActive() {
      return false;
   }

   public boolean isReachedTarget() {
      return false;
   }

   public boolean isSaddled() {
      return false;
   }

   public boolean isSensitiveToWater() {
      return false;
   }

   public boolean isSpawnValid(WorldView arg0, SpawnType arg1) {
      return false;
   }

   /**
    * isSpellCasting and isSpellcasting differ only in case and are distinct methods, as are
    * isCasting and isCastingSpell; all answer false, and overriding one leaves the others at
    * false.
    */
   public boolean isSpellCasting() {
      return false;
   }

   public boolean isSpellcasting() {
      return false;
   }

   public boolean isStunned() {
      return false;
   }

   public boolean isSwimming(float arg0, float arg1) {
      return false;
   }

   public boolean isTimeToAttack() {
      return false;
   }

   public boolean isTooFarAway(double arg0) {
      return false;
   }

   public boolean isWithinRestriction(Object arg0) {
      return false;
   }

   /**
    * Ignores all seven arguments, so the entity's position and rotation stay as they were;
    * setLocationAndAngles below does the same.
    */
   public void moveTo(double arg0, double arg1, double arg2, float arg3, float arg4, int arg5, boolean arg6) {
   }

   public void movementUpdateXZ(float arg0) {
   }

   protected float nextStep() {
      return 0;
   }

   public void onBlockExplosion(BlockStateImpl arg0, Vec3 arg1) {
   }

   public void onDataChanged(EntityDataKey<?> arg0) {
   }

   public void onEntityCollision(Entity arg0) {
   }

   protected void onGrowUp() {
   }

   protected void onLanding(double arg0, boolean arg1, BlockState arg2, BlockPos arg3) {
   }

   public void onLeashed(Entity arg0) {
   }

   public void onLightningStrike(ServerWorld arg0, LightningEntity arg1) {
   }

   public void onLivingUpdate() {
   }

   public void onMemoryChanged(EntityDataKey<?> arg0) {
   }

   public void onMove(BlockState arg0, Vec3 arg1) {
   }

   protected void onOffspringSpawned(Animal arg0, LivingEntity4 arg1) {
   }

   public void onPickup(Entity arg0) {
   }

   public void onPlayerCollision(Animal arg0) {
   }

   public void onSave(DamageSource arg0) {
   }

   public void onSpellStart(int arg0, boolean arg1) {
   }

   public void openTradingScreen(Entity arg0, TextComponent arg1, int arg2) {
   }

   public void performAttack(ServerWorld arg0, LightningEntity arg1) {
   }

   public void performRangedAttack(Entity2 arg0, float arg1) {
   }

   protected void performSpellCasting() {
   }

   protected void pickUpItem(ItemEntity arg0) {
   }

   public void playAmbientSound() {
   }

   protected void playLoveEffects(Animal arg0, ItemStack arg1) {
   }

   public void playSquishSound() {
   }

   protected void populateDefaultEquipmentSlots(DifficultyInstance arg0) {
   }

   public void pushAlong(Vec3 arg0) {
   }

   protected void refreshBrain() {
   }

   public void refreshPosition() {
   }

   public void removeEntity() {
   }

   protected boolean removeWhenFarAway() {
      return false;
   }

   public void resetAttackCooldown() {
   }

   protected void resetDeath(DamageSource arg0, boolean arg1) {
   }

   protected void resetDespawnCounter(DamageSource arg0) {
   }

   /**
    * Returns null, not the stack it was given, so a caller that replaces its stack with the result
    * ends up holding null.
    */
   public ItemStack resolveStatus(ItemStack arg0) {
      return null;
   }

   protected void serverTick() {
   }

   public void setAggressiveState(int arg0, boolean arg1) {
   }

   public void setAggroRange(int arg0) {
   }

   public void setArmorBonus(float arg0) {
   }

   public void setAttributes(AttributeMap arg0) {
   }

   public void setCooldown(int arg0) {
   }

   public void setCustomNameVisible(boolean arg0) {
   }

   public void setExperiencePoints(int arg0) {
   }

   public void setFlag(boolean arg0) {
   }

   public void setFloatData(float arg0) {
   }

   public void setInvulnerable(boolean arg0) {
   }

   public void setJumping(boolean arg0) {
   }

   public void setLocationAndAngles(double arg0, double arg1, double arg2, float arg3, float arg4) {
   }

   public void setNoActionTime(int arg0) {
   }

   public void setNoGravity(boolean arg0) {
   }

   public void setParticleIntensity(float arg0) {
   }

   public void setPatrolLeader(Entity arg0) {
   }

   protected void setPos() {
   }

   /**
    * The body never reads its boxed Float arguments, so passing null does not throw.
    */
   public void setRotation(Float arg0, Float arg1) {
   }

   public void setSize(float arg0) {
   }

   /**
    * Stores nothing and reports false for every slot and stack.
    */
   public boolean setSlotItem(int arg0, ItemStack arg1) {
      return false;
   }

   public void setSpeed(float arg0) {
   }

   public void setTargetMob(Entity arg0) {
   }

   public void setTicksFrozen(int arg0) {
   }

   public boolean shouldAlert(Entity arg0) {
      return false;
   }

   /**
    * Answers false whatever the cause; startRiding below builds its loot context without
    * consulting this query.
    */
   protected boolean shouldDropLoot() {
      return false;
   }

   public boolean shouldIgnoreDamage(DamageSource arg0) {
      return false;
   }

   public boolean shouldIgnoreFallDamage() {
      return false;
   }

   public void spawnAnim() {
   }

   public void splitOnDeath() {
   }

   public void start() {
   }

   public void startSeenByPlayer(Animal arg0) {
   }

   public boolean stillValid(Animal arg0) {
      return false;
   }

   public void stop() {
   }

   protected void stopAndDoAfterBreeding() {
   }

   public void stopBeingAngry() {
   }

   public void stopInLove() {
   }

   public void stopSeenByPlayer(Animal arg0) {
   }

   public void stopTrackingBoss(TextComponent arg0) {
   }

   protected void syncData() {
   }

   public void syncFloatData() {
   }

   public void takeItemEntity(Entity arg0) {
   }

   protected void tickAdditional() {
   }

   protected void tickDeath() {
   }

   protected void tickTimeInOverworld() {
   }

   public boolean traceVisibility(Entity arg0) {
      return false;
   }

   protected void tryAttack(Entity arg0) {
   }

   protected void tryPickupItems() {
   }

   protected void updateEntityAfterFallOn(BlockPos arg0, BlockState arg1) {
   }

   public void updateFlight() {
   }

   protected void updateGlobalCommands() {
   }

   public void updateLootingPickup() {
   }

   protected void updateMovement(float arg0) {
   }

   public void updateOwnerState(ServerWorld arg0, boolean arg1) {
   }

   protected void updatePose() {
   }

   public void updateSwingTime() {
   }

   public void updateTargetingLogic() {
   }

   /**
    * Answers false for every stack, so the ItemEntity overload below also answers false until this
    * one is overridden.
    */
   protected boolean wantsToPickUp(ItemStack arg0) {
      return false;
   }

   /** Whether the mob wants the stack that the item entity holds. */
   public boolean wantsToPickUp(ItemEntity itemEntity) {
      // Unwraps the item entity's stack and asks the stack overload, so a subclass that overrides
      // only that overload changes both answers.
      return this.wantsToPickUp(itemEntity.getItem());
   }

   /** The loot context of this mob's death by the cause. */
   protected LootContext.Builder startRiding(boolean force, DamageSource cause) {
      // The level is cast to ServerWorld, so this can only run where getLevel returns one;
      // anywhere else the cast throws ClassCastException. The random source is the entity's own,
      // the origin is its position at call time, the killer goes in through the optional setter,
      // and force is not read.
      return new LootContext.Builder((ServerWorld) this.getLevel()).withRandom(this.getRandom())
            .withParameter(LootContextParams.THIS_ENTITY, this)
            .withParameter(LootContextParams.ORIGIN, this.position())
            .withParameter(LootContextParams.DAMAGE_SOURCE, cause)
            .withOptionalParameter(LootContextParams.KILLER_ENTITY, cause.getEntity());
   }

   /** Any entity can be attacked while it is alive. */
   protected boolean canAttackEntity(Entity target) {
      // A target whose static type is Entity selects this overload; it and the Entity2 overload
      // both answer by isAlive, while an argument typed LivingEntity5 picks the false-returning
      // overload above.
      return target.isAlive();
   }

   /** A living target can be attacked while it is alive. */
   public boolean canAttackEntity(Entity2 target) {
      // The same liveness test as the Entity overload, for callers holding an Entity2.
      return target.isAlive();
   }

   /** Swims up through the fluid. */
   protected void jumpInLiquid(ElementTag<Widget> fluidTag) {
      // Adds 0.04 to the vertical motion and keeps the horizontal parts; fluidTag is not read.
      // Starting from a y motion of -0.1, three calls give -0.06, -0.02 and then 0.02, so repeated
      // calls turn a sink into a rise.
      this.setDeltaMovement(this.getDeltaMovement().add(0.0D, 0.04D, 0.0D));
   }
}
