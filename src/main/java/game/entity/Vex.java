/*
 * A flying hostile mob whose gravity is switched off after every AI step, with a custom move
 * control that steers it by adding velocity toward a wanted position. Its goals choose that
 * position: the attack goal aims at the target's eyes and sets flag bit 1 while charging, and the
 * wander goal picks a random empty block near the bound origin. The flag byte is synced entity
 * data defined in registerData, so registerData must run before setFlag or hasFlag touch it. A
 * target comes from the owner's target, from a HurtByGoal, or from a nearby Animal.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;

public class Vex extends AbstractHostileMob {
    /**
     * Synced byte of bit flags; bit 1 is written by setNectar and read by isMobIdle.
     */
    protected static final EntityDataKey<Byte> FLAGS = SynchedEntityData.defineId(Vex.class, PacketCodecs.byteValue);
    /**
     * BeeTargetGoal copies this owner's target. writeExtraData does not save this field.
     */
    LivingEntity4 owner;
    /**
     * hasLifeTicks switches on the countdown in updateAiStep, and lifeTicks holds the ticks left.
     * Both change only through setLifeTicks and that countdown.
     */
    private boolean hasLifeTicks;
    private int lifeTicks;
    /**
     * The centre used for wandering; when it is null, the wander goal centres on the current
     * position instead. It is saved as BoundX, BoundY and BoundZ.
     */
    private BlockPos boundOrigin;

    public Vex(EntityType<? extends Vex> type, WorldBase worldIn) {
        super(type, worldIn);
        // Replaces the default move control, so the setWantedPosition calls made by the goals are
        // carried out by BeeMoveHelper's flying steering.
        this.moveControl = new BeeMoveHelper(this);
        this.forcedLoot = 3;
    }

    @Override
    protected void populateDefaultEquipment(DifficultyInstance difficulty) {
        this.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.DEFAULT));
        // The held item never drops.
        this.setDropChance(EquipmentSlot2.MAINHAND, 0.0F);
    }

    @Override
    public void updateAiStep() {
        // data[47] is true only while super.updateAiStep runs.
        this.data[47] = true;
        super.updateAiStep();
        this.data[47] = false;
        // Runs after every AI step, so anything that turned gravity back on during that step is
        // overridden each tick.
        this.setNoGravity(true);

        // Once life ticks are set, they count down; at zero the counter resets to 20, so the
        // starve call repeats every 20 ticks from then on.
        if (this.hasLifeTicks && --this.lifeTicks <= 0) {
            this.lifeTicks = 20;
            this.isInvulnerableTo(DamageSource.starve, 1.0F);
        }

    }

    private void setFlag(int flag, boolean value) {
        byte b0 = ((SynchedEntityData)this.data[9]).get(FLAGS);
        if (value) {
            b0 = (byte)(b0 | flag);
        } else {
            // -flag - 1 equals ~flag, so only the given bits are cleared, e.g. flag 1 masks with
            // 0b11111110.
            b0 = (byte)(b0 & -flag - 1);
        }
        ((SynchedEntityData)this.data[9]).set(FLAGS, (byte)(b0 & 255));
    }

    private boolean hasFlag(int value) {
        byte b0 = ((SynchedEntityData)this.data[9]).get(FLAGS);
        return (b0 & value) != 0;
    }

    public static AttributeSupplier.AttributeBuilder createAttributes() {
        return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, 14.0D).add(Attributes.FLYING_SPEED, 4.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // The attack goal (4) and the wander goal (8) both declare Flag.MOVE. Both start only when
        // the move control is not already moving to a position.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(4, new BeeAttackGoal());
        this.goalSelector.addGoal(8, new BeeWanderGoal());
        this.goalSelector.addGoal(9, new LookAtEntityGoal(this, Animal.class, 3.0F, 1.0F));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, LivingEntity4.class, 8.0F));
        this.targetSelector.addGoal(1, new HurtByGoal(this, Raider.class).setAlertOthers());
        // The owner's target is tried here, before any nearby Animal at priority 3.
        this.targetSelector.addGoal(2, new BeeTargetGoal(this));
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Animal.class, true));
    }

    @Override
    public Marker4 finalizeSpawn(WorldView world, DifficultyInstance difficulty, SpawnType reason, Marker4 spawnData, CompoundTag dataTag) {
        // Equipment is set and enchanted before the base spawn logic runs.
        this.populateDefaultEquipment(difficulty);
        this.enchantFromDifficulty(difficulty);
        return super.finalizeSpawn(world, difficulty, reason, spawnData, dataTag);
    }

    @Override
    protected void registerData() {
        super.registerData();
        ((SynchedEntityData)this.data[9]).define(FLAGS, (byte)0);
    }

    public void setNectar(boolean hasNectar) {
        this.setFlag(1, hasNectar);
    }

    /**
     * This is true from BeeAttackGoal.start until a hit, until stop, or until any other
     * setNectar(false). While it is true, VexModel raises the arms.
     */
    public boolean isMobIdle() {
        return this.hasFlag(1);
    }

    /** The stack in its main hand, which the model reads to pose its arms. */
    public ItemStack getPaddleState() {
        return this.getMainHandItem();
    }

    @Override
    public float getHeightScale() {
        return 1.0F;
    }

    public LivingEntity4 getOwner3() {
        return this.owner;
    }

    public void setOwner(LivingEntity4 owner) {
        this.owner = owner;
    }

    public void setBoundOrigin(BlockPos boundOriginIn) {
        this.boundOrigin = boundOriginIn;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.BEE_LOOP;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.BEE_DEATH;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.BEE_HURT;
    }

    @Override
    public void move(CauseType movement, Vec3 motion) {
        super.move(movement, motion);
        // updateFlight follows every move, after the parent has changed the position.
        this.updateFlight();
    }

    @Override
    public void writeExtraData(CompoundTag compound) {
        super.writeExtraData(compound);
        // The bound origin and life ticks are saved only when present. readExtraData mirrors this,
        // and expects BoundY and BoundZ whenever BoundX exists.
        if (this.boundOrigin != null) {
            compound.putInt("BoundX", this.boundOrigin.getX());
            compound.putInt("BoundY", this.boundOrigin.getY());
            compound.putInt("BoundZ", this.boundOrigin.getZ());
        }

        if (this.hasLifeTicks) {
            compound.putInt("LifeTicks", this.lifeTicks);
        }

    }

    @Override
    public void readExtraData(CompoundTag compound) {
        super.readExtraData(compound);
        if (compound.hasKey("BoundX")) {
            this.boundOrigin = new BlockPos(compound.getInt("BoundX"), compound.getInt("BoundY"), compound.getInt("BoundZ"));
        }

        if (compound.hasKey("LifeTicks")) {
            // setLifeTicks also sets hasLifeTicks, so a loaded countdown resumes.
            this.setLifeTicks(compound.getInt("LifeTicks"));
        }

    }

    public BlockPos getBoundOrigin() {
        return this.boundOrigin;
    }

    /**
     * Any value starts the countdown, including 0 or a negative value; either of those reaches the
     * starve call on the very next AI step, because --lifeTicks is then at most 0.
     */
    public void setLifeTicks(int lifeTicksIn) {
        this.hasLifeTicks = true;
        this.lifeTicks = lifeTicksIn;
    }

    /**
     * Charges at the target. start aims at the target's eyes and sets the flag. tick hits on
     * contact or re-aims when close. The goal ends once the move control stops, the flag is
     * cleared, or the target dies.
     */
    class BeeAttackGoal extends Goal2 {
        public BeeAttackGoal() {
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // A 1-in-7 chance per check while not already moving, and only when the target is more
            // than 2 blocks away (4 = 2²).
            if (Vex.this.getTarget() != null && !Vex.this.getMoveControl().isMovingTo() && ((Random) Vex.this.data[14]).nextInt(7) == 0) {
                return Vex.this.distanceToSqr(Vex.this.getTarget()) > 4.0D;
            } else {
                return false;
            }
        }

        @Override
        public boolean canContinueToUse() {
            // Clearing the nectar flag after a hit ends this goal.
            return Vex.this.getMoveControl().isMovingTo() && Vex.this.isMobIdle() && Vex.this.getTarget() != null && Vex.this.getTarget().isAlive();
        }

        @Override
        public void start() {
            // canUse requires a non-null target before start runs, and start reads that target
            // here.
            Vec3 eyePos = Vex.this.getTarget().getEyePosition(1.0F);
            Vex.this.moveControl.setWantedPosition(eyePos.x, eyePos.y, eyePos.z, 1.0D);
            Vex.this.setNectar(true);
            Vex.this.playSound(SoundEvents.BEE_POLLINATE, 1.0F, 1.0F);
        }

        @Override
        public void stop() {
            Vex.this.setNectar(false);
        }

        @Override
        public void tick() {
            Entity2 target = Vex.this.getTarget();
            // Hits when its box touches the target's. Within 3 blocks (9 = 3²) it re-aims at the
            // target's current eye position instead.
            if (Vex.this.getBoundingBox().intersects(target.getBoundingBox())) {
                Vex.this.doHurtTarget(target);
                Vex.this.setNectar(false);
            } else if (Vex.this.distanceToSqr(target) < 9.0D) {
                Vec3 eyePos = target.getEyePosition(1.0F);
                Vex.this.moveControl.setWantedPosition(eyePos.x, eyePos.y, eyePos.z, 1.0D);
            }

        }
    }

    /**
     * Each tick in MOVE_TO, it adds to the current velocity rather than replacing it, so earlier
     * motion carries over into the new step.
     */
    class BeeMoveHelper extends EntityMover {
        public BeeMoveHelper(Vex bee) {
            super(bee);
        }

        @Override
        public void tick() {
            if (this.state == MoveState.MOVE_TO) {
                Vec3 delta = new Vec3(this.targetX - Vex.this.getX(), this.targetY - Vex.this.getY(), this.targetZ - Vex.this.getZ());
                // The arrival check comes before the step, so the division by distance only
                // happens once distance is at least the navigation speed.
                double distance = delta.length();
                // Arrival is when the remaining distance drops below the navigation speed;
                // velocity is then halved.
                if (distance < Vex.this.getNavigation().getSpeed()) {
                    this.state = MoveState.WAIT;
                    Vex.this.setDeltaMovement(Vex.this.getDeltaMovement().scale(0.5D));
                } else {
                    // Adds a step toward the target of length speed * 0.05, e.g. 0.05 per tick at
                    // speed 1.
                    Vex.this.setDeltaMovement(Vex.this.getDeltaMovement().add(delta.scale(this.speed * 0.05D / distance)));
                    // face the direction of travel, or the target when there is one
                    if (Vex.this.getTarget() == null) {
                        Vec3 motion = Vex.this.getDeltaMovement();
                        // 57.295776 is 180/π, converting the atan2 radians into a yaw in degrees.
                        Vex.this.data[69] = -((float) MathHelper.atan2(motion.x, motion.z)) * 57.295776F;
                        Vex.this.rotData[64] = (Float)Vex.this.data[69];
                    } else {
                        // Only the horizontal offset to the target is used, so the yaw ignores any
                        // difference in height.
                        double dx = Vex.this.getTarget().getX() - Vex.this.getX();
                        double dz = Vex.this.getTarget().getZ() - Vex.this.getZ();
                        Vex.this.data[69] = -((float)MathHelper.atan2(dx, dz)) * 57.295776F;
                        Vex.this.rotData[64] = (Float)Vex.this.data[69];
                    }
                }
            }

        }
    }

    /**
     * Picks a new random destination. canUse passes on about one check in seven while the move
     * control is not already moving.
     */
    class BeeWanderGoal extends Goal2 {
        public BeeWanderGoal() {
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return !Vex.this.getMoveControl().isMovingTo() && ((Random) Vex.this.data[14]).nextInt(7) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Never continues, so each start gets a single tick to pick a destination.
            return false;
        }

        @Override
        public void tick() {
            BlockPos origin = Vex.this.getBoundOrigin();
            // With no bound origin, the wander centres on the current position.
            if (origin == null) {
                origin = Vex.this.getOnPos();
            }

            for(int attempt = 0; attempt < 3; ++attempt) {
                // Tries up to 3 random offsets, x and z in -7..7 and y in -5..5, and takes the
                // first empty block's centre at speed 0.25.
                BlockPos candidate = origin.add(((Random) Vex.this.data[14]).nextInt(15) - 7, ((Random) Vex.this.data[14]).nextInt(11) - 5, ((Random) Vex.this.data[14]).nextInt(15) - 7);
                // If none of the three candidates is empty, no position is set, and the mob keeps
                // whatever motion it has until a later start.
                if (((WorldBase) Vex.this.data[26]).isBlockEmpty(candidate)) {
                    Vex.this.moveControl.setWantedPosition((double)candidate.getX() + 0.5D, (double)candidate.getY() + 0.5D, (double)candidate.getZ() + 0.5D, 0.25D);
                    if (Vex.this.getTarget() == null) {
                        Vex.this.getLookControl().setLookAt((double)candidate.getX() + 0.5D, (double)candidate.getY() + 0.5D, (double)candidate.getZ() + 0.5D, 180.0F, 20.0F);
                    }
                    break;
                }
            }

        }
    }

    /**
     * Copies the owner's target. canUse checks that the owner has a target that canAttack accepts
     * under targetCondition, and start then assigns it.
     */
    class BeeTargetGoal extends Goal {
        private final TargetSelector targetCondition;
        public BeeTargetGoal(MovingEntity mob) {
            super(mob, false);
            // The condition ignores ownership and distance scaling when checking the owner's
            // target.
            this.targetCondition = (new TargetSelector()).setIgnoreOwnership().disableDistanceScaling();
        }

        @Override
        public boolean canUse() {
            // The bee only takes a target from its owner.
            return Vex.this.owner != null && Vex.this.owner.getTarget() != null && this.canAttack(Vex.this.owner.getTarget(), this.targetCondition);
        }

        @Override
        public void start() {
            Vex.this.setTarget(Vex.this.owner.getTarget());
            super.start();
        }
    }
}
