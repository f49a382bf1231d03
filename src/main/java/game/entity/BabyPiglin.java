/*
 * Defines a mob with an inventory, three synced boolean flags (baby, charging, dancing) and a
 * brain built from fixed memory and sensor lists, handing most decisions to BehaviorUtils. On the
 * server each tick runs the brain inside a "piglinBrain" profiler section and then updates
 * activities; on the client, interaction and damage return early without calling BehaviorUtils.
 * The baby flag is set through onSpawnFinished, which also toggles a speed modifier on the server,
 * and its sync triggers refreshDimensions. Saving and loading round-trip the IsBaby, CannotHunt
 * and Inventory tags.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class BabyPiglin extends ConvertibleMob implements PotionThrowing {
    /**
     * Built with capacity argument 8. Its contents are saved under "Inventory" and dropped both on
     * conversion and in applyEquipmentDamage.
     */
    private final Inventory inventory = new Inventory(8);
    /**
     * 38 memory types: the first twelve are passed as separate arguments and the rest as the
     * trailing array. brainProvider pairs them with sensors.
     */
    protected static final ImmutableList<MemoryModuleType<?>> memoryModules = ImmutableList.of(MemoryModuleType.MEMORY_1, MemoryModuleType.MEMORY_2, MemoryModuleType.MEMORY_3, MemoryModuleType.MEMORY_4, MemoryModuleType.MEMORY_5, MemoryModuleType.MEMORY_6, MemoryModuleType.MEMORY_7,
            MemoryModuleType.MEMORY_8, MemoryModuleType.MEMORY_9, MemoryModuleType.MEMORY_10, MemoryModuleType.MEMORY_11, MemoryModuleType.MEMORY_12,
            new MemoryModuleType[]{MemoryModuleType.MEMORY_13, MemoryModuleType.MEMORY_14, MemoryModuleType.MEMORY_15, MemoryModuleType.MEMORY_16, MemoryModuleType.MEMORY_17, MemoryModuleType.MEMORY_18, MemoryModuleType.MEMORY_19, MemoryModuleType.MEMORY_20,
            MemoryModuleType.MEMORY_21, MemoryModuleType.MEMORY_22, MemoryModuleType.MEMORY_23, MemoryModuleType.MEMORY_24, MemoryModuleType.MEMORY_25, MemoryModuleType.MEMORY_26, MemoryModuleType.MEMORY_27, MemoryModuleType.MEMORY_28, MemoryModuleType.MEMORY_29,
            MemoryModuleType.MEMORY_30, MemoryModuleType.MEMORY_31, MemoryModuleType.MEMORY_32, MemoryModuleType.MEMORY_33, MemoryModuleType.MEMORY_34, MemoryModuleType.MEMORY_35, MemoryModuleType.MEMORY_36, MemoryModuleType.MEMORY_37, MemoryModuleType.MEMORY_38});
    /**
     * Written to save data only when true; canHunt returns its negation.
     */
    private boolean cannotHunt = false;
    /**
     * These three keys must be defined in registerData, each with default false, before isBaby,
     * isCharging or isDancing can read them.
     */
    private static final EntityDataKey<Boolean> baby = SynchedEntityData.defineId(BabyPiglin.class, PacketCodecs.bool);
    private static final EntityDataKey<Boolean> charging = SynchedEntityData.defineId(BabyPiglin.class, PacketCodecs.bool);
    private static final EntityDataKey<Boolean> dancing = SynchedEntityData.defineId(BabyPiglin.class, PacketCodecs.bool);
    /**
     * Fixed id for the modifier that onSpawnFinished detaches and then applies again.
     */
    private static final UUID babySpeedBoostId = UUID.fromString("766bfa64-11f3-11ea-8d71-362b9e155667");
    private static final AttributeModifier babySpeedBoost = new AttributeModifier(babySpeedBoostId, "Baby speed boost", (double) 0.2F, AttributeModifier.Operation.MULTIPLY_BASE);

    @Override
    public InteractionResult interactWith(Animal player, Hand hand) {
        InteractionResult ar = super.interactWith(player, hand);
        if (ar.isAccepted()) {
            return ar;
        } else if (!((WorldBase) entityFields[26]).isClientSide) {
            return BehaviorUtils.interact(this, player, hand);
        } else {
            // The client reports SUCCESS only for an item the mob can admire while it is not
            // already admiring one; otherwise it reports PASS.
            boolean flag = BehaviorUtils.canAdmire(this, player.getItemInHand(hand)) && this.getArmPose() != ArmPose.ADMIRING_ITEM;
            return flag ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }
    }

    protected void equipMainHand(ItemStack is) {
        this.equipItem(EquipmentSlot2.MAINHAND, is);
    }

    @Override
    public boolean isSuitableFood(ProjectileWeaponItem item) {
        return item == Items.GOLDEN_SWORD;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataKey<?> entityDataAccessor) {
        super.onSyncedDataUpdated(entityDataAccessor);
        if (baby.equals(entityDataAccessor)) {
            // Runs wherever the synced baby flag changes, so the bounding size follows the flag on
            // both client and server.
            this.refreshDimensions();
        }

    }

    @Override
    public double getMountedHeightOffset() {
        // Scales with the current bounding height, e.g. a height of 2.0 gives 1.84.
        return (double) this.getBbHeight() * 0.92;
    }

    @Override
    protected float getEyeHeight(Pose pose, EntityDimensions ent) {
        // The pose and dimensions are ignored; only the baby flag picks the value.
        return this.isBaby() ? 0.93F : 1.74F;
    }

    @Override
    public boolean isDespawnAllowed(double d) {
        // The distance argument is ignored; only persistence blocks despawning.
        return !this.isPersistent();
    }

    public static AttributeSupplier.AttributeBuilder applyFireResistance() {
        // Adds follow range 16, movement speed 0.35 and attack damage 5 on top of the builder from
        // createAttributes3.
        return AbstractHostileMob.createAttributes3().add(Attributes.FOLLOW_RANGE, (double) 16.0F).add(Attributes.MOVEMENT_SPEED, (double) 0.35F).add(Attributes.ATTACK_DAMAGE, (double) 5.0F);
    }

    @Override
    protected SoundEvent getLootTable() {
        // Returns null on the client, and also on the server when BehaviorUtils yields no activity
        // sound.
        return ((WorldBase) entityFields[26]).isClientSide ? null : (SoundEvent) BehaviorUtils.getActivitySound(this).orElse((SoundEvent) null);
    }

    @Override
    protected void pickUpItemEntity(ItemEntity itemEntity) {
        // onPickup runs first, and BehaviorUtils then handles the item itself.
        this.onPickup(itemEntity);
        BehaviorUtils.pickUpItem(this, itemEntity);
    }

    private ItemStack randomWeapon() {
        // Even split on the Random held in entityFields[14]: below 0.5 gives a golden sword,
        // otherwise a crossbow.
        return ((Random) entityFields[14]).nextFloat() < 0.5F ? new ItemStack(Items.GOLDEN_SWORD) : new ItemStack(Items.CROSSBOW);
    }

    /**
     * Follows first passengers upward ry - 1 times, stopping early at an entity with no
     * passengers. For example, with ry 3 and A carrying B carrying C carrying D, it returns C.
     */
    private Entity getAncestor(Entity l, int ry) {
        List<Entity> list = l.getPassengers();
        return ry != 1 && !list.isEmpty() ? this.getAncestor(list.get(0), ry - 1) : l;
    }

    public BabyPiglin(EntityType<? extends ConvertibleMob> eType, WorldBase level) {
        super(eType, level);
        // getExperienceDrop returns this value.
        this.forcedLoot = 5;
    }

    @Override
    protected Brain.BrainFactory<BabyPiglin> brainProvider() {
        // makeBrain uses this factory to parse saved brain data before BehaviorUtils.initBrain
        // sets it up.
        return Brain.createFactory(memoryModules, sensors);
    }

    /**
     * Sets the charging flag that isCharging reads to choose CROSSBOW_CHARGE in getArmPose.
     */
    @Override
    public void setSplash(boolean charging) {
        ((SynchedEntityData) entityFields[9]).set(BabyPiglin.charging, charging);
    }

    @Override
    protected void registerData() {
        // The parent keys are defined before this class adds its own three.
        super.registerData();
        ((SynchedEntityData) entityFields[9]).define(baby, false);
        ((SynchedEntityData) entityFields[9]).define(charging, false);
        ((SynchedEntityData) entityFields[9]).define(dancing, false);
    }

    @Override
    public Brain<BabyPiglin> getBrain() {
        // Unchecked cast; it relies on makeBrain having built the brain from this class's factory.
        return (Brain<BabyPiglin>) super.getBrain();
    }

    @Override
    protected void tickTimeInOverworld() {
        ((WorldBase) entityFields[26]).getProfiler().push("piglinBrain");
        // The world is cast to ServerWorld, so this tick path must only run on the server.
        this.getBrain().tick((ServerWorld) (WorldBase) entityFields[26], this);
        ((WorldBase) entityFields[26]).getProfiler().pop();
        // Runs after the brain tick so activity updates see the memories that tick just refreshed.
        BehaviorUtils.updateActivities(this);
        super.tickTimeInOverworld();
    }

    protected static final ImmutableList<SensorType<? extends TickThrottle<? super BabyPiglin>>> sensors = ImmutableList.of(SensorType.SENSOR_1, SensorType.SENSOR_2, SensorType.SENSOR_3, SensorType.SENSOR_4, SensorType.SENSOR_5);

    @Override
    protected int getExperienceDrop(Animal player) {
        // Always returns forcedLoot, which the constructor sets to 5, whatever the player.
        return this.forcedLoot;
    }

    public boolean isDancing() {
        return ((SynchedEntityData) entityFields[9]).get(dancing);
    }

    private boolean isCharging() {
        return ((SynchedEntityData) entityFields[9]).get(charging);
    }

    protected void playSoundWithDefaults(SoundEvent soundEvent) {
        this.playSound(soundEvent, this.getSoundVolume(), this.getVoicePitch());
    }

    public void playSound(ResourceHolder sound) {
        this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
    }

    @Override
    public boolean hurt(DamageSource damageSource, float ff) {
        // The parent damage logic runs on both sides, but the client always reports false, even
        // when damage was applied.
        boolean flag = super.hurt(damageSource, ff);
        if (((WorldBase) entityFields[26]).isClientSide) {
            return false;
        } else {
            // BehaviorUtils is told about the attacker only when damage landed and the source
            // entity is an Entity2.
            if (flag && damageSource.getEntity() instanceof Entity2) {
                BehaviorUtils.onHurtBy(this, (Entity2) damageSource.getEntity());
            }

            return flag;
        }
    }

    @Override
    public void readExtraData(CompoundTag cTag) {
        super.readExtraData(cTag);
        // writeExtraData omits IsBaby and CannotHunt when false, so these reads are expected to
        // give false for an absent key. Going through onSpawnFinished also reapplies the speed
        // modifier.
        this.onSpawnFinished(cTag.getBoolean("IsBaby"));
        this.setCannotHunt(cTag.getBoolean("CannotHunt"));
        this.inventory.readItems(cTag.getList("Inventory", 10));
    }

    protected ItemStack addToInventory(ItemStack itemStack) {
        return this.inventory.addItem(itemStack);
    }

    @Override
    protected void applyConversionEffect(ServerWorld serverLevel) {
        // The off-hand item is released and the inventory dropped before the parent conversion
        // runs, while this entity still exists to spawn them.
        BehaviorUtils.releaseOffHand(this);
        this.inventory.takeItems().forEach(this::spawnAtLocation);
        super.applyConversionEffect(serverLevel);
    }

    @Override
    protected void playStepSound(BlockPos blockPos, BlockState blockState) {
        // Every step plays the same sound at volume 0.15 and pitch 1.0.
        this.playSound(SoundEvents.STEP, 0.15F, 1.0F);
    }

    @Override
    protected boolean isBetterEquipment(ItemStack is, ItemStack is1) {
        // is is the candidate and is1 the current item. A current item with a binding curse is
        // never replaced.
        if (EnchantmentHelper.hasBindingCurse(is1)) {
            return false;
        } else {
            // An item counts as preferred if it matches the poi tag or is a golden sword. A
            // preferred candidate beats a non-preferred current item, and the reverse never wins.
            boolean accessItem = BehaviorUtils.matchesPoiTag(is.getItem()) || is.getItem() == Items.GOLDEN_SWORD;
            boolean prev = BehaviorUtils.matchesPoiTag(is1.getItem()) || is1.getItem() == Items.GOLDEN_SWORD;
            if (accessItem && !prev) {
                return true;
            } else if (!accessItem && prev) {
                return false;
            } else {
                // Reached only when both items are preferred or neither is. An idle mob keeps a
                // current golden sword against any other candidate, which here must be a tagged
                // item; every other case falls to the parent comparison.
                return this.isMobIdle() && is.getItem() != Items.GOLDEN_SWORD && is1.getItem() == Items.GOLDEN_SWORD ? false : super.isBetterEquipment(is, is1);
            }
        }
    }

    @Override
    public void consumeItem() {
        Integer distance = 0;
        // Stores a boxed zero in dataFields[57].
        this.dataFields[57] = distance;
    }

    @Override
    public Marker4 finalizeSpawn(WorldView ia, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag cTag) {
        // Structure spawns skip both rolls. Otherwise 20% become babies, and among the rest an
        // idle mob gets a weapon from randomWeapon.
        if (spawnType != SpawnType.STRUCTURE) {
            if (ia.getRandom().nextFloat() < 0.2F) {
                this.onSpawnFinished(true);
            } else if (this.isMobIdle()) {
                this.setEquipment(EquipmentSlot2.MAINHAND, this.randomWeapon());
            }
        }

        // These steps run for every spawn type before the parent finalizes the spawn.
        BehaviorUtils.startIdleCooldown(this);
        this.populateDefaultEquipment(difficulty);
        this.enchantFromDifficulty(difficulty);
        return super.finalizeSpawn(ia, difficulty, spawnType, spawnData, cTag);
    }

    @Override
    protected boolean isEnraged() {
        return false;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return SoundEvents.HURT;
    }

    @Override
    public boolean canPickUpItemCheck(ItemStack itemStack) {
        // Pickup needs the MOB_GRIEFING rule, the mob's loot pickup ability and BehaviorUtils
        // approval, checked in that order with short-circuiting.
        return ((WorldBase) entityFields[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING) && this.canPickUpLoot() && BehaviorUtils.wantsToPickUp(this, itemStack);
    }

    public void setDancing(boolean flag) {
        ((SynchedEntityData) entityFields[9]).set(dancing, flag);
    }

    @Override
    protected void resetCooldownTimer() {
        this.playSoundWithDefaults(SoundEvents.ANGRY);
    }

    private void maybeEquip(EquipmentSlot2 equipmentSlot, ItemStack itemStack) {
        // 10% chance per call, drawn from the world's random.
        if (((WorldBase) entityFields[26]).random.nextFloat() < 0.1F) {
            this.setEquipment(equipmentSlot, itemStack);
        }

    }

    protected void equipOffHand(ItemStack is) {
        // The bedPoi item goes straight into the off hand with its drop chance reset; any other
        // item goes through equipItem.
        if (is.getItem() == BehaviorUtils.bedPoi) {
            this.setEquipment(EquipmentSlot2.OFFHAND, is);
            this.resetDropChance(EquipmentSlot2.OFFHAND);
        } else {
            this.equipItem(EquipmentSlot2.OFFHAND, is);
        }

    }

    @Override
    protected void applyEquipmentDamage(DamageSource damageSource, int i, boolean flag) {
        super.applyEquipmentDamage(damageSource, i, flag);
        // After the parent applies equipment damage, every inventory item is spawned into the
        // world.
        this.inventory.takeItems().forEach(this::spawnAtLocation);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.AMBIENT;
    }

    protected boolean canAddToInventory(ItemStack is) {
        return this.inventory.hasSpaceFor(is);
    }

    @Override
    public boolean startRiding(Entity l, boolean bl) {
        // A baby mounting a MOUNT-type entity is moved up to two steps along its first-passenger
        // chain via getAncestor(l, 3).
        if (this.isBaby() && l.getType() == EntityType.MOUNT) {
            l = this.getAncestor(l, 3);
        }

        return super.startRiding(l, bl);
    }

    @Override
    public void throwItem(Entity2 livingEntity, ItemStack itemStack, OwnedProjectile projectile, float f) {
        // Shoots at the target through shootAt with a fixed 1.6, ignoring the item.
        shootAt(this, livingEntity, projectile, f, 1.6F);
    }

    private void setCannotHunt(boolean bl) {
        this.cannotHunt = bl;
    }

    @Override
    public ArmPose getArmPose() {
        // Earlier checks win: dancing, then admiring a tagged off-hand item, then melee while flag
        // 4 is set and riding, then charging, then CROSSBOW_HOLD when flag 4 is set and a golden
        // sword is held.
        if (this.isDancing()) {
            return ArmPose.DANCING;
        } else if (BehaviorUtils.matchesPoiTag(this.getOffhandItem().getItem())) {
            return ArmPose.ADMIRING_ITEM;
        } else if (this.isFlag4Set() && this.isRidingVehicle()) {
            return ArmPose.ATTACKING_WITH_MELEE_WEAPON;
        } else if (this.isCharging()) {
            return ArmPose.CROSSBOW_CHARGE;
        } else {
            return this.isFlag4Set() && this.isHolding(Items.GOLDEN_SWORD) ? ArmPose.CROSSBOW_HOLD : ArmPose.DEFAULT;
        }
    }

    protected boolean wantsToPickUp(ItemStack itemStack) {
        // Compares the candidate with whatever occupies the slot that candidate would fill.
        return this.isBetterEquipment(itemStack, this.getEquipment(LivingEntity4.getEquipmentSlot(itemStack)));
    }

    @Override
    protected boolean canHunt() {
        return !this.cannotHunt;
    }

    @Override
    protected void populateDefaultEquipment(Difficulty difficulty) {
        // Only idle mobs get armor. Each of the four pieces rolls its own 10%, so a full set comes
        // up 0.1^4 = 0.01% of the time.
        if (this.isMobIdle()) {
            this.maybeEquip(EquipmentSlot2.HEAD, new ItemStack(Items.GOLDEN_HELMET));
            this.maybeEquip(EquipmentSlot2.CHEST, new ItemStack(Items.GOLDEN_CHESTPLATE));
            this.maybeEquip(EquipmentSlot2.LEGS, new ItemStack(Items.GOLDEN_LEGGINGS));
            this.maybeEquip(EquipmentSlot2.FEET, new ItemStack(Items.GOLDEN_BOOTS));
        }

    }

    @Override
    protected Brain<?> makeBrain(Dynamic<?> dynamic) {
        return BehaviorUtils.initBrain(this, this.brainProvider().parse(dynamic));
    }

    @Override
    public void writeExtraData(CompoundTag cTag) {
        super.writeExtraData(cTag);
        // The booleans are written only when true; the inventory is always written.
        if (this.isBaby()) {
            cTag.putBoolean("IsBaby", true);
        }

        if (this.cannotHunt) {
            cTag.putBoolean("CannotHunt", true);
        }

        cTag.put("Inventory", this.inventory.saveItems());
    }

    @Override
    public boolean isBaby() {
        return this.getEntityData().get(baby);
    }

    public static boolean canSpawnOnBlock(EntityType<BabyPiglin> babyPiglinType, WorldView levelAccessor, SpawnType spawnType, BlockPos blockPos, Random random) {
        // Only the block below matters: spawning fails on NO_SPAWN_BLOCK. The type, spawn type and
        // random are unused.
        return !levelAccessor.getBlockState(blockPos.down()).is(Blocks.NO_SPAWN_BLOCK);
    }

    @Override
    public void update(Entity2 livingEntity, float f) {
        // Ignores both arguments and throws a potion with a fixed 1.6.
        this.throwPotion(this, 1.6F);
    }

    @Override
    public void onSpawnFinished(boolean isBaby) {
        // Set on both sides so the change syncs and refreshes dimensions.
        this.getEntityData().set(baby, isBaby);
        if (!((WorldBase) entityFields[26]).isClientSide) {
            AttributeInstance attributeInstance = this.getAttribute(Attributes.MOVEMENT_SPEED);
            // Detaching first means a second call with true does not stack the modifier. A call
            // with false just leaves it removed.
            attributeInstance.detachModifier(babySpeedBoost);
            if (isBaby) {
                attributeInstance.applyModifier(babySpeedBoost);
            }
        }

    }
}
