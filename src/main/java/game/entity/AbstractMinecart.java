/*
 * Simulates a cart entity that runs on rails. On the server, each tick applies gravity, looks for
 * a rail block at or just below the cart, and then does one of two things. On a rail it snaps the
 * cart to the line between the rail's two ends and steers it along that line. Off a rail it only
 * clamps and damps the cart's free motion. All rail geometry comes from one static table that maps
 * each rail shape to the unit offsets of its two ends; moveAlongTrack, getRailPosition and
 * getRailPositionOffset all read it. Hurt ticks, rocking direction, damage and the display tile
 * live in synced entity data, which damage handling, tick decay and the display getters share. On
 * the client, tick instead eases the cart toward the target that lerpPosition stored.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Map;

public abstract class AbstractMinecart extends Entity {
    /**
     * Vertical block offsets tried for dismount spots, per pose. STANDING and CROUCHING try the
     * same level, one up and one down; SWIMMING tries only the same level and one up.
     * findSafeDismount looks up every pose the passenger reports, so a pose missing here would
     * give a null list.
     */
    private static final ImmutableMap<Pose, ImmutableList<Integer>> slotOffsets = ImmutableMap.of(Pose.STANDING, ImmutableList.of(0, 1, -1), Pose.CROUCHING, ImmutableList.of(0, 1, -1), Pose.SWIMMING, ImmutableList.of(0, 1));
    /**
     * Set to 10 on each hit and lowered by one per tick in tick.
     */
    private static final EntityDataKey<Integer> hurtTicks = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.integer);
    private static final EntityDataKey<Integer> rockingDirection = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.integer);
    /**
     * Each hit adds ten times its amount, and tick subtracts 1 per tick. A value above 40 right
     * after a hit breaks the cart.
     */
    private static final EntityDataKey<Float> damageTaken = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.floatValue);
    /**
     * A block state id, read only while hasDisplayTile is true.
     */
    private static final EntityDataKey<Integer> displayState = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.integer);
    private static final EntityDataKey<Integer> displayOffset = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.integer);
    private static final EntityDataKey<Boolean> hasDisplayTile = SynchedEntityData.defineId(AbstractMinecart.class, PacketCodecs.bool);
    /**
     * For each shape, the offsets of the two neighbouring blocks the rail joins. On ascending
     * shapes the end passed through down() is the lower one. The pair order fixes the
     * first-to-second direction that moveAlongTrack and getRailPositionOffset use, and the
     * non-zero y of an end tells them to shift height when the cart crosses into that neighbour.
     */
    private static final Map<RailShape, Pair<Position, Position>> railOffsets = ArrayUtil.make(Maps.newEnumMap(RailShape.class), (map) -> {
        Position west = Direction2.WEST.getNormal();
        Position east = Direction2.EAST.getNormal();
        Position north = Direction2.NORTH.getNormal();
        Position south = Direction2.SOUTH.getNormal();
        Position westDown = west.down();
        Position eastDown = east.down();
        Position northDown = north.down();
        Position southDown = south.down();
        map.put(RailShape.NORTH_SOUTH, Pair.of(north, south));
        map.put(RailShape.EAST_WEST, Pair.of(west, east));
        map.put(RailShape.ASCENDING_EAST, Pair.of(westDown, east));
        map.put(RailShape.ASCENDING_WEST, Pair.of(west, eastDown));
        map.put(RailShape.ASCENDING_NORTH, Pair.of(north, southDown));
        map.put(RailShape.ASCENDING_SOUTH, Pair.of(northDown, south));
        map.put(RailShape.SOUTH_EAST, Pair.of(south, east));
        map.put(RailShape.SOUTH_WEST, Pair.of(south, west));
        map.put(RailShape.NORTH_WEST, Pair.of(north, west));
        map.put(RailShape.NORTH_EAST, Pair.of(north, east));
    });
    /**
     * Toggled when the yaw jumps by about 180 degrees in one tick. getFacing and tick's yaw
     * calculation then add a half turn so the cart keeps its orientation.
     */
    private boolean flipped;
    /**
     * Hold the last values given to setPosition; lerpPosition reapplies them.
     */
    private double lastX;
    private double lastY;
    private double lastZ;
    /**
     * Client interpolation target, used up by tick over lerpSteps ticks.
     */
    private double targetX;
    private double targetY;
    private double targetZ;
    private double targetYaw;
    private double targetPitch;
    /**
     * Remaining interpolation ticks. Each client tick covers 1/lerpSteps of the remaining gap and
     * then decreases this by one.
     */
    private int lerpSteps;

    @Override
    public double getMountedYOffset() {
        return 0.0D;
    }

    /**
     * Sets the previous position (xo, yo, zo) to the spawn point as well. The first tick then
     * measures no displacement, so the yaw step in tick leaves the cart's rotation alone.
     */
    protected AbstractMinecart(EntityType<?> type, WorldBase world, double x, double y, double z) {
        this(type, world);
        setPos(x, y, z);
        setDeltaMovement(Vec3.ZERO);
        xo = x;
        yo = y;
        zo = z;
    }

    @Override
    protected Vec3 applyRailAdjustment(Direction2.Axis axis, LargestRectangleFinder.RectangleResult rectangle) {
        // Passes the base adjustment through Entity2.adjustDismountVector.
        return Entity2.adjustDismountVector(super.applyRailAdjustment(axis, rectangle));
    }

    protected AbstractMinecart(EntityType<?> type, WorldBase world) {
        super(type, world);
        blocksBuilding = true;
    }

    /** The squared horizontal speed of the motion. */
    protected double getMovementSpeed(Vec3 motion) {
        // Returns the square, so callers compare against squared thresholds; a speed of 0.1 per
        // tick, for example, compares against 0.01.
        return horizontalDistanceSqr(motion);
    }

    @Override
    protected boolean isUsingRail() {
        return false;
    }

    @Override
    protected void entityInit() {
        // Rocking starts at 1, so the first hit flips it to -1. The display offset starts at 6 and
        // the display state at air, which match getDefaultDisplayOffset and getDefaultDisplayTile.
        getEntityData().define(hurtTicks, 0);
        getEntityData().define(rockingDirection, 1);
        getEntityData().define(damageTaken, 0.0F);
        getEntityData().define(displayState, Block.getId(Blocks2.air.getDefaultState()));
        getEntityData().define(displayOffset, 6);
        getEntityData().define(hasDisplayTile, false);
    }

    @Override
    public AxisAlignedBox getCollisionBox() {
        AxisAlignedBox aabb = getBoundingBox();
        // With a custom tile, the box grows by |offset|/16 on every side. The default offset of 6
        // adds 0.375 blocks; a negative offset grows the box the same as its positive value.
        return hasDisplayTile() ? aabb.inflate((double) Math.abs(getDisplayOffsetValue()) / 16.0D) : aabb;
    }

    @Override
    public boolean isPushable() {
        return true;
    }

    @Override
    public Vec3 findSafeDismount(Entity2 passenger) {
        // For each dismount pose in the order the passenger gives them, tries block spots from
        // PhysicsUtil.getSideOffsets at each vertical slot offset. The first spot that passes the
        // floor and room checks sets the passenger's pose and is returned. If none passes, a
        // second pass picks a pose that fits above the cart, and the base method chooses the
        // position.
        Direction2 direction1 = this.getFacing();
        // A vertical facing has no side offsets to try, so the base logic handles it.
        if (direction1.getAxis() == Direction2.Axis.Y) {
            return super.findSafeDismount(passenger);
        }
        int[][] mountCandidateOffsets = PhysicsUtil.getSideOffsets(direction1);
        BlockPos blockpos = this.blockPosition();
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        ImmutableList<Pose> safeDismountPoses = passenger.getDismountPoses();

        for (Pose transformedPose : safeDismountPoses) {
            EntityDimensions entitysize = passenger.getDimensions(transformedPose);
            // Half the passenger's width, capped at 0.5 so the test box is never wider than one
            // block; a width of 0.6 gives 0.3.
            float ridingEntityOffset = Math.min(entitysize.width, 1.0F) / 2.0F;

            for (int otherSlotOffset : slotOffsets.get(transformedPose)) {
                for (int[] mountCandidateOffset : mountCandidateOffsets) {
                    mutablePos.set(blockpos.getX() + mountCandidateOffset[0], blockpos.getY() + otherSlotOffset, blockpos.getZ() + mountCandidateOffset[1]);
                    // The floor height at the candidate comes from its collision shape, with the
                    // shape of the block below supplied lazily.
                    double mountSlotY = level().getFloorLevel(PhysicsUtil.getCollisionShape(level(), mutablePos), () -> {
                        return PhysicsUtil.getCollisionShape(level(), mutablePos.down());
                    });
                    if (PhysicsUtil.isBelowOne(mountSlotY)) {
                        // A box with the passenger's width and height, centred on the origin, then
                        // moved to the bottom centre of the candidate block at the floor height.
                        AxisAlignedBox aabb = new AxisAlignedBox((double) (-ridingEntityOffset), 0.0D, (double) (-ridingEntityOffset), (double) ridingEntityOffset, (double) entitysize.height, (double) ridingEntityOffset);
                        Vec3 testDismountCandidate = Vec3.atBottomCenterOf(mutablePos, mountSlotY);
                        if (PhysicsUtil.isClear(level(), passenger, aabb.translateByVec(testDismountCandidate))) {
                            passenger.setPose(transformedPose);
                            return testDismountCandidate;
                        }
                    }
                }
            }
        }

        // Fallback: from the top of the cart's box, measure the headroom in the cart's own column.
        double ridingEntityPosY = this.getBoundingBox().maxY;
        mutablePos.set(blockpos.getX(), ridingEntityPosY, blockpos.getZ());

        for (Pose transformedPose2 : safeDismountPoses) {
            double frontDismountY = (double) passenger.getDimensions(transformedPose2).height;
            // The number of blocks to scan upward covers the passenger's height above the box top.
            // With a top at 64.7, a block y of 64 and a height of 1.8, that is ceil(0.7 + 1.8) =
            // 3.
            int testDismountYOffset = MathHelper.ceil(ridingEntityPosY - (double) mutablePos.getY() + frontDismountY);
            double candidateDismountY = PhysicsUtil.findFirstSolidY(mutablePos, testDismountYOffset, (testDismountPos) -> {
                return level().getBlockState(testDismountPos).getCachedShape(level(), testDismountPos);
            });
            // The first pose whose full height fits below the first solid y is set on the
            // passenger. Whether or not one fits, control goes on to the base method.
            if (ridingEntityPosY + frontDismountY <= candidateDismountY) {
                passenger.setPose(transformedPose2);
                break;
            }
        }

        return super.findSafeDismount(passenger);
    }

    @Override
    protected float getStepHeight() {
        // The cart can step up a full block while its own block is a rail.
        return level().getBlockState(blockPosition()).matchesBlock(BlockTags.RAILS) ? 1.0F : super.getStepHeight();
    }

    @Override
    public boolean attackEntityFrom(DamageSource source, float amount) {
        // Only the server applies damage. The client, and a cart that is already removed, report
        // the hit as handled without changing anything.
        if (!level().isClientSide && !isRemoved()) {
            if (isInvulnerableTo(source)) {
                return false;
            } else {
                // Each hit flips the rocking, restarts the 10-tick hurt timer and adds amount*10
                // damage. A single hit of 5 gives 50 and breaks the cart at once; two hits of 2
                // one tick apart give 20, then 19, then 39, which does not break it.
                setRockingDirection(-getRockingDirection());
                setHurtTicks(10);
                markHurt();
                setDamageTaken(getDamageTaken() + amount * 10.0F);
                // An Animal attacker with the instabuild ability breaks the cart regardless of
                // accumulated damage.
                boolean instantBreak = source.getEntity() instanceof Animal && ((Animal) source.getEntity()).getAbilities().instabuild;
                if (instantBreak || getDamageTaken() > 40.0F) {
                    ejectPassengers();
                    // An instant break of an unnamed cart removes it with no drop; every other
                    // break goes through killMinecart, which may drop the item.
                    if (instantBreak && !hasCustomName()) {
                        remove();
                    } else {
                        killMinecart(source);
                    }
                }

                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Removes the cart first, then drops a minecart item only if the DO_ENTITY_DROPS rule is on. A
     * custom name carries over as the item's hover name.
     */
    public void killMinecart(DamageSource source) {
        remove();
        if (level().getDimensionStorage().getBoolean(GameRules.DO_ENTITY_DROPS)) {
            ItemStack itemstack = new ItemStack(Items.MINECART);
            if (hasCustomName()) {
                itemstack.setHoverName(getCustomName());
            }

            spawnAtLocation(itemstack);
        }

    }

    @Override
    public void performHurtAnimation() {
        // Applies the same rocking flip and hurt timer as a server hit. With no amount given, the
        // damage becomes eleven times its current value (d + d*10).
        setRockingDirection(-getRockingDirection());
        setHurtTicks(10);
        setDamageTaken(getDamageTaken() + getDamageTaken() * 10.0F);
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    /**
     * Maps each Type2 value to an entity class. RIDEABLE, and a null type (the == checks do not
     * throw), fall through to MountEntity.
     */
    public static AbstractMinecart create(WorldBase world, double x, double y, double z, AbstractMinecart.Type2 type) {
        if (type == AbstractMinecart.Type2.CHEST) {
            return new ChestedDonkey(world, x, y, z);
        } else if (type == AbstractMinecart.Type2.FURNACE) {
            return new MinecartFurnace(world, x, y, z);
        } else if (type == AbstractMinecart.Type2.TNT) {
            return new PrimedTnt(world, x, y, z);
        } else if (type == AbstractMinecart.Type2.SPAWNER) {
            return new ShulkerLikeEntity(world, x, y, z);
        } else if (type == AbstractMinecart.Type2.HOPPER) {
            return new HopperMinecart(world, x, y, z);
        } else {
            return type == AbstractMinecart.Type2.COMMAND_BLOCK ? new MinecartCommandBlock(world, x, y, z) : new MountEntity(world, x, y, z);
        }
    }

    @Override
    public boolean canCollideWith(Entity other) {
        return BoatEntity.canPush(this, other);
    }

    protected void applyDrag() {
        // Zeroes vertical velocity and keeps 0.997 of horizontal speed on the ground or 0.96
        // otherwise; 0.4 becomes 0.3988 or 0.384.
        double drag = this.onGround() ? 0.997D : 0.96D;
        setDeltaMovement(getDeltaMovement().multiply(drag, 0.0D, drag));
    }

    public abstract AbstractMinecart.Type2 getMinecartType();

    /**
     * Order matters: slope push, redirection along the rail, passenger nudge, braking, snapping
     * onto the rail line, clamped move, end-height fix, drag, conversion of height drop to speed,
     * block-crossing redirect, then powered boost.
     */
    protected void moveAlongTrack(BlockPos pos, BlockStateImpl state) {
        resetFallDistance();
        double startX = getX();
        double startY = getY();
        double startZ = getZ();
        // The rail point before moving. It is compared with the point after moving to turn a
        // height drop into speed.
        Vec3 startRailPos = this.getRailPosition(startX, startY, startZ);
        double railY = (double) pos.getY();
        boolean powered = false;
        boolean braking = false;
        BaseRailBlock abstractrailblock = (BaseRailBlock) state.getBlock();
        // Only the powered rail block changes behaviour: powered means boost, unpowered means
        // brake.
        if (abstractrailblock == Blocks2.poweredRail) {
            powered = state.getValue(PoweredRailBlock.POWERED);
            braking = !powered;
        }

        double slopeAcceleration = 0.0078125D;
        Vec3 motion = getDeltaMovement();
        RailShape railshape = state.getValue(abstractrailblock.getShapeProperty());
        // Ascending rails push 1/128 per tick toward their lower end, and railY rises by one
        // because a cart on a slope sits one block higher. ASCENDING_EAST has its low end to the
        // west, so it adds -x.
        switch (railshape) {
            case ASCENDING_EAST:
                setDeltaMovement(motion.add(-0.0078125D, 0.0D, 0.0D));
                ++railY;
                break;
            case ASCENDING_WEST:
                setDeltaMovement(motion.add(0.0078125D, 0.0D, 0.0D));
                ++railY;
                break;
            case ASCENDING_NORTH:
                setDeltaMovement(motion.add(0.0D, 0.0D, 0.0078125D));
                ++railY;
                break;
            case ASCENDING_SOUTH:
                setDeltaMovement(motion.add(0.0D, 0.0D, -0.0078125D));
                ++railY;
        }

        motion = getDeltaMovement();
        Pair<Position, Position> pair = getRailOffsets(railshape);
        Position first = pair.getFirst();
        Position second = pair.getSecond();
        // Direction from the first end to the second: length 2 for straight rails and sqrt 2 for
        // curves.
        double dirX = (double) (second.getX() - first.getX());
        double dirZ = (double) (second.getZ() - first.getZ());
        double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
        double alongTrack = motion.x * dirX + motion.z * dirZ;
        // Flips the direction so it points the way the cart already moves.
        if (alongTrack < 0.0D) {
            dirX = -dirX;
            dirZ = -dirZ;
        }

        // Redirects the horizontal speed, capped at 2, along the rail and keeps vertical motion.
        // Motion (0.3, y, 0.4) on NORTH_SOUTH has direction (0, 2) and dot 0.8, so it becomes (0,
        // y, 0.5).
        double speed = Math.min(2.0D, Math.sqrt(horizontalDistanceSqr(motion)));
        motion = new Vec3(speed * dirX / dirLength, motion.y, speed * dirZ / dirLength);
        setDeltaMovement(motion);
        // Only the first passenger is considered.
        Entity entity = getPassengers().isEmpty() ? null : getPassengers().get(0);
        if (entity instanceof Animal) {
            Vec3 passengerMotion = entity.getDeltaMovement();
            double passengerSpeedSqr = horizontalDistanceSqr(passengerMotion);
            double cartSpeedSqr = horizontalDistanceSqr(getDeltaMovement());
            // If an Animal rider moves faster than 0.01 per tick while the cart moves slower than
            // 0.1, 10% of the rider's motion is added, and braking is cancelled for this tick.
            if (passengerSpeedSqr > 1.0E-4D && cartSpeedSqr < 0.01D) {
                setDeltaMovement(getDeltaMovement().add(passengerMotion.x * 0.1D, 0.0D, passengerMotion.z * 0.1D));
                braking = false;
            }
        }

        // Braking stops the cart below 0.03 per tick and otherwise halves its horizontal motion.
        if (braking) {
            double currentSpeed = Math.sqrt(horizontalDistanceSqr(getDeltaMovement()));
            if (currentSpeed < 0.03D) {
                setDeltaMovement(Vec3.ZERO);
            } else {
                setDeltaMovement(getDeltaMovement().multiply(0.5D, 0.0D, 0.5D));
            }
        }

        // The rail ends sit at the block's edge midpoints. NORTH_SOUTH at block (10, _, 20) runs
        // from (10.5, 20.0) to (10.5, 21.0).
        double startPointX = (double) pos.getX() + 0.5D + (double) first.getX() * 0.5D;
        double startPointZ = (double) pos.getZ() + 0.5D + (double) first.getZ() * 0.5D;
        double endPointX = (double) pos.getX() + 0.5D + (double) second.getX() * 0.5D;
        double endPointZ = (double) pos.getZ() + 0.5D + (double) second.getZ() * 0.5D;
        dirX = endPointX - startPointX;
        dirZ = endPointZ - startPointZ;
        double progress;
        // For straight rails, progress is the fractional coordinate along the rail axis (z = 20.3
        // gives 0.3). For curves, the chord components are ±0.5, so the dot product times 2 equals
        // the dot divided by |chord|², which is the fraction along the chord.
        if (dirX == 0.0D) {
            progress = startZ - (double) pos.getZ();
        } else if (dirZ == 0.0D) {
            progress = startX - (double) pos.getX();
        } else {
            double offsetX = startX - startPointX;
            double offsetZ = startZ - startPointZ;
            progress = (offsetX * dirX + offsetZ * dirZ) * 2.0D;
        }

        // Snaps the cart onto the rail line at railY before moving.
        setPos(startPointX + dirX * progress, railY, startPointZ + dirZ * progress);
        // 0.75 on the ground and 1 otherwise. Each axis is clamped to ±getMaxSpeed, so 0.6 on the
        // ground becomes 0.45 and is then clamped to 0.4.
        double passengerFactor = this.onGround() ? 0.75D : 1.0D;
        double maxSpeed = this.getMaxSpeed();
        motion = getDeltaMovement();
        move(CauseType.SELF, new Vec3(MathHelper.clamp(passengerFactor * motion.x, -maxSpeed, maxSpeed), 0.0D, MathHelper.clamp(passengerFactor * motion.z, -maxSpeed, maxSpeed)));
        // If the move ended in the neighbouring block at a raised or lowered end, y shifts by that
        // end's y offset so the cart follows the slope into the next block.
        if (first.getY() != 0 && MathHelper.floor(getX()) - pos.getX() == first.getX() && MathHelper.floor(getZ()) - pos.getZ() == first.getZ()) {
            setPos(getX(), getY() + (double) first.getY(), getZ());
        } else if (second.getY() != 0 && MathHelper.floor(getX()) - pos.getX() == second.getX() && MathHelper.floor(getZ()) - pos.getZ() == second.getZ()) {
            setPos(getX(), getY() + (double) second.getY(), getZ());
        }

        applyDrag();
        Vec3 endRailPos = this.getRailPosition(getX(), getY(), getZ());
        // Skipped when either point lies off a rail. Otherwise 5% of the height dropped is added
        // to the horizontal speed while keeping its direction, so a drop of 0.1 adds 0.005; y then
        // snaps to the rail height.
        if (endRailPos != null && startRailPos != null) {
            double heightDelta = (startRailPos.y - endRailPos.y) * 0.05D;
            motion = getDeltaMovement();
            double horizontalSpeed = Math.sqrt(horizontalDistanceSqr(motion));
            if (horizontalSpeed > 0.0D) {
                setDeltaMovement(motion.multiply((horizontalSpeed + heightDelta) / horizontalSpeed, 1.0D, (horizontalSpeed + heightDelta) / horizontalSpeed));
            }

            setPos(getX(), endRailPos.y, getZ());
        }

        int newBlockX = MathHelper.floor(getX());
        int newBlockZ = MathHelper.floor(getZ());
        // On entering a new block column, the horizontal speed points along the change in block.
        // Moving from x = 10 to 11 at speed 0.3 gives (0.3, y, 0); a diagonal change puts the full
        // speed on both axes.
        if (newBlockX != pos.getX() || newBlockZ != pos.getZ()) {
            motion = getDeltaMovement();
            double horizontalSpeed = Math.sqrt(horizontalDistanceSqr(motion));
            setDeltaMovement(horizontalSpeed * (double) (newBlockX - pos.getX()), motion.y, horizontalSpeed * (double) (newBlockZ - pos.getZ()));
        }

        // A powered rail adds 0.06 along the direction of travel above 0.01 per tick, so 0.2
        // becomes 0.26. A near-stopped cart on a straight rail instead gets a 0.02 kick away from
        // a view-blocking neighbour; other shapes return unchanged.
        if (powered) {
            motion = getDeltaMovement();
            double poweredSpeed = Math.sqrt(horizontalDistanceSqr(motion));
            if (poweredSpeed > 0.01D) {
                double boost = 0.06D;
                setDeltaMovement(motion.add(motion.x / poweredSpeed * 0.06D, 0.0D, motion.z / poweredSpeed * 0.06D));
            } else {
                Vec3 currentMotion = getDeltaMovement();
                double newX = currentMotion.x;
                double newZ = currentMotion.z;
                if (railshape == RailShape.EAST_WEST) {
                    if (this.canConnectAt(pos.west())) {
                        newX = 0.02D;
                    } else if (this.canConnectAt(pos.east())) {
                        newX = -0.02D;
                    }
                } else {
                    if (railshape != RailShape.NORTH_SOUTH) {
                        return;
                    }

                    if (this.canConnectAt(pos.north())) {
                        newZ = 0.02D;
                    } else if (this.canConnectAt(pos.south())) {
                        newZ = -0.02D;
                    }
                }

                setDeltaMovement(newX, currentMotion.y, newZ);
            }
        }

    }

    /**
     * True when the block at pos is view-blocking; moveAlongTrack uses it as the side to start
     * away from.
     */
    private boolean canConnectAt(BlockPos pos) {
        return level().getBlockState(pos).isViewBlocking(level(), pos);
    }

    /**
     * The per-axis speed cap per tick in both moveAlongTrack and moveOffRail. Subclasses can
     * override it.
     */
    protected double getMaxSpeed() {
        return 0.4D;
    }

    /**
     * A hook that tick calls after moving over an activator rail, with that rail's powered state.
     */
    public void onActivatorRail(int x, int y, int z, boolean powered) {
    }

    protected void moveOffRail() {
        // Clamps the horizontal axes to getMaxSpeed, halves the whole velocity in powder snow,
        // moves, and then keeps 95% outside powder snow. An x of 0.6 moves 0.4 and leaves 0.38.
        double maxSpeed = this.getMaxSpeed();
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(MathHelper.clamp(motion.x, -maxSpeed, maxSpeed), motion.y, MathHelper.clamp(motion.z, -maxSpeed, maxSpeed));
        if (wasInPowderSnow) {
            setDeltaMovement(getDeltaMovement().scale(0.5D));
        }

        move(CauseType.SELF, getDeltaMovement());
        if (!wasInPowderSnow) {
            setDeltaMovement(getDeltaMovement().scale(0.95D));
        }

    }

    @Override
    protected void readAdditional(CompoundTag tag) {
        // Both setters also switch hasDisplayTile on. Without the CustomDisplayTile key, the
        // synced data keeps its defaults.
        if (tag.contains("CustomDisplayTile")) {
            setDisplayTile(PaletteCodec.readBlockState(tag.getCompound("DisplayState")));
            setDisplayOffset(tag.getInt("DisplayOffset"));
        }

    }

    @Override
    protected void writeAdditional(CompoundTag tag) {
        // Writes the three keys only for a custom tile, matching the check in readAdditional.
        if (hasDisplayTile()) {
            tag.putBoolean("CustomDisplayTile", true);
            tag.put("DisplayState", PaletteCodec.writeBlockState(getDisplayTile()));
            tag.putInt("DisplayOffset", getDisplayOffsetValue());
        }

    }

    @Override
    public void applyEntityCollision(Entity other) {
        // Server only, both entities must have physics, and a rider is never pushed by its own
        // cart.
        if (!level().isClientSide) {
            if (!other.noPhysics && !noPhysics) {
                if (!hasPassenger(other)) {
                    double pushX = other.getX() - getX();
                    double pushZ = other.getZ() - getZ();
                    // Entities closer than 0.01 horizontally are not pushed, which also avoids
                    // dividing by zero.
                    double distanceSqr = pushX * pushX + pushZ * pushZ;
                    if (distanceSqr >= (double) 1.0E-4F) {
                        double distance = MathHelper.sqrt(distanceSqr);
                        pushX = pushX / distance;
                        pushZ = pushZ / distance;
                        double scale = 1.0D / distance;
                        // The push is scaled by min(1, 1/distance). For an entity 0.5 away on x,
                        // the push is 1 * 0.1 * (1 - pushthrough) * 0.5, which is 0.05 when
                        // pushthrough is 0.
                        if (scale > 1.0D) {
                            scale = 1.0D;
                        }

                        pushX = pushX * scale;
                        pushZ = pushZ * scale;
                        pushX = pushX * (double) 0.1F;
                        pushZ = pushZ * (double) 0.1F;
                        pushX = pushX * (double) (1.0F - pushthrough);
                        pushZ = pushZ * (double) (1.0F - pushthrough);
                        pushX = pushX * 0.5D;
                        pushZ = pushZ * 0.5D;
                        // Two carts interact only when the line between them lies within |cos| ≥
                        // 0.8 of this cart's yaw, converted from degrees to radians.
                        if (other instanceof AbstractMinecart) {
                            double offsetX = other.getX() - getX();
                            double offsetZ = other.getZ() - getZ();
                            Vec3 toOther = (new Vec3(offsetX, 0.0D, offsetZ)).normalize();
                            Vec3 facing = (new Vec3(MathHelper.cos(getYRot() * 0.017453292F), 0.0D, MathHelper.sin(getYRot() * 0.017453292F))).normalize();
                            double alignment = Math.abs(toOther.dot(facing));
                            if (alignment < (double) 0.8F) {
                                return;
                            }

                            Vec3 ownMotion = getDeltaMovement();
                            Vec3 otherMotion = other.getDeltaMovement();
                            // A furnace cart drives a non-furnace cart: the non-furnace cart keeps
                            // 20% of its own motion and takes on the furnace's motion offset by
                            // the push, while the furnace loses 5%. The next branch mirrors this.
                            if (((AbstractMinecart) other).getMinecartType() == AbstractMinecart.Type2.FURNACE && getMinecartType() != AbstractMinecart.Type2.FURNACE) {
                                setDeltaMovement(ownMotion.multiply(0.2D, 1.0D, 0.2D));
                                push(otherMotion.x - pushX, 0.0D, otherMotion.z - pushZ);
                                other.setDeltaMovement(otherMotion.multiply(0.95D, 1.0D, 0.95D));
                            } else if (((AbstractMinecart) other).getMinecartType() != AbstractMinecart.Type2.FURNACE && getMinecartType() == AbstractMinecart.Type2.FURNACE) {
                                other.setDeltaMovement(otherMotion.multiply(0.2D, 1.0D, 0.2D));
                                other.push(ownMotion.x + pushX, 0.0D, ownMotion.z + pushZ);
                                setDeltaMovement(ownMotion.multiply(0.95D, 1.0D, 0.95D));
                            } else {
                                // Two carts of the same kind both keep 20% of their motion and
                                // receive the pair's average motion, offset by the push in
                                // opposite directions.
                                double averageX = (otherMotion.x + ownMotion.x) / 2.0D;
                                double averageZ = (otherMotion.z + ownMotion.z) / 2.0D;
                                setDeltaMovement(ownMotion.multiply(0.2D, 1.0D, 0.2D));
                                push(averageX - pushX, 0.0D, averageZ - pushZ);
                                other.setDeltaMovement(otherMotion.multiply(0.2D, 1.0D, 0.2D));
                                other.push(averageX + pushX, 0.0D, averageZ + pushZ);
                            }
                        } else {
                            // Against a non-cart, this cart takes the full push back and the other
                            // entity takes a quarter of it.
                            push(-pushX, 0.0D, -pushZ);
                            other.push(pushX / 4.0D, 0.0D, pushZ / 4.0D);
                        }

                    }
                }
            }
        }
    }

    @Override
    public Direction2 getFacing() {
        // One clockwise turn from the movement direction, taken from the opposite direction while
        // flipped.
        return flipped ? getDirection().getOpposite().getClockWise() : getDirection().getClockWise();
    }

    @Override
    public void tick() {
        // Hurt ticks and damage decay each tick on both sides, before movement.
        if (getHurtTicks() > 0) {
            setHurtTicks(getHurtTicks() - 1);
        }

        if (getDamageTaken() > 0.0F) {
            setDamageTaken(getDamageTaken() - 1.0F);
        }

        // A cart below y -64 is handed to outOfWorld.
        if (getY() < -64.0D) {
            outOfWorld();
        }

        baseTick();
        if (level().isClientSide) {
            if (lerpSteps > 0) {
                // Moves 1/lerpSteps of the remaining gap: 0.6 away with 3 steps left moves 0.2.
                // wrapDegrees makes the yaw take the short way round, so going from 10 to 350 is a
                // delta of -20.
                double lerpX = getX() + (targetX - getX()) / (double) lerpSteps;
                double lerpY = getY() + (targetY - getY()) / (double) lerpSteps;
                double lerpZ = getZ() + (targetZ - getZ()) / (double) lerpSteps;
                double yawDelta = MathHelper.wrapDegrees(targetYaw - (double) getYRot());
                setYRot((float) ((double) getYRot() + yawDelta / (double) lerpSteps));
                setXRot((float) (getXRot() + (targetPitch - (double) getXRot()) / (double) lerpSteps));
                --lerpSteps;
                setPos(lerpX, lerpY, lerpZ);
                setRot(getYRot(), getXRot());
            } else {
                // Once no steps remain, finishLerp ends the interpolation.
                finishLerp();
                setRot(getYRot(), getXRot());
            }

        } else {
            if (!isNoGravity()) {
                // Gravity of 0.04 per tick applies before the rail logic; on a rail, applyDrag
                // later zeroes vertical motion.
                setDeltaMovement(getDeltaMovement().add(0.0D, -0.04D, 0.0D));
            }

            int blockX = MathHelper.floor(getX());
            int blockY = MathHelper.floor(getY());
            int blockZ = MathHelper.floor(getZ());
            // A cart on a slope sits one block above its rail, so the block below wins if it is a
            // rail. getRailPosition and getRailPositionOffset use the same check, so all three
            // pick the same rail.
            if (level().getBlockState(new BlockPos(blockX, blockY - 1, blockZ)).matchesBlock(BlockTags.RAILS)) {
                --blockY;
            }

            BlockPos blockpos = new BlockPos(blockX, blockY, blockZ);
            BlockStateImpl blockstate = level().getBlockState(blockpos);
            if (BaseRailBlock.isRailState(blockstate)) {
                moveAlongTrack(blockpos, blockstate);
                if (blockstate.isSameBlock(Blocks2.activatorRail)) {
                    onActivatorRail(blockX, blockY, blockZ, blockstate.getValue(PoweredRailBlock.POWERED));
                }
            } else {
                moveOffRail();
            }

            updateWaterState();
            // Server pitch is always 0. Yaw follows the horizontal displacement since the previous
            // position, converted to degrees, but only when the squared displacement exceeds
            // 0.001.
            setXRot(0.0F);
            double movedX = xo - getX();
            double movedZ = zo - getZ();
            if (movedX * movedX + movedZ * movedZ > 0.001D) {
                setYRot((float) (MathHelper.atan2(movedZ, movedX) * 180.0D / Math.PI));
                if (flipped) {
                    setYRot(getYRot() + 180.0F);
                }
            }

            double yawChange = (double) MathHelper.wrapDegrees(getYRot() - (Float) fields[Y_ROT_O]);
            // A yaw change of 170 degrees or more in one tick counts as a reversal. The yaw is
            // turned back by a half turn and flipped is toggled.
            if (yawChange < -170.0D || yawChange >= 170.0D) {
                setYRot(getYRot() + 180.0F);
                flipped = !flipped;
            }

            setRot(getYRot(), getXRot());
            // A RIDEABLE cart moving faster than 0.1 per tick, and not on the ground, picks up
            // nearby entities within 0.2 horizontally, except Animals, golems, carts and entities
            // already riding; those get a collision from the cart instead. Any other cart only
            // pushes other pushable carts.
            if (getMinecartType() == AbstractMinecart.Type2.RIDEABLE && horizontalDistanceSqr(getDeltaMovement()) > 0.01D) {
                List<Entity> list = level().getEntities(this, getBoundingBox().inflateXYZ((double) 0.2F, 0.0D, (double) 0.2F), EntityPredicates.isValidTargetFor(this));
                if (!list.isEmpty()) {
                    for (int index = 0; index < list.size(); ++index) {
                        Entity entity = list.get(index);
                        if (!(entity instanceof Animal) && !(entity instanceof GolemEntity) && !(entity instanceof AbstractMinecart) && !onGround() && !entity.isPassenger()) {
                            entity.startRiding(this);
                        } else {
                            entity.applyEntityCollision(this);
                        }
                    }
                }
            } else {
                for (Entity other : level().getEntities(this, getBoundingBox().inflateXYZ((double) 0.2F, 0.0D, (double) 0.2F))) {
                    if (!hasPassenger(other) && other.isPushable() && other instanceof AbstractMinecart) {
                        other.applyEntityCollision(this);
                    }
                }
            }

            checkInsideBlocks();
            // In water the cart stops burning and its fall distance is halved.
            if (isInWater()) {
                clearFire();
                fields[FALL_DISTANCE] = (Float) fields[FALL_DISTANCE] * 0.5F;
            }

            hasImpulse = false;
        }
    }

    @Override
    public void lerpPosition(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        // Stores the target. Two extra steps are added, so an update of 3 steps eases over 5
        // client ticks; the teleport flag is not read.
        targetX = x;
        targetY = y;
        targetZ = z;
        targetYaw = yaw;
        targetPitch = pitch;
        lerpSteps = steps + 2;
        setDeltaMovement(lastX, lastY, lastZ);
    }

    @Override
    public void setPosition(double x, double y, double z) {
        lastX = x;
        lastY = y;
        lastZ = z;
        setDeltaMovement(lastX, lastY, lastZ);
    }

    // The rail position along the rail under the name the renderer asks for it by.
    public Vec3 getDismountPos(double x, double y, double z, double offset) {
        return this.getRailPositionOffset(x, y, z, offset);
    }

    // Follows the rail at the given point by the given distance and returns the resulting rail position.
    public Vec3 getRailPositionOffset(double x, double y, double z, double offset) {
        // Same rail lookup as getRailPosition. A slope raises the base height by one, the point
        // moves by offset along the first-to-second unit direction (a negative offset moves
        // backward), and crossing into a sloped end's block adjusts the height before
        // getRailPosition snaps the result. Returns null off a rail.
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);
        if (level().getBlockState(new BlockPos(blockX, blockY - 1, blockZ)).matchesBlock(BlockTags.RAILS)) {
            --blockY;
        }

        BlockStateImpl blockstate = level().getBlockState(new BlockPos(blockX, blockY, blockZ));
        if (BaseRailBlock.isRailState(blockstate)) {
            RailShape railshape = blockstate.getValue(((BaseRailBlock) blockstate.getBlock()).getShapeProperty());
            double railY = (double) blockY;
            if (railshape.isAscending()) {
                railY = (double) (blockY + 1);
            }

            Pair<Position, Position> pair = getRailOffsets(railshape);
            Position first = pair.getFirst();
            Position second = pair.getSecond();
            double dirX = (double) (second.getX() - first.getX());
            double dirZ = (double) (second.getZ() - first.getZ());
            double dirLength = Math.sqrt(dirX * dirX + dirZ * dirZ);
            double unitX = dirX / dirLength;
            double unitZ = dirZ / dirLength;
            double offsetX = x + unitX * offset;
            double offsetZ = z + unitZ * offset;
            if (first.getY() != 0 && MathHelper.floor(offsetX) - blockX == first.getX() && MathHelper.floor(offsetZ) - blockZ == first.getZ()) {
                railY += (double) first.getY();
            } else if (second.getY() != 0 && MathHelper.floor(offsetX) - blockX == second.getX() && MathHelper.floor(offsetZ) - blockZ == second.getZ()) {
                railY += (double) second.getY();
            }

            return this.getRailPosition(offsetX, railY, offsetZ);
        } else {
            return null;
        }
    }

    /**
     * Projects a point onto the rail line of the rail at or just below it, or returns null. Ends
     * sit 1/16 above the block, with half the end's y offset.
     */
    public Vec3 getRailPosition(double x, double y, double z) {
        int blockX = MathHelper.floor(x);
        int blockY = MathHelper.floor(y);
        int blockZ = MathHelper.floor(z);
        if (level().getBlockState(new BlockPos(blockX, blockY - 1, blockZ)).matchesBlock(BlockTags.RAILS)) {
            --blockY;
        }

        BlockStateImpl blockstate = level().getBlockState(new BlockPos(blockX, blockY, blockZ));
        if (BaseRailBlock.isRailState(blockstate)) {
            RailShape railshape = blockstate.getValue(((BaseRailBlock) blockstate.getBlock()).getShapeProperty());
            Pair<Position, Position> pair = getRailOffsets(railshape);
            Position first = pair.getFirst();
            Position second = pair.getSecond();
            double startPointX = (double) blockX + 0.5D + (double) first.getX() * 0.5D;
            double startPointY = (double) blockY + 0.0625D + (double) first.getY() * 0.5D;
            double startPointZ = (double) blockZ + 0.5D + (double) first.getZ() * 0.5D;
            double endPointX = (double) blockX + 0.5D + (double) second.getX() * 0.5D;
            double endPointY = (double) blockY + 0.0625D + (double) second.getY() * 0.5D;
            double endPointZ = (double) blockZ + 0.5D + (double) second.getZ() * 0.5D;
            double dirX = endPointX - startPointX;
            // dirY is doubled so that the full progress of 0 to 1 spans a full block of height.
            double dirY = (endPointY - startPointY) * 2.0D;
            double dirZ = endPointZ - startPointZ;
            double progress;
            if (dirX == 0.0D) {
                progress = z - (double) blockZ;
            } else if (dirZ == 0.0D) {
                progress = x - (double) blockX;
            } else {
                double offsetX = x - startPointX;
                double offsetZ = z - startPointZ;
                progress = (offsetX * dirX + offsetZ * dirZ) * 2.0D;
            }

            x = startPointX + dirX * progress;
            y = startPointY + dirY * progress;
            z = startPointZ + dirZ * progress;
            // Shifts sloped rails so they run from 1/16 at the low edge to 1 + 1/16 at the high
            // edge. On ASCENDING_NORTH, y = b + 0.0625 - progress + 1, giving b + 1.0625 at the
            // north edge; on ASCENDING_SOUTH, y = b - 0.4375 + progress + 0.5, giving b + 1.0625
            // at the south edge.
            if (dirY < 0.0D) {
                ++y;
            } else if (dirY > 0.0D) {
                y += 0.5D;
            }

            return new Vec3(x, y, z);
        } else {
            return null;
        }
    }

    /**
     * Used in place of synced data while hasDisplayTile is false; matches the initial value in
     * entityInit.
     */
    public BlockStateImpl getDefaultDisplayTile() {
        return Blocks2.air.getDefaultState();
    }

    public int getDefaultDisplayOffset() {
        return 6;
    }

    /**
     * The synced state and offset are read only while hasDisplayTile is set; otherwise the
     * overridable defaults apply.
     */
    public BlockStateImpl getDisplayTile() {
        return !hasDisplayTile() ? getDefaultDisplayTile() : Block.stateById(getEntityData().get(displayState));
    }

    public int getDisplayOffsetValue() {
        return !hasDisplayTile() ? getDefaultDisplayOffset() : getEntityData().get(displayOffset);
    }

    private static Pair<Position, Position> getRailOffsets(RailShape shape) {
        return railOffsets.get(shape);
    }

    public boolean hasDisplayTile() {
        return getEntityData().get(hasDisplayTile);
    }

    /**
     * Setting only the tile also turns the flag on, so getDisplayOffsetValue then returns the
     * synced offset (6 from entityInit) rather than any overridden getDefaultDisplayOffset.
     * setDisplayOffset behaves the same way for the tile.
     */
    public void setDisplayTile(BlockStateImpl state) {
        getEntityData().set(displayState, Block.getId(state));
        setHasDisplayTile(true);
    }

    public void setDisplayOffset(int offset) {
        getEntityData().set(displayOffset, offset);
        setHasDisplayTile(true);
    }

    /**
     * Turning this off reverts both getters to the defaults but leaves the stored values in place.
     */
    public void setHasDisplayTile(boolean value) {
        getEntityData().set(hasDisplayTile, value);
    }

    public int getHurtTicks() {
        return getEntityData().get(hurtTicks);
    }

    public void setHurtTicks(int ticks) {
        getEntityData().set(hurtTicks, ticks);
    }

    public void setDamageTaken(float damage) {
        getEntityData().set(damageTaken, damage);
    }

    public float getDamageTaken() {
        return getEntityData().get(damageTaken);
    }

    /**
     * Flipped between 1 and -1 by every hit in attackEntityFrom and performHurtAnimation.
     */
    public void setRockingDirection(int direction) {
        getEntityData().set(rockingDirection, direction);
    }

    public int getRockingDirection() {
        return getEntityData().get(rockingDirection);
    }

    @Override
    public PacketCodec<?> createSpawnPacket() {
        return new SpawnEntityPacket(this);
    }

    /**
     * Returned by getMinecartType. create uses it to choose a class, applyEntityCollision gives
     * FURNACE its special push, and tick lets only RIDEABLE pick up riders.
     */
    public static enum Type2 {
        RIDEABLE,
        CHEST,
        FURNACE,
        TNT,
        SPAWNER,
        HOPPER,
        COMMAND_BLOCK;
    }
}
