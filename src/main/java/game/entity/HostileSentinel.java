/*
 * Ticking block entity that checks a frame of four prismarine-family blocks around itself. It
 * becomes active once at least 16 frame spots are filled, and ready once all 42 are. While active
 * on the server, it gives nearby Animal entities conduit power and, with a full frame, picks and
 * hurts one live LecternMarker within range. The chosen target reaches clients only as a UUID in
 * the update tag, and clients resolve it back to an entity each tick to aim particles.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class HostileSentinel extends BlockEntity implements TickableBlockEntity {
    public int tickCount;
    private float bobPhase;
    /**
     * The four block kinds that count toward the frame; a position matches at most one of them, so
     * it is added once.
     */
    private static final Block[] validBlocks = new Block[]{Blocks.prismarine, Blocks.prismarineBricks, Blocks.seaLantern, Blocks.darkPrismarine};
    /**
     * Filled frame positions from the last scan; its size drives activation (16), targeting (42)
     * and the effect range.
     */
    private final List<BlockPos> blockPositions = Lists.newArrayList();
    private boolean active;
    private Entity2 target;
    private boolean hasBlocks;
    /**
     * UUID read from NBT; the server resolves it once after loading, the client on every tick
     * through updateTargetState.
     */
    private UUID targetUuid;
    /**
     * Value of j after which the next ACTIVATE sound may play.
     */
    private long cooldownEnd;

    private void spawnParticleStreams() {
        Random random = this.level.random;
        // d0 starts in [0, 1], and (d0² + d0) × 0.3 maps it to [0, 0.6], so the particle origin
        // bobs 1.5 to 2.1 above the block's base.
        double d0 = (double) (MathHelper.sin((float) (this.tickCount + 35) * 0.1F) / 2.0F + 0.5F);
        d0 = (d0 * d0 + d0) * (double) 0.3F;
        Vec3 vector3d = new Vec3(
                (double) this.worldPosition.getX() + 0.5D,
                (double) this.worldPosition.getY() + 1.5D + d0,
                (double) this.worldPosition.getZ() + 0.5D
        );

        for (BlockPos blockpos : this.blockPositions) {
            // About one frame block in 50 emits per call; its motion arguments point from the
            // origin toward that block, offset by the random jitter below.
            if (random.nextInt(50) == 0) {
                float f = -0.5F + random.nextFloat();
                float f1 = -2.0F + random.nextFloat();
                float f2 = -0.5F + random.nextFloat();
                BlockPos blockpos1 = blockpos.subtract(this.worldPosition);
                Vec3 vector3d1 = (new Vec3(f, f1, f2)).add((double) blockpos1.getX(), (double) blockpos1.getY(), (double) blockpos1.getZ());
                this.level.addAlwaysVisibleParticle(
                        ParticleTypes.SMOKE,
                        vector3d.x,
                        vector3d.y,
                        vector3d.z,
                        vector3d1.x,
                        vector3d1.y,
                        vector3d1.z
                );
            }
        }

        if (this.target != null) {
            Vec3 vector3d2 = new Vec3(this.target.getX(), this.target.getEyeY(), this.target.getZ());
            // The spread grows with the target's width: a width of 0.6 gives a horizontal range of
            // ±1.8.
            float f3 = (-0.5F + random.nextFloat()) * (3.0F + this.target.getBbWidth());
            float f4 = -1.0F + random.nextFloat() * this.target.getBbHeight();
            float f5 = (-0.5F + random.nextFloat()) * (3.0F + this.target.getBbWidth());
            Vec3 vector3d3 = new Vec3(f3, f4, f5);
            this.level.addAlwaysVisibleParticle(
                    ParticleTypes.SMOKE,
                    vector3d2.x,
                    vector3d2.y,
                    vector3d2.z,
                    vector3d3.x,
                    vector3d3.y,
                    vector3d3.z
            );
        }
    }

    @Override
    public void readAdditional(BlockState state, CompoundTag nbt) {
        super.readAdditional(state, nbt);
        if (nbt.contains("Target")) {
            this.targetUuid = nbt.getUUID("Target");
        } else {
            // A tag without Target clears the UUID, so a client drops its target when the server's
            // tag no longer carries one.
            this.targetUuid = null;
        }
    }

    public void playEvent(SoundEvent event) {
        this.level.playSound((Animal) null, this.worldPosition, event, Context.BLOCKS, 1.0F, 1.0F);
    }

    public float getBobOffset(float radians) {
        return (this.bobPhase + radians) * -0.0375F;
    }

    private AxisAlignedBox getSearchBox() {
        int i = this.worldPosition.getX();
        int j = this.worldPosition.getY();
        int k = this.worldPosition.getZ();
        // A unit cube at this block grown by 8 each way, giving a 17×17×17 box.
        return new AxisAlignedBox((double) i, (double) j, (double) k, (double) (i + 1), (double) (j + 1), (double) (k + 1)).inflate(8.0D);
    }

    @Override
    public void tick() {
        this.tickCount++;
        long j = this.level.getSeed();
        // Scanning runs on both sides, so clients know the active state; damage and targeting stay
        // on the server.
        if (j % 40L == 0L) {
            this.setActive(this.scanBlocks());
            if (!this.level.isClientSide && this.isActive()) {
                this.damageNearby();
                this.updateTarget();
            }
        }

        if (j % 80L == 0L && this.isActive()) {
            this.playEvent(SoundEvents.AMBIENT);
        }

        if (j > this.cooldownEnd && this.isActive()) {
            // The next ACTIVATE comes no sooner than 60 and no later than 99 past j; for example,
            // j of 1000 and a roll of 25 gives 1085.
            this.cooldownEnd = j + 60L + (long) this.level.getRandom().nextInt(40);
            this.playEvent(SoundEvents.ACTIVATE);
        }

        if (this.level.isClientSide) {
            this.updateTargetState();
            this.spawnParticleStreams();
            if (this.isActive()) {
                ++this.bobPhase;
            }
        }
    }

    private void updateTarget() {
        Entity2 livingentity = this.target;
        // Without the full 42-block frame, no target is kept.
        if (this.blockPositions.size() < 42) {
            this.target = null;
        } else if (this.target == null && this.targetUuid != null) {
            // A UUID loaded from NBT is tried once and then discarded, whether found or not.
            this.target = this.findTarget();
            this.targetUuid = null;
        } else if (this.target == null) {
            List<Entity2> list = this.level
                    .getEntitiesOfClass(Entity2.class, this.getSearchBox(), (entity) -> {
                        return entity instanceof LecternMarker && entity.isAlive();
                    });
            if (!list.isEmpty()) {
                // Picks uniformly among the live LecternMarker entities in the search box.
                this.target = list.get(this.level.random.nextInt(list.size()));
            }
        } else if (!this.target.isAlive() || !this.worldPosition.withinDistance(this.target.blockPosition(), 8.0D)) {
            this.target = null;
        }

        if (this.target != null) {
            // A newly picked target is hurt on the same pass, taking 4 magic damage each time this
            // runs.
            this.level.playSoundAt((Animal) null, this.target.getX(), this.target.getY(), this.target.getZ(), SoundEvents.TELEPORT, Context.BLOCKS, 1.0F, 1.0F);
            this.target.hurt(DamageSource.magicSource, 4.0F);
        }

        // Compares against the target held on entry, so notifyBlockChange runs only when the
        // target changed.
        if (livingentity != this.target) {
            BlockStateImpl blockstate = this.getBlockState();
            this.level.notifyBlockChange(this.worldPosition, blockstate, blockstate, 2);
        }
    }

    private Entity2 findTarget() {
        List<Entity2> list = this.level
                .getEntitiesOfClass(Entity2.class, this.getSearchBox(), (entity) -> {
                    return entity.getUUID().equals(this.targetUuid);
                });
        // Zero matches and several matches both yield null.
        return list.size() == 1 ? list.get(0) : null;
    }

    public boolean isReady() {
        return this.hasBlocks;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return new ClientboundBlockEntityDataPacket(this.worldPosition, 5, this.getUpdateTag());
    }

    private void setActive(boolean isActive) {
        // ENABLE or DISABLE plays only on a change, not on every scan.
        if (isActive != this.active) {
            this.playEvent(isActive ? SoundEvents.ENABLE : SoundEvents.DISABLE);
        }

        this.active = isActive;
    }

    private boolean scanBlocks() {
        this.blockPositions.clear();

        // Any non-empty block in the 3×3×3 cube centred here, centre excluded, ends the scan with
        // nothing counted.
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                for (int k = -1; k <= 1; ++k) {
                    BlockPos blockpos = this.worldPosition.add(i, j, k);
                    if ((i != 0 || j != 0 || k != 0) && !this.level.isEmptyBlock(blockpos)) {
                        return false;
                    }
                }
            }
        }

        // Each axis plane holds a 5×5 ring minus its inner 3×3, which is 16 spots; the three
        // planes share 6 spots on the axes, so 3 × 16 − 6 = 42 positions exist in all.
        for (int l = -2; l <= 2; ++l) {
            for (int i1 = -2; i1 <= 2; ++i1) {
                for (int j1 = -2; j1 <= 2; ++j1) {
                    int k1 = Math.abs(l);
                    int l1 = Math.abs(i1);
                    int i2 = Math.abs(j1);
                    // only the outer rings lying in the three axis planes through the centre count
                    if ((k1 > 1 || l1 > 1 || i2 > 1) && (l == 0 && (l1 == 2 || i2 == 2)
                            || i1 == 0 && (k1 == 2 || i2 == 2) || j1 == 0 && (k1 == 2 || l1 == 2))) {
                        BlockPos blockpos1 = this.worldPosition.add(l, i1, j1);
                        BlockState blockstate = this.level.getBlockState(blockpos1);
                        Block[] blocks = validBlocks;

                        for (Block block : blocks) {
                            if (blockstate.isSameBlock(block)) {
                                this.blockPositions.add(blockpos1);
                            }
                        }
                    }
                }
            }
        }

        // 42 means every frame position holds a valid block.
        this.setReady(this.blockPositions.size() >= 42);
        // The early return in the 3×3×3 check skips setReady, so hasBlocks keeps its previous
        // value in that case.
        return this.blockPositions.size() >= 16;
    }

    private void setReady(boolean ready) {
        this.hasBlocks = ready;
    }

    private void updateTargetState() {
        if (this.targetUuid == null) {
            this.target = null;
        } else if (this.target == null || !this.target.getUUID().equals(this.targetUuid)) {
            this.target = this.findTarget();
            if (this.target == null) {
                this.targetUuid = null;
            }
        }

    }

    public HostileSentinel() {
        this(BlockEntityType.CONDUIT);
    }

    @Override
    public CompoundTag writeAdditional(CompoundTag compound) {
        super.writeAdditional(compound);
        if (this.target != null) {
            // Only a resolved target is written; a UUID still awaiting resolution is not.
            compound.putUUID("Target", this.target.getUUID());
        }

        return compound;
    }

    public HostileSentinel(BlockEntityType<?> type) {
        super(type);
    }

    private void damageNearby() {
        // Integer division gives 16 blocks of range per full 7 frame blocks: 16 blocks give 32, 20
        // also give 32, and 42 give 96.
        int i = this.blockPositions.size() / 7 * 16;
        int j = this.worldPosition.getX();
        int k = this.worldPosition.getY();
        int l = this.worldPosition.getZ();
        AxisAlignedBox axisalignedbb = (new AxisAlignedBox((double) j, (double) k, (double) l, (double) (j + 1), (double) (k + 1), (double) (l + 1)))
                .inflate((double) i)
                .expandTowards(0.0D, (double) this.level.getMaxHeight(), 0.0D);
        List<Animal> list = this.level.getEntitiesOfClass(Animal.class, axisalignedbb);
        if (!list.isEmpty()) {
            for (Animal playerentity : list) {
                if (this.worldPosition.withinDistance(playerentity.blockPosition(), i) && playerentity.isAlive()) {
                    playerentity.addEffect(
                            new MobEffectInstance(MobEffects.CONDUIT_POWER,
                                    260,
                                    0,
                                    true,
                                    true
                            )
                    );
                }
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag() {
        // The update tag is the written NBT, so clients see the same Target UUID that saves store.
        return this.writeAdditional(new CompoundTag());
    }

    public boolean isActive() {
        return this.active;
    }
}
