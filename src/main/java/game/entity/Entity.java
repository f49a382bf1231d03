/*
 * Keeps the state of one thing in a level: position, motion, rotation, size, riding links, fire
 * time, fluid depth and synced data. Some of it lives in plain fields and some in the shared
 * object array, read by slot number through casting getters. The constructor seeds typed values
 * into that array before anything reads it, then builds the random, level, synced data, position
 * and eye height in that order. Each tick, baseTick copies the current position and rotation into
 * the old-value slots, so that getPosition and getViewYRot can blend between the last tick and
 * this one. Riding is a vehicle reference on the rider plus a passenger list on the vehicle, and
 * only startRiding and stopRiding keep the two in step. Saving writes a fixed set of keys and then
 * calls the subclass hooks; loading reads the same keys back in the same order.
 */
package game.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of every thing that lives in a level: position, motion, rotation, bounding box, riding,
 * fire, and the synced data. The state that callers index stays in one object array (see
 * {@link #fields}); the same array is visible under each name that the callers use for it.
 */
public abstract class Entity {
   /**
    * One counter shared by every entity; incrementAndGet gives each new entity the next value even
    * when entities are built on several threads, so the first id is 1. setId and setEntityId can
    * later overwrite that value.
    */
   private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
   /** Slot numbers of {@link #fields}, as the callers index them. */
   protected static final int FALL_DISTANCE = 7, X_ROT_O = 8, ENTITY_DATA = 9, RANDOM = 14, REMOVED = 18, TICK_COUNT = 19,
         LEVEL = 26, Y_ROT_O = 27, X_O = 31, MAX_UP_STEP = 32, X_OLD = 40, NO_PHYSICS = 47, X_ROT = 68, Y_ROT = 69, ON_GROUND = 72;

   /** The entity's indexed state: 9 synced data, 14 random, 26 level, 68/69 pitch/yaw, 72 on ground, ... */
   public final Object[] fields = new Object[100];
   /**
    * Each of these names points at the very same array object as fields, with no copies. A write
    * through one name, such as state[26], is seen through fields[26] and therefore by getLevel.
    */
   public final Object[] fieldValues = fields, dataValues = fields, slots = fields, entityFields = fields, entityData = fields,
         values = fields, data = fields, state = fields, entityState = fields, storedValues = fields, cachedCoords = fields,
         dataSlots = fields, objectStates = fields, levels = fields, references = fields, refs = fields, context = fields,
         components = fields, level = fields, world = fields, rotations = fields, trackerData = fields, coords = fields,
         lastPos = fields, levelRef = fields, floatSlotsA = fields, floatSlotsB = fields, valueFields = fields, objectSlots = fields, ownFields = fields,
         worldSlots = fields, entitySlots = fields, animationValues = fields, stateValues = fields, extraFieldValues = fields, doubleData = fields,
         fieldCache = fields, positionData = fields;
   public final Object[] rotationValues = fields;
   public final Object[] rotationData = fields;
   public final Object[] stateSlots = fields, fieldTable = fields, doubles = fields, extraFields = fields, livingSlots = fields,
         extraSlots = fields, doubleFields = fields, dataFields = fields, valueTable = fields, yRotOffsets = fields,
         renderData = fields, previousValues = fields, flags = fields;
   /**
    * push(Entity) reads this flag, and no push happens when either entity has it set. It is
    * separate storage from the NO_PHYSICS slot, so writing one leaves the other unchanged.
    */
   public boolean noPhysics;
   /** The same random as slot 14 of {@link #fields}. */
   public final Random random;
   /** Position at the start of the tick. */
   protected double xo, yo, zo;
   protected boolean blocksBuilding, hasImpulse, wasInPowderSnow;
   /** Share of a push from other entities that this one ignores. */
   protected float pushthrough;
   /**
    * Read by isInvulnerableTo(DamageSource); save and load leave it out.
    */
   private boolean invulnerable;
   /**
    * Depth per fluid tag, rebuilt by updateFluidState. A tag has an entry only when its measured
    * depth is above zero, so getFluidHeight falls back to 0 for any other tag.
    */
   private final java.util.Map<ElementTag.NamedTag<Widget>, Double> fluidHeight = new java.util.HashMap<>();
   private final EntityType<?> type;
   /**
    * Taken from the shared counter when the entity is built.
    */
   private int id = ENTITY_COUNTER.incrementAndGet();
   /**
    * Random at construction, and replaced by load only when the tag holds a UUID.
    */
   private UUID uuid;
   /**
    * Assigned only in setPos, which also rebuilds the bounding box, so any other route that moves
    * the entity still goes through setPos.
    */
   private double x, y, z;
   /**
    * Replaced wholesale by setDeltaMovement; push and moveRelative compute a new vector and store
    * it.
    */
   private Vec3 deltaMovement = Vec3.ZERO;
   /**
    * A placeholder only until the constructor's setPos builds the real box from the dimensions.
    */
   private AxisAlignedBox boundingBox = new AxisAlignedBox(0, 0, 0, 0, 0, 0);
   /**
    * Comes from the type, or from the 0.6 by 1.8 fallback when the type is null. setPose reads it
    * again through getDimensions(pose), which returns this same value unless a subclass overrides
    * it.
    */
   private EntityDimensions dimensions;
   /**
    * Cached, and recomputed only in the constructor and in setPose, so getEyeY uses this stored
    * value instead of working it out from the current dimensions.
    */
   private float eyeHeight;
   private Pose pose = Pose.STANDING;
   /**
    * The entity this one rides, or null; startRiding and stopRiding set it together with the
    * vehicle's passenger list.
    */
   private Entity vehicle;
   /**
    * Changed only by the rider's startRiding and stopRiding; outside code sees it only through the
    * read-only view from getPassengers.
    */
   private final List<Entity> passengers = new ArrayList<>();
   /**
    * Counted down by baseTick while above zero. isOnFire treats any positive value as burning
    * unless the type is fire immune.
    */
   private int remainingFireTicks;
   private final Set<String> tags = new HashSet<>();
   /**
    * Written by setTrackedPosition and updateTrackedPosition, and read only by getTrackedPosition;
    * the live position never changes because of it.
    */
   private double trackedX, trackedY, trackedZ;
   private TextComponent customName;

   /**
    * The order of the steps below matters: typed defaults first, then the random and level, then
    * the synced data and its definitions, then position and eye height. Each later step reads what
    * an earlier one set.
    */
   protected Entity(EntityType<?> type, WorldBase level) {
      this.type = type;
      // Typed defaults, so that each slot casts as its callers expect before anything sets it.
      for (int i : new int[] {1, 5, 7, 8, 20, 22, 27, 32, 38, 53, 64, 68, 69}) {
         this.fields[i] = 0.0F;
      }
      // Boolean false, so isRemoved (slot 18) and isOnGround (slot 72) unbox cleanly from the
      // start.
      for (int i : new int[] {4, 18, 37, 41, 46, 47, 55, 61, 70, 72}) {
         this.fields[i] = Boolean.FALSE;
      }
      // Integer zeros; getTickCount unboxes slot 19, and the shown code never increments it.
      for (int i : new int[] {13, 19, 39, 57, 58, 60}) {
         this.fields[i] = 0;
      }
      // Double zeros; slots 40, 16 and 17 are the old position that getPosition(partialTicks)
      // blends from, and 31, 30 and 71 are written by resetPosition.
      for (int i : new int[] {15, 16, 17, 29, 30, 31, 40, 71}) {
         this.fields[i] = 0.0D;
      }
      // The same Random goes into the field and into slot 14. getRandom reads the slot while
      // randomFloat and nextRandomInt read the field, so the two agree only while nothing writes
      // another object into slot 14.
      this.random = new Random();
      this.fields[RANDOM] = this.random;
      this.fields[LEVEL] = level;
      this.uuid = UUID.randomUUID();
      // Needed before setPos, because the bounding box is built from the dimensions.
      this.dimensions = type != null ? type.getDimensions() : new EntityDimensions(0.6F, 1.8F, false);
      // Created before defineSynchedData so that registerData in a subclass has a store to define
      // its entries in.
      this.fields[ENTITY_DATA] = new SynchedEntityData(this);
      // A virtual call made from inside the constructor, so a subclass override runs before that
      // subclass's own field initialisers and constructor body.
      this.defineSynchedData();
      // Builds the first real bounding box at the origin from the dimensions chosen above.
      this.setPos(0.0D, 0.0D, 0.0D);
      // For the default STANDING pose and the fallback 1.8 height, the base rule gives 1.8 times
      // 0.85, which is 1.53.
      this.eyeHeight = this.getEyeHeight(this.pose, this.dimensions);
   }

   /** Defines the synced values; the classes that define theirs in registerData are reached from here. */
   protected void defineSynchedData() {
      this.registerData();
   }

   /** Called when a synced value changes; subclasses react to the keys they know. */
   public void onSyncedDataUpdated(EntityDataKey<?> key) {
   }

   /**
    * The same no-op as the EntityDataKey form, for callers that pass an EntityDataAccessor.
    */
   public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
   }

   public EntityType<?> getType() {
      return this.type;
   }

   public WorldBase getLevel() {
      // A cast of slot 26, so a non-level object written there through any alias throws
      // ClassCastException here.
      return (WorldBase) this.fields[LEVEL];
   }

   public WorldBase level() {
      return this.getLevel();
   }

   public void setLevel(WorldBase level) {
      this.fields[LEVEL] = level;
   }

   public Random getRandom() {
      // Reads slot 14 rather than the random field.
      return (Random) this.fields[RANDOM];
   }

   public SynchedEntityData getEntityData() {
      return (SynchedEntityData) this.fields[ENTITY_DATA];
   }

   public SynchedEntityData getDataTracker() {
      return this.getEntityData();
   }

   public int getId() {
      return this.id;
   }

   public int getEntityId() {
      return this.id;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setEntityId(int id) {
      this.id = id;
   }

   public UUID getUUID() {
      return this.uuid;
   }

   public UUID getUniqueId() {
      return this.uuid;
   }

   public void setUUID(UUID uuid) {
      this.uuid = uuid;
   }

   public String getStringUUID() {
      return this.uuid.toString();
   }

   public Set<String> getTags() {
      return this.tags;
   }

   public int getTicksExisted() {
      return this.getTickCount();
   }

   public int getTickCount() {
      // Unboxes slot 19, which the constructor seeds with 0.
      return (Integer) this.fields[TICK_COUNT];
   }

   public void tick() {
      this.baseTick();
   }

   public void baseTick() {
      // Snapshots the position into the old-value slots before anything moves the entity this
      // tick; getPosition(partialTicks) blends from these to the current values.
      this.fields[X_OLD] = this.x;
      this.fields[16] = this.y;
      this.fields[17] = this.z;
      // Only x goes into the X_O slot here; slots 30 and 71 are written only by resetPosition.
      this.fields[X_O] = this.x;
      this.xo = this.x;
      this.yo = this.y;
      this.zo = this.z;
      // Keeps the previous rotation that getViewYRot and getViewXRot blend from.
      this.fields[Y_ROT_O] = this.fields[Y_ROT];
      this.fields[X_ROT_O] = this.fields[X_ROT];
      // The countdown stops at zero, and a negative count set through setRemainingFireTicks is
      // left as it is.
      if (this.remainingFireTicks > 0) {
         this.remainingFireTicks--;
      }
   }

   // name

   public TextComponent getCustomName() {
      return this.customName;
   }

   public void setCustomName(TextComponent name) {
      this.customName = name;
   }

   public boolean hasCustomName() {
      return this.customName != null;
   }

   /** The name that the parts of a resource pack that vary by entity match: its custom name. */
   public TextComponent getNameText() {
      return this.getCustomName();
   }

   /** Where the entity was first seen, and that place's biome, as the parts of a resource pack that vary by entity read them. */
   public static class SeenAt {
      public final BlockPos model;
      public final Biome sprite;

      SeenAt(BlockPos model, Biome sprite) {
         this.model = model;
         this.sprite = sprite;
      }
   }

   private SeenAt seenAt;

   /** Taken the first time it is asked for, at the entity's place then. */
   public SeenAt getProperties() {
      // Worked out once at the first call and then cached, so later moves do not change the
      // result. The level must be set by the time this is first called.
      if (this.seenAt == null) {
         BlockPos pos = this.blockPosition();
         this.seenAt = new SeenAt(pos, this.getLevel().getBiome(pos));
      }
      return this.seenAt;
   }

   // saving

   public CompoundTag saveWithoutId(CompoundTag tag) {
      return this.save(tag);
   }

   /** Writes the entity's common state, then what its class adds; returns the tag. */
   public CompoundTag save(CompoundTag tag) {
      // The key names here must match the ones load reads.
      tag.putDouble("PosX", this.x);
      tag.putDouble("PosY", this.y);
      tag.putDouble("PosZ", this.z);
      tag.putDouble("MotionX", this.deltaMovement.x);
      tag.putDouble("MotionY", this.deltaMovement.y);
      tag.putDouble("MotionZ", this.deltaMovement.z);
      tag.putFloat("Yaw", this.getYRot());
      tag.putFloat("Pitch", this.getXRot());
      // Slot 7 must hold a Float for this cast to succeed; the constructor and resetFallDistance
      // both put a Float there.
      tag.putFloat("FallDistance", (Float) this.fields[FALL_DISTANCE]);
      tag.putInt("Fire", this.remainingFireTicks);
      tag.putBoolean("OnGround", this.isOnGround());
      tag.putUUID("UUID", this.uuid);
      // Subclass data comes after the common keys, so a subclass that writes a key with the same
      // name replaces the common value.
      this.addAdditionalSaveData(tag);
      return tag;
   }

   /** Reads what {@link #save} wrote. */
   public void load(CompoundTag tag) {
      // setPos also rebuilds the bounding box at the loaded position.
      this.setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
      this.setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
      // setRot wraps angles with the remainder operator, so a saved yaw of 370 loads as 10.
      this.setRot(tag.getFloat("Yaw"), tag.getFloat("Pitch"));
      this.fields[FALL_DISTANCE] = tag.getFloat("FallDistance");
      this.remainingFireTicks = tag.getInt("Fire");
      this.setOnGround(tag.getBoolean("OnGround"));
      // Without this check a tag that has no UUID would replace the random one; with it, the
      // existing UUID is kept.
      if (tag.hasUUID("UUID")) {
         this.uuid = tag.getUUID("UUID");
      }
      // Subclasses read their own keys only after the common state is in place.
      this.readAdditionalSaveData(tag);
   }

   protected void addAdditionalSaveData(CompoundTag tag) {
   }

   protected void readAdditionalSaveData(CompoundTag tag) {
   }

   public TextComponent getName() {
      // Falls back from the custom name to the type's description, and gives null when there is
      // neither.
      return this.customName != null ? this.customName : (this.type != null ? this.type.getDescription() : null);
   }

   public TextComponent getDisplayName() {
      return this.getName();
   }

   /**
    * The UUID string, so two entities never share a name even when their display names match.
    */
   public String getScoreboardName() {
      return this.uuid.toString();
   }

   public void lerpMotion(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
   }

   /**
    * Moves straight to the target at once; the steps and teleport arguments are not used here.
    */
   public void lerpPosition(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      this.setPos(x, y, z);
      this.setRot(yaw, pitch);
   }

   public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
      this.moveTo(x, y, z, yaw, pitch);
   }

   public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      this.lerpPosition(x, y, z, yaw, pitch, steps, teleport);
   }

   public void setTargetPositionAndRotation(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      this.lerpPosition(x, y, z, yaw, pitch, steps, teleport);
   }

   public void updateTrackedPositionAndAngles(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      this.lerpPosition(x, y, z, yaw, pitch, steps, teleport);
   }

   public void updateTrackedPosition(Vec3 pos) {
      this.setTrackedPosition(pos.x, pos.y, pos.z);
   }

   public void resetFallDistance() {
      this.fields[FALL_DISTANCE] = 0.0F;
   }

   /** Whether the entity is near enough to be drawn, for a squared distance to the camera. */
   public boolean shouldRenderAtSqrDistance(double distanceSq) {
      // The edge of the view distance is 64 times the box's average size. A size of 1.0 gives a
      // limit of 64 squared, or 4096, so the entity is drawn when the squared distance is below
      // that, which is within 64 blocks.
      double size = this.boundingBox.getAverageSize();
      // A NaN size, for example from a box with NaN coordinates, is treated as 1.0 so that the
      // comparison still gives a usable answer.
      if (Double.isNaN(size)) {
         size = 1.0D;
      }
      size = size * 64.0D;
      return distanceSq < size * size;
   }

   /**
    * Whether the entity is hidden from the player: it is invisible, and the player is no
    * spectator and no team mate that sees invisible friends.
    */
   public boolean canSee(Animal player) {
      // With no player, or with a spectator, nothing is reported as hidden.
      if (player == null || player.isSpectator()) {
         return false;
      }

      Team team = this.getTeam();
      // Both sides must have the very same team object, and that team must let friends see
      // invisible members.
      if (team != null && team == player.getTeam() && team.canSeeFriendlyInvisibles()) {
         return false;
      }

      return this.isInvisible();
   }

   public boolean isBeingRidden() {
      return this.isVehicle();
   }

   public boolean isChild() {
      return this.isBaby();
   }

   /** Whether something rides the entity, which then shows no name of its own. */
   public boolean isInvisibleToPlayer() {
      return this.isVehicle();
   }

   /** Whether flames are drawn on the entity: it burns and is no spectator. */
   public boolean displayFireAnimation() {
      return this.isOnFire() && !this.isSpectator();
   }

   /** Adds what identifies the entity to a crash report. */
   public void fillCrashInfo(CrashReportCategory category) {
      category.setDetail("Entity Type", this.getType());
      category.setDetail("Entity ID", this.getId());
      category.setDetail("Entity Name", this.getName().getString());
      // Formats with the default locale, so the decimal separator can differ from fillCrashReport,
      // which uses Locale.ROOT.
      category.setDetail("Entity's Exact location", String.format("%.2f, %.2f, %.2f", this.getX(), this.getY(), this.getZ()));
   }

   /** Whether the entity is near enough to be drawn from a camera at (x, y, z). */
   public boolean isWithin(double x, double y, double z) {
      // Measured from the feet position, not the eyes, and passed as a squared distance so no
      // square root is needed.
      double dx = this.getX() - x;
      double dy = this.getY() - y;
      double dz = this.getZ() - z;
      return this.shouldRenderAtSqrDistance(dx * dx + dy * dy + dz * dz);
   }

   public boolean isVisible() {
      return !this.isInvisible();
   }

   public boolean isWithinRange(double distanceSq) {
      return this.shouldRenderAtSqrDistance(distanceSq);
   }

   public boolean isInRange(double distanceSq) {
      return this.shouldRenderAtSqrDistance(distanceSq);
   }

   public double getCenterY() {
      // Feet position plus half the box height; for a height of 1.8 and y of 64, that is 64.9.
      return this.y + (double) this.getBbHeight() / 2.0D;
   }

   public float getBbDepth() {
      // The dimensions keep a single horizontal width, so depth is the same as width.
      return this.getBbWidth();
   }

   public BlockPos getPos() {
      return this.blockPosition();
   }

   public double getDeltaX() {
      return this.deltaMovement.x;
   }

   public double getDeltaY() {
      return this.deltaMovement.y;
   }

   public static double lengthSqr(Vec3 vec) {
      return vec.x * vec.x + vec.y * vec.y + vec.z * vec.z;
   }

   public void readNbt(CompoundTag tag) {
      this.load(tag);
   }

   // position

   public double getX() {
      return this.x;
   }

   public double getY() {
      return this.y;
   }

   public double getZ() {
      return this.z;
   }

   public double getPosX() {
      return this.x;
   }

   public double getPosY() {
      return this.y;
   }

   public double getPosZ() {
      return this.z;
   }

   /**
    * Shifts by the width times the scale; a width of 0.6 with a scale of 0.5 gives x plus 0.3.
    */
   public double getX(double scale) {
      return this.x + (double) this.getBbWidth() * scale;
   }

   public double getY(double scale) {
      return this.y + (double) this.getBbHeight() * scale;
   }

   public double getZ(double scale) {
      return this.z + (double) this.getBbWidth() * scale;
   }

   /** A random point across the width of the box, scaled; the same for z. */
   public double getRandomX(double scale) {
      // The random term 2r minus 1 lies in [-1, 1), so the result lies within plus or minus width
      // times scale of x. A width of 0.6 and a scale of 0.5 give a range of plus or minus 0.3.
      return this.x + (double) this.getBbWidth() * (2.0D * this.getRandom().nextDouble() - 1.0D) * scale;
   }

   public double getRandomY() {
      // A uniform point between the feet and the top of the box.
      return this.getY(this.getRandom().nextDouble());
   }

   public double getRandomZ(double scale) {
      return this.z + (double) this.getBbWidth() * (2.0D * this.getRandom().nextDouble() - 1.0D) * scale;
   }

   public double randomX(double scale) {
      return this.getRandomX(scale);
   }

   public double randomY() {
      return this.getRandomY();
   }

   public double randomZ(double scale) {
      return this.getRandomZ(scale);
   }

   public double getRandomOffsetX(double scale) {
      return this.getRandomX(scale);
   }

   public double getRandomOffsetZ(double scale) {
      return this.getRandomZ(scale);
   }

   /** Adds the input, turned by the yaw and scaled to the speed, to the motion. */
   public void moveRelative(float speed, Vec3 input) {
      // Inputs shorter than about 0.0003 are ignored, and longer ones are normalised only when
      // their length is over 1, so a diagonal input moves no faster than a straight one.
      double lengthSq = lengthSqr(input);
      if (lengthSq < 1.0E-7D) {
         return;
      }
      // Example: an input of (1, 0, 1) has a squared length of 2, so it is normalised to about
      // (0.707, 0, 0.707); at a speed of 0.1 that becomes (0.0707, 0, 0.0707).
      Vec3 move = (lengthSq > 1.0D ? input.normalize() : input).scale((double) speed);
      float sin = MathHelper.sin(this.getYRot() * ((float) Math.PI / 180F));
      float cos = MathHelper.cos(this.getYRot() * ((float) Math.PI / 180F));
      // Turns the move about the vertical axis by the yaw. At a yaw of 90, sin is 1 and cos is 0,
      // so a move of (0, 0, s) becomes (-s, 0, 0). The vertical part passes through unchanged.
      this.setDeltaMovement(this.getDeltaMovement().add(move.x * (double) cos - move.z * (double) sin, move.y, move.z * (double) cos + move.x * (double) sin));
   }

   /** Moves the entity by the given motion. */
   public void move(CauseType cause, Vec3 movement) {
      // Adds the motion to the position with no collision checks; the cause is not used here.
      this.setPos(this.x + movement.x, this.y + movement.y, this.z + movement.z);
   }

   /** The sound group that this entity's sounds play in. */
   public Context getSoundSource() {
      return Context.NEUTRAL;
   }

   public Context getSoundCategory() {
      return this.getSoundSource();
   }

   public double distanceSqr(Entity other) {
      return this.distanceToSqr(other);
   }

   public double getYAt(double scale) {
      return this.getY(scale);
   }

   public double getBodyY(double scale) {
      return this.getY(scale);
   }

   public double getEyeY() {
      return this.y + (double) this.eyeHeight;
   }

   public float getEyeHeight() {
      return this.eyeHeight;
   }

   /** The eye height the entity has in the given pose. */
   public float getEyeHeight(Pose pose) {
      return this.getEyeHeight(pose, this.getDimensions(pose));
   }

   protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
      // Eyes sit at 85 percent of the height; a height of 1.8 gives 1.53.
      return dimensions.height * 0.85F;
   }

   public PositionCodec getPositionCodec() {
      return new PositionCodec(this);
   }

   public Vec3 position() {
      return new Vec3(this.x, this.y, this.z);
   }

   public Vec3 getPositionVector() {
      return this.position();
   }

   public Vec3 getPositionVec() {
      return this.position();
   }

   public Vec3 getLocation() {
      return this.position();
   }

   /**
    * Blends between the old-position slots and the current position. At a partialTicks of 0 it
    * gives the old position and at 1 the current one; with an old x of 10, a current x of 12 and
    * 0.25, x is 10.5.
    */
   public Vec3 getPosition(float partialTicks) {
      double px = (Double) this.fields[X_OLD];
      double py = (Double) this.fields[16];
      double pz = (Double) this.fields[17];
      return new Vec3(px + (this.x - px) * (double) partialTicks, py + (this.y - py) * (double) partialTicks, pz + (this.z - pz) * (double) partialTicks);
   }

   public Vec3 getEyePosition() {
      return new Vec3(this.x, this.getEyeY(), this.z);
   }

   public Vec3 getEyePosition(float partialTicks) {
      return this.getEyePosition();
   }

   public BlockPos blockPosition() {
      // Floors each coordinate, so -0.5 becomes block -1 and not 0.
      return new BlockPos(MathHelper.floor(this.x), MathHelper.floor(this.y), MathHelper.floor(this.z));
   }

   public BlockPos getPosition() {
      return this.blockPosition();
   }

   public BlockPos getBlockPos() {
      return this.blockPosition();
   }

   /**
    * Leaves the old-position slots alone, so getPosition(partialTicks) blends across the jump
    * until the next baseTick; moveTo and resetPosition overwrite those slots as well.
    */
   public void setPos(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.boundingBox = this.dimensions.makeBoundingBox(x, y, z);
   }

   public void setPosition(double x, double y, double z) {
      this.setPos(x, y, z);
   }

   public void forcePosition(double x, double y, double z) {
      this.setPos(x, y, z);
   }

   /** Beside a vehicle of the first width, toward the yaw, clear of a rider of the second width. */
   protected static Vec3 calculateDismountOffset(double vehicleWidth, double passengerWidth, float yaw) {
      // The gap is half the sum of the widths, so a 1.4 wide vehicle and a 0.6 wide rider give
      // 1.0. A yaw of 0 puts the point at (0, 0, 1.0) and a yaw of 90 at (-1.0, 0, 0).
      double distance = (vehicleWidth + passengerWidth) / 2.0D;
      double angle = Math.toRadians(yaw);
      return new Vec3(-Math.sin(angle) * distance, 0.0D, Math.cos(angle) * distance);
   }

   /** Whether the other is this very entity. */
   public boolean isSameAs(Entity other) {
      return this == other;
   }

   /** The block that the entity stands in. */
   public BlockState getInBlockState() {
      return this.getLevel().getBlockState(this.blockPosition());
   }

   /** Moves to the bottom centre of the block at pos. */
   public void moveTo(BlockPos pos, float yaw, float pitch) {
      // Adding 0.5 to x and z centres the entity on the block; y stays at the block's floor.
      this.moveTo((double) pos.getX() + 0.5D, (double) pos.getY(), (double) pos.getZ() + 0.5D, yaw, pitch);
   }

   public void setPos(Vec3 pos) {
      this.setPos(pos.x, pos.y, pos.z);
   }

   public void moveTo(double x, double y, double z, float yaw, float pitch) {
      this.setPos(x, y, z);
      this.setRot(yaw, pitch);
      // Writing the old-position slots too means the next frame shows no sweep from the former
      // place. The previous-tick slot X_O and the previous rotations stay unchanged.
      this.fields[X_OLD] = x;
      this.fields[16] = y;
      this.fields[17] = z;
   }

   /**
    * Puts the entity at the point with no move to ease from: its previous and old positions are
    * the point too.
    */
   public void resetPosition(double x, double y, double z) {
      // Resets both sets of slots, the previous-tick ones (31, 30, 71) and the old-position ones
      // (40, 16, 17), to the new point.
      this.setPos(x, y, z);
      this.fields[X_O] = x;
      this.fields[30] = y;
      this.fields[71] = z;
      this.fields[X_OLD] = x;
      this.fields[16] = y;
      this.fields[17] = z;
   }

   /** Moves to the point and keeps the rotation. */
   public void moveTo(double x, double y, double z) {
      this.moveTo(x, y, z, this.getYRot(), this.getXRot());
   }

   public void absMoveTo(double x, double y, double z, float yaw, float pitch) {
      this.moveTo(x, y, z, yaw, pitch);
   }

   public void copyPosition(Entity other) {
      this.moveTo(other.getX(), other.getY(), other.getZ(), other.getYRot(), other.getXRot());
   }

   public void setTrackedPosition(double x, double y, double z) {
      this.trackedX = x;
      this.trackedY = y;
      this.trackedZ = z;
   }

   public Vec3 getTrackedPosition() {
      return new Vec3(this.trackedX, this.trackedY, this.trackedZ);
   }

   public double distanceToSqr(double x, double y, double z) {
      double dx = this.x - x;
      double dy = this.y - y;
      double dz = this.z - z;
      return dx * dx + dy * dy + dz * dz;
   }

   public double distanceToSqr(Vec3 pos) {
      return this.distanceToSqr(pos.x, pos.y, pos.z);
   }

   public double distanceToSqr(Entity other) {
      return this.distanceToSqr(other.getX(), other.getY(), other.getZ());
   }

   public double getDistanceSq(double x, double y, double z) {
      return this.distanceToSqr(x, y, z);
   }

   public double getDistanceSqTo(Entity other) {
      return this.distanceToSqr(other);
   }

   public float distanceTo(Entity other) {
      // The square root of the squared distance, narrowed to float.
      return (float) Math.sqrt(this.distanceToSqr(other));
   }

   public static double getHorizontalDistanceSqr(Vec3 vec) {
      return vec.x * vec.x + vec.z * vec.z;
   }

   /** Horizontal length of a motion vector. */
   public static float getSpeed(Vec3 vec) {
      // Only x and z count, so a motion of (3, 5, 4) gives 5.
      return (float) Math.sqrt(getHorizontalDistanceSqr(vec));
   }

   // rotation

   public float getYRot() {
      return (Float) this.fields[Y_ROT];
   }

   public float getXRot() {
      return (Float) this.fields[X_ROT];
   }

   public void setYRot(float yaw) {
      this.fields[Y_ROT] = yaw;
   }

   public void setXRot(float pitch) {
      this.fields[X_ROT] = pitch;
   }

   public void setRot(float yaw, float pitch) {
      // Java's remainder keeps the sign, so -370 becomes -10 and 730 becomes 10; the angles are
      // not folded into a fixed range such as 0 to 360.
      this.setYRot(yaw % 360.0F);
      this.setXRot(pitch % 360.0F);
   }

   public float getViewYRot(float partialTicks) {
      float prev = (Float) this.fields[Y_ROT_O];
      // At exactly 1 it returns the current yaw without arithmetic. Otherwise it blends linearly
      // with no wrap at 360, so a previous 350 and a current 10 at 0.5 give 180.
      return partialTicks == 1.0F ? this.getYRot() : prev + (this.getYRot() - prev) * partialTicks;
   }

   public float getViewXRot(float partialTicks) {
      float prev = (Float) this.fields[X_ROT_O];
      return partialTicks == 1.0F ? this.getXRot() : prev + (this.getXRot() - prev) * partialTicks;
   }

   public Vec3 getLookAngle() {
      return this.getViewVector(1.0F);
   }

   public Vec3 getViewVector(float partialTicks) {
      // Pitch is passed first and yaw second, both blended for the same partial tick.
      return Vec3.directionFromRotation(this.getViewXRot(partialTicks), this.getViewYRot(partialTicks));
   }

   public Direction2 getDirection() {
      return Direction2.fromYRot((double) this.getYRot());
   }

   /**
    * The base entity has no separate body or head turn, so this and setYHeadRot do nothing here.
    */
   public void setYBodyRot(float yaw) {
   }

   public void setYHeadRot(float yaw) {
   }

   // motion

   public Vec3 getDeltaMovement() {
      return this.deltaMovement;
   }

   public Vec3 getMotion() {
      return this.deltaMovement;
   }

   public Vec3 getVelocity() {
      return this.deltaMovement;
   }

   public void setDeltaMovement(Vec3 motion) {
      this.deltaMovement = motion;
   }

   public void setDeltaMovement(double x, double y, double z) {
      this.setDeltaMovement(new Vec3(x, y, z));
   }

   public void setMotion(Vec3 motion) {
      this.setDeltaMovement(motion);
   }

   public void setVelocity(Vec3 motion) {
      this.setDeltaMovement(motion);
   }

   public void push(double x, double y, double z) {
      this.setDeltaMovement(this.deltaMovement.add(x, y, z));
   }

   public boolean isOnGround() {
      // Unboxes slot 72, which is seeded false and written by setOnGround and load.
      return (Boolean) this.fields[ON_GROUND];
   }

   public boolean onGround() {
      return this.isOnGround();
   }

   public void setOnGround(boolean onGround) {
      this.fields[ON_GROUND] = onGround;
   }

   // size

   public AxisAlignedBox getBoundingBox() {
      return this.boundingBox;
   }

   public void setBoundingBox(AxisAlignedBox box) {
      // The given box stays in place only until the next setPos, which rebuilds it from the
      // dimensions.
      this.boundingBox = box;
   }

   public EntityDimensions getDimensions(Pose pose) {
      // The base class ignores the pose and returns the stored dimensions.
      return this.dimensions;
   }

   public float getBbWidth() {
      return this.dimensions.width;
   }

   public float getBbHeight() {
      return this.dimensions.height;
   }

   public Pose getPose() {
      return this.pose;
   }

   public void setPose(Pose pose) {
      this.pose = pose;
      // Dimensions first, then the eye height worked out from them. The bounding box is left as it
      // is until setPos or reapplyPosition runs.
      this.dimensions = this.getDimensions(pose);
      this.eyeHeight = this.getEyeHeight(pose, this.dimensions);
   }

   // riding

   public Entity getVehicle() {
      return this.vehicle;
   }

   public List<Entity> getPassengers() {
      // A read-only view over the live list, so it shows later changes, and any attempt to change
      // it through the view throws.
      return Collections.unmodifiableList(this.passengers);
   }

   /** Every passenger, and each passenger's own passengers after it. */
   public List<Entity> getPassengersRecursive() {
      // A depth-first walk: if A carries B, B carries C, and A also carries D, A gets [B, C, D].
      List<Entity> all = new ArrayList<>();
      for (Entity passenger : this.getPassengers()) {
         all.add(passenger);
         all.addAll(passenger.getPassengersRecursive());
      }
      return all;
   }

   public boolean isPassenger() {
      return this.vehicle != null;
   }

   public boolean isVehicle() {
      return !this.passengers.isEmpty();
   }

   public boolean hasPassenger(Entity entity) {
      return this.passengers.contains(entity);
   }

   public Entity getRootEntity() {
      // Follows vehicle links to the bottom of the stack. startRiding refuses any link that would
      // form a loop, so this walk ends.
      Entity root = this;
      while (root.isPassenger()) {
         root = root.getVehicle();
      }
      return root;
   }

   public boolean isRidingSame(Entity other) {
      return this.getRootEntity() == other.getRootEntity();
   }

   public boolean isSameVehicleAs(Entity other) {
      return this.isRidingSame(other);
   }

   public boolean isRidingWith(Entity other) {
      return this.isRidingSame(other);
   }

   public boolean startRiding(Entity vehicle) {
      return this.startRiding(vehicle, false);
   }

   public boolean startRiding(Entity vehicle, boolean force) {
      // Refuses to ride itself, or any vehicle whose stack already rests on this entity, since
      // either would make a loop. The force flag is not used, and a null vehicle throws.
      if (vehicle == this || vehicle.getRootEntity() == this) {
         return false;
      }
      // Leaving the old vehicle first keeps this entity in only one passenger list, so riding the
      // same vehicle again adds no duplicate.
      if (this.isPassenger()) {
         this.stopRiding();
      }
      this.vehicle = vehicle;
      // Sets both sides of the link here, because the passenger list is private to Entity and
      // changed nowhere else.
      vehicle.passengers.add(this);
      return true;
   }

   public void stopRiding() {
      if (this.vehicle != null) {
         // Breaks both sides of the link; when the entity rides nothing, this does nothing.
         this.vehicle.passengers.remove(this);
         this.vehicle = null;
      }
   }

   public void removeAllPassengers() {
      // Loops over a copy because each stopRiding removes from the live list, which would
      // otherwise throw ConcurrentModificationException.
      for (Entity passenger : new ArrayList<>(this.passengers)) {
         passenger.stopRiding();
      }
   }

   /** The passenger's own tick, run through its vehicle (ClientLevel.updatePassenger). */
   public void refreshPassengers() {
      // Ticks this entity, then puts each passenger on top of its box. At y 64 with a height of
      // 1.8, passengers go to 65.8 with the same x and z.
      this.tick();
      for (Entity passenger : this.passengers) {
         passenger.setPos(this.x, this.y + (double) this.getBbHeight(), this.z);
      }
   }

   // life

   public boolean isRemoved() {
      return (Boolean) this.fields[REMOVED];
   }

   public boolean isAlive() {
      return !this.isRemoved();
   }

   public boolean isDead() {
      return !this.isAlive();
   }

   public void setRemoved() {
      // Sets the removed flag, then cuts the riding links both ways, so no rider or vehicle keeps
      // a link to the removed entity.
      this.fields[REMOVED] = Boolean.TRUE;
      this.removeAllPassengers();
      this.stopRiding();
   }

   public void discard() {
      this.setRemoved();
   }

   public void remove() {
      this.setRemoved();
   }

   public void onUnload() {
      this.setRemoved();
   }

   public boolean hurt(DamageSource source, float amount) {
      return false;
   }

   public boolean isInvulnerableTo(DamageSource source, float amount) {
      return this.hurt(source, amount);
   }

   // fire

   public int getRemainingFireTicks() {
      return this.remainingFireTicks;
   }

   public void setRemainingFireTicks(int ticks) {
      this.remainingFireTicks = ticks;
   }

   public void setSecondsOnFire(int seconds) {
      // Never shortens a burn, at 20 ticks a second: 3 seconds means 60 ticks, stored only when
      // fewer than 60 remain.
      if (this.remainingFireTicks < seconds * 20) {
         this.remainingFireTicks = seconds * 20;
      }
   }

   public void clearFire() {
      this.remainingFireTicks = 0;
   }

   public boolean fireImmune() {
      return this.type != null && this.type.isFireImmune();
   }

   protected boolean isFireImmune() {
      return this.fireImmune();
   }

   public boolean isOnFire() {
      // A fire-immune type never counts as burning, whatever the tick count.
      return !this.fireImmune() && this.remainingFireTicks > 0;
   }

   public boolean isCrouching() {
      return this.getPose() == Pose.CROUCHING;
   }

   /** Glowing while the glowing effect is on it. */
   public boolean isCurrentlyGlowing() {
      // The base hasEffect returns false, so only a subclass that overrides it can glow.
      return this.hasEffect(MobEffects.GLOWING);
   }


   // hooks and queries that subclasses override or callers ask for; these are the plain defaults

   public boolean isSprinting() {
      return false;
   }

   public void addDeltaMovement(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
   }

   public boolean addEffect(EffectInstance arg0) {
      return false;
   }

   public float adjustDamage(Explosion arg0, BlockCollisionView arg1, BlockPos arg2, BlockStateImpl arg3, FluidState arg4, float arg5) {
      return 0;
   }

   protected void aiStep() {
   }

   public void animateDamage() {
   }

   public void animateSplash(boolean arg0) {
   }

   public void applyDamageEffects(Entity arg0, Entity arg1) {
   }

   public void applyEnchantmentEffects(Entity arg0, Entity arg1) {
   }

   public void applyEntityCollision(Entity arg0) {
   }

   public InteractionResult applyFuelPush(Animal arg0, Hand arg1) {
      return null;
   }

   public void applyHitEffects(Entity arg0, Entity arg1) {
   }

   public void applyHitShake() {
   }

   protected Vec3 applyRailAdjustment(Direction2.Axis arg0, LargestRectangleFinder.RectangleResult arg1) {
      return null;
   }

   public boolean attackEntityFrom(DamageSource arg0, float arg1) {
      return false;
   }

   public void bumpIntoEntity(Entity arg0) {
   }

   protected boolean canAddPassenger(Entity arg0) {
      return false;
   }

   public boolean canBeCollidedWith() {
      return false;
   }

   public boolean canChangeDimension() {
      return false;
   }

   public boolean canChangeDimensions() {
      return false;
   }

   public boolean canCollideWith(Entity arg0) {
      return false;
   }

   public boolean canDropFromExplosion(Explosion arg0, BlockCollisionView arg1, BlockPos arg2, BlockStateImpl arg3, float arg4) {
      return false;
   }

   protected boolean canHitEntity(Entity arg0) {
      return false;
   }

   public boolean canPushEntity(Entity arg0) {
      return false;
   }

   public void canSurviveLava() {
   }

   public boolean canTarget() {
      return false;
   }

   public boolean causeFallDamage(float arg0, float arg1) {
      return false;
   }

   public Entity changeDimension(ServerWorld arg0) {
      return null;
   }

   public void clearContent() {
   }

   public void clearOwnerReference() {
   }

   protected void clearState() {
   }

   /** The motion that the box can make through the level's blocks and the given shapes, clipped along Y, then X, then Z. */
   public static Vec3 collideBoundingBox(Entity entity, Vec3 movement, AxisAlignedBox boundingBox, ClientLevel level, MobSpawnRule context, CachedStream<Object> shapes) {
      // Y is clipped first and the box is moved by the allowed dy before X is tested, then moved
      // again before Z, so each axis sees the earlier moves. A new stream is made for each call
      // because a stream can be used only once.
      double dy = VoxelShapes.clipWithBlocks(Direction2.Axis.Y, boundingBox, level, movement.y, context, shapes.stream().map(VoxelShape.class::cast));
      AxisAlignedBox box = boundingBox.translate(0.0D, dy, 0.0D);
      double dx = VoxelShapes.clipWithBlocks(Direction2.Axis.X, box, level, movement.x, context, shapes.stream().map(VoxelShape.class::cast));
      box = box.translate(dx, 0.0D, 0.0D);
      double dz = VoxelShapes.clipWithBlocks(Direction2.Axis.Z, box, level, movement.z, context, shapes.stream().map(VoxelShape.class::cast));
      return new Vec3(dx, dy, dz);
   }

   public AbstractContainerMenu createContainerMenu(int arg0, Inventory arg1) {
      return null;
   }

   public static AttributeSupplier.Builder createMobAttributes() {
      return null;
   }

   public PacketCodec<?> createMoveControl() {
      return null;
   }

   public CommandSourceStack createPacket() {
      return null;
   }

   public PacketCodec<?> createScreenHandler() {
      return null;
   }

   public Packet<?> createSpawnPacket() {
      return null;
   }

   public boolean damage(DamageSource arg0, float arg1) {
      return false;
   }

   protected void defineData() {
   }

   protected void defineSynchedData(CompoundTag arg0) {
   }

   public static double distanceSquared(Vec3 arg0) {
      return 0;
   }

   public void doEnchantDamageEffects(Entity arg0, Entity arg1) {
   }

   public void dropBlock(Block arg0) {
   }

   public void dropItem(Object arg0) {
   }

   /** Drops one of the item where the entity is, raised by the offset; see spawnAtLocation. */
   public ItemEntity dropItem(ItemPropertiesSupplier item, int offsetY) {
      // Same path as spawnAtLocation, so on the client, or for an empty stack, it returns null.
      return (ItemEntity) this.spawnAtLocation(new ItemStack(item), (float) offsetY);
   }

   public ItemEntity dropItemStack(ItemStack arg0, float arg1) {
      return null;
   }

   protected void entityInit() {
   }

   public Marker4 finalizeSpawn(WorldBase arg0, Difficulty arg1, SpawnType arg2, Marker4 arg3, CompoundTag arg4) {
      return null;
   }

   /** Readies an entity that a block spawned after its type set it up; the base entity has nothing left to do. */
   public void finalizeSpawn() {
   }

   public Vec3 findDismountPosition(Entity2 arg0) {
      return null;
   }

   public Vec3 findSafeDismount(Entity2 arg0) {
      return null;
   }

   public Packet<?> getAddEntityPacket() {
      return null;
   }

   protected ResourceHolder getAmbientSound() {
      return null;
   }

   public AttributeInstance getAttribute(Attribute arg0) {
      return null;
   }

   public double getAttributeValue(Attribute arg0) {
      return 0;
   }

   public BlockPos getBlockPosition() {
      return null;
   }

   public float getBrightnessAtEyes() {
      return 0;
   }

   public Context getCategory() {
      return null;
   }

   protected ResourceHolder getCelebrateSound() {
      return null;
   }

   public AxisAlignedBox getCollisionBox() {
      return null;
   }

   public ServerWorld getCommandBlock() {
      return null;
   }

   public Entity getControllingPassenger() {
      return null;
   }

   public Context getCreatureType() {
      return null;
   }

   protected ResourceHolder getDeathSound() {
      return null;
   }

   public BlockState getDefaultDisplayTile() {
      return null;
   }

   protected ItemStack getDefaultItem() {
      return null;
   }

   protected ItemStack getDefaultMainHand() {
      return null;
   }

   public float getExplosionResistance(Explosion arg0, BlockCollisionView arg1, BlockPos arg2, BlockStateImpl arg3, FluidState arg4, float arg5) {
      return 0;
   }

   public Direction2 getFacing() {
      return null;
   }

   protected double getGravity() {
      return 0;
   }

   protected ResourceHolder getHurtSound(DamageSource arg0) {
      return null;
   }

   /** The direction the entity moves in; by default the way it faces. */
   public Direction2 getMotionDirection() {
      return this.getDirection();
   }

   /** The direction the entity moves in, under the name the swim goals use. */
   public Direction2 getMoveDirection() {
      return this.getMotionDirection();
   }

   public ItemStack getItem() {
      return null;
   }

   public Mode getMobType() {
      return null;
   }

   public double getMountedYOffset() {
      return 0;
   }

   public double getMyRidingOffset() {
      return 0;
   }

   public double getOffsetY() {
      return 0;
   }

   public BlockPos getOnPos() {
      return null;
   }

   public void fillCrashReport(CrashReportCategory category) {
      // A supplier, so the type key and class name are worked out only when the report is built.
      category.setDetail("Type", () -> EntityType.getKey(this.getType()) + " (" + this.getClass().getCanonicalName() + ")");
      category.setDetail("Position", String.format(java.util.Locale.ROOT, "%.2f, %.2f, %.2f", this.getX(), this.getY(), this.getZ()));
   }

   public Entity getOwner() {
      return null;
   }

   public java.util.UUID getOwnerUuid() {
      return null;
   }

   protected float getPassengerHeight(Pose arg0, EntityDimensions arg1) {
      return 0;
   }

   public float getPickRadius() {
      return 0;
   }

   public PistonBehavior getPistonPushReaction() {
      return null;
   }

   public int getReinforcementCount() {
      return 0;
   }

   public float getRotatedYaw(Mirror arg0) {
      return 0;
   }

   protected float getSoundVolume() {
      return 0;
   }

   public double getSpawnHeight() {
      return 0;
   }

   public float getSpeedMultiplier() {
      return 0;
   }

   protected SoundEvent getSplashSound() {
      return null;
   }

   protected float getStepHeight() {
      return 0;
   }

   public Entity2 getTarget() {
      return null;
   }

   public Team getTeam() {
      return null;
   }

   public java.util.UUID getUuid() {
      return null;
   }

   protected float getVoicePitch() {
      return 0;
   }

   public void handleEntityEvent(byte arg0) {
   }

   public boolean handleFallDamage(DamageSource arg0, float arg1) {
      return false;
   }

   public boolean handleInput(DamageSource arg0, float arg1) {
      return false;
   }

   public void handleInsidePortal(BlockPos arg0) {
   }

   public void handleStatus(byte status) {
      this.handleEntityEvent(status);
   }

   public boolean hasEffect(ItemIcon arg0) {
      return false;
   }

   protected boolean hasFuel() {
      return false;
   }

   public boolean hasGravity() {
      return false;
   }

   public boolean hasName() {
      return false;
   }

   public boolean hasPassengerDeep(Entity passenger) {
      return this.getPassengersRecursive().contains(passenger);
   }

   public boolean hasPassengerOfType(Class<Animal> arg0) {
      return false;
   }

   public boolean ignoresExplosion() {
      return false;
   }

   protected void initDataTracker() {
   }

   protected void initialize() {
   }

   public InteractionResult interact(Animal arg0, Hand arg1) {
      return null;
   }

   public InteractionResult interactAt(Animal arg0, Vec3 arg1, Hand arg2) {
      return null;
   }

   protected InteractionResult interactWith(Animal arg0, Hand arg1) {
      return null;
   }

   public boolean isAffectedByFluid() {
      return false;
   }

   public boolean isAlliedTo(Entity arg0) {
      return false;
   }

   public boolean isAlwaysTicking() {
      return false;
   }

   public boolean isAttackable() {
      return false;
   }

   public boolean isBaby() {
      return false;
   }

   protected boolean isCollidable() {
      return false;
   }

   public boolean isCollidingWith(Entity arg0) {
      return false;
   }

   public boolean isCommandBlock() {
      return false;
   }

   public boolean isControlledByLocalInstance() {
      return false;
   }

   public boolean isControlledLocally() {
      return false;
   }

   public boolean isConverting() {
      return false;
   }

   public boolean isDeadOrDying() {
      return false;
   }

   public boolean isDespawnAllowed(double arg0) {
      return false;
   }

   public boolean isDiscrete() {
      return false;
   }

   public boolean isEyeInFluid() {
      return false;
   }

   public boolean isFireResistant() {
      return false;
   }

   public boolean isInLava() {
      return false;
   }

   public boolean isInWater() {
      return false;
   }

   public boolean isInvisible() {
      return false;
   }

   public boolean isInvulnerableTo(EffectInstance arg0) {
      return false;
   }

   protected boolean isMovementBlocked() {
      return false;
   }

   protected boolean isMovementNoisy() {
      return false;
   }

   public boolean isNoGravity() {
      return false;
   }

   public boolean isPaddling() {
      return false;
   }

   protected boolean isPersistent() {
      return false;
   }

   public boolean isPickable() {
      return false;
   }

   public boolean isPushable() {
      return false;
   }

   protected boolean isPushedByFluid() {
      return false;
   }

   public boolean isSameOrPartOf(Entity arg0) {
      return false;
   }

   public boolean isSilent() {
      return false;
   }

   public boolean isSpectator() {
      return false;
   }

   protected boolean isSunSensitive() {
      return false;
   }

   public boolean isSuppressingBounce() {
      return false;
   }

   public boolean isUnderwater() {
      return false;
   }

   protected boolean isUsingRail() {
      return false;
   }

   public boolean isValidTarget(WorldView arg0) {
      return false;
   }

   public boolean isWithinDistance(Object arg0, double arg1) {
      return false;
   }

   public boolean isWithinRenderDistance(double arg0) {
      return false;
   }

   public void killAndDrop(Entity arg0) {
   }

   public void makeStuckInBlock(BlockStateImpl arg0, Vec3 arg1) {
   }

   public void markDirty() {
   }

   public void markHurt() {
   }

   public void moveRelative(double arg0, double arg1, double arg2, float arg3, float arg4, int arg5, boolean arg6) {
   }

   public boolean needsChunkCheck() {
      return false;
   }

   public void notifyDataManagerChange(EntityDataKey<?> arg0) {
   }

   protected void onAfterMove() {
   }

   public void onBreak() {
   }

   public void onEvent(int arg0) {
   }

   public void onMotion(double arg0, double arg1, double arg2) {
   }

   public void onPassengerMove(Entity arg0) {
   }

   public void onPlayerCollide(Animal arg0) {
   }

   public void onProjectileHit(CauseType arg0, Vec3 arg1) {
   }

   public void onRemove() {
   }

   public void onRemoved() {
   }

   public void onSpawnFinished(boolean arg0) {
   }

   public void onSynchedDataUpdated(EntityDataAccessor<?> arg0) {
   }

   public void onTrackedDataSet(EntityDataKey<?> arg0) {
   }

   public void onTrackingPacket(ServerWorld arg0, LightningEntity arg1) {
   }

   protected void onTrigger(CompoundTag arg0) {
   }

   protected void onUpdate(CompoundTag arg0) {
   }

   public void performHurtAnimation() {
   }

   public static int pickRandomTrapType(java.util.Random arg0) {
      return 0;
   }

   public void playSound(SoundEvent sound, float volume, float pitch) {
      // The cast needs the SoundEvent object to be a ResourceHolder at run time, or it throws
      // ClassCastException.
      this.playSound((ResourceHolder) sound, volume, pitch);
   }

   public void playSound(ResourceHolder sound, float volume, float pitch) {
      // Plays at the feet position in the entity's sound group, and only when isSilent is false,
      // which is always the case in the base class.
      if (!this.isSilent()) {
         this.getLevel().playSound(null, this.x, this.y, this.z, sound, this.getSoundSource(), volume, pitch);
      }
   }

   public void playerTouch(Animal arg0) {
   }

   protected void populateDefaultEquipment(Difficulty arg0) {
   }

   public InteractionResult processInitialInteract(Animal arg0, Hand arg1) {
      return null;
   }

   public void randomizeReinforcements() {
   }

   protected void readAdditional(CompoundTag arg0) {
   }

   protected void readCustomData(CompoundTag arg0) {
   }

   protected void readExtraData(CompoundTag arg0) {
   }

   protected void registerAttributes() {
   }

   protected void registerData() {
   }

   protected void registerGoals() {
   }

   public boolean removeEffect(ItemIcon arg0) {
      return false;
   }

   public void removeIfPeaceful() {
   }

   public ItemStack removeStack(int arg0) {
      return null;
   }

   public boolean requiresOpForNbt() {
      return false;
   }

   public float rotate(BlockRotation arg0) {
      return 0;
   }

   public void setAttackTarget(LivingEntity5 arg0) {
   }

   protected void setDirection(Direction arg0) {
   }

   public void setEquipment(EquipmentSlot2 arg0, ItemStack arg1) {
   }

   public void setInLava(Boolean arg0) {
   }

   public void setInWater(Boolean arg0) {
   }

   public void setInvisible(boolean arg0) {
   }

   public void setItemSlot(EquipmentSlot2 arg0, ItemStack arg1) {
   }

   public void setLastHurtByPlayer(Entity arg0) {
   }

   public void setMotionMultiplier(BlockStateImpl arg0, Vec3 arg1) {
   }

   public void setNoAI(boolean arg0) {
   }

   public void setOwnerUuid(java.util.UUID arg0) {
   }

   public void setPathfindingMalus(PathType arg0, float arg1) {
   }

   public void setPersistent() {
   }

   public void setPosAndSize(double arg0, double arg1, double arg2, Float arg3, Float arg4) {
   }

   public void setPosRaw(double arg0, double arg1, double arg2) {
   }

   public void setReinforcementCount(int arg0) {
   }

   public boolean setSlot(int arg0, ItemStack arg1) {
      return false;
   }

   public boolean shouldBlockExplode(Explosion arg0, BlockCollisionView arg1, BlockPos arg2, BlockStateImpl arg3, float arg4) {
      return false;
   }

   protected boolean shouldDrop() {
      return false;
   }

   public boolean shouldRender(double arg0) {
      return false;
   }

   public boolean shouldTarget() {
      return false;
   }

   public boolean shouldTarget(Entity arg0) {
      return false;
   }

   public boolean shouldUseLargeRange() {
      return false;
   }

   /** Drops the stack, or one of the item or block, where the entity is; see the other form. */
   public LivingEntity3 spawnAtLocation(Object item) {
      // A stack is used as it is and an item supplier is wrapped in a new stack. Anything else,
      // null included, becomes EMPTY, which the other form turns into no drop.
      ItemStack stack = item instanceof ItemStack ? (ItemStack) item : item instanceof ItemPropertiesSupplier ? new ItemStack((ItemPropertiesSupplier) item) : ItemStack.EMPTY;
      return this.spawnAtLocation(stack, 0.0F);
   }

   public LivingEntity3 spawnAtLocation(Item item, int offsetY) {
      return this.spawnAtLocation(new ItemStack(item), (float) offsetY);
   }

   /**
    * Drops the stack at the entity's feet raised by the offset, on the server only; an empty stack
    * drops nothing. The drop can be picked up after a short delay.
    */
   public LivingEntity3 spawnAtLocation(ItemStack stack, float offsetY) {
      // Returns null with no entity for an empty stack or on the client side, so callers must
      // check for null.
      if (stack.isEmpty3() || this.getLevel().isClientSide) {
         return null;
      }
      ItemEntity drop = new ItemEntity(this.getLevel(), this.getX(), this.getY() + (double) offsetY, this.getZ(), stack);
      // Sets the usual delay before the drop can be picked up, then adds it to the level as a new
      // entity.
      drop.setDefaultPickupDelay();
      this.getLevel().addFreshEntity(drop);
      return drop;
   }

   public void spawnFuseParticles() {
   }

   public void spawnStackAtLocation(ItemStack arg0) {
   }

   public double squaredDistanceTo(Entity arg0) {
      return 0;
   }

   public void startSeenBy(Entity arg0) {
   }

   public void stopSeenBy(Entity arg0) {
   }

   public void syncToMinecart() {
   }

   public void thunderHit(ServerWorld arg0, LightningEntity arg1) {
   }

   public boolean trySetItem(int arg0, ItemStack arg1) {
      return false;
   }

   public void updateAiStep() {
   }

   protected void updateFallState(double arg0, boolean arg1, BlockStateImpl arg2, BlockPos arg3) {
   }

   /** Measures how deep the entity stands in water and in lava; true when it is in water. */
   public boolean updateFluidState() {
      // Clearing first means a fluid the entity has left stops counting even though no new measure
      // is stored for it.
      this.fluidHeight.clear();
      this.measureFluid(FluidTags.WATER);
      this.measureFluid(FluidTags.LAVA);
      return this.isInFluid(FluidTags.WATER);
   }

   private void measureFluid(ElementTag.NamedTag<Widget> fluid) {
      // Shrinking the box slightly keeps blocks that only touch its faces out of the scan.
      AxisAlignedBox box = this.getBoundingBox().deflate(0.001D);
      WorldBase level = this.getLevel();
      double depth = 0.0D;
      // The block range includes both ends, covering every block whose floored coordinate falls
      // within the box.
      for (BlockPos pos : BlockPos.getAllInBoxMutable(MathHelper.floor(box.minX), MathHelper.floor(box.minY), MathHelper.floor(box.minZ), MathHelper.floor(box.maxX), MathHelper.floor(box.maxY), MathHelper.floor(box.maxZ))) {
         FluidState state = level.getFluidState(pos);
         if (state.isIn(fluid)) {
            // The surface is the block's y plus the fluid height, and depth is measured from the
            // box bottom, keeping the largest value. Water at block 62 with a height of 0.9 has
            // its surface at 62.9, so a box bottom of 62.3 gives 0.6.
            double surface = pos.getY() + state.getHeight(level, pos);
            depth = Math.max(depth, surface - box.minY);
         }
      }
      // Only positive depths are stored, so a fluid below the feet leaves no entry.
      if (depth > 0.0D) {
         this.fluidHeight.put(fluid, depth);
      }
   }

   public void updateHover() {
   }

   public void updateInWaterState() {
   }

   public void updatePassenger(Entity arg0) {
   }

   public void updateRotation(double arg0, double arg1, double arg2) {
   }

   public Entity updateTarget(ServerWorld arg0) {
      return null;
   }

   public void updateWaterState() {
   }

   public boolean wantsToAttack(Animal arg0) {
      return false;
   }

   protected void writeAdditional(CompoundTag arg0) {
   }

   protected void writeCustomData(CompoundTag arg0) {
   }

   public void writeExtraData(CompoundTag arg0) {
   }

   public void writeNbt(CompoundTag arg0) {
   }

   public static double horizontalDistanceSqr(Vec3 vec) {
      return getHorizontalDistanceSqr(vec);
   }

   public void ejectPassengers() {
      this.removeAllPassengers();
   }

   /** Below the world: the entity is gone. */
   public void outOfWorld() {
      this.remove();
   }

   /** Lets each block that the bounding box overlaps act on this entity. */
   public void checkInsideBlocks() {
      // Shrunk by 1e-7 so that a block which only touches a face of the box does not act on the
      // entity.
      AxisAlignedBox box = this.getBoundingBox().deflate(1.0E-7D);
      WorldBase level = this.getLevel();
      for (BlockPos pos : BlockPos.getAllInBoxMutable(MathHelper.floor(box.minX), MathHelper.floor(box.minY), MathHelper.floor(box.minZ), MathHelper.floor(box.maxX), MathHelper.floor(box.maxY), MathHelper.floor(box.maxZ))) {
         // The iterator reuses one mutable position, so a fixed copy is handed to entityInside in
         // case the block keeps it.
         level.getBlockState(pos).getBlock().entityInside(level, pos.toImmutable(), this);
      }
   }

   /** Scale of the distance within which entities are drawn. */
   public static double getViewScale() {
      return 1.0D;
   }

   public boolean isTouchingWater(ElementTag.NamedTag<Widget> fluid) {
      return this.isInFluid(fluid);
   }

   public boolean isInFluid(ElementTag.NamedTag<Widget> fluid) {
      return this.getFluidHeight(fluid) > 0.0D;
   }

   /** How deep the entity stands in the fluid, as last measured; 0 when it is not in it. */
   public double getFluidHeight(ElementTag.NamedTag<Widget> fluid) {
      return this.fluidHeight.getOrDefault(fluid, 0.0D);
   }

   /** Fits the bounding box to the position again. */
   public void reapplyPosition() {
      // Rebuilds the box from the current dimensions, which is needed after setPose or
      // setBoundingBox.
      this.setPos(this.x, this.y, this.z);
   }

   /** No interpolation steps are left: the entity stays where it is. */
   protected void finishLerp() {
      this.reapplyPosition();
   }

   public boolean isInvulnerable() {
      return this.invulnerable;
   }

   public void setInvulnerable(boolean invulnerable) {
      this.invulnerable = invulnerable;
   }

   /** An invulnerable entity takes only damage that ignores invulnerability. */
   public boolean isInvulnerableTo(DamageSource source) {
      // Reads only the flag and the source; the DamageSource with amount overload is a separate
      // method.
      return this.invulnerable && !source.isIgnoreInvulnerability();
   }

   /** Average edge length of the bounding box. */
   public double getReach() {
      return this.getBoundingBox().getSize();
   }

   /** Moves straight to the position, as the client does once it has the server's. */
   public void lerpPos(double x, double y, double z) {
      this.setPos(x, y, z);
   }

   public void setMotion(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
   }

   public void setVelocity(double x, double y, double z) {
      this.setDeltaMovement(x, y, z);
   }

   public void absMoveTo(double x, double y, double z) {
      this.setPos(x, y, z);
   }

   /** Pushes this entity and the other apart horizontally, unless one rides with the other. */
   public void push(Entity other) {
      // Entities in the same riding stack do not push each other, and neither does a pair where
      // either one has noPhysics set.
      if (this.isRidingSame(other) || other.noPhysics || this.noPhysics) {
         return;
      }
      double dx = other.getX() - this.getX();
      double dz = other.getZ() - this.getZ();
      double dist = Math.sqrt(dx * dx + dz * dz);
      // Pairs closer than 0.01 apart horizontally are skipped, which also keeps the division below
      // from using zero.
      if (dist >= 0.01D) {
         // The push is the unit direction times 0.05 times min(1, 1/dist), so it is full strength
         // up to a distance of 1 and weakens past it. At a distance of 0.5 with dx 0.3 and dz 0.4,
         // strength is 0.1 and the push is (0.03, 0.04); at a distance of 2 the push length is
         // 0.025.
         double strength = 0.05D * Math.min(1.0D, 1.0D / dist) / dist;
         dx *= strength;
         dz *= strength;
         if (!this.isVehicle()) {
            // Each side moves away from the other, reduced by its own pushthrough share, and an
            // entity that carries passengers is not moved.
            this.push(-dx * (1.0F - this.pushthrough), 0.0D, -dz * (1.0F - this.pushthrough));
         }
         if (!other.isVehicle()) {
            other.push(dx * (1.0F - other.pushthrough), 0.0D, dz * (1.0F - other.pushthrough));
         }
      }
   }

   /** Moves by the entity's own motion. */
   public void move(Vec3 movement) {
      this.move(CauseType.SELF, movement);
   }

   protected Vec3 adjustDismountPosition(Direction2.Axis axis, LargestRectangleFinder.RectangleResult rectangle) {
      return this.applyRailAdjustment(axis, rectangle);
   }

   protected float randomFloat() {
      return this.random.nextFloat();
   }

   protected int nextRandomInt() {
      return this.random.nextInt();
   }

   /**
    * Stuck inside a block at the point: the entity is pushed out through the nearest face whose
    * neighbour has room.
    */
   protected void moveTowardsClosestSpace(double x, double y, double z) {
      BlockPos pos = new BlockPos(x, y, z);
      WorldBase level = this.getLevel();
      // The point's offsets inside its block, one per axis, indexed 0 for x, 1 for y and 2 for z.
      double[] inside = {x - pos.getX(), y - pos.getY(), z - pos.getZ()};
      Direction2 nearest = null;
      double nearestDistance = Double.MAX_VALUE;
      for (Direction2 direction : Direction2.values()) {
         BlockPos next = pos.relative(direction);
         // Neighbours that would suffocate are skipped, so a point boxed in on every side leaves
         // nearest null and the motion unchanged.
         if (level.getBlockState(next).isSuffocating(level, next)) {
            continue;
         }
         // For a unit direction this sum is +1 for the positive directions and -1 for the negative
         // ones.
         int step = direction.getStepX() + direction.getStepY() + direction.getStepZ();
         double along = inside[direction.getStepX() != 0 ? 0 : direction.getStepY() != 0 ? 1 : 2];
         // Distance to that face: for a point 0.2 into the block along x, the negative x face is
         // 0.2 away and the positive one 0.8, so the negative side wins if both are open.
         double distance = step > 0 ? 1.0D - along : along;
         if (distance < nearestDistance) {
            nearestDistance = distance;
            nearest = direction;
         }
      }
      if (nearest != null) {
         // A speed between 0.1 and 0.3.
         float speed = this.random.nextFloat() * 0.2F + 0.1F;
         Vec3 motion = this.getDeltaMovement().scale(0.75D);
         // The chosen axis gets the speed with the direction's sign, and the other axes keep 75
         // percent of the present motion.
         this.setDeltaMovement(nearest.getStepX() != 0 ? nearest.getStepX() * speed : motion.x,
               nearest.getStepY() != 0 ? nearest.getStepY() * speed : motion.y,
               nearest.getStepZ() != 0 ? nearest.getStepZ() * speed : motion.z);
      }
   }

   protected void pushOut(double x, double y, double z) {
      this.moveTowardsClosestSpace(x, y, z);
   }

   /** Pitch and yaw. */
   public Point rotation() {
      return new Point(this.getXRot(), this.getYRot());
   }

   /** The type's registry name as a tag, or null when entities of the type are not saved. */
   protected StringTag getEntityString() {
      ResourceLocation key = EntityType.getKey(this.getType());
      // Both must hold: the type must be saveable and must have a registry key.
      return this.getType().isSaveable() && key != null ? StringTag.valueOf(key.toString()) : null;
   }

   protected ListTag newDoubleList(double... values) {
      ListTag list = new ListTag();
      for (double value : values) {
         list.add(DoubleTag.valueOf(value));
      }
      return list;
   }

   /** Damage from a source that falls on this entity. */
   public boolean causeFallDamage(DamageSource source, float amount) {
      // In the base class hurt returns false, so nothing is damaged unless a subclass overrides
      // it.
      return this.hurt(source, amount);
   }

   /** The head turns to the yaw that the server sent; the steps of interpolation are not kept. */
   public void updateTrackedHeadRotation(float yaw, int steps) {
      this.setYHeadRot(yaw);
   }

   public CommandSourceStack createCommandSourceStack() {
      return this.createPacket();
   }

   public float modifyExplosionResistance(Explosion explosion, BlockCollisionView level, BlockPos pos, BlockStateImpl state, FluidState fluid, Float resistance) {
      return this.getExplosionResistance(explosion, level, pos, state, fluid, resistance);
   }

   public boolean closerThan(Entity other, double distance) {
      // A strict comparison of squares: for a distance of 3, a squared gap of exactly 9 does not
      // count as closer.
      return this.distanceToSqr(other) < distance * distance;
   }

   /** What a mob hands on when it spawns another to ride or be ridden: a kind and a flag. */
   public static class SpawnInfo implements Marker4 {
      public final int trapType;
      public final boolean flag;

      public SpawnInfo(int trapType, boolean flag) {
         this.trapType = trapType;
         this.flag = flag;
      }
   }

   public boolean isEyeInFluid(ElementTag.NamedTag<Widget> fluid) {
      // True when the measured depth is higher than the eye height; for eyes at 1.53, a depth of
      // 1.6 counts and 1.5 does not.
      return this.getFluidHeight(fluid) > (double) this.getEyeHeight();
   }

   public boolean isWithinRange(Entity other, double distance) {
      return this.closerThan(other, distance);
   }

   /** Whether the other is near enough to be hit from here, under the name the brain helpers use. */
   public boolean canStrike(Entity other, double distance) {
      return this.closerThan(other, distance);
   }

   /** Half way up the entity. */
   public double getBodyY() {
      return this.getBodyY(0.5D);
   }

   public EntityDimensions getDimensions() {
      return this.getDimensions(this.getPose());
   }

   public double getDistanceSq(Entity other) {
      return this.distanceToSqr(other);
   }

   public void moveEntity(CauseType cause, Vec3 movement) {
      this.move(cause, movement);
   }
}
