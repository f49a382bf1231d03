/*
 * Models a flying, breedable, angerable bee whose state is split between synced entity data (a
 * flags byte and an anger timer) and plain fields for hive, flower and counters. The goals
 * registered in initBehavior cooperate through shared fields: find goals set flowerPos and
 * hivePos, travel goals consume them, and timeouts or failed checks set them back to null. The
 * server ticks the cooldown counters down in updateLootingPickup, while customServerAiStep counts
 * time without nectar and handles drowning and post-sting damage. Nectar is granted when the
 * flower goal stops after enough hovering, and it then enables crop growth and hive entry.
 * readExtraData and writeExtraData persist the same state under matching NBT keys.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Bee extends BreedableAnimal implements Angerable, Marker {
    /**
     * The current angle of the roll
     */
    private float rollAmount;
    /**
     * Bit flags shared with clients: bit 2 is rolling, bit 4 is stung and bit 8 is nectar, each
     * read and written only through getFlag and setFlag.
     */
    private static final EntityDataKey<Byte> FLAGS = SynchedEntityData.defineId(Bee.class, PacketCodecs.byteValue);
    /**
     * Remaining anger ticks, stored as synced data so getAngerTime and setAngerTime see the same
     * value on both sides.
     */
    private static final EntityDataKey<Integer> ANGER_TIME_DATA = SynchedEntityData.defineId(Bee.class, PacketCodecs.integer);
    /**
     * Counts server AI ticks while the bee has no nectar. It is zeroed by setHasNectar(true) and
     * by the flower goal's start. Above 2400 it lets BeePollinateGoal run, and above 3600 it is
     * one of the reasons canGoToHive accepts.
     */
    int ticksSincePollination;
    /**
     * A timer that makes the bee wait before entering a hive.
     */
    private int cannotEnterHiveTicks;
    /**
     * Counts server AI ticks after the bee has stung, since it is incremented only while hasStung
     * is true, and feeds the damage roll in customServerAiStep.
     */
    private int beeEntering = 0;
    /**
     * UUID of the persistent anger target, kept for the Angerable contract and its save data.
     */
    private UUID uniqueId;
    /**
     * Assigned in initBehavior and read by hurt, canGoToHive, the navigation's tick and
     * BeeLookControl, so all of those need initBehavior to have run first.
     */
    BeeFindFlowerGoal findFlowerGoal;
    private BeePollinateGoal pollinateGoal;
    /**
     * Also read by BeeFindHiveGoal, which consults and clears this goal's list of abandoned hives.
     */
    BeeGoToHiveGoal goToHiveGoal;
    /**
     * Cooldown before this bee looks for a hive again
     */
    int remainingCooldownBeforeLocating = 0;
    /**
     * Null means no hive. It is cleared every 20th tick of the dataSlots[19] counter when the
     * block entity is no longer a beehive, when the hive is full on entry, and by the go-to-hive
     * timeouts.
     */
    BlockPos hivePos;
    /**
     * Crops grown since the last pollination reset. At 10 or more, crop growth and pollen
     * particles stop. Saved as CropsGrownSincePollination.
     */
    private int cropsGrown;
    /**
     * Consecutive AI ticks spent in water. Any tick out of water resets it to 0.
     */
    private int stuckCounter;
    /**
     * Roll value from the previous tick, kept so getRollProgress can interpolate between frames.
     */
    private float prevRollAmount;
    /**
     * Ticks before BeeFindFlowerGoal may search again. It is set to 200 when that goal stops and
     * counted down on the server.
     */
    int flowerCooldown = 0;
    BlockPos flowerPos;
    /**
     * Range from which resetAngerTime draws a new anger duration, using the entity's Random.
     */
    private static final IntRange ANGER_TIME_RANGE = PosHelper.of(20, 39);

    /**
     * Read-modify-write on the flags byte that touches only the given bit. For example, flags
     * 0b0100 with flag 8 set gives 0b1100, and clearing 4 from that gives 0b1000.
     */
    private void setFlag(int flag, boolean value) {
        if (value) {
            ((SynchedEntityData)dataSlots[9]).set(FLAGS, (byte)(((SynchedEntityData)dataSlots[9]).get(FLAGS).byteValue() | flag));
        } else {
            ((SynchedEntityData)dataSlots[9]).set(FLAGS, (byte)(((SynchedEntityData)dataSlots[9]).get(FLAGS).byteValue() & ~flag));
        }
    }

    @Override
    public void resetAngerTime() {
        this.setAngerTime(ANGER_TIME_RANGE.sample((Random)dataSlots[14]));
    }

    @Override
    public Mode getMobType() {
        return Mode.PRIMARY;
    }

    /**
     * Runs on each server AI step. A bee that stays in water more than 20 consecutive ticks takes
     * 1 drown damage on every further tick. After stinging, every 5th tick rolls
     * nextInt(clamp(1200 - n, 1, 1200)), where n is beeEntering, and hurts the bee by its attack
     * damage on a 0. At n = 600 the chance is 1 in 600. Once n reaches 1199 the bound is 1, so
     * every 5th tick hits.
     */
    @Override
    protected void customServerAiStep() {
        boolean hasStung = this.hasStung();
        if (this.isInWater()) {
            this.stuckCounter++;
        } else {
            this.stuckCounter = 0;
        }

        if (this.stuckCounter > 20) {
            this.hurt(DamageSource.drown, 1.0F);
        }

        if (hasStung) {
            this.beeEntering++;
            if (this.beeEntering % 5 == 0 && ((Random)dataSlots[14]).nextInt(MathHelper.clamp(1200 - this.beeEntering, 1, 1200)) == 0) {
                this.hurt(DamageSource.generic, this.getAggressionDamage());
            }
        }

        if (!this.hasNectar()) {
            this.ticksSincePollination++;
        }

        // The cast to ServerWorld relies on this client-side check.
        if (!((WorldBase)dataSlots[26]).isClientSide) {
            this.tryReleaseHive((ServerWorld)(WorldBase)dataSlots[26], false);
        }
    }

    /**
     * Linear blend for rendering between the last two roll values. With partialTick 0.5, prev 0.2
     * and current 0.4, it returns 0.3.
     */
    public float getRollProgress(float partialTick) {
        return MathHelper.lerp(partialTick, this.prevRollAmount, this.rollAmount);
    }

    public boolean hasNectar() {
        return this.getFlag(8);
    }

    /**
     * True when any bit of the mask is set in the synced flags byte.
     */
    private boolean getFlag(int flag) {
        return (((SynchedEntityData)dataSlots[9]).get(FLAGS).byteValue() & flag) != 0;
    }

    /**
     * Checks to make sure our bees have a valid hive
     */
    boolean hasValidHive() {
        // A hive is valid only if the block entity at hivePos exists and has the BEEHIVE type. A
        // plain null hivePos short-circuits to false before any world lookup.
        if (!this.hasHive()) {
            return false;
        } else {
            BlockEntity tileEntity = ((WorldBase)dataSlots[26]).getTileEntity(this.hivePos);
            return tileEntity != null && tileEntity.getType() == BlockEntityType.BEEHIVE;
        }
    }

    /** The damage that the bee's attack deals, which its sting then costs it. */
    private float getAggressionDamage() {
        // Reads the ATTACK_DAMAGE attribute, which is 2.0 from createAttributes unless modified.
        return (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    @Override
    protected float getFlyingSpeed() {
        return 0.4f;
    }

    /**
     * Has stung another Entity
     */
    public boolean hasStung() {
        return this.getFlag(4);
    }

    /** Whether the bee has stung, under the name the bee model reads it by: its stinger is gone. */
    public boolean resetCooldownTimer() {
        return this.hasStung();
    }

    /** Whether the bee is in the air, off the ground. */
    public boolean isFlying() {
        return !this.isOnGround();
    }

    @Override
    protected SoundEvent getLootTable() {
        return null;
    }

    private void setHasStung(boolean hasStung) {
        this.setFlag(4, hasStung);
    }

    private boolean isRolling() {
        return this.getFlag(2);
    }

    /**
     * Creates a fresh bee of the BEE entity type in the given world. The mate is not used.
     */
    public Bee getBreedOffspring2(ServerWorld world, AgeableMob mate) {
        return EntityType.BEE.create(world);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob mate) {
        return this.getBreedOffspring2(world, mate);
    }

    /**
     * Static accessor for the Random held in dataSlots[14], used by the inner goal classes.
     */
    static Random randomOf(Bee bee) {
        return (Random)bee.dataSlots[14];
    }

    /**
     * Scores only air blocks: 10 when the block at pos is air and 0 for anything else.
     */
    @Override
    public float getMoveSpeed(BlockPos pos, BlockGetter worldIn) {
        return worldIn.getBlockState(pos).isAir() ? 10.0F : 0.0F;
    }

    /**
     * Called when the entity is attacked.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // An invulnerable source returns before anything changes. Otherwise the server clears the
        // pollinating flag first, so the flower goal's canStartGoal fails at its next check and
        // the bee drops its flower visit when hit.
        if (this.isInvulnerableTo(source)) {
            return false;
        } else {
            source.getEntity();
            if (!((WorldBase)dataSlots[26]).isClientSide) {
                this.findFlowerGoal.stopPollinating();
            }
            return super.hurt(source, amount);
        }
    }

    @Override
    protected void onLanding(double y, boolean onGround, BlockState state, BlockPos pos) {
    }

    /**
     * True after more than 3600 ticks without nectar. It is one of the conditions that send the
     * bee home in canGoToHive.
     */
    private boolean isFlowerAtTicks() {
        return this.ticksSincePollination > 3600;
    }

    /**
     * The previous value is stored first so getRollProgress has both ends. The roll rises by 0.2
     * up to 1 and falls by 0.24 down to 0. From 0 it reaches 1 in 5 ticks, and from 1 it goes
     * 0.76, 0.52, 0.28, 0.04 and then clamps to 0.
     */
    private void updateRollAmount() {
        this.prevRollAmount = this.rollAmount;
        if (this.isRolling()) {
            this.rollAmount = Math.min(1.0F, this.rollAmount + 0.2F);
        } else {
            this.rollAmount = Math.max(0.0F, this.rollAmount - 0.24F);
        }

    }

    /**
     * Picks a uniformly random x in [minX, maxX] and z in [minZ, maxZ] at height y, and spawns the
     * particle with zero velocity.
     */
    private void spawnPollenParticle(WorldBase world, double minX, double maxX, double minZ, double maxZ, double y, ParticleType particleData) {
        world.addParticle(particleData, MathHelper.lerp(world.random.nextDouble(), minX, maxX), y, MathHelper.lerp(world.random.nextDouble(), minZ, maxZ), 0.0, 0.0, 0.0);
    }

    @Override
    protected void updateEntityAfterFallOn(BlockPos pos, BlockState state) {
    }

    /**
     * Falls never deal damage to the bee.
     */
    @Override
    public boolean causeFallDamage(float distance, float multiplier) {
        return false;
    }

    /**
     * Each call adds 0.01 to vertical speed instead of a normal swim jump.
     */
    @Override
    protected void jumpInLiquid(ElementTag<Widget> tag) {
        this.setDeltaMovement(this.getDeltaMovement().add(0.0, 0.01, 0.0));
    }

    @Override
    protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
        return this.isBaby() ? dimensions.height * 0.5F : dimensions.height * 0.5F;
    }

    public void setCannotEnterHiveTicks(int cannotEnterHiveTicks) {
        this.cannotEnterHiveTicks = cannotEnterHiveTicks;
    }

    @Override
    protected ResourceHolder getHurtSound(DamageSource source) {
        return SoundEvents.BEE_HURT;
    }

    @Override
    protected ResourceHolder getDeathSound() {
        return SoundEvents.BEE_DEATH;
    }

    public BlockPos getHivePos() {
        return this.hivePos;
    }

    /**
     * Compares against the bee's block position, not its exact position.
     */
    boolean isNear(BlockPos pos, int distance) {
        return pos.withinDistance(this.getBlockPos(), distance);
    }

    /**
     * With no hive, or with a block entity that is not a BeehiveBlockEntity, the hive counts as
     * not blocked, which leaves canGoToHive free to accept.
     */
    private boolean isHiveBlocked() {
        if (this.hivePos == null) {
            return false;
        } else {
            BlockEntity tileEntity = ((WorldBase)dataSlots[26]).getTileEntity(this.hivePos);
            return tileEntity instanceof BeehiveBlockEntity && ((BeehiveBlockEntity)tileEntity).isBlocked();
        }
    }

    /**
     * Far away means beyond 32 blocks, where the hive and pollinate goals give up on a target.
     */
    boolean isFarAway(BlockPos pos) {
        return !this.isNear(pos, 32);
    }

    /**
     * While the bee is pollinating, the navigation stops ticking so it cannot override the hover
     * moves BeeFindFlowerGoal sends to the move control. A destination counts as stable only when
     * the block below it is not air. Doors can be passed but not opened, and floating is off.
     */
    @Override
    protected PathNavigation createBodyControl(WorldBase world) {
        GroundNavigation flyingpathnavigator = new GroundNavigation(this, world) {
            @Override
            public void tick() {
                if (!Bee.this.findFlowerGoal.isPollinating()) {
                    super.tick();
                }
            }

            @Override
            public boolean isStableDestination(BlockPos pos) {
                return !this.level.getBlockState(pos.down()).isAir();
            }
        };
        flyingpathnavigator.setCanOpenDoors(false);
        flyingpathnavigator.setCanFloat(false);
        flyingpathnavigator.setCanPassDoors(true);
        return flyingpathnavigator;
    }

    /**
     * The attack damage is cast to int, so 2.0 deals 2. On a hit against an Entity2, that target's
     * stinger count goes up by one and it gets poison for 10 seconds (200 ticks) on NORMAL
     * difficulty or 18 seconds (360 ticks) on HARD, and none on other difficulties. Setting the
     * stung flag then ends the follow and hurt-by-target goals and starts the damage roll in
     * customServerAiStep.
     */
    @Override
    public boolean doHurtTarget(Entity target) {
        boolean flag = target.hurt(DamageSource.sting(this), (int)this.getAttributeValue(Attributes.ATTACK_DAMAGE));
        if (flag) {
            doEnchantDamageEffects(this, target);
            if (target instanceof Entity2) {
                ((Entity2)target).setStingerCount(((Entity2)target).getStingerCount() + 1);
                int i = 0;
                if (((WorldBase)dataSlots[26]).getDifficulty() == Difficulty.NORMAL) {
                    i = 10;
                } else if (((WorldBase)dataSlots[26]).getDifficulty() == Difficulty.HARD) {
                    i = 18;
                }

                if (i > 0) {
                    ((Entity2)target).addEffect(new MobEffectInstance(MobEffects.POISON, i * 20, 0));
                }
            }

            this.setHasStung(true);
            this.stopBeingAngry();
            this.playSound(SoundEvents.BEE_STING, 1.0F, 1.0F);
        }

        return flag;
    }

    public boolean hasHive() {
        return this.hivePos != null;
    }

    public boolean hasFlower() {
        return this.flowerPos != null;
    }

    /**
     * Also used to approach the hive. The vertical bias is 4 when the target is more than 2 blocks
     * above, -4 when it is more than 2 blocks below, and 0 otherwise. Both ranges are 6 and 8
     * unless the Manhattan distance is under 15, in which case both become half of it. For
     * example, a distance of 9 gives 4 and 4. When no air position is found, the bee does not move
     * this call.
     */
    void pathTowardFlower(BlockPos pos) {
        Vec3 vector3d = Vec3.atBottomCenterOf(pos);
        int i = 0;
        BlockPos blockpos = this.getBlockPos();
        int j = (int)vector3d.y - blockpos.getY();
        if (j > 2) {
            i = 4;
        } else if (j < -2) {
            i = -4;
        }

        int k = 6;
        int l = 8;
        int i1 = blockpos.manhattanDistance(pos);
        if (i1 < 15) {
            k = i1 / 2;
            l = i1 / 2;
        }

        Vec3 vector3d1 = TargetFinder.findAirPosition(this, k, l, i, vector3d, 0.31415927F);
        if (vector3d1 != null) {
            this.navigation.setSpeedModifier(0.5F);
            this.navigation.moveTo(vector3d1.x, vector3d1.y, vector3d1.z, 1.0D);
        }
    }

    public BlockPos getFlowerPos() {
        return this.flowerPos;
    }

    @Override
    public int getAngerTime() {
        return ((SynchedEntityData)dataSlots[9]).get(ANGER_TIME_DATA).intValue();
    }

    /**
     * Writes through synced data so clients see the anger state.
     */
    @Override
    public void setAngerTime(int timeLeft) {
        ((SynchedEntityData)dataSlots[9]).set(ANGER_TIME_DATA, timeLeft);
    }

    @Override
    public void setPersistentAngerTarget(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public UUID getPersistentAngerTarget() {
        return this.uniqueId;
    }

    /**
     * Flowers are the breeding food. TemptGoal in initBehavior uses the same tag.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return stack.getItem().is(ItemTags.FLOWERS);
    }

    @Override
    public Vec3 getLeashOffset() {
        return new Vec3(0.0, 0.5F * this.getEyeHeight(), this.getBbWidth() * 0.2F);
    }

    /**
     * Both keys must be defined with their defaults before any getFlag, setFlag or anger call
     * reads them.
     */
    @Override
    protected void registerData() {
        super.registerData();
        ((SynchedEntityData)dataSlots[9]).define(FLAGS, (byte)0);
        ((SynchedEntityData)dataSlots[9]).define(ANGER_TIME_DATA, 0);
    }

    /**
     * Both positions are set to null before the optional reads, so a tag without a key never
     * leaves a stale hive or flower.
     */
    @Override
    public void readExtraData(CompoundTag compound) {
        this.hivePos = null;
        if (compound.contains("HivePos")) {
            this.hivePos = NbtUtils.readBlockPos(compound.getCompound("HivePos"));
        }

        this.flowerPos = null;
        if (compound.contains("FlowerPos")) {
            this.flowerPos = NbtUtils.readBlockPos(compound.getCompound("FlowerPos"));
        }

        super.readExtraData(compound);
        // Order matters here: setHasNectar(true) zeroes ticksSincePollination, and the next lines
        // overwrite it with the saved count. The cast to ServerWorld for the anger data assumes
        // loading on the server.
        this.setHasNectar(compound.getBoolean("HasNectar"));
        this.setHasStung(compound.getBoolean("HasStung"));
        this.ticksSincePollination = compound.getInt("TicksSincePollination");
        this.cannotEnterHiveTicks = compound.getInt("CannotEnterHiveTicks");
        this.cropsGrown = compound.getInt("CropsGrownSincePollination");
        this.readAngerSaveData((ServerWorld)(WorldBase)dataSlots[26], compound);
    }

    /**
     * Positions are written only when set, which matches readExtraData treating a missing key as
     * null.
     */
    @Override
    public void writeExtraData(CompoundTag compound) {
        super.writeExtraData(compound);
        if (this.hasHive()) {
            compound.put("HivePos", NbtUtils.writeBlockPos(this.getHivePos()));
        }

        if (this.hasFlower()) {
            compound.put("FlowerPos", NbtUtils.writeBlockPos(this.getFlowerPos()));
        }

        compound.putBoolean("HasNectar", this.hasNectar());
        compound.putBoolean("HasStung", this.hasStung());
        compound.putInt("TicksSincePollination", this.ticksSincePollination);
        compound.putInt("CannotEnterHiveTicks", this.cannotEnterHiveTicks);
        compound.putInt("CropsGrownSincePollination", this.cropsGrown);
        this.addAngerSaveData(compound);
    }

    @Override
    protected boolean isFlapping() {
        return true;
    }

    /**
     * With nectar and fewer than 10 crops grown, each call has a 5% chance to puff particles in a
     * 0.6-wide square at half the bee's height. The roll is then updated on every call.
     */
    @Override
    public void updateAiStep() {
        super.updateAiStep();
        if (this.hasNectar() && this.getCropsGrown() < 10 && ((Random)dataSlots[14]).nextFloat() < 0.05F) {
            // The loop bound is redrawn on each check. i = 0 always passes, and i = 1 passes only
            // when the new draw is 1, so one or two particles spawn.
            for (int i = 0; i < ((Random)dataSlots[14]).nextInt(2) + 1; ++i) {
                this.spawnPollenParticle((WorldBase)dataSlots[26], this.getX() - (double)0.3F, this.getX() + (double)0.3F, this.getZ() - (double)0.3F, this.getZ() + (double)0.3F, this.getY(0.5D), ParticleTypes.POOF);
            }
        }

        this.updateRollAmount();
    }

    private void resetCropsGrown() {
        this.cropsGrown = 0;
    }

    void incrementCropsGrown() {
        ++this.cropsGrown;
    }

    int getCropsGrown() {
        return this.cropsGrown;
    }

    /**
     * On the server the three cooldowns tick down and stop at 0. Rolling is on while the bee is
     * angry, has not stung, and has a target less than 4 blocks away. Every 20th value of the
     * dataSlots[19] counter, a hive that fails hasValidHive is forgotten.
     */
    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();
        if (!((WorldBase)dataSlots[26]).isClientSide) {
            if (this.cannotEnterHiveTicks > 0) {
                --this.cannotEnterHiveTicks;
            }

            if (this.remainingCooldownBeforeLocating > 0) {
                --this.remainingCooldownBeforeLocating;
            }

            if (this.flowerCooldown > 0) {
                --this.flowerCooldown;
            }

            this.setRolling(this.isAngry() && !this.hasStung() && this.getTarget() != null && this.getTarget().distanceTo(this) < 4.0D);
            if (((Integer)dataSlots[19]).intValue() % 20 == 0 && !this.hasValidHive()) {
                this.hivePos = null;
            }

        }
    }

    /**
     * All of these must hold: no entry cooldown, not pollinating, not stung, and no target. At
     * least one reason to go home is also needed: more than 3600 ticks without nectar, rain,
     * sleepable time, or carrying nectar. Finally the hive must not be blocked, and with no hive
     * isHiveBlocked returns false.
     */
    boolean canGoToHive() {
        return this.cannotEnterHiveTicks <= 0
                && !this.findFlowerGoal.isPollinating()
                && !this.hasStung()
                && this.getTarget() == null
                && (this.isFlowerAtTicks()
                || ((WorldBase)dataSlots[26]).isRaining()
                || ((WorldBase)dataSlots[26]).canSleepThrough()
                || this.hasNectar()
        ) && !this.isHiveBlocked();
    }

    public void resetTicksSincePollination() {
        this.ticksSincePollination = 0;
    }

    /**
     * Gaining nectar zeroes the pollination counter. Losing nectar leaves it as it is.
     */
    void setHasNectar(boolean hasNectarIn) {
        if (hasNectarIn) {
            this.resetTicksSincePollination();
        }

        this.setFlag(8, hasNectarIn);
    }

    public void resetPollinationState() {
        this.setHasNectar(false);
        this.resetCropsGrown();
    }

    private void setRolling(boolean rolling) {
        this.setFlag(2, rolling);
    }

    public void setFlowerPos(BlockPos pos) {
        this.flowerPos = pos;
    }

    /**
     * Sends this bee's debug packet after the parent has set up its goal tasks.
     */
    @Override
    protected void initGoalTasks() {
        super.initGoalTasks();
        DebugPackets.sendBee(this);
    }

    /**
     * Idle wandering that may start 1 time in 10 when navigation is done and lasts while a path is
     * in progress.
     */
    class BeeRandomFlyGoal extends Goal {
        @Override
        public void start() {
            Vec3 vector3d = this.findTarget();
            if (vector3d != null) {
                Bee.this.navigation.moveTo(Bee.this.navigation.createPath(new BlockPos(vector3d), 1), 1.0D);
            }
        }

        /**
         * When the bee has a valid hive more than 22 blocks away, it heads in the normalized
         * direction toward the hive centre. Otherwise it uses its look direction. It first tries a
         * hover target within a 90-degree cone, then falls back to an air position toward the same
         * direction. Either result may be null, in which case start does nothing.
         */
        private Vec3 findTarget() {
            Vec3 vector3d;
            if (Bee.this.hasValidHive() && !Bee.this.isNear(Bee.this.hivePos, 22)) {
                Vec3 vector3d1 = Vec3.atCenterOf(Bee.this.hivePos);
                vector3d = vector3d1.subtract(Bee.this.position()).normalize();
            } else {
                vector3d = Bee.this.getViewVector(0.0F);
            }

            int i = 8;
            Vec3 vector3d2 = TargetFinder.findHoverTarget(Bee.this, i, 7, vector3d, ((float)Math.PI / 2F), 2, 1);
            return vector3d2 != null ? vector3d2 : TargetFinder.findAirPositionTowards(Bee.this, i, 4, -2, vector3d, (double)((float)Math.PI / 2F));
        }

        BeeRandomFlyGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return Bee.this.navigation.isDone() && Bee.randomOf(Bee.this).nextInt(10) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            return Bee.this.navigation.isInProgress();
        }
    }

    /**
     * An angry bee cannot start or keep any subclass goal. canStartGoal serves as the continuation
     * test, so a subclass returning false there does not continue after start.
     */
    abstract class BeeBaseGoal extends Goal {
        @Override
        public boolean canUse() {
            return this.canUseInternal() && !Bee.this.isAngry();
        }

        public abstract boolean canUseInternal();

        @Override
        public boolean canContinueToUse() {
            return this.canStartGoal() && !Bee.this.isAngry();
        }

        public abstract boolean canStartGoal();
    }

    public class BeeGoToHiveGoal extends BeeBaseGoal {
        /**
         * The random initial value is overwritten with 0 in start before it is used.
         */
        private int timer = ((WorldBase)dataSlots[26]).random.nextInt(10);
        /**
         * Holds up to 3 hives this bee has abandoned, oldest first. BeeFindHiveGoal skips them
         * while other hives remain.
         */
        private List<BlockPos> forgottenLocations = Lists.newArrayList();
        private int ticks;
        private NavigationPath targetPath = null;

        BeeGoToHiveGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Needs a hive position, no home restriction, canGoToHive, a target not yet reached, and a
         * block there tagged as a beehive.
         */
        @Override
        public boolean canUseInternal() {
            return Bee.this.hivePos != null && !Bee.this.hasRestriction() && Bee.this.canGoToHive() && !this.hasReachedTarget(Bee.this.hivePos) && ((WorldBase)dataSlots[26]).getBlockState(Bee.this.hivePos).is(BlockTags.BEEHIVES);
        }

        @Override
        public boolean canStartGoal() {
            return this.canUseInternal();
        }

        @Override
        public void start() {
            this.timer = 0;
            ticks = 0;
            super.start();
        }

        boolean hasVisited(BlockPos pos) {
            return this.forgottenLocations.contains(pos);
        }

        /**
         * Trims from the front, so adding a fourth position removes the oldest one at index 0.
         */
        private void addVisited(BlockPos pos) {
            this.forgottenLocations.add(pos);

            while (this.forgottenLocations.size() > 3) {
                this.forgottenLocations.remove(0);
            }

        }

        void clearVisited() {
            this.forgottenLocations.clear();
        }

        /**
         * Reached means within 2 blocks, or a current path whose target is pos and which reports
         * both reached and done.
         */
        private boolean hasReachedTarget(BlockPos pos) {
            if (Bee.this.isNear(pos, 2)) {
                return true;
            } else {
                NavigationPath pathnavigate = Bee.this.navigation.getPath();
                return pathnavigate != null && pathnavigate.getTarget().equals(pos) && pathnavigate.isReached() && pathnavigate.isDone();
            }
        }

        /**
         * Main function to handle hive pathing and logic
         */
        @Override
        public void tick() {
            // After more than 600 ticks the hive is remembered and dropped. Replanning happens
            // only when navigation is idle. Beyond 32 blocks the hive is dropped without being
            // remembered, and between 16 and 32 blocks the bee approaches with pathTowardFlower.
            // Within 16 blocks an unreachable hive is remembered and dropped. A path identical to
            // the previous one counts as a stuck tick, and after 60 of them the hive is dropped.
            if (Bee.this.hivePos != null) {
                ++this.timer;
                if (this.timer > 600) {
                    this.clearHive();
                } else if (!Bee.this.navigation.isInProgress()) {
                    if (!Bee.this.isNear(Bee.this.hivePos, 16)) {
                        if (Bee.this.isFarAway(Bee.this.hivePos)) {
                            this.dropHive();
                        } else {
                            Bee.this.pathTowardFlower(Bee.this.hivePos);
                        }
                    } else if (!this.isVisitable(Bee.this.hivePos)) {
                        this.clearHive();
                    } else if (this.targetPath != null && Bee.this.navigation.getPath().sameAs(this.targetPath)) {
                        ++this.ticks;
                        if (this.ticks > 60) {
                            this.dropHive();
                            this.ticks = 0;
                        }
                    } else {
                        this.targetPath = Bee.this.navigation.getPath();
                    }

                }
            }
        }

        /**
         * This check also issues a moveTo at speed modifier 10, so calling it starts movement. It
         * returns whether the new path reports reaching pos.
         */
        private boolean isVisitable(BlockPos pos) {
            Bee.this.navigation.setSpeedModifier(10F);
            Bee.this.navigation.moveTo(pos.getX(), pos.getY(), pos.getZ(), 1D);
            return Bee.this.navigation.getPath() != null && Bee.this.navigation.getPath().isReached();
        }

        /**
         * Unlike dropHive, this records the hive in the visited list first, so BeeFindHiveGoal
         * prefers another hive next time.
         */
        private void clearHive() {
            if (Bee.this.hivePos != null) {
                this.addVisited(Bee.this.hivePos);
            }

            this.dropHive();
        }

        /**
         * Forgets the hive and blocks BeeFindHiveGoal for 200 ticks.
         */
        private void dropHive() {
            Bee.this.hivePos = null;
            Bee.this.remainingCooldownBeforeLocating = 200;
        }

        /**
         * Resetting the speed modifier undoes the 10 set by isVisitable.
         */
        @Override
        public void stop() {
            this.timer = 0;
            this.ticks = 0;
            Bee.this.navigation.stop();
            Bee.this.navigation.resetSpeedModifier();
        }
    }

    /**
     * Hands the bee to the hive once it is within 2 blocks. This goal does not continue after
     * start.
     */
    class BeeEnterHiveGoal extends BeeBaseGoal {
        /**
         * A full hive is forgotten here as a side effect and false is returned. A block entity
         * that is not a beehive returns false and leaves hivePos unchanged.
         */
        @Override
        public boolean canUseInternal() {
            if (Bee.this.hasHive() && Bee.this.canGoToHive() && Bee.this.hivePos.withinDistance(Bee.this.position(), 2.0D)) {
                BlockEntity tileEntity = ((WorldBase)dataSlots[26]).getTileEntity(Bee.this.hivePos);
                if (tileEntity instanceof BeehiveBlockEntity) {
                    BeehiveBlockEntity beehivetileentity = (BeehiveBlockEntity) tileEntity;
                    if (!beehivetileentity.isFull()) {
                        return true;
                    }

                    Bee.this.hivePos = null;
                }
            }

            return false;
        }

        @Override
        public boolean canStartGoal() {
            return false;
        }

        /**
         * Passes the nectar state along with the bee so the hive receives both.
         */
        @Override
        public void start() {
            BlockEntity tileEntity = ((WorldBase)dataSlots[26]).getTileEntity(Bee.this.hivePos);
            if (tileEntity instanceof BeehiveBlockEntity) {
                BeehiveBlockEntity beehivetileentity = (BeehiveBlockEntity) tileEntity;
                beehivetileentity.addOccupant(Bee.this, Bee.this.hasNectar());
            }

        }
    }

    class BeeFindFlowerGoal extends Bee.BeeBaseGoal {
        private int ticks;
        private int pollinatingTicks;
        private int lastMessageTime;
        private boolean pollinating;
        private Vec3 hoverPos;
        /**
         * Small-flower-tagged blocks count, but a sunflower counts only as its upper half.
         * Otherwise only tall-flower-tagged blocks count.
         */
        private final Predicate<BlockState> flowerPredicate = (state) -> {
            if (state.is(BlockTags.SMALL_FLOWERS)) {
                if (state.isOf(Blocks2.sunflower)) {
                    return state.getValue(TallPlantBlock.HALF) == HalfType.UPPER;
                } else {
                    return true;
                }
            } else {
                return state.is(BlockTags.TALL_FLOWERS);
            }
        };

        BeeFindFlowerGoal() {
            this.lastMessageTime = 0;
            this.pollinatingTicks = 0;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        /**
         * Continuation check. It stops when pollinating was cleared, the flower is gone, or it
         * rains. After more than 400 ticks, each check continues only with a 20% chance, so the
         * goal ends soon after. Every 20th value of the dataSlots[19] counter, a flower that has
         * vanished is forgotten.
         */
        @Override
        public boolean canStartGoal() {
            if (!this.pollinating) {
                return false;
            } else if (!Bee.this.hasFlower()) {
                return false;
            } else if (((WorldBase)dataSlots[26]).isRaining()) {
                return false;
            } else if (this.hasPollinated()) {
                return Bee.randomOf(Bee.this).nextFloat() < 0.2F;
            } else if (((Integer)dataSlots[19]).intValue() % 20 == 0 && !Bee.this.isFlowerAt(Bee.this.flowerPos)) {
                Bee.this.flowerPos = null;
                return false;
            } else {
                return true;
            }
        }

        /**
         * Past 400 counted ticks, stop grants nectar. The counter advances only while the bee
         * hovers within 1 block of the flower.
         */
        private boolean hasPollinated() {
            return this.ticks > 400;
        }

        boolean isPollinating() {
            return this.pollinating;
        }

        void stopPollinating() {
            this.pollinating = false;
        }

        /**
         * Execute a one shot task or start executing a continuous task
         */
        @Override
        public void start() {
            // Zeroing the bee's ticksSincePollination here delays BeePollinateGoal and the
            // 3600-tick reason in canGoToHive.
            this.ticks = 0;
            this.pollinatingTicks = 0;
            this.lastMessageTime = 0;
            this.pollinating = true;
            Bee.this.resetTicksSincePollination();
        }

        /**
         * Reset the task's internal state. Called when this task is interrupted by another one
         */
        @Override
        public void stop() {
            // Nectar is granted only if the bee hovered more than 400 ticks. Any stop also starts
            // the 200-tick flower cooldown.
            if (this.hasPollinated()) {
                Bee.this.setHasNectar(true);
            }

            this.pollinating = false;
            Bee.this.navigation.stop();
            Bee.this.flowerCooldown = 200;
        }

        /**
         * Fails on cooldown, on nectar, or in rain, and then on 70% of checks, so a search runs on
         * about 30% of eligible checks. A found flower is stored and navigation toward its block
         * centre starts at speed 1.2 as part of this check.
         */
        @Override
        public boolean canUseInternal() {
            if (Bee.this.flowerCooldown > 0) {
                return false;
            } else if (Bee.this.hasNectar()) {
                return false;
            } else if (((WorldBase)dataSlots[26]).isRaining()) {
                return false;
            } else if (Bee.randomOf(Bee.this).nextFloat() < 0.7F) {
                return false;
            } else {
                Optional<BlockPos> optional = this.findFlower();
                if (optional.isPresent()) {
                    Bee.this.flowerPos = optional.get();
                    Bee.this.navigation.moveTo(Bee.this.flowerPos.getX() + 0.5D, Bee.this.flowerPos.getY() + 0.5D, Bee.this.flowerPos.getZ() + 0.5D, (double) 1.2F);
                    return true;
                } else {
                    return false;
                }
            }
        }

        private Optional<BlockPos> findFlower() {
            return this.findNearbyFlower(this.flowerPredicate, 5.0D);
        }

        /**
         * Scans horizontal square rings of radius 0 to 4 on each layer, from one block below the
         * bee down to six below and up to four above. Only positions within the radius of the bee
         * count. For example, ring 1 visits (0,1), (0,-1), (1,0), (1,1), (1,-1), (-1,0), (-1,1),
         * (-1,-1). The first match returns at once.
         */
        private Optional<BlockPos> findNearbyFlower(Predicate<BlockState> stateCheck, double ridonculouslyLongNumber) {
            BlockPos blockpos = Bee.this.getBlockPos();
            BlockPos.MutableBlockPos blockpos$mutable = new BlockPos.MutableBlockPos();

            // Offsets alternate 0, 1, -1, 2, -2, ... so nearer positions are tried first
            for (int i = 0; (double) i <= ridonculouslyLongNumber; i = i > 0 ? -i : 1 - i) {
                for (int j = 0; (double) j < ridonculouslyLongNumber; ++j) {
                    for (int k = 0; k <= j; k = k > 0 ? -k : 1 - k) {
                        // Inside a ring's side columns only the two edge cells l = j and l = -j
                        // are visited. At k = ±j every l from 0 outward to ±j is visited.
                        for (int l = k < j && k > -j ? j : 0; l <= j; l = l > 0 ? -l : 1 - l) {
                            blockpos$mutable.setWithOffset(blockpos, k, i - 1, l);
                            if (blockpos.withinDistance(blockpos$mutable, ridonculouslyLongNumber) && stateCheck.test(((WorldBase)dataSlots[26]).getBlockState(blockpos$mutable))) {
                                return Optional.of(blockpos$mutable);
                            }
                        }
                    }
                }
            }

            return Optional.empty();
        }

        /**
         * Reset and Move to selected flower if it's too far away
         */
        @Override
        public void tick() {
            // After more than 600 ticks of this goal the flower is forgotten, which makes
            // canStartGoal fail next.
            ++this.pollinatingTicks;
            if (this.pollinatingTicks > 600) {
                Bee.this.flowerPos = null;
            } else {
                // The hover point is 0.6 above the bottom centre of the flower block. Beyond 1
                // block, measured as a squared distance above 1, the bee flies straight to it.
                Vec3 vector3d = Vec3.atBottomCenterOf(Bee.this.flowerPos).add(0.0D, 0.6F, 0.0D);
                if (vector3d.distanceToSqr(Bee.this.position()) > 1.0D) {
                    this.hoverPos = vector3d;
                    this.moveToFlower();
                } else {
                    if (this.hoverPos == null) {
                        this.hoverPos = vector3d;
                    }

                    // Close enough means a squared distance of at most 0.1, about 0.32 blocks.
                    // Once there, the bee stays still unless the 1-in-25 roll picks a new hover
                    // point.
                    boolean flag = Bee.this.position().distanceToSqr(this.hoverPos) <= 0.1D;
                    boolean flag2 = true;
                    if (!flag && this.pollinatingTicks > 600) {
                        Bee.this.flowerPos = null;
                    } else {
                        if (flag) {
                            // A new hover point is offset by up to 1/3 block in x and z.
                            // Navigation stops so the direct move to it is not overridden.
                            boolean flag1 = Bee.randomOf(Bee.this).nextInt(25) == 0;
                            if (flag1) {
                                this.hoverPos = new Vec3(vector3d.x() + this.randomOffset(), vector3d.y(), vector3d.z() + this.randomOffset());
                                Bee.this.navigation.stop();
                            } else {
                                flag2 = false;
                            }

                            Bee.this.getLookControl().setLookAt(vector3d.x(), vector3d.y(), vector3d.z());
                        }

                        if (flag2) {
                            this.moveToFlower();
                        }

                        ++this.ticks;
                        // The pollinate sound has a 5% chance per tick and needs more than 60
                        // ticks since the last one.
                        if (Bee.randomOf(Bee.this).nextFloat() < 0.05F && this.ticks > this.lastMessageTime + 60) {
                            this.lastMessageTime = this.ticks;
                            Bee.this.playSound(SoundEvents.BEE_POLLINATE, 1.0F, 1.0F);
                        }

                    }
                }
            }
        }

        /**
         * Uniform in [-1/3, 1/3).
         */
        private float randomOffset() {
            return (Bee.randomOf(Bee.this).nextFloat() * 2.0F - 1.0F) * 0.33333334F;
        }

        /**
         * Moves through the move control at speed 0.35 directly, since the navigation is paused
         * while pollinating.
         */
        private void moveToFlower() {
            Bee.this.getMoveControl().setWantedPosition(this.hoverPos.x(), this.hoverPos.y(), this.hoverPos.z(), (double) 0.35F);
        }
    }

    /**
     * Flies back toward a remembered flower. It starts after more than 2400 ticks without nectar,
     * when the flower is still present and more than 2 blocks away.
     */
    public class BeePollinateGoal extends BeeBaseGoal {
        private int timer = ((WorldBase)dataSlots[26]).random.nextInt(10);

        BeePollinateGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUseInternal() {
            return Bee.this.flowerPos != null && !Bee.this.hasRestriction() && this.hasPollinatedLongEnough() && Bee.this.isFlowerAt(Bee.this.flowerPos) && !Bee.this.isNear(Bee.this.flowerPos, 2);
        }

        @Override
        public boolean canStartGoal() {
            return this.canUseInternal();
        }

        /**
         * Execute a one shot task or start executing a continuous task
         */
        @Override
        public void start() {
            this.timer = 0;
            super.start();
        }

        private boolean hasPollinatedLongEnough() {
            return Bee.this.ticksSincePollination > 2400;
        }

        /**
         * Reset the task's internal state. Called when this task is interrupted by another one
         */
        @Override
        public void stop() {
            this.timer = 0;
            Bee.this.navigation.stop();
            Bee.this.navigation.resetSpeedModifier();
        }

        /**
         * After more than 600 ticks, or when the flower is beyond 32 blocks, flowerPos is cleared.
         * Otherwise it replans only when navigation is idle.
         */
        @Override
        public void tick() {
            if (Bee.this.flowerPos != null) {
                ++this.timer;
                if (this.timer > 600) {
                    Bee.this.flowerPos = null;
                } else if (!Bee.this.navigation.isInProgress()) {
                    if (Bee.this.isFarAway(Bee.this.flowerPos)) {
                        Bee.this.flowerPos = null;
                    } else {
                        Bee.this.pathTowardFlower(Bee.this.flowerPos);
                    }

                }
            }
        }
    }

    /**
     * Retaliation target goal that keeps running only while the bee is angry.
     */
    class BeeAttackGoal extends HurtByGoal {
        BeeAttackGoal(Bee beeEntityIn) {
            super(beeEntityIn);
        }

        /**
         * Returns whether an in-progress Task should continue executing
         */
        @Override
        public boolean canContinueToUse() {
            return Bee.this.isAngry() && super.canContinueToUse();
        }

        /**
         * Only other bees are alerted, and only when this bee's shouldAlert accepts the target.
         */
        @Override
        protected void alertOther(LivingEntity4 other, Entity2 target) {
            if (other instanceof Bee && this.mob.shouldAlert(target)) {
                other.setTarget(target);
            }

        }
    }

    /**
     * Picks a hive when none is set. This goal does not continue after start.
     */
    class BeeFindHiveGoal extends BeeBaseGoal {
        BeeFindHiveGoal() {
        }

        @Override
        public boolean canUseInternal() {
            return Bee.this.remainingCooldownBeforeLocating == 0 && !Bee.this.hasHive() && Bee.this.canGoToHive();
        }

        @Override
        public boolean canStartGoal() {
            return false;
        }

        /**
         * The 200-tick cooldown is set first, so even a search that finds nothing waits before
         * retrying. The nearest hive not in the visited list wins. When every found hive was
         * visited, the list is cleared and the nearest one is taken. An empty result leaves
         * hivePos null.
         */
        @Override
        public void start() {
            Bee.this.remainingCooldownBeforeLocating = 200;
            List<BlockPos> list = this.findNearbyHives();
            if (!list.isEmpty()) {
                for (BlockPos blockpos : list) {
                    if (!Bee.this.goToHiveGoal.hasVisited(blockpos)) {
                        Bee.this.hivePos = blockpos;
                        return;
                    }
                }

                Bee.this.goToHiveGoal.clearVisited();
                Bee.this.hivePos = list.get(0);
            }
        }

        /**
         * Queries beehive and bee-nest points of interest within 20 blocks regardless of
         * occupancy. It keeps those that are not full and sorts them nearest first by squared
         * distance.
         */
        private List<BlockPos> findNearbyHives() {
            BlockPos blockpos = Bee.this.getBlockPos();
            PoiManager pointofinterestmanager = ((ServerWorld)(WorldBase)dataSlots[26]).getPoiManager();
            Stream<BlockPos> stream = pointofinterestmanager.getWithinRadius((type) -> {
                return type == PoiType.BEEHIVE || type == PoiType.BEE_NEST;
            }, blockpos, 20, PoiManager.Availability.ANY).map(TicketCounter::getPos);
            return stream.filter(Bee.this::isHiveAvailable).sorted(Comparator.comparingDouble((pos) -> {
                return pos.distanceSq(blockpos);
            })).collect(Collectors.toList());
        }
    }

    /**
     * Melee chase that runs only while the bee is angry and has not stung, so it ends right after
     * a successful sting.
     */
    class BeeFollowGoal extends MeleeAttackGoal {
        BeeFollowGoal(MovingEntity breedingAnimal, double speedMod, boolean flag) {
            super(breedingAnimal, speedMod, flag);
        }

        @Override
        public boolean canUse() {
            return super.canUse() && Bee.this.isAngry() && !Bee.this.hasStung();
        }

        @Override
        public boolean canContinueToUse() {
            return super.canContinueToUse() && Bee.this.isAngry() && !Bee.this.hasStung();
        }
    }

    /**
     * Anything other than a BeehiveBlockEntity counts as unavailable.
     */
    boolean isHiveAvailable(BlockPos pos) {
        BlockEntity tileEntity = ((WorldBase)dataSlots[26]).getTileEntity(pos);
        if (tileEntity instanceof BeehiveBlockEntity) {
            return !((BeehiveBlockEntity)tileEntity).isFull();
        } else {
            return false;
        }
    }

    /**
     * An unloaded position counts as no flower, since the block state is not read there.
     */
    boolean isFlowerAt(BlockPos pos) {
        return ((WorldBase)dataSlots[26]).isLoaded(pos) && ((WorldBase)dataSlots[26]).getBlockState(pos).getBlock().is(BlockTags.FLOWERS);
    }

    /**
     * Positions start null. Flying move control replaces the default. Fire, water, cocoa and fence
     * path types get malus -1, and water borders get 16.
     */
    public Bee(EntityType<? extends Bee> type, WorldBase worldIn) {
        super(type, worldIn);
        this.flowerCooldown = 0;
        this.flowerPos = null;
        this.hivePos = null;
        this.moveControl = new FlyingMoveControl(this, 20, true);
        this.lookControl = new BeeLookControl(this);
        this.setPathfindingMalus(PathType.DANGER_FIRE, -1.0F);
        this.setPathfindingMalus(PathType.WATER, -1.0F);
        this.setPathfindingMalus(PathType.WATER_BORDER, 16.0F);
        this.setPathfindingMalus(PathType.COCOA, -1.0F);
        this.setPathfindingMalus(PathType.FENCE, -1.0F);
    }

    /**
     * Three goals share priority 5. findFlowerGoal and goToHiveGoal are kept in fields because
     * other code reads them.
     */
    @Override
    protected void initBehavior() {
        this.goalSelector.addGoal(0, new BeeFollowGoal(this, 1.4D, true));
        this.goalSelector.addGoal(1, new Bee.BeeEnterHiveGoal());
        this.goalSelector.addGoal(2, new FollowTargetGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.25D, Ingredient.of(ItemTags.FLOWERS), false));
        this.findFlowerGoal = new Bee.BeeFindFlowerGoal();
        this.goalSelector.addGoal(4, this.findFlowerGoal);
        this.goalSelector.addGoal(5, new AttackNearestGoal(this, 1.25D));
        this.goalSelector.addGoal(5, new Bee.BeeFindHiveGoal());
        this.goToHiveGoal = new Bee.BeeGoToHiveGoal();
        this.goalSelector.addGoal(5, this.goToHiveGoal);
        this.pollinateGoal = new BeePollinateGoal();
        this.goalSelector.addGoal(6, this.pollinateGoal);
        this.goalSelector.addGoal(7, new BeeGrowCropsGoal());
        this.goalSelector.addGoal(8, new Bee.BeeRandomFlyGoal());
        this.goalSelector.addGoal(9, new FloatGoal(this));
        this.targetSelector.addGoal(1, new Bee.BeeAttackGoal(this).setAlertOthers());
        this.targetSelector.addGoal(2, new Bee.BeeHurtByTargetGoal(this));
        this.targetSelector.addGoal(3, new HurtByTargetGoal<>(this, true));
    }

    /**
     * ATTACK_DAMAGE 2.0 sets both the sting damage and the damage the bee later takes in
     * customServerAiStep after stinging.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity4.createLivingAttributes().add(Attributes.MAX_HEALTH, 10.0D).add(Attributes.MOVEMENT_SPEED, (double) 0.6F).add(Attributes.FLYING_SPEED, (double) 0.3F).add(Attributes.ATTACK_DAMAGE, 2.0D).add(Attributes.FOLLOW_RANGE, 48.0D);
    }

    /**
     * Grows crops under a bee carrying nectar. It stops being usable once 10 crops have been
     * grown.
     */
    class BeeGrowCropsGoal extends BeeBaseGoal {
        BeeGrowCropsGoal() {
        }

        /**
         * Each check fails 30% of the time at random, and otherwise requires nectar and a valid
         * hive.
         */
        @Override
        public boolean canUseInternal() {
            if (Bee.this.getCropsGrown() >= 10) {
                return false;
            } else if (Bee.randomOf(Bee.this).nextFloat() < 0.3F) {
                return false;
            } else {
                return Bee.this.hasNectar() && Bee.this.hasValidHive();
            }
        }

        /**
         * Keeps executing the Goal.
         */
        @Override
        public void tick() {
            // Runs on about 1 tick in 30 and checks the two blocks directly below the bee. Both
            // may grow in the same tick, each raising its age property by exactly 1.
            if (Bee.randomOf(Bee.this).nextInt(30) == 0) {
                for (int i = 1; i <= 2; ++i) {
                    BlockPos blockpos = Bee.this.getBlockPos().down(i);
                    BlockStateImpl blockstate = ((WorldBase)dataSlots[26]).getBlockState(blockpos);
                    Block block = blockstate.getBlock();
                    boolean flag = false;
                    IntegerProperty intproperty = null;
                    // Each branch grows a block only when its age is below the limit for its type,
                    // and records which age property to raise.
                    if (block.is(BlockTags.BEE_GROWABLES)) {
                        if (block instanceof CropBlock4) {
                            CropBlock4 cropblock = (CropBlock4)block;
                            if (!cropblock.isMaxAge(blockstate)) {
                                flag = true;
                                intproperty = cropblock.getAgeProperty();
                            }
                        } else if (block instanceof CropBlock) {
                            // Stems grow while their age is below 7 and sweet berry bushes below
                            // 3. Other crops use isMaxAge.
                            int j = blockstate.getValue(CropBlock.AGE);
                            if (j < 7) {
                                flag = true;
                                intproperty = CropBlock.AGE;
                            }
                        } else if (block == Blocks.SWEET_BERRY_BUSH) {
                            int k = blockstate.getValue(SweetBerryBushBlock.AGE);
                            if (k < 3) {
                                flag = true;
                                intproperty = SweetBerryBushBlock.AGE;
                            }
                        }

                        // Plays level event 2005 at the block, writes the new state with age + 1,
                        // and counts the crop toward the limit of 10.
                        if (flag) {
                            ((WorldBase)dataSlots[26]).levelEvent(2005, blockpos, 0);
                            ((WorldBase)dataSlots[26]).setBlockAndUpdate(blockpos, blockstate.setValue(intproperty, Integer.valueOf(blockstate.getValue(intproperty) + 1)));
                            Bee.this.incrementCropsGrown();
                        }
                    }
                }

            }
        }

        @Override
        public boolean canStartGoal() {
            return this.canUseInternal();
        }
    }

    /**
     * Keeps the head turned at the flower while pollinating, and freezes look updates entirely
     * while angry.
     */
    class BeeLookControl extends LookControl {
        BeeLookControl(LivingEntity4 mob) {
            super(mob);
        }

        @Override
        protected boolean canResetRotation() {
            return !Bee.this.findFlowerGoal.isPollinating();
        }

        @Override
        public void tick() {
            if (!Bee.this.isAngry()) {
                super.tick();
            }

        }
    }

    /**
     * Targets nearby animals this bee is angry at, and only while angry and not stung.
     */
    static class BeeHurtByTargetGoal extends TargetNearestGoal<Animal> {
        BeeHurtByTargetGoal(Bee beeIn) {
            super(beeIn, Animal.class, 10, true, false, beeIn::isAngryAt);
        }

        @Override
        public boolean canUse() {
            return this.isValidTarget() && super.canUse();
        }

        /**
         * When the bee is no longer valid to target or has lost its target, targetMob is cleared
         * before returning false so the goal keeps no stale target.
         */
        @Override
        public boolean canContinueToUse() {
            if (this.isValidTarget() && this.mob.getTarget() != null) {
                return super.canContinueToUse();
            } else {
                this.targetMob = null;
                return false;
            }
        }

        private boolean isValidTarget() {
            Bee bee = (Bee) this.mob;
            return bee.isAngry() && !bee.hasStung();
        }
    }
}
