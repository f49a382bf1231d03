/*
 * A stationary hostile mob attached to one face of a block, whose attach face, attach position,
 * peek level and colour live as synced data in the SynchedEntityData held in fields[9]. Each AI
 * step on the server checks the attachment. It slides the mob one block away from a piston, picks
 * a new face or teleports when the spot is unusable. On both sides the peek level is eased toward
 * its target, which grows the bounding box and pushes entities aside. Goals drive peeking and
 * shooting through setPeek. The client keeps attachedBlockPos with a short teleportTime countdown
 * so position changes can be shown smoothly.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

public class ShulkerEntity extends AbstractTravelingEntity implements LecternMarker {
    /**
     * Client-side countdown, set to 6 when the attach position changes after the first one; while
     * above zero, attachedBlockPos keeps its old value.
     */
    private int teleportTime;
    protected static final EntityDataAccessor<Byte> peekId;
    protected static final EntityDataAccessor<Optional<BlockPos>> attachPosition;
    private static final UUID coveredArmorId = UUID.fromString("7E0292F2-9434-48D5-A29F-9583AF7DF27F");
    protected static final EntityDataAccessor<Byte> colorId;
    protected static final EntityDataAccessor<Direction2> attachFaceId;
    /**
     * Adds 20 armor; setPeek attaches it only while the shell is fully closed.
     */
    private static final AttributeModifier coveredArmorModifier = new AttributeModifier(coveredArmorId, "Covered armor bonus", 20.0, AttributeModifier.Operation.ADDITION);
    /**
     * Smoothed peek in 0..1 that chases the synced peek byte by 0.05 per tick; prevPeekAmount
     * holds the value from the tick before, for interpolation.
     */
    private float peekAmount;
    private BlockPos attachedBlockPos = null;
    private float prevPeekAmount;

    @Override
    public void writeExtraData(CompoundTag compoundTag1) {
        super.writeExtraData(compoundTag1);

        // The face is stored as its 3D data value and restored with from3DDataValue in
        // readExtraData.
        compoundTag1.putByte("AttachFace", (byte) ((SynchedEntityData) fields[9]).get(attachFaceId).get3DDataValue());
        compoundTag1.putByte("Peek", ((SynchedEntityData) fields[9]).get(peekId).byteValue());
        compoundTag1.putByte("Color", ((SynchedEntityData) fields[9]).get(colorId).byteValue());

        BlockPos pos = getAttachPos();
        // The APX/APY/APZ keys are written only when an attach position exists; readExtraData uses
        // the presence of APX to restore either that position or an empty one.
        if (pos != null) {
            compoundTag1.putDouble("APX", pos.getX());
            compoundTag1.putDouble("APY", pos.getY());
            compoundTag1.putDouble("APZ", pos.getZ());
        }
    }

    public int getPeekAmount() {
        return ((SynchedEntityData) fields[9]).get(peekId).byteValue();
    }

    @Override
    public void updateAiStep() {
        super.updateAiStep();

        BlockPos pos = ((SynchedEntityData) fields[9]).get(attachPosition).orElse(null);

        // On the server, a missing attach position is taken from the block position and synced.
        if (pos == null && !((WorldBase) fields[26]).isClientSide) {
            pos = blockPosition();
            ((SynchedEntityData) fields[9]).set(attachPosition, Optional.of(pos));
        }

        // A passenger clears pos, so the snapping, box resizing and pushing below are skipped. It
        // copies the vehicle's fields[69] value into its own fields[69] and into doubles[64] and
        // doubles[32].
        if (this.isPassenger()) {
            pos = null;
            float f;
            Float f1 = f = (float) getVehicle().fields[69];
            fields[69] = f1 ;
            doubles[64] = f ;
            doubles[32] = f ;
            teleportTime = 0;
        }
        else if (!((WorldBase) fields[26]).isClientSide) {
            BlockState blockState = ((WorldBase) fields[26]).getBlockState(pos);

            // Any non-air block at the attach position forces a move. A moving piston or piston
            // head shifts the mob one block along the piston's facing if that block is empty,
            // otherwise it teleports; any other block teleports it at once.
            if (!blockState.isAir()) {
                if (blockState.is(Blocks.movingPiston)) {
                    Direction2 direction = blockState.getValue(BlockProperties.FACING);

                    if (((WorldBase) fields[26]).isEmptyBlock(pos.offset(direction))) {
                        pos = pos.offset(direction);
                        ((SynchedEntityData) fields[9]).set(attachPosition, Optional.of(pos));
                    }
                    else {
                        teleportRandomly();
                    }
                } else if (blockState.is(Blocks.pistonHead)) {
                    Direction2 direction = blockState.getValue(BlockProperties.FACING);

                    if (((WorldBase) fields[26]).isEmptyBlock(pos.offset(direction))) {
                        pos = pos.offset(direction);
                        ((SynchedEntityData) fields[9]).set(attachPosition, Optional.of(pos));
                    }
                    else {
                        teleportRandomly();
                    }
                } else {
                    teleportRandomly();
                }
            }


            // When the current face no longer supports the mob, the first usable face from
            // findAttachFace is taken; teleporting is the fallback when none fits.
            if (!canAttachAt(pos, getAttachFace())) {
                Direction2 direction = findAttachFace(pos);
                if (direction != null) {
                    ((SynchedEntityData) fields[9]).set(attachFaceId, direction);
                }
                else {
                    teleportRandomly();
                }
            }
        }

        // The target is the peek byte over 100. For example, setPeek(30) gives 0.3, reached from 0
        // in 6 steps of 0.05; the clamps stop it from overshooting.
        float f = getPeekAmount() * 0.01F;
        this.prevPeekAmount = this.peekAmount;

        if (this.peekAmount > f) {
            this.peekAmount = MathHelper.clamp(this.peekAmount - 0.05F, f, 1.0F);
        }
        else if (this.peekAmount < f) {
            this.peekAmount = MathHelper.clamp(this.peekAmount + 0.05F, 0.0F, f);
        }

        if (pos != null) {
            if (((WorldBase) fields[26]).isClientSide) {
                // On the client, attachedBlockPos catches up only after teleportTime has run out.
                if (teleportTime > 0 && attachedBlockPos != null) {
                    teleportTime--;
                }
                else {
                    attachedBlockPos = pos;
                }
            }

            forcePosition(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);

            // Extension of the box toward the open side, from the smoothed peek p. Worked values:
            // p=0 gives 0.5-sin(0.5π)*0.5 = 0, p=0.5 gives 0.5-sin(π)*0.5 = 0.5, and p=1 gives
            // 1.0. d4 is the same value for the previous tick.
            double d3 = 0.5D - MathHelper.sin((0.5F + peekAmount) * (float) Math.PI) * 0.5D;
            double d4 = 0.5D - MathHelper.sin((0.5F + prevPeekAmount) * (float) Math.PI) * 0.5D;
            Direction2 direction = getAttachFace().getOpposite();
            setBoundingBox(new AxisAlignedBox(getX() - 0.5D, getY(), getZ() - 0.5D, getX() + 0.5D, getY() + 1.0D, getZ() + 0.5D).expandTowards(direction.getStepX() * d3, direction.getStepY() * d3, direction.getStepZ() * d3));

            double d2 = d3 - d4;

            // Only an opening shell (growth this tick above zero) pushes. Each overlapping entity
            // that is not a shulker and whose fields[47] is false is moved by exactly that growth
            // along the open direction.
            if (d2 > 0.0D) {
                List list = ((WorldBase) fields[26]).getEntities(this, this.getBoundingBox());

                if (!list.isEmpty()) {
                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        Entity entity = (Entity) iterator.next();

                        if (!(entity instanceof ShulkerEntity) && !(boolean) entity.fields[47]) {
                            entity.move(CauseType.SHULKER, new Vec3(d2 * direction.getStepX(), d2 * direction.getStepY(), d2 * direction.getStepZ()));
                        }
                    }
                }
            }
        }

    }

    @Override
    protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
        return 0.5F;
    }

    @Override
    public void setPosition(double d, double d1, double d2) {
        super.setPosition(d, d1, d2);

        // The attach position is only updated once fields[9] exists and fields[19] is nonzero. A
        // position falling in a different block replaces it, resets peek to 0 and sets fields[64].
        if (this.fields[9] != null && (int) this.fields[19] != 0) {
            Optional<BlockPos> optional = ((SynchedEntityData) fields[9]).get(attachPosition);
            Optional<BlockPos> optional1 = Optional.of(new BlockPos(d, d1, d2));

            if (!optional1.equals(optional)) {
                ((SynchedEntityData) fields[9]).set(attachPosition, optional1);

                ((SynchedEntityData) fields[9]).set(peekId, (byte) 0);

                fields[64] = true;
            }
        }
    }

    @Override
    public float getMovementSpeed() {
        return 0.0f;
    }

    @Override
    public void updateLootingPickup() {
        super.updateLootingPickup();
        // Motion is zeroed on every call; the two doubles are cleared only when AI is enabled.
        this.setDeltaMovement(Vec3.ZERO);

        if (!isNoAi()) {
            doubles[32] = 0.0f;

            doubles[64] = 0.0f;
        }
    }

    @Override
    protected boolean canBeCollided() {
        return false;
    }

    /**
     * Linear blend between last and current peek by partial tick f. For example, prev 0.2, current
     * 0.25 and f 0.5 give 0.225.
     */
    public float getClientPeekAmount(float f) {
        return MathHelper.lerp(f, prevPeekAmount, peekAmount);
    }


    public boolean getAttackRange () {
        // True only when both the client-side settled position and the synced attach position are
        // set.
        return attachedBlockPos != null && getAttachPos() != null;
    }

    public Direction2 getAttachFace() {
        return ((SynchedEntityData) fields[9]).get(attachFaceId);
    }

    @Override
    public void dropLootTable() {
        // No loot drops while the shell is closed (peek byte 0).
        if (!this.isClosed()) {
            super.dropLootTable();
        }
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
        // On the client, a non-passenger reacts to a new attach position. The first one is adopted
        // immediately, while later ones start a 6-step countdown before attachedBlockPos follows.
        // The entity snaps to the block centre in both cases.
        if (attachPosition.equals(accessor) && ((WorldBase) fields[26]).isClientSide && !this.isPassenger()) {
            BlockPos pos = getAttachPos();

            if (pos != null) {
                if (attachedBlockPos == null) {
                    attachedBlockPos = pos;
                }
                else {
                    teleportTime = 6;
                }

                forcePosition(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
            }
        }

        // Runs after the handling above for every accessor, not only the attach position.
        super.onSyncedDataUpdated(accessor);
    }

    private boolean isClosed() {
        return getPeekAmount() == 0;
    }

    @Override
    protected SmoothingController createCombatTracker() {
        return new ShulkerEntity.ShulkerMoveControl(this);
    }

    @Override
    public int getHeadYawLimit() {
        return 180;
    }

    public BlockPos resetCooldownTimer() {
        return attachedBlockPos;
    }

    @Override
    public void readExtraData(CompoundTag compoundTag1) {
        super.readExtraData(compoundTag1);

        ((SynchedEntityData) fields[9]).set(attachFaceId, Direction2.from3DDataValue(compoundTag1.getByte("AttachFace")));
        ((SynchedEntityData) fields[9]).set(peekId, compoundTag1.getByte("Peek"));
        ((SynchedEntityData) fields[9]).set(colorId, compoundTag1.getByte("Color"));

        if (compoundTag1.contains("APX")) {
            int i = compoundTag1.getInt("APX");
            int j = compoundTag1.getInt("APY");
            int k = compoundTag1.getInt("APZ");

            ((SynchedEntityData) fields[9]).set(attachPosition, Optional.of(new BlockPos(i, j, k)));
        }
        else {
            ((SynchedEntityData) fields[9]).set(attachPosition, Optional.empty());
        }
    }

    public ShulkerEntity(EntityType<? extends ShulkerEntity> entityType1, WorldBase level) {
        super(entityType1, level);

        forcedLoot = 5;
    }

    public DyeColor getColor() {
        Byte colorByte = ((SynchedEntityData) fields[9]).get(colorId);

        // Colour bytes up to 15 map through DyeColor.byId. 16, the default from defineSynchedData,
        // and anything larger give null.
        return colorByte.byteValue() != 16 && colorByte.byteValue() <= 15 ? DyeColor.byId(colorByte.byteValue()) : null;
    }

    public void setAttachPosition(BlockPos pos) {
        ((SynchedEntityData) fields[9]).set(attachPosition, Optional.ofNullable(pos));
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return this.isClosed() ? SoundEvents.SHULKER_HURT_CLOSED : SoundEvents.SHULKER_HURT;
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();

        ((SynchedEntityData) fields[9]).define(attachFaceId, Direction2.DOWN);
        ((SynchedEntityData) fields[9]).define(attachPosition, Optional.empty());
        ((SynchedEntityData) fields[9]).define(peekId, (byte) 0);
        ((SynchedEntityData) fields[9]).define(colorId, (byte) 16);
    }

    @Override
    public Context getCreatureType() {
        return Context.HOSTILE;
    }

    @Override
    public void onLeashed(Entity entity) {
    }

    @Override
    public boolean isPushable() {
        return isAlive();
    }

    private boolean canAttachAt(BlockPos pos, Direction2 direction) {
        // A face is usable when the neighbouring block in that direction accepts placement against
        // its opposite side, and the fully opened box for that attachment is free of entities.
        return ((WorldBase) fields[26]).canPlaceBlockAt(pos.offset(direction), this, direction.getOpposite()) && ((WorldBase) fields[26]).isUnobstructed(this, ShulkerBoxHelper.openBoundingBox(pos, direction.getOpposite()));
    }

    @Override
    public void moveTo(double d, double d1, double d2, float f, float f1, int i, boolean bl) {
        // The arguments are ignored; the only effect is clearing doubles[49].
        doubles[49] = 0;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.SHULKER_AMBIENT;
    }

    public int getPeekTime() {
        return teleportTime;
    }

    /**
     * Up to 5 random candidates are tried, each offset 8 - nextInt(17) per axis, so -8..8 from the
     * current block. A candidate needs y above 0, an empty block, a spot inside the world border,
     * an unobstructed cell and an attachable face. A hit sets face and position, closes the shell,
     * clears the target and returns true. Five misses return false. A mob with no AI or not alive
     * returns true without moving.
     */
    protected boolean teleportRandomly() {
        if (!isNoAi() && isAlive()) {
            BlockPos origin = blockPosition();

            for (int i = 0; i < 5; ++i) {
                BlockPos candidate = origin.add(8 - ((Random) fields[14]).nextInt(17), 8 - ((Random) fields[14]).nextInt(17), 8 - ((Random) fields[14]).nextInt(17));

                if (candidate.getY() > 0 && ((WorldBase) fields[26]).isEmptyBlock(candidate) && ((WorldBase) fields[26]).getWorldBorder().isWithinBounds(candidate) && ((WorldBase) fields[26]).isUnobstructed(this, new AxisAlignedBox(candidate))) {
                    Direction2 direction = this.findAttachFace(candidate);

                    if (direction != null) {
                        ((SynchedEntityData) fields[9]).set(attachFaceId, direction);
                        playSound(SoundEvents.SHULKER_TELEPORT, 1.0f, 1.0f);
                        ((SynchedEntityData) fields[9]).set(attachPosition, Optional.of(candidate));
                        ((SynchedEntityData) fields[9]).set(peekId, (byte) 0);
                        setTarget((Entity2) null);
                        return true;
                    }
                }
            }

            return false;
        }
        else {
            return true;
        }
    }

    protected Direction2 findAttachFace(BlockPos pos) {
        // Faces are tried in enum order and the first that passes canAttachAt wins; null means no
        // face fits.
        Direction2[] directions = Direction2.values();
        int i = directions.length;

        for (int j = 0; j < i; ++j) {
            Direction2 direction = directions[j];

            if (canAttachAt(pos, direction)) {
                return direction;
            }
        }

        return null;
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new LookAtPlayerGoal(this, Animal.class, 8.0f));
        goalSelector.addGoal(4, new ShulkerEntity.ShulkerAttackGoal());
        goalSelector.addGoal(7, new ShulkerEntity.RandomPeekGoal());
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new FloatGoal(this).build());
        targetSelector.addGoal(2, new ShulkerEntity.NearestPlayerTargetGoal(this));
        targetSelector.addGoal(3, new ShulkerEntity.NearestMobTargetGoal(this));
    }

    @Override
    public int getHeadPitchLimit() {
        return 180;
    }

    public BlockPos getAttachPos() {
        return ((SynchedEntityData) fields[9]).get(attachPosition).orElse(null);
    }

    @Override
    public boolean hurt(DamageSource damageSource, float f) {
        // A closed shell ignores arrows entirely, returning false before super.hurt runs.
        if (this.isClosed() && damageSource.getDirectEntity() instanceof AbstractArrow) {
            return false;
        }
        else {
            if (super.hurt(damageSource, f)) {
                // After real damage below half health (below 15 with the default 30 max), there is
                // a 1 in 4 chance to teleport away.
                if (getHealth() < getMaxHealth() * 0.5D && ((Random) this.fields[14]).nextInt(4) == 0) {
                    teleportRandomly();
                }

                return true;
            }
            else {
                return false;
            }
        }
    }

    public void setPeek(int i) {
        if (!((WorldBase) fields[26]).isClientSide) {
            // The modifier is removed before it is re-added, so it never stacks; only a peek of 0
            // keeps the armor bonus. The synced byte is written on both sides, but sounds and
            // armor change only on the server.
            getAttribute(Attributes.ARMOR).removeModifier(coveredArmorModifier);
            if (i == 0) {
                getAttribute(Attributes.ARMOR).addTransientModifier(coveredArmorModifier);
                playSound(SoundEvents.SHULKER_CLOSE, 1.0f, 1.0f);
            }
            else {
                playSound(SoundEvents.SHULKER_OPEN, 1.0f, 1.0f);
            }
        }

        ((SynchedEntityData) fields[9]).set(peekId, (byte) i);
    }

    @Override
    public void move(CauseType selector, Vec3 vec3) {
        // Being moved by a shulker box makes the mob teleport instead of moving.
        if (selector == CauseType.SHULKER_BOX) {
            teleportRandomly();
        }
        else {
            super.move(selector, vec3);
        }
    }

    public static AttributeSupplier.AttributeSupplierBuilder createAttributes() {
        return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 30.0);
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.SHULKER_DEATH;
    }

    static {
        // These ids are created once per class and registered with defaults in defineSynchedData.
        attachFaceId = SynchedEntityData.defineId(ShulkerEntity.class, EntityDataSerializers.direction);
        attachPosition = SynchedEntityData.defineId(ShulkerEntity.class, EntityDataSerializers.optionalBlockPos);
        peekId = SynchedEntityData.defineId(ShulkerEntity.class, EntityDataSerializers.byteValue);
        colorId = SynchedEntityData.defineId(ShulkerEntity.class, EntityDataSerializers.byteValue);
    }

    class ShulkerAttackGoal extends Goal2 {
        private int attackTime;

        @Override
        public void start() {
            // Opening with peek 100 sets a target of 1.0, fully open, and the first shot comes
            // after 20 ticks.
            attackTime = 20;
            ShulkerEntity.this.setPeek(100);
        }

        @Override
        public void tick() {
            // Peaceful difficulty freezes the whole attack tick, including the countdown.
            if (((WorldBase) ShulkerEntity.this.fields[26]).getDifficulty() != Difficulty.PEACEFUL) {
                --attackTime;
                Entity2 target = ShulkerEntity.this.getTarget();
                ShulkerEntity.this.getLookControl().setLookAt(target, 180.0F, 180.0F);
                double d = ShulkerEntity.this.distanceToSqr(target);

                // The squared distance of 400 is a range of 20 blocks; beyond it the target is
                // dropped, which ends the goal via canUse.
                if (d < 400.0D) {
                    if (attackTime <= 0) {
                        // The next delay is 20 + nextInt(10) * 10, so 20 to 110 ticks in steps of
                        // 10. The projectile gets the attach face's axis.
                        attackTime = 20 + ((Random) ShulkerEntity.this.fields[14]).nextInt(10) * 20 / 2;
                        ((WorldBase) ShulkerEntity.this.fields[26]).addFreshEntity(new HoveringHostile((WorldBase) ShulkerEntity.this.fields[26], ShulkerEntity.this, target, ShulkerEntity.this.getAttachFace().getAxis()));
                        ShulkerEntity.this.playSound(SoundEvents.SHULKER_SHOOT, 2.0F, (((Random) ShulkerEntity.this.fields[14]).nextFloat() - ((Random) ShulkerEntity.this.fields[14]).nextFloat()) * 0.2F + 1.0F);
                    }
                }
                else {
                    ShulkerEntity.this.setTarget((Entity2) null);
                }

                super.tick();
            }

        }

        @Override
        public boolean canUse() {
            Entity2 target = ShulkerEntity.this.getTarget();
            return target != null && target.isAlive() ? ((WorldBase) ShulkerEntity.this.fields[26]).getDifficulty() != Difficulty.PEACEFUL : false;
        }

        @Override
        public void stop() {
            // Closing on stop restores the armor bonus through setPeek.
            ShulkerEntity.this.setPeek(0);
        }

        public ShulkerAttackGoal() {
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
    }

    class ShulkerMoveControl extends SmoothingController {
        public ShulkerMoveControl(LivingEntity4 owner) {
            super(owner);
        }

        /**
         * Empty, so this control never moves the mob.
         */
        @Override
        public void tick() {
        }
    }

    static class NearestMobTargetGoal extends NearestAttackableTargetGoal<Entity2> {
        @Override
        protected AxisAlignedBox getTargetSearchArea(double d) {
            // The search box is inflated by only 4 along the attach axis and by the full range on
            // the other two axes.
            Direction2 direction = ((ShulkerEntity) mob).getAttachFace();

            if (direction.getAxis() == Direction2.Axis.X) {
                return mob.getBoundingBox().inflateXYZ(4.0D, d, d);
            }
            else {
                return direction.getAxis() == Direction2.Axis.Z ? mob.getBoundingBox().inflateXYZ(d, d, 4.0D) : mob.getBoundingBox().inflateXYZ(d, 4.0D, d);
            }
        }

        @Override
        public boolean canUse() {
            // Mob targeting applies only when the shulker is on a team, and only to entities
            // implementing LecternMarker, which includes shulkers themselves.
            return mob.getTeam() == null ? false : super.canUse();
        }

        public NearestMobTargetGoal(ShulkerEntity shulker) {
            super(shulker, Entity2.class, 10, true, false, (entity) -> {
                return entity instanceof LecternMarker;
            });
        }
    }

    class RandomPeekGoal extends Goal2 {
        private int wanderTime;

        @Override
        public void tick() {
            --wanderTime;
        }

        @Override
        public boolean canUse() {
            // Starts only with no target, and then with a 1 in 40 chance per check.
            return ShulkerEntity.this.getTarget() == null && ((Random) ShulkerEntity.this.fields[14]).nextInt(40) == 0;
        }

        @Override
        public void stop() {
            // The shell is closed only if no target was acquired, leaving the peek to the attack
            // goal otherwise.
            if (ShulkerEntity.this.getTarget() == null) {
                ShulkerEntity.this.setPeek(0);
            }

        }

        @Override
        public void start() {
            // The peek lasts 20, 40 or 60 ticks at 30% open.
            wanderTime = 20 * (1 + ((Random) ShulkerEntity.this.fields[14]).nextInt(3));
            ShulkerEntity.this.setPeek(30);
        }

        @Override
        public boolean canContinueToUse() {
            return ShulkerEntity.this.getTarget() == null && wanderTime > 0;
        }
    }

    class NearestPlayerTargetGoal extends NearestAttackableTargetGoal<Animal> {
        @Override
        public boolean canUse() {
            // Player targeting is disabled on peaceful; the search area below matches
            // NearestMobTargetGoal.
            return ((WorldBase) ShulkerEntity.this.fields[26]).getDifficulty() == Difficulty.PEACEFUL ? false : super.canUse();
        }

        @Override
        protected AxisAlignedBox getTargetSearchArea(double d) {
            Direction2 direction = ((ShulkerEntity) mob).getAttachFace();

            if (direction.getAxis() == Direction2.Axis.X) {
                return mob.getBoundingBox().inflateXYZ(4.0D, d, d);
            }
            else {
                return direction.getAxis() == Direction2.Axis.Z ? mob.getBoundingBox().inflateXYZ(d, d, 4.0D) : mob.getBoundingBox().inflateXYZ(d, 4.0D, d);
            }
        }

        public NearestPlayerTargetGoal(ShulkerEntity shulker) {
            super(shulker, Animal.class, true);
        }
    }
}
