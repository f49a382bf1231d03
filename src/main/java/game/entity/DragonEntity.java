/*
 * Drives a multi-part flying boss. Each tick it steers toward a point supplied by its current
 * phase, records its angle and height in a 64-entry ring buffer, and places eight child segments
 * around itself from the current angle and from older buffer entries. The phase manager supplies
 * targets, speeds and damage scaling; damage, synced data and saved data can switch it. Damage to
 * any segment goes through attackSegment, which can force the dying or charging phases. Death runs
 * a 200-tick sequence that drops experience and then removes the entity. initNodes builds a fixed
 * 24-node graph on three rings, which findPath searches with A*. The fight object comes only from
 * server worlds and is told about ticks, death and removal.
 */
package game.entity;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The body itself ignores ordinary hits (hurt always returns false), so damage arrives through the
 * segments and attackSegment.
 */
public class DragonEntity extends LivingEntity4 implements LecternMarker {
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Synced phase id: the server writes it, and onSyncedDataUpdated mirrors it into the client's
     * phase manager.
     */
    public static final EntityDataKey<Integer> DRAGON_PHASE_KEY = SynchedEntityData.defineId(DragonEntity.class, PacketCodecs.integer);
    /**
     * Ring buffer of 64 samples. Column 0 holds the angle from dataSlots[69] and column 1 holds
     * the height, one sample per airborne tick. getHistoryPose indexes it with & 0x3f, so the
     * length must stay 64.
     */
    public final double[][] positionHistory = new double[64][3];
    /**
     * Newest slot of positionHistory. The value -1 means the buffer has never been filled, and the
     * first airborne tick seeds every row.
     */
    public int bufferIndex = -1;
    /**
     * Fixed order: head, neck, body, three tails, left wing, right wing. The tick loop relies on
     * this index order to match its saved pre-move positions to each part.
     */
    private final CustomEntity[] segments;
    public final CustomEntity head;
    /** The head, under the name that the sitting phases use. */
    public final CustomEntity headPart;
    private final CustomEntity neck;
    private final CustomEntity body;
    private final CustomEntity tail1;
    private final CustomEntity tail2;
    private final CustomEntity tail3;
    private final CustomEntity leftWing;
    private final CustomEntity rightWing;
    public float prevWingFlap;
    public float wingFlap;
    public boolean wingCollision;
    /**
     * Client-only countdown to the next growl sound. It starts at 100 ticks and is reset to
     * 200–399 ticks after each growl.
     */
    private int screechCooldown = 100;
    /**
     * Nearest crystal from the last scan in updateTarget. While it exists, the dragon regains 1
     * health every 10th tick.
     */
    public EndCrystal target;
    /**
     * Fight controller, taken from the world only on a ServerWorld and null on clients. Every use
     * is null-checked.
     */
    private final EndDragonFight crystal;
    private final DragonPhaseManager phaseManager;
    /**
     * Health lost while a done phase is active. Once it passes a quarter of max health it resets
     * to zero and forces CHARGING_PLAYER.
     */
    private int damageTaken;
    /**
     * Turning rate in degrees. It decays by 0.8 each tick, is fed by the clamped heading error,
     * and adds a tenth of itself to the angle.
     */
    public float swayVelocity;
    /**
     * Fallback lookup radius (64) used to credit a crystal's destruction to the nearest Animal.
     */
    private static final TargetSelector searchArea = new TargetSelector().setRange(64.0D);
    /**
     * Counts death ticks. Explosion particles run from tick 180 to 200, and removal happens at
     * 200.
     */
    public int deathTicks;
    /**
     * Graph nodes 0–11 form the outer ring, 12–19 the middle ring and 20–23 the inner ring.
     * initNodes fills them lazily.
     */
    private final PathNode[] nodes = new PathNode[24];
    /**
     * Bit i1 of pathMask[k] marks an edge from node k to node i1, which findPath tests with (mask
     * & 1 << i1) > 0.
     */
    private final int[] pathMask = new int[24];
    /**
     * Shared open set for findPath, cleared at the start of each search. Because of this, searches
     * must not overlap.
     */
    private final NodeHeap pathHeap = new NodeHeap();

    public DragonEntity(EntityType<? extends DragonEntity> entityType, WorldBase level) {
        // The type passed to super is always ENDER_DRAGON, whatever entityType the caller gives.
        super(EntityType.ENDER_DRAGON, level);
        this.head = new CustomEntity(this, "head", 1.0F, 1.0F);
        this.headPart = this.head;
        this.neck = new CustomEntity(this, "neck", 3.0F, 3.0F);
        this.body = new CustomEntity(this, "body", 5.0F, 3.0F);
        this.tail1 = new CustomEntity(this, "tail", 2.0F, 2.0F);
        this.tail2 = new CustomEntity(this, "tail", 2.0F, 2.0F);
        this.tail3 = new CustomEntity(this, "tail", 2.0F, 2.0F);
        this.leftWing = new CustomEntity(this, "wing", 4.0F, 2.0F);
        this.rightWing = new CustomEntity(this, "wing", 4.0F, 2.0F);
        // The parts must be built before this array, and the array order sets segment indices for
        // the whole tick.
        this.segments = new CustomEntity[]{this.head, this.neck, this.body, this.tail1, this.tail2, this.tail3, this.leftWing, this.rightWing};
        this.setHealth(this.getMaxHealth());
        this.dataSlots[47] = true;
        this.dataSlots[55] = true;

        // The fight controller is read only from server worlds, so the client copy holds null.
        if (level instanceof ServerWorld) {
            this.crystal = ((ServerWorld) level).getDragonFight();
        } else {
            this.crystal = null;
        }

        // Built last so that the phase manager receives a fully constructed entity.
        this.phaseManager = new DragonPhaseManager(this);
    }

    @Override
    protected boolean canAttackEntity(Entity entity) {
        return false;
    }

    public Random getRNG() {
        return this.getRandom();
    }

    /** Where the head looks: getFlyingPhaseVec under the name that the sitting phases use. */
    public Vec3 getHeadLookVec(float partialTicks) {
        return this.getFlyingPhaseVec(partialTicks);
    }

    public DragonPhaseManager getPhaseManager() {
        return this.phaseManager;
    }

    /**
     * dataSlots[68] is overridden only for the getViewVector call and restored right after, so
     * the stored value is unchanged. In HOLDING_PATTERN or CHARGING_PLAYER it scales with distance
     * d from the heightmap origin as -6/max(d/4,1)*7.5. For example, d=40 gives -4.5, and anything
     * within 4 blocks gives -45.
     */
    public Vec3 getFlyingPhaseVec(float partialTicks) {
        MobNavigationControl dragoncontroller = this.phaseManager.getCurrentPhase();
        DragonPhaseType enderdragonphase = dragoncontroller.getNavigator();
        Vec3 vector3d;
        if (enderdragonphase != DragonPhaseType.HOLDING_PATTERN && enderdragonphase != DragonPhaseType.CHARGING_PLAYER) {
            // In other phases, a done phase looks along a fixed pitch of -45, and any other phase
            // uses the stored pitch unchanged.
            if (dragoncontroller.isDone()) {
                float f = (Float) this.dataSlots[68];
                float f1 = 1.5F;
                this.dataSlots[68] = -45.0F;
                vector3d = this.getViewVector(partialTicks);
                this.dataSlots[68] = f;
            } else {
                vector3d = this.getViewVector(partialTicks);
            }
        } else {
            // f2 is 6/max(d/4, 1), so within 4 blocks of the heightmap origin it caps at 6 and at
            // d=24 it is 1.
            float f2 = 6.0F / Math.max(MathHelper.sqrt(((WorldBase) dataSlots[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LakeFeature.ORIGIN).distanceSq(this.position(), true)) / 4.0F, 1.0F);
            float f3 = (Float) this.dataSlots[68];
            float f4 = 1.5F;
            this.dataSlots[68] = -f2 * 1.5F * 5.0F;
            vector3d = this.getViewVector(partialTicks);
            this.dataSlots[68] = f3;
        }

        return vector3d;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataKey<?> key) {
        // Only the client follows the synced phase; the server's manager already holds the phase
        // it wrote.
        if (DRAGON_PHASE_KEY.equals(key) && ((WorldBase) dataSlots[26]).isClientSide) {
            this.phaseManager.setPhase(DragonPhaseType.byId(this.getEntityData().get(DRAGON_PHASE_KEY).intValue()));
        }

        super.onSyncedDataUpdated(key);
    }

    @Override
    public boolean canBeAffected(EffectInstance effect) {
        return false;
    }

    public CustomEntity[] getSegments() {
        return this.segments;
    }

    @Override
    public boolean isAffectedByFluids() {
        return false;
    }

    @Override
    protected ResourceHolder getHurtSound(DamageSource source) {
        return SoundEvents.ENDER_DRAGON_HURT;
    }

    @Override
    protected float getHeadRange() {
        return 5.0F;
    }

    @Override
    public void updateLootingPickup() {
        // Client only: re-sets health to its own value, then plays the flap and growl sounds.
        if (((WorldBase) dataSlots[26]).isClientSide) {
            this.setHealth(this.getHealth());
            if (!this.isSilent()) {
                float f = MathHelper.cos(this.wingFlap * ((float) Math.PI * 2F));
                float f1 = MathHelper.cos(this.prevWingFlap * ((float) Math.PI * 2F));
                // The flap sound fires on the tick where the wing cosine rises across -0.3, which
                // happens once per flap cycle.
                if (f1 <= -0.3F && f >= -0.3F) {
                    ((WorldBase) dataSlots[26]).addParticle(this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_FLAP, this.getCreatureType(), 5.0F, 0.8F + ((Random) dataSlots[14]).nextFloat() * 0.3F, false);
                }

                // A growl plays only in phases that are not done, when the cooldown drops below
                // zero.
                if (!this.phaseManager.getCurrentPhase().isDone() && --this.screechCooldown < 0) {
                    ((WorldBase) dataSlots[26]).addParticle(this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, this.getCreatureType(), 2.5F, 0.8F + ((Random) dataSlots[14]).nextFloat() * 0.3F, false);
                    this.screechCooldown = 200 + ((Random) dataSlots[14]).nextInt(200);
                }
            }
        }

        this.prevWingFlap = this.wingFlap;
        // A dying dragon only emits breath particles at a random offset of ±4, ±2 and ±4 blocks.
        // Movement and segment updates stop.
        if (this.isDeadOrDying()) {
            float f9 = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 8.0F;
            float f10 = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 4.0F;
            float f12 = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 8.0F;
            ((WorldBase) dataSlots[26]).addAlwaysVisibleParticle(ParticleTypes.DRAGON_BREATH, this.getX() + f9, this.getY() + 2.0D + f10, this.getZ() + f12, 0.0D, 0.0D, 0.0D);
        } else {
            this.updateTarget();
            Vec3 vector3d = this.getDeltaMovement();
            // Flap speed falls with horizontal speed and rises with vertical speed. At rest it is
            // 0.2 per tick. At horizontal speed 0.5 it is 0.2/6, about 0.033. A vertical speed of
            // 1 doubles it.
            float f11 = 0.2F / (MathHelper.sqrt(horizontalDistanceSqr(vector3d)) * 10.0F + 1.0F);
            f11 = f11 * (float) Math.pow(2.0D, vector3d.y);
            if (this.phaseManager.getCurrentPhase().isDone()) {
                this.wingFlap += 0.1F;
            } else if (this.wingCollision) {
                this.wingFlap += f11 * 0.5F;
            } else {
                this.wingFlap += f11;
            }

            this.dataSlots[69] = MathHelper.wrapDegrees((Float) this.dataSlots[69]);
            // When landed, the wing pose is pinned at 0.5 and the history buffer, steering and
            // segment placement are skipped.
            if (this.isLanded()) {
                this.wingFlap = 0.5F;
            } else {
                if (this.bufferIndex < 0) {
                    // Seeds all 64 rows with the current angle and height, so reads of old offsets
                    // see a steady pose instead of zeros.
                    for (int i = 0; i < this.positionHistory.length; ++i) {
                        this.positionHistory[i][0] = (Float) this.dataSlots[69];
                        this.positionHistory[i][1] = this.getY();
                    }
                }

                // Advances with wrap. With bufferIndex at 63, the next sample goes to row 0.
                if (++this.bufferIndex == this.positionHistory.length) {
                    this.bufferIndex = 0;
                }

                this.positionHistory[this.bufferIndex][0] = (Float) this.dataSlots[69];
                this.positionHistory[this.bufferIndex][1] = this.getY();
                if (((WorldBase) dataSlots[26]).isClientSide) {
                    // stateSlots[49] holds the remaining interpolation steps towards the server position
                    if (((Integer) this.stateSlots[49]).intValue() > 0) {
                        // Each client step covers 1/n of the remaining gap. With n=3 and x going
                        // from 0 toward 6, this tick moves x to 2, and two steps are left.
                        double d5 = this.getX() + ((Double) this.stateSlots[6] - this.getX()) / ((Integer) this.stateSlots[49]).intValue();
                        double d6 = this.getY() + ((Double) this.stateSlots[51] - this.getY()) / ((Integer) this.stateSlots[49]).intValue();
                        double d7 = this.getZ() + ((Double) this.stateSlots[68] - this.getZ()) / ((Integer) this.stateSlots[49]).intValue();
                        // The angle gap is wrapped first, so 350 to 10 turns +20 degrees rather
                        // than -340.
                        double d8 = MathHelper.wrapDegrees((Double) this.stateSlots[29] - ((Float) this.dataSlots[69]).floatValue());
                        this.dataSlots[69] = (float) (((Float) this.dataSlots[69]).floatValue() + d8 / ((Integer) this.stateSlots[49]).intValue());
                        this.dataSlots[68] = (float) (((Float) this.dataSlots[68]).floatValue() + ((Double) this.stateSlots[50] - ((Float) this.dataSlots[68]).floatValue()) / ((Integer) this.stateSlots[49]).intValue());
                        this.stateSlots[49] = ((Integer) this.stateSlots[49]).intValue() - 1;
                        this.setPosition(d5, d6, d7);
                        this.setRotation((Float) this.dataSlots[69], (Float) this.dataSlots[68]);
                    }

                    // Client: the phase runs start() every tick.
                    this.phaseManager.getCurrentPhase().start();
                } else {
                    MobNavigationControl dragoncontroller = this.phaseManager.getCurrentPhase();
                    // Server: stop() can change the phase. In that case the new phase also gets
                    // one stop() before its path is read, so this tick steers with the phase that
                    // is current.
                    dragoncontroller.stop();
                    if (this.phaseManager.getCurrentPhase() != dragoncontroller) {
                        dragoncontroller = this.phaseManager.getCurrentPhase();
                        dragoncontroller.stop();
                    }

                    // A null path means no steering this tick. Segments are still placed below.
                    Vec3 vector3d1 = dragoncontroller.getPath();
                    if (vector3d1 != null) {
                        double d0 = vector3d1.x - this.getX();
                        double d1 = vector3d1.y - this.getY();
                        double d2 = vector3d1.z - this.getZ();
                        double d3 = d0 * d0 + d1 * d1 + d2 * d2;
                        float f2 = dragoncontroller.getTimeout();
                        double d4 = MathHelper.sqrt(d0 * d0 + d2 * d2);
                        if (d4 > 0.0D) {
                            // The climb rate is the slope, clamped to ±timeout. Rising 10 over 5
                            // horizontal blocks with timeout 0.6 gives 0.6, which adds 0.006 to
                            // vertical speed. Straight above the dragon, d4 is 0 and the raw
                            // height difference is used.
                            d1 = MathHelper.clamp(d1 / d4, -f2, f2);
                        }

                        this.addDeltaMovement(this.getDeltaMovement().add(0.0D, d1 * 0.01D, 0.0D));
                        this.dataSlots[69] = MathHelper.wrapDegrees((Float) this.dataSlots[69]);
                        // The heading error in degrees toward the target is wrapped and clamped to
                        // ±50, then scaled by the phase speed into swayVelocity.
                        double d9 = MathHelper.clamp(MathHelper.wrapDegrees(180.0D - MathHelper.atan2(d0, d2) * 57.2957763671875D - ((Float) this.dataSlots[69]).floatValue()), -50.0D, 50.0D);
                        Vec3 vector3d2 = new Vec3(this.getX(), this.getY(), this.getZ()).vectorTo(vector3d1.x, vector3d1.y, vector3d1.z).normalize();
                        Vec3 vector3d3 = (new Vec3(MathHelper.sin((Float) this.dataSlots[69] * ((float) Math.PI / 180F)), this.getDeltaMovement().y, -MathHelper.cos((Float) this.dataSlots[69] * ((float) Math.PI / 180F)))).normalize();
                        // Alignment maps a dot product of 1 to 1 and of -0.5 to 0. Anything lower
                        // clamps to 0.
                        float f3 = Math.max(((float) vector3d3.dot(vector3d2) + 0.5F) / 1.5F, 0.0F);
                        this.swayVelocity *= 0.8F;
                        this.swayVelocity = (float) ((double) this.swayVelocity + d9 * (double) dragoncontroller.getSpeed());
                        this.dataSlots[69] = (Float) this.dataSlots[69] + this.swayVelocity * 0.1F;
                        // f4 is 2 at the target and near 0 far away. Thrust is 0.06 × (f3·f4 + 1 −
                        // f4). Far away, that is about 0.06 whatever the alignment. Near the
                        // target, a misaligned dragon loses thrust.
                        float f4 = (float) (2.0D / (d3 + 1.0D));
                        float f5 = 0.06F;
                        this.moveRelative(0.06F * (f3 * f4 + (1.0F - f4)), new Vec3(0.0D, 0.0D, -1.0D));
                        // wingCollision, set when blocks could not be broken, cuts this tick's
                        // movement to 80%.
                        if (this.wingCollision) {
                            this.move(CauseType.SELF, this.getDeltaMovement().scale(0.8F));
                        } else {
                            this.move(CauseType.SELF, this.getDeltaMovement());
                        }

                        // Horizontal drag runs from 0.8, when moving against the facing, to 0.95,
                        // when moving along it. Vertical speed is scaled by 0.91.
                        double d10 = 0.8D + 0.15D * (this.getDeltaMovement().normalize().dot(vector3d3) + 1.0D) / 2.0D;
                        this.addDeltaMovement(this.getDeltaMovement().multiply(d10, 0.91F, d10));
                    }
                }

                // The current angle is also copied into stateSlots[64].
                this.stateSlots[64] = (Float) this.dataSlots[69];
                // Saves every segment's position before it is moved. These values are written back
                // into each segment's slots at the end of the tick.
                Vec3[] avector3d = new Vec3[this.segments.length];

                for (int j = 0; j < this.segments.length; ++j) {
                    avector3d[j] = new Vec3(this.segments[j].getX(), this.segments[j].getY(), this.segments[j].getZ());
                }

                // Pitch comes from the height change between history offsets 5 and 10, at 10
                // degrees per block, converted to radians.
                float f13 = (float) (this.getHistoryPose(5, 1.0F)[1] - this.getHistoryPose(10, 1.0F)[1]) * 10.0F * ((float) Math.PI / 180F);
                float f14 = MathHelper.cos(f13);
                float f15 = MathHelper.sin(f13);
                float f16 = (Float) this.dataSlots[69] * ((float) Math.PI / 180F);
                float f17 = MathHelper.sin(f16);
                float f18 = MathHelper.cos(f16);
                this.moveSegment(this.body, f17 * 0.5F, 0.0D, -f18 * 0.5F);
                this.moveSegment(this.leftWing, f18 * 4.5F, 2.0D, f17 * 4.5F);
                this.moveSegment(this.rightWing, f18 * -4.5F, 2.0D, f17 * -4.5F);
                // Server only, and only while stateSlots[8] is 0. The wing boxes are grown 4, 2
                // and 4 and lowered 2 to push entities away. The head and neck boxes are grown by
                // 1 to deal damage.
                if (!((WorldBase) dataSlots[26]).isClientSide && ((Integer) this.stateSlots[8]).intValue() == 0) {
                    this.steerEntities(((WorldBase) dataSlots[26]).getEntities(this, this.leftWing.getBoundingBox().inflateXYZ(4.0D, 2.0D, 4.0D).translate(0.0D, -2.0D, 0.0D), EntityPredicates.NOT_HIDDEN_PLAYER));
                    this.steerEntities(((WorldBase) dataSlots[26]).getEntities(this, this.rightWing.getBoundingBox().inflateXYZ(4.0D, 2.0D, 4.0D).translate(0.0D, -2.0D, 0.0D), EntityPredicates.NOT_HIDDEN_PLAYER));
                    this.knockbackNearby(((WorldBase) dataSlots[26]).getEntities(this, this.head.getBoundingBox().inflate(1.0D), EntityPredicates.NOT_HIDDEN_PLAYER));
                    this.knockbackNearby(((WorldBase) dataSlots[26]).getEntities(this, this.neck.getBoundingBox().inflate(1.0D), EntityPredicates.NOT_HIDDEN_PLAYER));
                }

                float f19 = MathHelper.sin((Float) this.dataSlots[69] * ((float) Math.PI / 180F) - this.swayVelocity * 0.01F);
                float f20 = -MathHelper.cos((Float) this.dataSlots[69] * ((float) Math.PI / 180F) - this.swayVelocity * 0.01F);
                // Head and neck height offset: -1 in a done phase, otherwise the height 5 ticks
                // ago minus the current height.
                float f21 = this.resetCooldownTimer();
                this.moveSegment(this.head, f19 * 6.5F * f14, f21 + f15 * 6.5F, f20 * 6.5F * f14);
                this.moveSegment(this.neck, f19 * 5.5F * f14, f21 + f15 * 5.5F, f20 * 5.5F * f14);
                double[] adouble = this.getHistoryPose(5, 1.0F);

                for (int k = 0; k < 3; ++k) {
                    CustomEntity entityenderdragonpart = null;
                    if (k == 0) {
                        entityenderdragonpart = this.tail1;
                    }

                    if (k == 1) {
                        entityenderdragonpart = this.tail2;
                    }

                    if (k == 2) {
                        entityenderdragonpart = this.tail3;
                    }

                    // Tail k reads history offsets 12, 14 and 16, and sits 2, 4 and 6 blocks
                    // further back. Each tail therefore trails the turns the body made earlier.
                    double[] adouble1 = this.getHistoryPose(12 + k * 2, 1.0F);
                    float f22 = (Float) this.dataSlots[69] * ((float) Math.PI / 180F) + this.normalizeAngle(adouble1[0] - adouble[0]) * ((float) Math.PI / 180F);
                    float f23 = MathHelper.sin(f22);
                    float f24 = MathHelper.cos(f22);
                    float f26 = 1.5F;
                    float f27 = (float) (k + 1) * 2.0F;
                    this.moveSegment(entityenderdragonpart, -(f17 * 1.5F + f23 * f27) * f14, adouble1[1] - adouble[1] - (double) ((f27 + 1.5F) * f15) + 1.5D, (f18 * 1.5F + f24 * f27) * f14);
                }

                if (!((WorldBase) dataSlots[26]).isClientSide) {
                    // True only if one of the head, neck or body boxes hit a block that could not
                    // be removed. Non-short-circuit | makes all three boxes break their blocks.
                    this.wingCollision = this.breakBlocksInBox(this.head.getBoundingBox()) | this.breakBlocksInBox(this.neck.getBoundingBox()) | this.breakBlocksInBox(this.body.getBoundingBox());
                    if (this.crystal != null) {
                        // Server ticks report to the fight controller after the segments are
                        // moved.
                        this.crystal.updateFight(this);
                    }
                }

                // Writes the pre-move positions saved above into six slots of each segment,
                // matched by array index.
                for (int l = 0; l < this.segments.length; ++l) {
                    this.segments[l].dataSlots[40] = avector3d[l].x;
                    this.segments[l].dataSlots[16] = avector3d[l].y;
                    this.segments[l].dataSlots[17] = avector3d[l].z;
                    this.segments[l].dataSlots[31] = avector3d[l].x;
                    this.segments[l].dataSlots[30] = avector3d[l].y;
                    this.segments[l].dataSlots[71] = avector3d[l].z;
                }
            }
        }
    }

    /**
     * Returns a height offset for head and neck placement, not a timer. A done phase returns -1.
     * Otherwise it returns the height 5 samples ago minus the newest height, so a climbing dragon
     * gives a negative offset.
     */
    private float resetCooldownTimer() {
        if (this.phaseManager.getCurrentPhase().isDone()) {
            return -1.0F;
        } else {
            double[] adouble = this.getHistoryPose(5, 1.0F);
            double[] adouble1 = this.getHistoryPose(0, 1.0F);
            return (float) (adouble[1] - adouble1[1]);
        }
    }

    /**
     * Pushes Entity2 instances outward from the body's horizontal centre. The push is divided by
     * the squared distance, floored at 0.1. At 2 blocks east, 2/4×4 gives a speed of 2, with 0.2
     * upward.
     */
    private void steerEntities(List<Entity> entities) {
        double d0 = (this.body.getBoundingBox().minX + this.body.getBoundingBox().maxX) / 2.0D;
        double d1 = (this.body.getBoundingBox().minZ + this.body.getBoundingBox().maxZ) / 2.0D;

        for (Entity entity : entities) {
            if (entity instanceof Entity2) {
                double d2 = entity.getX() - d0;
                double d3 = entity.getZ() - d1;
                double d4 = Math.max(d2 * d2 + d3 * d3, 0.1D);
                entity.setDeltaMovement(d2 / d4 * 4.0D, 0.2F, d3 / d4 * 4.0D);
                // Deals 5 damage only outside done phases, and only when the entity's
                // last-hurt-by-mob timestamp is more than 2 below its dataSlots[19] value. This
                // spaces out repeated hits.
                if (!this.phaseManager.getCurrentPhase().isDone() && ((Entity2) entity).getLastHurtByMobTimestamp() < ((Integer) entity.dataSlots[19]).intValue() - 2) {
                    entity.hurt(DamageSource.mobMeleeAttack(this), 5.0F);
                    doEnchantDamageEffects(this, entity);
                }
            }
        }

    }

    /**
     * Deals 10 melee damage to each Entity2 near the head or neck. No push is applied.
     */
    private void knockbackNearby(List<Entity> entities) {
        for (Entity entity : entities) {
            if (entity instanceof Entity2) {
                entity.hurt(DamageSource.mobMeleeAttack(this), 10.0F);
                doEnchantDamageEffects(this, entity);
            }
        }

    }

    /**
     * Places a part at an offset from the dragon's current position, not from the part's old
     * position.
     */
    private void moveSegment(CustomEntity part, double dx, double dy, double dz) {
        part.setPosition(this.getX() + dx, this.getY() + dy, this.getZ() + dz);
    }

    private float normalizeAngle(double angle) {
        return (float) MathHelper.wrapDegrees(angle);
    }

    /**
     * Scans every block cell the box touches, bounds included. Randomly ticking blocks and air are
     * ignored. With mob griefing on, any block not tagged DRAGON_IMMUNE is removed. Otherwise the
     * method notes a blocking block and returns true, which later slows the dragon.
     */
    private boolean breakBlocksInBox(AxisAlignedBox box) {
        int i = MathHelper.floor(box.minX);
        int j = MathHelper.floor(box.minY);
        int k = MathHelper.floor(box.minZ);
        int l = MathHelper.floor(box.maxX);
        int i1 = MathHelper.floor(box.maxY);
        int j1 = MathHelper.floor(box.maxZ);
        boolean flag = false;
        boolean flag1 = false;

        for (int k1 = i; k1 <= l; ++k1) {
            for (int l1 = j; l1 <= i1; ++l1) {
                for (int i2 = k; i2 <= j1; ++i2) {
                    BlockPos blockpos = new BlockPos(k1, l1, i2);
                    BlockStateImpl blockstate = ((WorldBase) dataSlots[26]).getBlockState(blockpos);
                    Block block = blockstate.getBlock();
                    if (!blockstate.isRandomlyTicking() && !blockstate.getKey().isAir()) {
                        if (((WorldBase) dataSlots[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING) && !BlockTags.DRAGON_IMMUNE.contains(block)) {
                            flag1 = ((WorldBase) dataSlots[26]).removeBlock(blockpos, false) || flag1;
                        } else {
                            flag = true;
                        }
                    }
                }
            }
        }

        // After at least one removal, broadcasts level event 2008 at a random cell inside the
        // scanned bounds.
        if (flag1) {
            BlockPos blockpos1 = new BlockPos(i + ((Random) dataSlots[14]).nextInt(l - i + 1), j + ((Random) dataSlots[14]).nextInt(i1 - j + 1), k + ((Random) dataSlots[14]).nextInt(j1 - k + 1));
            ((WorldBase) dataSlots[26]).broadcastLevelEvent(2008, blockpos1, 0);
        }

        return flag;
    }

    /**
     * Does nothing and returns false during DYING. Non-head parts take f/4 + min(f,1): 20
     * becomes 6, and 0.5 becomes 0.625. Damage is applied only for Animal sources or explosions,
     * but any result of 0.01 or more returns true.
     */
    public boolean attackSegment(CustomEntity part, DamageSource source, float amount) {
        if (this.phaseManager.getCurrentPhase().getNavigator() == DragonPhaseType.DYING) {
            return false;
        } else {
            // The current phase rescales the raw amount through getMoveSpeed before the part
            // reduction.
            float f = this.phaseManager.getCurrentPhase().getMoveSpeed(source, amount);
            if (part != this.head) {
                f = f / 4.0F + Math.min(f, 1.0F);
            }

            if (f < 0.01F) {
                return false;
            } else {
                if (source.getEntity() instanceof Animal || source.isExplosion()) {
                    float f1 = this.getHealth();
                    // f1 keeps the health before the hit, so the loss can be measured after any
                    // forced DYING reset.
                    this.applyHurt(source, f);
                    // Lethal damage outside a done phase leaves 1 health and switches to DYING
                    // instead.
                    if (this.isDeadOrDying() && !this.phaseManager.getCurrentPhase().isDone()) {
                        this.setHealth(1.0F);
                        this.phaseManager.setPhase(DragonPhaseType.DYING);
                    }

                    if (this.phaseManager.getCurrentPhase().isDone()) {
                        // The running total is stored as an int and truncates each time. With 12.0
                        // already counted and 3.5 lost, it becomes 15. With max health 200, the
                        // phase changes once the total passes 50.
                        this.damageTaken = (int) ((float) this.damageTaken + (f1 - this.getHealth()));
                        if ((float) this.damageTaken > 0.25F * this.getMaxHealth()) {
                            this.damageTaken = 0;
                            this.phaseManager.setPhase(DragonPhaseType.CHARGING_PLAYER);
                        }
                    }
                }

                return true;
            }
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Only direct EntityDamage reaches the dragon, and it is treated as a hit on the body,
        // which takes the part reduction.
        if (source instanceof EntityDamage && ((EntityDamage) source).isDirect()) {
            this.attackSegment(this.body, source, amount);
        }

        return false;
    }

    /**
     * Goes straight to the superclass damage logic. attackSegment uses it because this class's
     * hurt always returns false.
     */
    protected boolean applyHurt(DamageSource source, float amount) {
        return super.hurt(source, amount);
    }

    @Override
    public void onRemoved() {
        // Removes the entity first, then tells the fight to update and drop its reference to the
        // dragon.
        this.removeEntity();
        if (this.crystal != null) {
            this.crystal.updateFight(this);
            this.crystal.removeDragon(this);
        }

    }

    @Override
    protected void tickDeath() {
        if (this.crystal != null) {
            this.crystal.updateFight(this);
        }

        ++this.deathTicks;
        if (this.deathTicks >= 180 && this.deathTicks <= 200) {
            float f = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 8.0F;
            float f1 = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 4.0F;
            float f2 = (((Random) dataSlots[14]).nextFloat() - 0.5F) * 8.0F;

            ((WorldBase) dataSlots[26]).addAlwaysVisibleParticle(ParticleTypes.EXPLOSION, this.getX() + f, this.getY() + 2.0D + f1, this.getZ() + f2, 0.0D, 0.0D, 0.0D);
        }

        boolean flag = ((WorldBase) dataSlots[26]).getGameRules().getBoolean(GameRules.DO_MOB_LOOT);
        // 500 experience by default, or 12000 if the fight has no earlier kill. Drops of 8% come
        // every 5 ticks from 155 to 200, ten in all, and 20% is added at tick 200. The totals are
        // 400+100=500 or 9600+2400=12000.
        int i = 500;
        if (this.crystal != null && !this.crystal.hasPreviouslyKilled()) {
            i = 12000;
        }

        if (!((WorldBase) dataSlots[26]).isClientSide) {
            if (this.deathTicks > 150 && this.deathTicks % 5 == 0 && flag) {
                this.dropExperience(MathHelper.floor((float) i * 0.08F));
            }

            if (this.deathTicks == 1 && !this.isSilent()) {
                ((WorldBase) dataSlots[26]).blockEvent(1028, this.blockPosition(), 0);
            }
        }

        // Each death tick lifts the dragon 0.1 and spins its angle by 20 degrees.
        this.move(CauseType.SELF, new Vec3(0.0D, 0.1F, 0.0D));
        this.dataSlots[69] = (Float) this.dataSlots[69] + 20.0F;
        this.stateSlots[64] = (Float) this.dataSlots[69];
        // Removal happens only on the server, after the last drop, and the fight is told before
        // the entity goes.
        if (this.deathTicks == 200 && !((WorldBase) dataSlots[26]).isClientSide) {
            if (flag) {
                this.dropExperience(MathHelper.floor((float) i * 0.2F));
            }

            if (this.crystal != null) {
                this.crystal.removeDragon(this);
            }

            this.removeEntity();
        }

    }

    private void dropExperience(int amount) {
        // Splits the amount into orbs with getSplitValue until none is left. Zero or negative
        // amounts spawn nothing.
        while (amount > 0) {
            int i = ExperienceOrb.getSplitValue(amount);
            amount -= i;
            ((WorldBase) dataSlots[26]).addFreshEntity(new ExperienceOrb((WorldBase) dataSlots[26], this.getX(), this.getY(), this.getZ(), i));
        }

    }

    /**
     * Returns the index of the node closest to the floored point, by squared distance. While
     * crystals remain alive, all 24 nodes are searched. If the fight is absent or no crystal is
     * alive, only nodes 12–23 are searched. If no node qualifies, it returns 0.
     */
    public int findNearestNode(double x, double y, double z) {
        float f = 10000.0F;
        int i = 0;
        PathNode pathpoint = new PathNode(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
        int j = 0;
        if (this.crystal == null || this.crystal.getAliveCrystalCount() == 0) {
            j = 12;
        }

        for (int k = j; k < 24; ++k) {
            if (this.nodes[k] != null) {
                float f1 = this.nodes[k].squaredDistance(pathpoint);
                if (f1 < f) {
                    f = f1;
                    i = k;
                }
            }
        }

        return i;
    }

    /**
     * A* over the node graph. Every node must already be built by initNodes, since each entry is
     * dereferenced. finalNode, if given, is linked after the last node of the result.
     */
    public NavigationPath findPath(int startIndex, int endIndex, PathNode finalNode) {
        // Clears search state left on all 24 shared nodes by the previous call.
        for (int i = 0; i < 24; ++i) {
            PathNode pathpoint = this.nodes[i];
            pathpoint.closed = false;
            pathpoint.weight = 0.0F;
            pathpoint.gCost = 0.0F;
            pathpoint.penalty = 0.0F;
            pathpoint.cameFrom = null;
            pathpoint.heapIndex = -1;
        }

        PathNode pathpoint4 = this.nodes[startIndex];
        PathNode pathpoint5 = this.nodes[endIndex];
        pathpoint4.gCost = 0.0F;
        // Straight-line distance to the goal serves as the heuristic. For the start node, the
        // total equals the heuristic because the cost so far is 0.
        pathpoint4.penalty = pathpoint4.distance(pathpoint5);
        pathpoint4.weight = pathpoint4.penalty;
        this.pathHeap.clear();
        this.pathHeap.add(pathpoint4);
        PathNode pathpoint1 = pathpoint4;
        int j = 0;
        // Same rule as findNearestNode: with no live crystals, nodes 0–11 are not expanded.
        if (this.crystal == null || this.crystal.getAliveCrystalCount() == 0) {
            j = 12;
        }

        while (!this.pathHeap.isEmpty()) {
            PathNode pathpoint2 = this.pathHeap.poll();
            if (pathpoint2.equals(pathpoint5)) {
                if (finalNode != null) {
                    finalNode.cameFrom = pathpoint5;
                    pathpoint5 = finalNode;
                }

                return this.buildPath(pathpoint4, pathpoint5);
            }

            // Tracks the closest node reached, to use as the fallback if the goal is never polled.
            if (pathpoint2.distance(pathpoint5) < pathpoint1.distance(pathpoint5)) {
                pathpoint1 = pathpoint2;
            }

            pathpoint2.closed = true;
            int k = 0;

            // Recovers the polled node's index by identity scan, so that its pathMask row can be
            // read.
            for (int l = 0; l < 24; ++l) {
                if (this.nodes[l] == pathpoint2) {
                    k = l;
                    break;
                }
            }

            for (int i1 = j; i1 < 24; ++i1) {
                if ((this.pathMask[k] & 1 << i1) > 0) {
                    PathNode pathpoint3 = this.nodes[i1];
                    if (!pathpoint3.closed) {
                        float f = pathpoint2.gCost + pathpoint2.distance(pathpoint3);
                        // A neighbour is updated when it is new or the new route is cheaper. A
                        // node already in the heap has its priority changed instead of being added
                        // twice.
                        if (!pathpoint3.isInHeap() || f < pathpoint3.gCost) {
                            pathpoint3.cameFrom = pathpoint2;
                            pathpoint3.gCost = f;
                            pathpoint3.penalty = pathpoint3.distance(pathpoint5);
                            if (pathpoint3.isInHeap()) {
                                this.pathHeap.changeCost(pathpoint3, pathpoint3.gCost + pathpoint3.penalty);
                            } else {
                                pathpoint3.weight = pathpoint3.gCost + pathpoint3.penalty;
                                this.pathHeap.add(pathpoint3);
                            }
                        }
                    }
                }
            }
        }

        // If nothing closer than the start was reached, returns null. Otherwise returns a partial
        // path to the closest node.
        if (pathpoint1 == pathpoint4) {
            return null;
        } else {
            LOGGER.debug("Failed to find path from {} to {}", startIndex, endIndex);
            if (finalNode != null) {
                finalNode.cameFrom = pathpoint1;
                pathpoint1 = finalNode;
            }

            return this.buildPath(pathpoint4, pathpoint1);
        }
    }

    /**
     * Follows cameFrom links back from end and prepends each node, so the list runs from the
     * search start to end.
     */
    private NavigationPath buildPath(PathNode start, PathNode end) {
        List<PathNode> list = Lists.newArrayList();
        PathNode pathpoint = end;
        list.add(0, end);

        while (pathpoint.cameFrom != null) {
            pathpoint = pathpoint.cameFrom;
            list.add(0, pathpoint);
        }

        return new NavigationPath(list, new BlockPos(end.x, end.y, end.z), true);
    }

    @Override
    public void updateTargetingLogic() {
    }

    private void updateTarget() {
        // A target whose dataSlots[18] flag is true is dropped. Otherwise, on every tick where
        // dataSlots[19] is a multiple of 10, one point of health is restored, up to the maximum.
        if (this.target != null) {
            if ((Boolean) this.target.dataSlots[18]) {
                this.target = null;
            } else if (((Integer) dataSlots[19]).intValue() % 10 == 0 && this.getHealth() < this.getMaxHealth()) {
                this.setHealth(this.getHealth() + 1.0F);
            }
        }

        // On about 1 tick in 10, rescans for crystals within 32 blocks of the bounding box and
        // keeps the nearest. If none is found, the target becomes null.
        if (((Random) dataSlots[14]).nextInt(10) == 0) {
            List<EndCrystal> list = ((WorldBase) dataSlots[26]).getEntitiesOfClass(EndCrystal.class, this.getBoundingBox().inflate(32.0D));
            EndCrystal endcrystalentity = null;
            double d0 = Double.MAX_VALUE;

            for (EndCrystal endcrystalentity1 : list) {
                double d1 = endcrystalentity1.distanceToSqr(this);
                if (d1 < d0) {
                    d0 = d1;
                    endcrystalentity = endcrystalentity1;
                }
            }

            this.target = endcrystalentity;
        }

    }

    public void onCrystalDestroyed(EndCrystal endCrystal, BlockPos pos, DamageSource source) {
        Animal animal;
        // Credits the destruction to the source's Animal, or else to the Animal nearest the
        // crystal within 64.
        if (source.getEntity() instanceof Animal) {
            animal = (Animal) source.getEntity();
        } else {
            animal = ((WorldBase) dataSlots[26]).getNearestAnimal(searchArea, pos.getX(), pos.getY(), pos.getZ());
        }

        // Losing the targeted crystal hits the head for 10 explosion damage, which skips the part
        // reduction.
        if (endCrystal == this.target) {
            this.attackSegment(this.head, DamageSource.explosion(animal), 10.0F);
        }

        this.phaseManager.getCurrentPhase().moveTo(endCrystal, pos, source, animal);
    }

    /**
     * Builds nodes only on the first call, detected by nodes[0] being null, then returns the node
     * nearest the dragon. Outer nodes 0–11 sit at radius 60 and 5 blocks above the surface. Middle
     * nodes 12–19 sit at radius 40 and 15 blocks above. Inner nodes 20–23 sit at radius 20 and 5
     * blocks above. No node sits lower than sea level plus 10.
     */
    public int initNodes() {
        if (this.nodes[0] == null) {
            for (int i = 0; i < 24; ++i) {
                int j = 5;
                int j1;
                int l1;
                if (i < 12) {
                    j1 = MathHelper.floor(60.0F * MathHelper.cos(2.0F * (-(float) Math.PI + 0.2617994F * (float) i)));
                    l1 = MathHelper.floor(60.0F * MathHelper.sin(2.0F * (-(float) Math.PI + 0.2617994F * (float) i)));
                } else if (i < 20) {
                    int k = i - 12;
                    // Doubling Math.PI/8 gives 45 degree steps, so the 8 middle nodes cover a full
                    // circle.
                    j1 = MathHelper.floor(40.0F * MathHelper.cos(2.0F * (-(float) Math.PI + ((float)Math.PI / 8F) * (float) k)));
                    l1 = MathHelper.floor(40.0F * MathHelper.sin(2.0F * (-(float) Math.PI + ((float)Math.PI / 8F) * (float) k)));
                    j += 10;
                } else {
                    int i1 = i - 20;
                    j1 = MathHelper.floor(20.0F * MathHelper.cos(2.0F * (-(float) Math.PI + 0.7853982F * (float) i1)));
                    l1 = MathHelper.floor(20.0F * MathHelper.sin(2.0F * (-(float) Math.PI + 0.7853982F * (float) i1)));
                }

                int k1 = Math.max(((WorldBase) dataSlots[26]).getSeaLevel() + 10, ((WorldBase) dataSlots[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(j1, 0, l1)).getY() + j);
                this.nodes[i] = new PathNode(j1, k1, l1);
            }

            // Edge masks, one per node, stored as constants and read bit by bit in findPath.
            this.pathMask[0] = 6146;
            this.pathMask[1] = 8197;
            this.pathMask[2] = 8202;
            this.pathMask[3] = 16404;
            this.pathMask[4] = 32808;
            this.pathMask[5] = 32848;
            this.pathMask[6] = 65696;
            this.pathMask[7] = 131392;
            this.pathMask[8] = 131712;
            this.pathMask[9] = 263424;
            this.pathMask[10] = 526848;
            this.pathMask[11] = 525313;
            this.pathMask[12] = 1581057;
            this.pathMask[13] = 3166214;
            this.pathMask[14] = 2138120;
            this.pathMask[15] = 6373424;
            this.pathMask[16] = 4358208;
            this.pathMask[17] = 12910976;
            this.pathMask[18] = 9044480;
            this.pathMask[19] = 9706496;
            this.pathMask[20] = 15216640;
            this.pathMask[21] = 13688832;
            this.pathMask[22] = 11763712;
            this.pathMask[23] = 8257536;
        }

        return this.findNearestNode(this.getX(), this.getY(), this.getZ());
    }

    /**
     * Blends two ring entries: row (bufferIndex − offset) & 63 and the row before it. With
     * bufferIndex 2 and offset 5 these are rows 61 and 60. The weight is 1 − partialTicks, so
     * partialTicks 1 returns row i exactly. The angle blends along the wrapped difference. While
     * dying, the weight is fixed at 1, which yields the older row.
     */
    public double[] getHistoryPose(int offset, float partialTicks) {
        if (this.isDeadOrDying()) {
            partialTicks = 0.0F;
        }

        float f = 1.0F - partialTicks;
        int i = this.bufferIndex - offset & 0x3f;
        int j = this.bufferIndex - offset - 1 & 0x3f;
        double[] adouble = new double[3];
        double d0 = this.positionHistory[i][0];
        adouble[0] = d0 + MathHelper.wrapDegrees(this.positionHistory[j][0] - d0) * f;
        double d1 = this.positionHistory[i][1];
        adouble[1] = d1 + (this.positionHistory[j][1] - d1) * f;
        adouble[2] = MathHelper.lerp(f, this.positionHistory[i][2], this.positionHistory[j][2]);
        return adouble;
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        this.getEntityData().define(DRAGON_PHASE_KEY, DragonPhaseType.DEFAULT.getId());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without the key leaves the phase the manager was built with.
        if (tag.contains("DragonPhase")) {
            this.phaseManager.setPhase(DragonPhaseType.byId(tag.getInt("DragonPhase")));
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Saves the current phase's type id, which readAdditionalSaveData turns back into a phase
        // with byId.
        tag.putInt("DragonPhase", this.phaseManager.getCurrentPhase().getNavigator().getId());
    }

    public static AttributeSupplier.AttributeBuilder createDragonAttributes() {
        return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 200.0D);
    }

    @Override
    public boolean canChangeDimension() {
        return false;
    }

    @Override
    public Context getCreatureType() {
        return Context.HOSTILE;
    }

    public EndDragonFight getAttackRange() {
        return this.crystal;
    }

    @Override
    protected SoundEvent getLootTable() {
        return SoundEvents.ENDER_DRAGON_DEATH;
    }

    /**
     * Scales a vertical offset by phase. In HOLDING_PATTERN or CHARGING_PLAYER, pY is divided by
     * max(d/4, 1) of distance from the heightmap origin, so d=40 turns 6 into 0.6. Otherwise, a
     * done phase returns pY, a pY of 6 returns 0, and any other case returns pY2[1] −
     * pDefaultReturn[1].
     */
    public float getYDelta(int pY, double[] pDefaultReturn, double[] pY2) {
        double d0;
        MobNavigationControl dragoncontroller = this.phaseManager.getCurrentPhase();
        DragonPhaseType enderdragonphase = dragoncontroller.getNavigator();
        if (enderdragonphase != DragonPhaseType.HOLDING_PATTERN && enderdragonphase != DragonPhaseType.CHARGING_PLAYER) {
            if (dragoncontroller.isDone()) {
                d0 = (double) pY;
            } else if (pY == 6) {
                d0 = 0.0D;
            } else {
                d0 = pY2[1] - pDefaultReturn[1];
            }
        } else {
            d0 = (double) ((float) pY / Math.max(MathHelper.sqrt(((WorldBase) dataSlots[26]).getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, LakeFeature.ORIGIN).distanceSq(this.position(), true)) / 4.0F, 1.0F));
        }
        return (float) d0;
    }
}
