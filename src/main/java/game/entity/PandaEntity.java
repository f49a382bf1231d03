/*
 * Runs a panda mob. Two synced gene bytes combine into one visible gene, which sets health, speed
 * and sounds and decides which AI goals may run. One synced flag byte plus three synced counters
 * hold sneezing, lying on its back, sitting, rolling and eating. updateAiStep runs each tick and
 * carries these states forward: it counts sneeze and roll ticks, moves the body while on its back,
 * eases the animation amounts and starts or ends eating. Most nested goals only set a flag or
 * counter and leave the work to updateAiStep, and many wait for isIdle, which is false while the
 * panda is rolling, scared, eating, on its back or sitting. Feeding bamboo through interactWith,
 * or picking up bamboo or treats, puts an item in the main hand, which makes the panda sit and
 * later eat it.
 */
package game.entity;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

public class PandaEntity extends BreedableAnimal {
    /**
     * Synced gene ids stored as bytes; Gene.byId turns them back into genes, and both start at 0
     * (NORMAL) in registerData.
     */
    private static final EntityDataKey<Byte> MAIN_GENE;
    private static final EntityDataKey<Byte> HIDDEN_GENE;
    /**
     * Bit set that is read and written only through hasFlag and setFlag.
     */
    private static final EntityDataKey<Byte> FLAGS;
    /**
     * Counts ticks while sneezing; updateAiStep fires the sneeze once it passes 20, and
     * setSneezing(false) resets it to 0.
     */
    private static final EntityDataKey<Integer> SNEEZE_COUNT;
    /**
     * Countdown that BambooSearchGoal sets to 32 and updateAiStep lowers by one per tick, playing
     * a sound at 29 and 14; ItemPickupGoal and BambooSearchGoal only run while it is 0 or below.
     */
    private static final EntityDataKey<Integer> ROLL_TICKS;
    /**
     * Eating counter: setEating writes 1 or 0, updateEatLogic adds one per eating tick, and any
     * value above 0 counts as eating.
     */
    private static final EntityDataKey<Integer> EAT_TICKS;
    /**
     * Search settings (range 8, hidden and invisible allowed) used when BambooSearchGoal finds no
     * bamboo.
     */
    static final TargetSelector NEST_SEARCH;
    /**
     * Accepts a live item entity with no pickup delay whose item is bamboo or a treat; pickUpItem
     * and ItemPickupGoal both use it.
     */
    static final Predicate<ItemEntity> TARGET_PREDICATE;
    /**
     * Ticks spent on its back; tickRollMotion raises it, and updateAiStep resets it to 0 whenever
     * the panda is not on its back, so each roll starts counting at 1.
     */
    public int rollTimer;
    /**
     * Animation amounts between 0 and 1, each paired with its value from the previous tick so the
     * getters can interpolate between ticks.
     */
    private float sitAmount;
    private float prevSitAmount;
    private float rollAmount;
    private float prevRollAmount;
    private float rollingAmount;
    private float prevRollingAmount;
    /**
     * Horizontal push chosen on the first roll tick and reapplied on later ticks of the same roll;
     * only the server sets it.
     */
    private Vec3 rollVelocity;
    /**
     * Kept in a field so BambooSearchGoal can hand it a target directly.
     */
    NearestTargetGoal nearestTargetGoal;
    /**
     * hasBeenHit is set when the panda is fed while it has an owner, and hasBeenAttacked when a
     * non-aggressive panda bites. Either one ends AttackTargetGoal, and both clear whenever
     * getOwner returns null.
     */
    boolean hasBeenHit;
    boolean hasBeenAttacked;
    
    public PandaEntity(final EntityType<? extends PandaEntity> type, final WorldBase level) {
        super(type, level);
        // Movement only advances while the panda is idle, because IdleTickGoal skips its tick
        // otherwise.
        this.moveControl = new IdleTickGoal(this);
        // Whether it may pick up loot is decided once, from its age at construction.
        if (!this.isBaby()) {
            this.setCanPickUpLoot(true);
        }
    }
    
    public Gene getMainGene() {
        // Byte values outside the known ids fall back to NORMAL through byId.
        return Gene.byId((int)(this.getEntityData().<Byte>get(PandaEntity.MAIN_GENE)));
    }
    
    public Gene getHiddenGene() {
        return Gene.byId((int)(this.getEntityData().<Byte>get(PandaEntity.HIDDEN_GENE)));
    }
    
    /**
     * The gene that actually shows, by Gene.combine; e.g. main BROWN with hidden NORMAL shows
     * NORMAL.
     */
    public Gene getGene() {
        return Gene.combine(this.getMainGene(), this.getHiddenGene());
    }
    
    public void setMainGene(Gene gene) {
        // Ids above 6 are replaced by a random gene instead of being stored.
        if (gene.getId() > 6) {
            gene = Gene.randomGene(this.random);
        }
        this.getEntityData().<Byte>set(PandaEntity.MAIN_GENE, (byte)gene.getId());
    }
    
    public void setHiddenGene(Gene gene) {
        if (gene.getId() > 6) {
            gene = Gene.randomGene(this.random);
        }
        this.getEntityData().<Byte>set(PandaEntity.HIDDEN_GENE, (byte)gene.getId());
    }
    
    public boolean isRolling() {
        return this.hasFlag(16);
    }
    
    /**
     * Only worried pandas get scared, and only while the level is thundering.
     */
    public boolean isScared() {
        return this.isWorried() && this.level().isThundering();
    }
    
    /**
     * These tests use the combined gene, so e.g. a panda only counts as WEAK when both of its
     * genes are WEAK.
     */
    public boolean isWeak() {
        return this.getGene() == Gene.WEAK;
    }
    
    public boolean isLazy() {
        return this.getGene() == Gene.LAZY;
    }
    
    public boolean isWorried() {
        return this.getGene() == Gene.WORRIED;
    }
    
    public boolean isPlayful() {
        return this.getGene() == Gene.PLAYFUL;
    }
    
    @Override
    public boolean isAggressive() {
        return this.getGene() == Gene.AGGRESSIVE;
    }
    
    public boolean isEating() {
        return this.getEntityData().<Integer>get(PandaEntity.EAT_TICKS) > 0;
    }
    
    private void setEatTicks(final int ticks) {
        this.getEntityData().<Integer>set(PandaEntity.EAT_TICKS, ticks);
    }
    
    private int getEatTicks() {
        return this.getEntityData().<Integer>get(PandaEntity.EAT_TICKS);
    }
    
    public boolean isSneezing() {
        return this.hasFlag(2);
    }
    
    public boolean isSitting() {
        return this.hasFlag(8);
    }
    
    /**
     * Does nothing in water; otherwise it zeroes move speed and stops body control before setting
     * the sitting bit.
     */
    void forceSit() {
        if (!this.isInWater()) {
            this.setMoveSpeed(0.0f);
            this.getBodyControl().stop();
            this.setSitting(true);
        }
    }
    
    public boolean isOnBack() {
        return this.hasFlag(4);
    }
    
    /**
     * Sneezing is not part of this test, so a sneezing panda still counts as idle.
     */
    public boolean isIdle() {
        return !this.isRolling() && !this.isScared() && !this.isEating() && !this.isOnBack() && !this.isSitting();
    }
    
    // Flag bits: 2 sneezing, 4 on back, 8 sitting, 16 rolling
    private boolean hasFlag(final int flag) {
        final byte flags = this.getEntityData().<Byte>get(PandaEntity.FLAGS);
        return (flags & flag) != 0x0;
    }
    
    /**
     * Reads, changes and writes the whole byte, so setting one bit keeps the others; e.g. flags 8
     * (sitting) with setFlag(16, true) gives 24.
     */
    private void setFlag(final int flag, final boolean value) {
        final byte flags = this.getEntityData().<Byte>get(PandaEntity.FLAGS);
        if (value) {
            this.getEntityData().<Byte>set(PandaEntity.FLAGS, (byte)(flags | flag));
        }
        else {
            this.getEntityData().<Byte>set(PandaEntity.FLAGS, (byte)(flags & ~flag));
        }
    }
    
    public void setRolling(final boolean rolling) {
        this.setFlag(16, rolling);
    }
    
    /**
     * Linear blend from the previous tick's value to the current one; partialTicks 0 gives the
     * previous value and 1 gives the current one.
     */
    public float getRollAmount(final float partialTicks) {
        return MathHelper.lerp(partialTicks, this.prevRollAmount, this.rollAmount);
    }
    
    public float getRollingAmount(final float partialTicks) {
        return MathHelper.lerp(partialTicks, this.prevRollingAmount, this.rollingAmount);
    }
    
    public float getSitAmount(final float partialTicks) {
        return MathHelper.lerp(partialTicks, this.prevSitAmount, this.sitAmount);
    }
    
    public void setSitting(final boolean sitting) {
        this.setFlag(8, sitting);
    }
    
    public void setOnBack(final boolean onBack) {
        this.setFlag(4, onBack);
    }
    
    /**
     * Writes 1 rather than keeping a running count, so calling it while already eating restarts
     * the eat timer.
     */
    public void setEating(final boolean eating) {
        this.getEntityData().<Integer>set(PandaEntity.EAT_TICKS, eating ? 1 : 0);
    }
    
    public int getSneezeCount() {
        return this.getEntityData().<Integer>get(PandaEntity.SNEEZE_COUNT);
    }
    
    public void setSneezeCount(final int count) {
        this.getEntityData().<Integer>set(PandaEntity.SNEEZE_COUNT, count);
    }
    
    public int getRollTicks() {
        return this.getEntityData().<Integer>get(PandaEntity.ROLL_TICKS);
    }
    
    public void setRollTicks(final int ticks) {
        this.getEntityData().<Integer>set(PandaEntity.ROLL_TICKS, ticks);
    }
    
    @Override
    public boolean isBreedingItem(final ItemStack stack) {
        // Bamboo is the breeding item; interactWith keys on this test, and TemptGoal is built with
        // the same item.
        return stack.getItem() == Blocks2.BAMBOO.asItem();
    }
    
    /**
     * Bamboo or a treat; updateEatLogic removes such an item from the hand after a long enough
     * meal.
     */
    private boolean isBadWeapon(final ItemStack stack) {
        return this.isBreedingItem(stack) || stack.getItem() == Blocks2.TREAT.asItem();
    }
    
    /**
     * Only an item that maps to the main hand is accepted, and only while that slot is empty.
     */
    @Override
    public boolean canTakeItem(final ItemStack stack) {
        final EquipmentSlot2 slot = LivingEntity4.getEquipmentSlotForItem(stack);
        if (!this.getEquipment(slot).isEmpty3()) {
            return false;
        }
        return slot == EquipmentSlot2.MAINHAND && super.canTakeItem(stack);
    }
    
    @Override
    protected void pickUpItem(final ItemEntity itemEntity) {
        // Picks up only into an empty main hand and only items the shared predicate accepts,
        // equipping the whole stack before the item entity is removed.
        if (this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3() && PandaEntity.TARGET_PREDICATE.test(itemEntity)) {
            this.onItemPickup(itemEntity);
            final ItemStack stack = itemEntity.getItem();
            this.setEquipment(EquipmentSlot2.MAINHAND, stack);
            // Sets the main-hand drop chance to 2.0 for the picked-up item.
            this.handDropChances[EquipmentSlot2.MAINHAND.getIndex()] = 2.0f;
            this.take(itemEntity, stack.getCount());
            itemEntity.remove();
        }
    }
    
    @Override
    public boolean canBeLeashedBy(final Animal player) {
        return false;
    }
    
    /**
     * Turning sneezing off also zeroes the sneeze counter, so the next sneeze counts from 1 again.
     */
    public void setSneezing(final boolean sneezing) {
        this.setFlag(2, sneezing);
        if (!sneezing) {
            this.setSneezeCount(0);
        }
    }
    
    @Override
    protected void registerData() {
        // Gives each of the six synced entries its start value: counters 0, both genes NORMAL, no
        // flags.
        super.registerData();
        this.getEntityData().<Integer>define(PandaEntity.ROLL_TICKS, 0);
        this.getEntityData().<Integer>define(PandaEntity.SNEEZE_COUNT, 0);
        this.getEntityData().<Byte>define(PandaEntity.MAIN_GENE, (byte)0);
        this.getEntityData().<Byte>define(PandaEntity.HIDDEN_GENE, (byte)0);
        this.getEntityData().<Byte>define(PandaEntity.FLAGS, (byte)0);
        this.getEntityData().<Integer>define(PandaEntity.EAT_TICKS, 0);
    }
    
    @Override
    public void writeExtraData(final CompoundTag tag) {
        super.writeExtraData(tag);
        // Genes are saved by name, not by id.
        tag.putString("MainGene", this.getMainGene().getName());
        tag.putString("HiddenGene", this.getHiddenGene().getName());
    }
    
    @Override
    public void readExtraData(final CompoundTag tag) {
        super.readExtraData(tag);
        // Names that match no gene load as NORMAL through byName.
        this.setMainGene(Gene.byName(tag.getString("MainGene")));
        this.setHiddenGene(Gene.byName(tag.getString("HiddenGene")));
    }
    
    @Override
    public AgeableMob getBreedOffspring(final ServerWorld world, final AgeableMob partner) {
        // When the partner is not a panda, mixGenes is skipped and the child keeps its default
        // genes (NORMAL from registerData).
        final PandaEntity child = EntityType.PANDA.create(world);
        if (partner instanceof PandaEntity) {
            child.mixGenes(this, (PandaEntity)partner);
        }
        // Applied after mixing so a WEAK or LAZY child gets its health or speed.
        child.updateGeneEffects();
        return child;
    }
    
    /**
     * Each parent gives one gene, picked at random from its main and hidden pair, and a coin flip
     * decides whose gene becomes main; with no other parent, one slot gets a random gene instead.
     * Afterwards each slot has a 1 in 32 chance to be rerolled. E.g. parents (BROWN, NORMAL) and
     * (BROWN, WEAK) give a BROWN/BROWN child, which shows BROWN, with chance 1/2 × 1/2 = 1/4
     * before the rerolls.
     */
    public void mixGenes(final PandaEntity parent, final PandaEntity otherParent) {
        if (otherParent == null) {
            if (this.random.nextBoolean()) {
                this.setMainGene(parent.pickGene());
                this.setHiddenGene(Gene.randomGene(this.random));
            }
            else {
                this.setMainGene(Gene.randomGene(this.random));
                this.setHiddenGene(parent.pickGene());
            }
        }
        else if (this.random.nextBoolean()) {
            this.setMainGene(parent.pickGene());
            this.setHiddenGene(otherParent.pickGene());
        }
        else {
            this.setMainGene(otherParent.pickGene());
            this.setHiddenGene(parent.pickGene());
        }
        if (this.random.nextInt(32) == 0) {
            this.setMainGene(Gene.randomGene(this.random));
        }
        if (this.random.nextInt(32) == 0) {
            this.setHiddenGene(Gene.randomGene(this.random));
        }
    }
    
    private Gene pickGene() {
        return this.random.nextBoolean() ? this.getMainGene() : this.getHiddenGene();
    }
    
    /**
     * Only sets base values for WEAK (max health 10) and LAZY (movement speed 0.07); other genes
     * leave the attributes as they are.
     */
    public void updateGeneEffects() {
        if (this.isWeak()) {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(10.0);
        }
        if (this.isLazy()) {
            this.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.07000000029802322);
        }
    }
    
    @Override
    public Marker4 finalizeSpawn(final WorldView world, final DifficultyInstance difficulty, final SpawnType spawnType, Marker4 groupData, final CompoundTag tag) {
        // Fresh spawns roll both genes independently with randomGene's weights.
        this.setMainGene(Gene.randomGene(this.random));
        this.setHiddenGene(Gene.randomGene(this.random));
        this.updateGeneEffects();
        // Uses default group data built with 0.2 when the caller passes none.
        if (groupData == null) {
            groupData = new AgeableMob.GroupData(0.2f);
        }
        return super.finalizeSpawn(world, difficulty, spawnType, groupData, tag);
    }
    
    @Override
    protected void initBehavior() {
        this.goalSelector.addGoal(0, new JumpGoal(this));
        this.goalSelector.addGoal(2, new WanderGoal(this, 2.0));
        this.goalSelector.addGoal(2, new BambooSearchGoal(this, 1.0));
        this.goalSelector.addGoal(3, new IdleGoal(this, 1.2000000476837158, true));
        this.goalSelector.addGoal(4, new TemptGoal(this, 1.0, Ingredient.of(Blocks2.BAMBOO.asItem()), false));
        this.goalSelector.addGoal(6, new GuardedTargetGoal<>(this, Animal.class, 8.0f, 2.0, 2.0));
        this.goalSelector.addGoal(6, new GuardedTargetGoal<>(this, AbstractHostileMob.class, 4.0f, 2.0, 2.0));
        this.goalSelector.addGoal(7, new ItemPickupGoal());
        this.goalSelector.addGoal(8, new SneezeGoal(this));
        this.goalSelector.addGoal(8, new RollGoal(this));
        // Stored before being added so BambooSearchGoal can later call setTarget on this same
        // goal.
        this.nearestTargetGoal = new NearestTargetGoal(this, Animal.class, 6.0f);
        this.goalSelector.addGoal(9, this.nearestTargetGoal);
        this.goalSelector.addGoal(10, new RandomWanderGoal(this));
        this.goalSelector.addGoal(12, new SlideGoal(this));
        this.goalSelector.addGoal(13, new AttackNearestGoal(this, 1.25));
        this.goalSelector.addGoal(14, new ChanceRandomTickable(this, 1.0));
        this.targetSelector.addGoal(1, new AttackTargetGoal(this).alertOthers());
    }
    
    public static AttributeSupplier.AttributeBuilder createAttributes() {
        // Base speed 0.15 and attack damage 6; LAZY pandas get 0.07 speed later from
        // updateGeneEffects.
        return LivingEntity4.createAttributes().add(Attributes.MOVEMENT_SPEED, 0.15000000596046448).add(Attributes.ATTACK_DAMAGE, 6.0);
    }
    
    @Override
    protected void playStepSound(final BlockPos pos, final BlockState state) {
        this.playSound(SoundEvents.PANDA_STEP, 0.15f, 1.0f);
    }
    
    @Override
    protected SoundEvent getAmbientSound() {
        // Aggressive takes precedence over worried for the ambient sound.
        if (this.isAggressive()) {
            return SoundEvents.PANDA_AGGRESSIVE_AMBIENT;
        }
        return this.isWorried() ? SoundEvents.PANDA_WORRIED_AMBIENT : SoundEvents.PANDA_AMBIENT;
    }
    
    @Override
    protected SoundEvent getHurtSound(final DamageSource source) {
        return SoundEvents.PANDA_HURT;
    }
    
    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.PANDA_DEATH;
    }
    
    @Override
    public boolean hurt(final DamageSource source, final float amount) {
        // Any damage attempt makes the panda stand up, before super decides whether the hit lands.
        this.setSitting(false);
        return super.hurt(source, amount);
    }
    
    @Override
    public boolean doHurtTarget(final Entity target) {
        this.playSound(SoundEvents.PANDA_BITE, 1.0f, 1.0f);
        // A non-aggressive panda marks itself after biting, which stops AttackTargetGoal at its
        // next check.
        if (!this.isAggressive()) {
            this.hasBeenAttacked = true;
        }
        return super.doHurtTarget(target);
    }
    
    @Override
    public void updateAiStep() {
        super.updateAiStep();
        // Worried pandas sit through thunder on land and stop eating; once the storm ends they
        // stand up unless they are eating.
        if (this.isWorried()) {
            if (this.level().isThundering() && !this.isInWater()) {
                this.setSitting(true);
                this.setEating(false);
            }
            else if (!this.isEating()) {
                this.setSitting(false);
            }
        }
        // Without an owner, the retaliation markers are cleared every tick.
        if (this.getOwner() == null) {
            this.hasBeenHit = false;
            this.hasBeenAttacked = false;
        }
        // Counts ROLL_TICKS down by one per tick; starting from 32, the sound plays when the count
        // reads 29 and 14, that is on the 4th and 19th ticks.
        if (this.getRollTicks() > 0) {
            if (this.getOwner() != null) {
                this.lookAt(this.getOwner(), 90.0f, 90.0f);
            }
            if (this.getRollTicks() == 29 || this.getRollTicks() == 14) {
                this.playSound(SoundEvents.PANDA_CANT_BREED, 1.0f, 1.0f);
            }
            this.setRollTicks(this.getRollTicks() - 1);
        }
        // A sneeze spans 21 ticks: the pre-sneeze sound plays when the count is 1, and on the tick
        // the count reaches 21 the flag and count are cleared and updateMoveAndSit performs the
        // sneeze.
        if (this.isSneezing()) {
            this.setSneezeCount(this.getSneezeCount() + 1);
            if (this.getSneezeCount() > 20) {
                this.setSneezing(false);
                this.updateMoveAndSit();
            }
            else if (this.getSneezeCount() == 1) {
                this.playSound(SoundEvents.PANDA_PRE_SNEEZE, 1.0f, 1.0f);
            }
        }
        // rollTimer is reset while the panda is not on its back, so tickRollMotion always starts a
        // roll at 1.
        if (this.isOnBack()) {
            this.tickRollMotion();
        }
        else {
            this.rollTimer = 0;
        }
        // Sitting pandas keep their pitch at 0.
        if (this.isSitting()) {
            this.setXRot(0.0f);
        }
        // The three animation amounts are eased every tick after this tick's flags are settled,
        // with eating advanced between them.
        this.updateSitAmount();
        this.updateEatLogic();
        this.updateRollingAmount();
        this.updateRollAmount();
    }
    
    /**
     * A roll lasts 32 ticks: the 33rd tick clears onBack, and only the server sets velocity.
     */
    private void tickRollMotion() {
        ++this.rollTimer;
        if (this.rollTimer > 32) {
            this.setOnBack(false);
        }
        else if (!this.level().isClientSide) {
            final Vec3 velocity = this.getVelocity();
            if (this.rollTimer == 1) {
                // Converts degrees to radians. The push follows the facing vector (-sin, cos) with
                // strength 0.2, or 0.1 for babies, and is added to the current velocity; e.g. yaw
                // 90 gives an x push of -0.2 and no z push, plus a 0.27 upward kick.
                final float yawRad = this.getYRot() * 0.017453292f;
                final float strength = this.isBaby() ? 0.1f : 0.2f;
                this.rollVelocity = new Vec3(velocity.x + -MathHelper.sin(yawRad) * strength, 0.0, velocity.z + MathHelper.cos(yawRad) * strength);
                this.setVelocity(this.rollVelocity.add(0.0, 0.27, 0.0));
            }
            else if (this.rollTimer == 7.0f || this.rollTimer == 15.0f || this.rollTimer == 23.0f) {
                this.setMotion(0.0, this.isOnGround() ? 0.27 : velocity.y, 0.0);
            }
            else {
                // All other ticks reapply the stored horizontal push and keep the vertical
                // velocity.
                this.setMotion(this.rollVelocity.x, velocity.y, this.rollVelocity.z);
            }
        }
    }
    
    private void updateSitAmount() {
        // Rises 0.15 per tick up to 1 and falls 0.19 per tick down to 0: from 0 it reaches 1 after
        // 7 ticks (7 × 0.15 = 1.05, clamped), and from 1 it drops to 0 in 6 ticks.
        this.prevSitAmount = this.sitAmount;
        if (this.isSitting()) {
            this.sitAmount = Math.min(1.0f, this.sitAmount + 0.15f);
        }
        else {
            this.sitAmount = Math.max(0.0f, this.sitAmount - 0.19f);
        }
    }
    
    private void updateRollAmount() {
        // Same easing as updateSitAmount, driven by the on-back flag.
        this.prevRollAmount = this.rollAmount;
        if (this.isOnBack()) {
            this.rollAmount = Math.min(1.0f, this.rollAmount + 0.15f);
        }
        else {
            this.rollAmount = Math.max(0.0f, this.rollAmount - 0.19f);
        }
    }
    
    private void updateRollingAmount() {
        // Same easing as updateSitAmount, driven by the rolling flag.
        this.prevRollingAmount = this.rollingAmount;
        if (this.isRolling()) {
            this.rollingAmount = Math.min(1.0f, this.rollingAmount + 0.15f);
        }
        else {
            this.rollingAmount = Math.max(0.0f, this.rollingAmount - 0.19f);
        }
    }
    
    private void updateEatLogic() {
        // Starting to eat needs sitting, not being scared, a held item and a 1 in 80 roll each
        // tick; losing the item or standing up stops eating.
        if (!this.isEating() && this.isSitting() && !this.isScared() && !this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3() && this.random.nextInt(80) == 1) {
            this.setEating(true);
        }
        else if (this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3() || !this.isSitting()) {
            this.setEating(false);
        }
        // Each eating tick spawns particles. On the server, after 80 eat ticks each tick has a 1
        // in 20 chance to end the meal; if it ends after 100 ticks and the item is bamboo or a
        // treat, the hand is emptied and the panda stands. Ending returns before the counter is
        // raised, and setEating(false) sets it to 0.
        if (this.isEating()) {
            this.spawnEatParticles();
            if (!this.level().isClientSide && this.getEatTicks() > 80 && this.random.nextInt(20) == 1) {
                if (this.getEatTicks() > 100 && this.isBadWeapon(this.getEquipment(EquipmentSlot2.MAINHAND))) {
                    if (!this.level().isClientSide) {
                        this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
                    }
                    this.setSitting(false);
                }
                this.setEating(false);
                return;
            }
            this.setEatTicks(this.getEatTicks() + 1);
        }
    }
    
    private void updateMoveAndSit() {
        final Vec3 velocity = this.getVelocity();
        // Performs the sneeze itself: a particle placed half of width plus one ahead along the
        // body facing and 0.1 below getPosY, moving with the panda's horizontal velocity, then the
        // sneeze sound.
        this.level().addParticle(ParticleTypes.CODEC, this.getPosX() - (this.getWidth() + 1.0f) * 0.5 * MathHelper.sin(this.getYBodyRot() * 0.017453292f), this.getPosY() - 0.10000000149011612, this.getPosZ() + (this.getWidth() + 1.0f) * 0.5 * MathHelper.cos(this.getYBodyRot() * 0.017453292f), velocity.x, 0.0, velocity.z);
        this.playSound(SoundEvents.PANDA_SNEEZE, 1.0f, 1.0f);
        // Every adult, grounded, dry and idle panda within the bounding box grown by 10 jumps.
        for (final PandaEntity panda : this.level().getEntitiesOfType(PandaEntity.class, this.getBoundingBox().grow(10.0))) {
            if (!panda.isBaby() && panda.isOnGround() && !panda.isInWater() && panda.isIdle()) {
                panda.jump();
            }
        }
        // Server only: a 1 in 700 chance per sneeze, and only while the DROP_LOOT rule is on.
        if (!this.level().isClientSideLevel() && this.random.nextInt(700) == 0 && this.level().getDimensionStorage().getBoolean(GameRules.DROP_LOOT)) {
            this.dropItem(Items.SNEEZE_DROP);
        }
    }
    
    @Override
    public InteractionResult interactWith(final Animal player, final Hand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        // Scared pandas ignore all interaction.
        if (this.isScared()) {
            return InteractionResult.PASS;
        }
        // Using any item on a rolling panda stops the roll.
        if (this.isRolling()) {
            this.setRolling(false);
            return InteractionResult.fromBoolean(this.level().isClientSide);
        }
        // Only the breeding item (bamboo) does anything further; with an owner present it sets
        // hasBeenHit, which ends AttackTargetGoal.
        if (this.isBreedingItem(stack)) {
            if (this.getOwner() != null) {
                this.hasBeenHit = true;
            }
            if (this.isBaby()) {
                this.playLoveEffects(player, stack);
                // Integer division by 20 happens before the 0.1 factor: age -24000 gives 24000 /
                // 20 = 1200, times 0.1 = 120.
                this.ageUp((int)(-this.getAge() / 20 * 0.1f), true);
            }
            else if (!this.level().isClientSide && this.getAge() == 0 && this.isMobIdle()) {
                this.playLoveEffects(player, stack);
                this.setInLove(player);
            }
            else {
                // Otherwise the panda is handed one item of the stack's kind to eat; on the
                // client, or while sitting or in water, nothing happens.
                if (this.level().isClientSide || this.isSitting() || this.isInWater()) {
                    return InteractionResult.PASS;
                }
                this.forceSit();
                this.setEating(true);
                final ItemStack held = this.getEquipment(EquipmentSlot2.MAINHAND);
                // The held item is dropped first, unless the ChangeInfo in playerFields[5] has
                // instabuild set.
                if (!held.isEmpty3() && !((ChangeInfo)player.playerFields[5]).instabuild) {
                    this.dropStack(held);
                }
                this.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(stack.getItem(), 1));
                this.playLoveEffects(player, stack);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
    
    private void spawnEatParticles() {
        // Only every fifth eat tick plays the eating sound, at volume 0.5 or 1.0 and pitch 1 plus
        // up to about 0.2 either way, and spawns six particles of the held item.
        if (this.getEatTicks() % 5 == 0) {
            this.playSound(SoundEvents.PANDA_EAT, 0.5f + 0.5f * this.random.nextInt(2), (this.random.nextFloat() - this.random.nextFloat()) * 0.2f + 1.0f);
            for (int i = 0; i < 6; ++i) {
                // Small random velocity, mostly upward, turned by the panda's pitch and then its
                // yaw.
                final Vec3 speed = new Vec3((this.random.nextFloat() - 0.5) * 0.1, Math.random() * 0.1 + 0.1, (this.random.nextFloat() - 0.5) * 0.1).rotateX(-this.getXRot() * 0.017453292f).rotateY(-this.getYRot() * 0.017453292f);
                final double offsetY = -this.random.nextFloat() * 0.6 - 0.3;
                // Start point in local space: up to 0.4 sideways, 0.3 to 0.9 down and 0.8 to 1.2
                // forward; it is then turned by body yaw and moved to one block above the panda's
                // position.
                Vec3 pos = new Vec3((this.random.nextFloat() - 0.5) * 0.8, offsetY, 1.0 + (this.random.nextFloat() - 0.5) * 0.4);
                pos = pos.rotateY(-this.getYBodyRot() * 0.017453292f);
                pos = pos.add(this.getPosX(), this.getPosY() + 1.0, this.getPosZ());
                this.level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, this.getEquipment(EquipmentSlot2.MAINHAND)), pos.x, pos.y, pos.z, speed.x, speed.y + 0.05, speed.z);
            }
        }
    }
    
    static {
        // Sync keys are created once at class load; registerData gives each one its start value.
        ROLL_TICKS = SynchedEntityData.<Integer>defineId(PandaEntity.class, PacketCodecs.integer);
        SNEEZE_COUNT = SynchedEntityData.<Integer>defineId(PandaEntity.class, PacketCodecs.integer);
        EAT_TICKS = SynchedEntityData.<Integer>defineId(PandaEntity.class, PacketCodecs.integer);
        MAIN_GENE = SynchedEntityData.<Byte>defineId(PandaEntity.class, PacketCodecs.byteValue);
        HIDDEN_GENE = SynchedEntityData.<Byte>defineId(PandaEntity.class, PacketCodecs.byteValue);
        FLAGS = SynchedEntityData.<Byte>defineId(PandaEntity.class, PacketCodecs.byteValue);
        NEST_SEARCH = new TargetSelector().setRange(8.0).setAllowHidden().setAllowInvisible();
        TARGET_PREDICATE = (itemEntity -> {
            final Item item = itemEntity.getItem().getItem();
            return (item == Blocks2.BAMBOO.asItem() || item == Blocks2.TREAT.asItem()) && itemEntity.isAlive() && !itemEntity.hasPickupDelay();
        });
    }
    
    /**
     * Each gene has a fixed id from 0 to 6 that matches the synced byte, a name used for saving,
     * and a dominant flag that is set only for BROWN and WEAK.
     */
    public enum Gene
    {
        NORMAL(0, "normal", false), 
        LAZY(1, "lazy", false), 
        WORRIED(2, "worried", false), 
        PLAYFUL(3, "playful", false), 
        BROWN(4, "brown", true), 
        WEAK(5, "weak", true), 
        AGGRESSIVE(6, "aggressive", false);
        
        private static final Gene[] BY_ID;
        private final int id;
        private final String geneName;
        private final boolean dominant;
        
        public static Gene byName(final String name) {
            // Linear scan by name; a name that matches no gene returns NORMAL.
            for (final Gene gene : values()) {
                if (gene.geneName.equals(name)) {
                    return gene;
                }
            }
            return Gene.NORMAL;
        }
        
        public static Gene byId(int id) {
            // Out-of-range ids map to index 0, which holds NORMAL.
            if (id < 0 || id >= Gene.BY_ID.length) {
                id = 0;
            }
            return Gene.BY_ID[id];
        }
        
        private Gene(final int id, final String geneName, final boolean dominant) {
            this.id = id;
            this.geneName = geneName;
            this.dominant = dominant;
        }
        
        public int getId() {
            return this.id;
        }
        
        public String getName() {
            return this.geneName;
        }
        
        public boolean isDominant() {
            return this.dominant;
        }
        
        static Gene combine(final Gene mainGene, final Gene hiddenGene) {
            // A dominant main gene shows only when the hidden gene is the same, otherwise NORMAL
            // shows; a non-dominant main gene always shows. E.g. (WEAK, WEAK) gives WEAK, (WEAK,
            // LAZY) gives NORMAL, and (LAZY, WEAK) gives LAZY.
            if (mainGene.isDominant()) {
                return (mainGene == hiddenGene) ? mainGene : Gene.NORMAL;
            }
            return mainGene;
        }
        
        public static Gene randomGene(final Random random) {
            // Roll 0 to 15: 0 LAZY, 1 WORRIED, 2 PLAYFUL, 4 AGGRESSIVE, 3 and 5 to 8 WEAK, 9 to 10
            // BROWN, 11 to 15 NORMAL. WEAK and NORMAL each get 5 in 16, BROWN 2 in 16, and the
            // other four genes 1 in 16 each.
            final int roll = random.nextInt(16);
            return (roll == 0) ? Gene.LAZY : ((roll == 1) ? Gene.WORRIED : ((roll == 2) ? Gene.PLAYFUL : ((roll == 4) ? Gene.AGGRESSIVE : ((roll < 9) ? Gene.WEAK : ((roll < 11) ? Gene.BROWN : Gene.NORMAL)))));
        }
        
        static {
            // Sorted by id so BY_ID[id] is the gene with that id; the ids run from 0 to 6 with no
            // gaps.
            BY_ID = Arrays.stream(values()).sorted(Comparator.comparingInt(Gene::getId)).toArray(Gene[]::new);
        }
    }
    
    /**
     * Added twice with different classes and distances; only worried, idle pandas run it, and
     * spectators are excluded by the predicate passed to TargetGoal.
     */
    static class GuardedTargetGoal<T extends Entity2> extends TargetGoal<T>
    {
        private final PandaEntity owner;
        
        public GuardedTargetGoal(final PandaEntity panda, final Class<T> targetClass, final float distance, final double walkSpeed, final double sprintSpeed) {
            super(panda, targetClass, distance, walkSpeed, sprintSpeed, EntityPredicates.NOT_SPECTATOR::test);
            this.owner = panda;
        }
        
        @Override
        public boolean canUse() {
            return this.owner.isWorried() && this.owner.isIdle() && super.canUse();
        }
    }
    
    /**
     * Runs only while the panda is burning. It heads for water found by findNearestWater(level,
     * mob, 5, 4), or for findFallbackTarget's choice when none is found, and gives up as soon as
     * the panda sits.
     */
    static class WanderGoal extends MoveToWaterGoal
    {
        private final PandaEntity owner;
        
        public WanderGoal(final PandaEntity panda, final double speed) {
            super(panda, speed);
            this.owner = panda;
        }
        
        @Override
        public boolean canUse() {
            if (!this.owner.isBurning()) {
                return false;
            }
            final BlockPos waterPos = findNearestWater(this.mob.level(), this.mob, 5, 4);
            if (waterPos != null) {
                this.targetX = waterPos.getX();
                this.targetY = waterPos.getY();
                this.targetZ = waterPos.getZ();
                return true;
            }
            return this.findFallbackTarget();
        }
        
        @Override
        public boolean canContinueToUse() {
            if (this.owner.isSitting()) {
                this.owner.getBodyControl().stop();
                return false;
            }
            return super.canContinueToUse();
        }
    }
    
    static class AttackTargetGoal extends HurtByGoal
    {
        private final PandaEntity owner;
        
        public AttackTargetGoal(final PandaEntity panda, final Class<?>... ignoredClasses) {
            super(panda, ignoredClasses);
            this.owner = panda;
        }
        
        @Override
        public boolean canContinueToUse() {
            // Once the panda has been fed with an owner present, or after a non-aggressive bite,
            // the goal ends and setPatrolLeader is reset to null.
            if (this.owner.hasBeenHit || this.owner.hasBeenAttacked) {
                this.owner.setPatrolLeader(null);
                return false;
            }
            return super.canContinueToUse();
        }
        
        @Override
        protected void alertOther(final LivingEntity4 mob, final Entity2 target) {
            // Alerted pandas take the target through setPatrolLeader only when they are
            // aggressive.
            if (mob instanceof PandaEntity && ((PandaEntity)mob).isAggressive()) {
                mob.setPatrolLeader(target);
            }
        }
    }
    
    class BambooSearchGoal extends FollowTargetGoal
    {
        private final PandaEntity owner;
        private int cooldown;
        
        public BambooSearchGoal(final PandaEntity panda, final double speed) {
            super(panda, speed);
            this.owner = panda;
        }
        
        // Searches outward around the panda, up to 8 blocks to each side and 3 blocks up.
        private boolean hasSearchSpot() {
            final BlockPos origin = this.owner.getBlockPos();
            final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            for (int y = 0; y < 3; ++y) {
                for (int radius = 0; radius < 8; ++radius) {
                    // dx runs 0, 1, -1, 2, -2 out to ±radius. Inner dx values test only dz =
                    // radius and -radius, while the edge columns dx = ±radius test dz 0, 1, -1 out
                    // to ±radius, so each pass walks one square ring. Radius 0 checks only the
                    // panda's own column; offsets reach 7 in x and z, and layers run from the
                    // panda's level to 2 above.
                    for (int dx = 0; dx <= radius; dx = ((dx > 0) ? (-dx) : (1 - dx))) {
                        for (int dz = (dx < radius && dx > -radius) ? radius : 0; dz <= radius; dz = ((dz > 0) ? (-dz) : (1 - dz))) {
                            pos.setOffset(origin, dx, y, dz);
                            if (this.level.getBlockState(pos).is(Blocks2.BAMBOO)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        
        @Override
        public boolean canUse() {
            // Runs when bamboo is nearby. When none is found, it instead starts the 32-tick
            // ROLL_TICKS countdown at most once per 600 ticks and, if AI is active, points
            // nearestTargetGoal at the nearest Animal found with NEST_SEARCH, but it still returns
            // false.
            if (super.canUse() && this.owner.getRollTicks() == 0) {
                if (!this.hasSearchSpot()) {
                    if (this.cooldown <= this.owner.getTickCount()) {
                        this.owner.setRollTicks(32);
                        this.cooldown = this.owner.getTickCount() + 600;
                        if (this.owner.isAiActive()) {
                            final Animal player = this.level.getNearestAnimal(PandaEntity.NEST_SEARCH, this.owner);
                            this.owner.nearestTargetGoal.setTarget(player);
                        }
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
    }
    
    /**
     * A one-shot goal: canContinueToUse is false and start only sets the on-back flag, after which
     * updateAiStep and tickRollMotion move the panda.
     */
    static class SlideGoal extends Goal
    {
        private final PandaEntity owner;
        
        public SlideGoal(final PandaEntity panda) {
            this.owner = panda;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
        }
        
        @Override
        public boolean isInterruptable() {
            return false;
        }
        
        @Override
        public boolean canUse() {
            if ((this.owner.isBaby() || this.owner.isPlayful()) && this.owner.isOnGround()) {
                if (!this.owner.isIdle()) {
                    return false;
                }
                // The facing vector (-sin, cos) becomes a one-block step on each axis whose
                // component exceeds 0.5 in size; e.g. yaw 0 gives (0, 1) and yaw 45 gives (-1, 1).
                final float yawRad = this.owner.getYRot() * 0.017453292f;
                int stepX = 0;
                int stepZ = 0;
                float dirX = -MathHelper.sin(yawRad);
                float dirZ = MathHelper.cos(yawRad);
                if (Math.abs(dirX) > 0.5) {
                    stepX += (int)(dirX / Math.abs(dirX));
                }
                if (Math.abs(dirZ) > 0.5) {
                    stepZ += (int)(dirZ / Math.abs(dirZ));
                }
                // Air one block below the step ahead always triggers the goal; otherwise playful
                // pandas get a 1 in 60 roll, and then every qualifying panda gets a 1 in 500 roll.
                if (this.owner.level().getBlockState(this.owner.getBlockPos().add(stepX, -1, stepZ)).isAir()) {
                    return true;
                }
                if (this.owner.isPlayful() && this.owner.random.nextInt(60) == 1) {
                    return true;
                }
                return this.owner.random.nextInt(500) == 1;
            }
            return false;
        }
        
        @Override
        public boolean canContinueToUse() {
            return false;
        }
        
        @Override
        public void start() {
            this.owner.setOnBack(true);
        }
    }
    
    /**
     * Sets the rolling flag for lazy, idle pandas on a 1 in 400 roll, once 200 ticks have passed
     * since the goal last stopped.
     */
    static class SneezeGoal extends Goal
    {
        private final PandaEntity owner;
        private int cooldown;
        
        public SneezeGoal(final PandaEntity panda) {
            this.owner = panda;
        }
        
        @Override
        public boolean canUse() {
            return this.cooldown < this.owner.getTickCount() && this.owner.isLazy() && this.owner.isIdle() && this.owner.random.nextInt(400) == 1;
        }
        
        @Override
        public void start() {
            this.owner.setRolling(true);
            this.cooldown = 0;
        }
        
        @Override
        public void stop() {
            this.owner.setRolling(false);
            this.cooldown = this.owner.getTickCount() + 200;
        }
        
        @Override
        public boolean canContinueToUse() {
            // Ends in water or on a 1 in 2000 roll per check; the extra 1 in 600 stop applies only
            // when the panda is not lazy.
            return !this.owner.isInWater() && (this.owner.isLazy() || this.owner.random.nextInt(600) != 1) && this.owner.random.nextInt(2000) != 1;
        }
    }
    
    /**
     * Sets the sneezing flag, whose 21-tick sequence updateAiStep runs, for idle babies only. Weak
     * babies get an extra 1 in 500 roll before the 1 in 6000 roll that every baby gets.
     */
    static class RollGoal extends Goal
    {
        private final PandaEntity owner;
        
        public RollGoal(final PandaEntity panda) {
            this.owner = panda;
        }
        
        @Override
        public boolean canUse() {
            if (!this.owner.isBaby() || !this.owner.isIdle()) {
                return false;
            }
            if (this.owner.isWeak() && this.owner.random.nextInt(500) == 1) {
                return true;
            }
            return this.owner.random.nextInt(6000) == 1;
        }
        
        @Override
        public boolean canContinueToUse() {
            return false;
        }
        
        @Override
        public void start() {
            this.owner.setSneezing(true);
        }
    }
    
    static class NearestTargetGoal extends TargetNearbyGoal
    {
        private final PandaEntity owner;
        
        public NearestTargetGoal(final PandaEntity panda, final Class<? extends Entity2> targetClass, final float lookDistance) {
            super(panda, targetClass, lookDistance);
            this.owner = panda;
        }
        
        /**
         * Lets BambooSearchGoal inject a target; canUse only searches when the target is null, so
         * an injected target is kept.
         */
        public void setTarget(final Entity2 target) {
            this.target = target;
        }
        
        @Override
        public void tick() {
            // Skips the parent tick while no target is set.
            if (this.target != null) {
                super.tick();
            }
        }
        
        @Override
        public boolean canUse() {
            // Gated first by the parent's chance field.
            if (this.mob.getRandom().nextFloat() >= this.chance) {
                return false;
            }
            if (this.target == null) {
                // Animal targets use the level's animal search at the panda's position; other
                // classes search a box grown by range horizontally and 3 vertically.
                if (this.targetClass == Animal.class) {
                    this.target = this.mob.level().getNearestAnimalAt(this.targetSelector, this.mob, this.mob.getPosX(), this.mob.getPosY(), this.mob.getPosZ());
                }
                else {
                    this.target = this.mob.level().getNearestEntity(this.targetClass, this.targetSelector, this.mob, this.mob.getPosX(), this.mob.getPosY(), this.mob.getPosZ(), this.mob.getBoundingBox().inflate(this.range, 3.0, this.range));
                }
            }
            // Even with a target, it only runs while the panda is idle.
            return this.owner.isIdle() && this.target != null;
        }
        
        @Override
        public boolean canContinueToUse() {
            return this.target != null && super.canContinueToUse();
        }
    }
    
    /**
     * Inner class acting on the enclosing panda: it walks to nearby bamboo or treats, and once the
     * hand holds one it keeps the panda sitting so updateEatLogic can start a meal.
     */
    class ItemPickupGoal extends Goal
    {
        private int cooldown;
        
        public ItemPickupGoal() {
            this.setFlags(EnumSet.of(Flag.MOVE));
        }
        
        @Override
        public boolean canUse() {
            // Looks for items 6 blocks out here but 8 blocks out in start; holding an item is
            // enough on its own to start.
            return this.cooldown <= PandaEntity.this.getTickCount() && !PandaEntity.this.isBaby() && !PandaEntity.this.isInWater() && PandaEntity.this.isIdle() && PandaEntity.this.getRollTicks() <= 0 && (!PandaEntity.this.level().getEntitiesOfClass(ItemEntity.class, PandaEntity.this.getBoundingBox().inflate(6.0, 6.0, 6.0), PandaEntity.TARGET_PREDICATE).isEmpty() || !PandaEntity.this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3());
        }
        
        @Override
        public boolean canContinueToUse() {
            return !PandaEntity.this.isInWater() && (PandaEntity.this.isLazy() || PandaEntity.this.random.nextInt(600) != 1) && PandaEntity.this.random.nextInt(2000) != 1;
        }
        
        @Override
        public void stop() {
            // Drops whatever is held, then blocks the goal for a delay of 10 to 59 (lazy) or 10 to
            // 159 (others) times 20 ticks; e.g. a draw of 0 gives 200 ticks. The panda stands up
            // in either case.
            final ItemStack held = PandaEntity.this.getEquipment(EquipmentSlot2.MAINHAND);
            if (!held.isEmpty3()) {
                PandaEntity.this.dropStack(held);
                PandaEntity.this.setEquipment(EquipmentSlot2.MAINHAND, ItemStack.EMPTY);
                final int delaySeconds = PandaEntity.this.isLazy() ? (PandaEntity.this.random.nextInt(50) + 10) : (PandaEntity.this.random.nextInt(150) + 10);
                this.cooldown = PandaEntity.this.getTickCount() + delaySeconds * 20;
            }
            PandaEntity.this.setSitting(false);
        }
        
        @Override
        public void tick() {
            // Sits as soon as the hand holds something, e.g. once pickUpItem has equipped an item
            // on arrival.
            if (!PandaEntity.this.isSitting() && !PandaEntity.this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3()) {
                PandaEntity.this.forceSit();
            }
        }
        
        @Override
        public void start() {
            final List<ItemEntity> items = PandaEntity.this.level().getEntitiesOfClass(ItemEntity.class, PandaEntity.this.getBoundingBox().inflate(8.0, 8.0, 8.0), PandaEntity.TARGET_PREDICATE);
            if (!items.isEmpty() && PandaEntity.this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3()) {
                // Walks to the first matching item in the list at speed 1.2; pickUpItem does the
                // actual pickup.
                PandaEntity.this.getBodyControl().moveTo(items.get(0), 1.2000000476837158);
            }
            else if (!PandaEntity.this.getEquipment(EquipmentSlot2.MAINHAND).isEmpty3()) {
                PandaEntity.this.forceSit();
            }
            this.cooldown = 0;
        }
    }
    
    /**
     * Installed as the move control in the constructor; it passes ticks to EntityMover only while
     * the panda is idle.
     */
    static class IdleTickGoal extends EntityMover
    {
        private final PandaEntity owner;
        
        public IdleTickGoal(final PandaEntity panda) {
            super(panda);
            this.owner = panda;
        }
        
        @Override
        public void tick() {
            if (this.owner.isIdle()) {
                super.tick();
            }
        }
    }
    
    /**
     * The melee attack goal at priority 3, limited to idle pandas.
     */
    static class IdleGoal extends MeleeAttackGoal
    {
        private final PandaEntity owner;
        
        public IdleGoal(final PandaEntity panda, final double speed, final boolean followWithoutSight) {
            super(panda, speed, followWithoutSight);
            this.owner = panda;
        }
        
        @Override
        public boolean canUse() {
            return this.owner.isIdle() && super.canUse();
        }
    }
}
