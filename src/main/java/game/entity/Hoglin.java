/*
 * Hoglin is a breedable hostile animal whose behaviour is run by a Brain built from MEMORIES and
 * SENSORS through brainProvider and makeBrain, and ticked in refreshBrain on the server. Attacks
 * set a ten-step cooldown and broadcast entity status 4, so handleEntityEvent on the receiving
 * side sets the same cooldown and plays the same sound, while updateLootingPickup counts it down.
 * refreshBrain also counts time spent while shouldConvert holds and converts the mob once that
 * count passes 300. The immunity flag, that counter and the hunt flag survive saving through
 * writeExtraData and readExtraData, and onAgeBoundaryCrossed swaps loot and damage values between
 * baby and adult.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Dynamic;

import java.util.Random;

public class Hoglin extends BreedableAnimal implements AttackHelper, LecternMarker
{
    /**
     * These two lists feed brainProvider, which makeBrain uses to parse saved brain state into a
     * new Brain.
     */
    protected static final ImmutableList<? extends MemoryModuleType<?>> MEMORIES = ImmutableList.of(MemoryModuleType.MEMORY_1, MemoryModuleType.MEMORY_2, MemoryModuleType.MEMORY_3, MemoryModuleType.MEMORY_4, MemoryModuleType.MEMORY_5, MemoryModuleType.MEMORY_6, MemoryModuleType.MEMORY_7, MemoryModuleType.MEMORY_8, MemoryModuleType.MEMORY_9, MemoryModuleType.MEMORY_10, MemoryModuleType.MEMORY_11, MemoryModuleType.MEMORY_12, MemoryModuleType.MEMORY_13, MemoryModuleType.MEMORY_14, MemoryModuleType.MEMORY_15, MemoryModuleType.MEMORY_16, MemoryModuleType.MEMORY_17, MemoryModuleType.MEMORY_18, MemoryModuleType.MEMORY_19);
    /**
     * Set to 10 by doHurtTarget, and by handleEntityEvent on status 4; updateLootingPickup lowers
     * it by one per call and stops at zero.
     */
    private int attackCooldown;
    protected static final ImmutableList<? extends SensorType<? extends TickThrottle<? super Hoglin>>> SENSORS = ImmutableList.of(SensorType.SENSOR_1, SensorType.SENSOR_2, SensorType.SENSOR_3, SensorType.SENSOR_4);
    /**
     * This synced flag must be defined in registerData, default false, before
     * setImmuneToZombification or isImmuneToZombification use it.
     */
    private static final EntityDataKey<Boolean> IMMUNE_TO_ZOMBIFICATION = SynchedEntityData.defineId(Hoglin.class, PacketCodecs.bool);
    /**
     * refreshBrain raises this while shouldConvert is true and resets it to 0 as soon as it is
     * false; it is saved and restored under "TimeInOverworld".
     */
    private int timeInOverworld = 0;
    /**
     * Set only from saved data in readExtraData; when true, canBeHunted returns false even for
     * adults.
     */
    private boolean cannotBeHunted = false;
    public boolean isBreedingItem(ItemStack itemStack) {
        return itemStack.getItem() == Items.CRIMSON_FUNGUS;
    }
    protected SoundEvent getLootTable() {
        // On the server this returns whatever BehaviorSetup.getActivityFor yields, or null when
        // that Optional is empty; on the client it is always null.
        return !((WorldBase) fields[26]).isClientSide ? BehaviorSetup.getActivityFor(this).orElse((SoundEvent)null) : null;
    }
    public boolean canBeLeashedBy(Animal entity) {
        return !this.hasLeashHolder();
    }

    public int getAttackCooldown() {
        return this.attackCooldown;
    }
    public void setImmuneToZombification(boolean immuneToZombification) {
        this.getEntityData().set(IMMUNE_TO_ZOMBIFICATION, immuneToZombification);
    }

    protected int getExperienceDrop(Animal animal) {
        // Returns forcedLoot: 5 from the constructor, then 3 or 5 as onAgeBoundaryCrossed switches
        // between baby and adult.
        return this.forcedLoot;
    }
    protected ResourceHolder getHurtSound(DamageSource source) {
        return SoundEvents.HURT_SOUND;
    }
    public boolean isMobIdle() {
        return !BehaviorSetup.isHurt(this) && super.isMobIdle();
    }


    protected Brain<?> makeBrain(Dynamic<?> dynamic) {
        return BehaviorSetup.initBrain(this.brainProvider().parse(dynamic));
    }

    private boolean isImmuneToZombification() {
        return this.getEntityData().get(IMMUNE_TO_ZOMBIFICATION);
    }
    public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
        // A 20% roll calls onSpawnFinished(true) before the superclass finishes the spawn.
        if (level.getRandom().nextFloat() < 0.2F) {
            this.onSpawnFinished(true);
        }

        return super.finalizeSpawn(level, difficulty, spawnType, spawnData, tag);
    }
    public void updateLootingPickup() {
        // The guard keeps the cooldown from going below zero, so getAttackCooldown reads 0 when
        // idle.
        if (this.attackCooldown > 0) {
            --this.attackCooldown;
        }

        super.updateLootingPickup();
    }
    public Context getSoundSource() {
        return Context.HOSTILE;
    }
    public InteractionResult interactWith(Animal animal, Hand hand) {
        InteractionResult interactionresult = super.interactWith(animal, hand);
        // An accepted interaction makes the mob persistent, so isDespawnAllowed returns false from
        // then on.
        if (interactionresult.isAccepted()) {
            this.setPersistent();
        }

        return interactionresult;
    }

    private void setCannotBeHunted(boolean cannotBeHunted) {
        this.cannotBeHunted = cannotBeHunted;
    }
    public void readExtraData(CompoundTag tag) {
        super.readExtraData(tag);
        // writeExtraData omits both boolean keys when they are false, so this round trip relies on
        // an absent key reading as false.
        this.setImmuneToZombification(tag.getBoolean("IsImmuneToZombification"));
        this.timeInOverworld = tag.getInt("TimeInOverworld");
        this.setCannotBeHunted(tag.getBoolean("CannotBeHunted"));
    }

    protected void initGoalTasks() {
        super.initGoalTasks();
        PacketBroadcaster.handleReset(this);
    }

    public boolean isInvulnerableTo(DamageSource source, float amount) {
        boolean flag = super.isInvulnerableTo(source, amount);
        // The superclass check still runs on the client, but its answer is discarded there and
        // false is returned.
        if (((WorldBase) fields[26]).isClientSide) {
            return false;
        } else {
            // BehaviorSetup is told about the attacker only when the superclass check returned
            // true and the source entity is an Entity2.
            if (flag && source.getEntity() instanceof Entity2) {
                BehaviorSetup.updateActivities(this, (Entity2)source.getEntity());
            }

            return flag;
        }
    }
    public static AttributeSupplier.AttributeBuilder resetCooldownTimer() {
        // Attack damage 6.0 here matches the adult value that onAgeBoundaryCrossed restores.
        return AbstractHostileMob.createAttributes3()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6000000238418579D)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D);
    }

    public boolean shouldConvert() {
        // Conversion needs all three conditions: the level properties are not piglin-safe, this
        // mob is not immune, and its AI is enabled.
        return !((WorldBase) fields[26]).getLevelProperties().getPiglinSafe() && !this.isImmuneToZombification() && !this.isNoAi();
    }
    protected void playHoglinSound(ResourceHolder sound) {
        this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
    }
    public static boolean checkHoglinSpawnRules(EntityType<Hoglin> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
        // Spawning is refused only when the block directly below pos is NO_SPAWN_BLOCK; type,
        // spawnType and random are ignored.
        return !level.getBlockState(pos.down()).isSameBlock(Blocks.NO_SPAWN_BLOCK);
    }
    protected ResourceHolder getDeathSound() {
        return SoundEvents.DEATH_SOUND;
    }

    public Hoglin(EntityType<? extends Hoglin> type, WorldBase level) {
        super(type, level);
        this.forcedLoot = 5;
    }
    protected ResourceHolder getAmbientSound() {
        return SoundEvents.AMBIENT_SOUND;
    }
    protected void playStepSound(BlockPos pos, BlockStateImpl state) {
        this.playSound(SoundEvents.HOGLIN_STEP, 0.15F, 1.0F);
    }
    private void giveNearbyEffects(ServerWorld level) {
        // convertTo may return null, in which case no effect is applied; otherwise only the new
        // zoglin gets nausea for 200 with amplifier 0.
        Zoglin zoglin = this.convertTo(EntityType.ZOGLIN, true);
        if (zoglin != null) {
            zoglin.addEffect(new EffectInstance(MobEffects.NAUSEA, 200, 0));
        }
    }
    public void handleEntityEvent(byte id) {
        // Status 4 is the one doHurtTarget broadcasts, so this mirrors its cooldown and attack
        // sound on the receiving side.
        if (id == 4) {
            this.attackCooldown = 10;
            this.playSound(SoundEvents.ATTACK_SOUND, 1.0F, this.getVoicePitch());
        } else {
            super.handleEntityEvent(id);
        }

    }
    protected boolean burnsInDaylight() {
        return true;
    }


    protected void refreshBrain() {
        ((WorldBase) fields[26]).getProfiler().push("hoglinBrain");
        // The level is cast to ServerWorld, so this method assumes it runs on the server side.
        this.getBrain().tick((ServerWorld)((WorldBase) fields[26]), this);
        ((WorldBase) fields[26]).getProfiler().pop();
        BehaviorSetup.updateActivityMemory(this);
        // Converts after more than 300 ticks spent outside the nether.
        if (this.shouldConvert()) {
            // Example: if shouldConvert stays true, the counter reaches 301 on the 301st
            // consecutive call and the sound and conversion then run; one false call resets it to
            // 0.
            ++this.timeInOverworld;
            if (this.timeInOverworld > 300) {
                this.playHoglinSound(SoundEvents.CONVERT_SOUND);
                this.giveNearbyEffects((ServerWorld)((WorldBase) fields[26]));
            }
        } else {
            this.timeInOverworld = 0;
        }
    }
    public double getRidingHeight() {
        // Babies sit 0.2 below their bounding-box height and adults 0.15 below; a height of 1.4
        // gives 1.25 for an adult.
        return (double)this.getBbHeight() - (this.isBaby() ? 0.2D : 0.15D);
    }

    public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob partner) {
        // create2 may return null; a created offspring is made persistent so it does not despawn.
        Hoglin hoglin = EntityType.HOGLIN.create2(level);
        if (hoglin != null) {
            hoglin.setPersistent();
        }

        return hoglin;
    }
    public boolean isDespawnAllowed(double distance) {
        // Despawning depends only on persistence; the distance argument is ignored.
        return !this.isPersistent();
    }
    public boolean canBeHunted() {
        return this.isAdult() && !this.cannotBeHunted;
    }

    public float getMoveSpeed(BlockPos pos, RegionView region) {
        // Returns -1 near home, 10 when the block below pos is SPEED_BLOCK, and 0 otherwise.
        if (BehaviorSetup.isNearHome(this, pos)) {
            return -1.0F;
        } else {
            return region.getBlockState(pos.down()).isSameBlock(Blocks.SPEED_BLOCK) ? 10.0F : 0.0F;
        }
    }
    public boolean isAdult() {
        return !this.isBaby();
    }
    public boolean doHurtTarget(Entity target) {
        // Targets that are not an Entity2 are rejected without setting the cooldown, broadcasting
        // or playing a sound.
        if (!(target instanceof Entity2)) {
            return false;
        } else {
            this.attackCooldown = 10;
            ((WorldBase) fields[26]).onEntityStatus(this, (byte)4);
            this.playSound(SoundEvents.ATTACK_SOUND, 1.0F, this.getVoicePitch());
            BehaviorSetup.updateActivity(this, (Entity2)target);
            return AttackHelper.attackEntity(this, (Entity2)target);
        }
    }
    protected void attackTarget(Entity2 target) {
        // Only adults apply knockback; babies deal no knockback here.
        if (this.isAdult()) {
            AttackHelper.applyKnockback(this, target);
        }
    }
    protected Brain.BrainFactory<Hoglin> brainProvider() {
        return Brain.createFactory(MEMORIES, SENSORS);
    }
    protected void onAgeBoundaryCrossed() {
        // Babies get 3 loot and 0.5 damage, adults 5 and 6.0, matching the constructor and the
        // attribute defaults.
        if (this.isBaby()) {
            this.forcedLoot = 3;
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(0.5D);
        } else {
            this.forcedLoot = 5;
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6.0D);
        }

    }
    public void writeExtraData(CompoundTag tag) {
        super.writeExtraData(tag);
        // The flags are written only when true, and readExtraData reads an absent key as false.
        if (this.isImmuneToZombification()) {
            tag.putBoolean("IsImmuneToZombification", true);
        }

        tag.putInt("TimeInOverworld", this.timeInOverworld);
        if (this.cannotBeHunted) {
            tag.putBoolean("CannotBeHunted", true);
        }

    }
    protected void registerData() {
        // The superclass data is registered first, then the immunity flag is defined with default
        // false.
        super.registerData();
        ((SynchedEntityData) this.fields[9]).define(IMMUNE_TO_ZOMBIFICATION, false);
    }

    public Brain<Hoglin> getBrain() {
        // This unchecked cast relies on makeBrain building the brain from a
        // Brain.BrainFactory<Hoglin>.
        return (Brain<Hoglin>)super.getBrain();
    }
    protected ResourceHolder getDeathLootTable2() {
        return SoundEvents.DEATH_SOUND_ALT;
    }
}
