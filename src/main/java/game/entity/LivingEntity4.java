/*
 * Base mob behaviour layered on LivingEntity5. It owns the AI parts (a target selector, a goal
 * selector, look, move and jump controls, navigation and a sensing cache) and runs them in a fixed
 * order on each AI tick. It keeps hand and armor equipment with per-slot drop chances, and covers
 * leashing, distance despawning, saving and loading, ground item pickup and melee hits. Several
 * methods share state through the inherited dataValues and ownFields arrays: the world, the random
 * source, the synced MOB_FLAGS byte and the no-action counter in ownFields[57]. Equipment can be
 * filled and enchanted at spawn, is swapped when a better item is picked up, and may drop on
 * death, where a drop chance above 1 means a certain drop.
 */
package game.entity;

import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.function.Consumer;

public abstract class LivingEntity4 extends LivingEntity5 {
	/**
	 * Synced flag byte with three bits: 1 is the no-AI flag, 2 is left-handed, and 4 is the bit
	 * set by setFlagFour. It is defined with 0 in syncData, which must happen before any get or
	 * set on it.
	 */
	private static final EntityDataAccessor<Byte> MOB_FLAGS = SynchedEntityData.defineId(LivingEntity4.class, EntityDataSerializers.BYTE);

	/**
	 * Indexed by EquipmentSlot2.getIndex() for HAND slots. The order of these entries is the order
	 * writeExtraData saves and readExtraData restores.
	 */
	private final DefaultValueList<ItemStack> handItems = DefaultValueList.withSize(2, ItemStack.EMPTY);
	/**
	 * Indexed by EquipmentSlot2.getIndex() for ARMOR slots, alongside armorDropChances.
	 */
	private final DefaultValueList<ItemStack> armorItems = DefaultValueList.withSize(4, ItemStack.EMPTY);
	/**
	 * Per-slot chance that the held item drops on death, 0.085 by default. A value above 1.0
	 * counts as a certain drop with no random wear, and resetDropChance sets 2.0 for that.
	 */
	protected final float[] handDropChances = new float[2];
	protected final float[] armorDropChances = new float[4];
	/**
	 * Per-mob path costs. A path type with no entry falls back to its default malus in
	 * getPathfindingMalus.
	 */
	private final Map<PathType, Float> pathPenalties = Maps.newEnumMap(PathType.class);
	protected final GoalSelector goalSelector;
	protected final GoalSelector targetSelector;
	protected ToggleHolder jumpControl;
	protected FollowCamera lookControl;
	/**
	 * Used directly only by initAiTasks; getMoveControl returns the vehicle's control instead
	 * while riding another LivingEntity4.
	 */
	protected EntityMover moveControl;
	/**
	 * Built by createBodyControl in the constructor. getBodyControl hands out the vehicle's
	 * navigation instead while riding another LivingEntity4.
	 */
	protected PathNavigation navigation;
	private final SmoothingController combatTracker;
	private final EntityVisibilityCache sensing;
	/**
	 * Ambient sound counter, raised on each onLivingUpdate and reset to minus
	 * getSpawnDistanceLimit() after a sound plays or in resetDespawnCounter.
	 */
	public int cooldownTicks;
	/**
	 * Base experience for getXpReward. A value of 0 or below is returned unchanged with no
	 * equipment bonus.
	 */
	protected int forcedLoot;
	private boolean persistent;
	private boolean canPickUpLoot;
	/**
	 * The live leash holder. leashData holds the saved form until tickLeashes finds the holder,
	 * and leashEntityId is the holder id that getOrFindLeashHolder looks up on the client.
	 */
	private Entity leashHolder;
	private int leashEntityId;
	private CompoundTag leashData;
	private BlockPos homePosition = BlockPos.ZERO;
	/**
	 * A radius of -1 means no home restriction; hasHomeRestriction and isWithinHome test against
	 * that exact value.
	 */
	private float homeRadius = -1.0F;
	/**
	 * Saved loot table override. When null, getDeathLootTable uses createLootTable, and resetDeath
	 * clears it.
	 */
	private ResourceLocation deathLootTable;
	private long deathLootTableSeed;
	private Entity2 target;

	/**
	 * createCombatTracker and createBodyControl are called here, so a subclass override runs
	 * before that subclass's own constructor body and must not rely on its fields. initExtra runs
	 * only in a world that is not the client side.
	 */
	protected LivingEntity4(EntityType<? extends LivingEntity4> type, WorldBase level) {
		super(type, level);
		goalSelector = new GoalSelector(level.getProfilerSupplier());
		targetSelector = new GoalSelector(level.getProfilerSupplier());
		lookControl = new FollowCamera(this);
		moveControl = new EntityMover(this);
		jumpControl = new ToggleHolder(this);
		combatTracker = createCombatTracker();
		navigation = createBodyControl(level);
		sensing = new EntityVisibilityCache(this);

		// Every slot starts at the same 0.085 drop chance, which setDropChance, resetDropChance or
		// loaded data can change later.
		Arrays.fill(armorDropChances, 0.085F);
		Arrays.fill(handDropChances, 0.085F);

		if ((level != null) && !level.isClientSide)
			initExtra();
	}

	/**
	 * Adds a follow range of 16 and the attack knockback attribute to the inherited mob attribute
	 * set.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		return createMobAttributes().add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.ATTACK_KNOCKBACK);
	}

	protected void initExtra() {
	}

	protected void mobTick() {
	}

	@Override
	protected void syncData() {
		super.syncData();
		((SynchedEntityData) this.dataValues[9]).define(MOB_FLAGS, (byte)0);
	}

	/**
	 * The int radius is stored as a float. Passing -1 clears the restriction, because -1 is the
	 * value the checks treat as none.
	 */
	public void setHomeRestriction(BlockPos newPos, int newRadius) {
		this.homePosition = newPos;
		this.homeRadius = newRadius;
	}

	public BlockPos getHomePosition() {
		return this.homePosition;
	}

	public float getHomeRadius() {
		return this.homeRadius;
	}

	public boolean hasHomeRestriction() {
		return this.homeRadius != -1.0F;
	}

	/**
	 * The test is strict: with home at the origin and radius 8, a block 8 away has distanceSq 64,
	 * which is not below 64, so it counts as outside.
	 */
	public boolean isWithinHome(BlockPos blockPos) {
		if (this.homeRadius == -1.0F)
			return true;
		else
			return this.homePosition.distanceSq(blockPos) < this.homeRadius * this.homeRadius;
	}

	public boolean isWithinHome() {
		return isWithinHome(blockPosition());
	}

	public boolean isRidingEntity() {
		return isPassenger();
	}

	public void setPersistent() {
		this.persistent = true;
	}

	public boolean isPersistent() {
		return this.persistent;
	}

	public boolean isRideableLike() {
		return false;
	}

	/**
	 * Riding stays refused unless a subclass makes isRideableLike return true and the parent also
	 * allows it.
	 */
	@Override
	public boolean canBeRidden() {
		return isRideableLike() && super.canBeRidden();
	}

	public int getHeadYawSpeed() {
		return 10;
	}

	public int getMaxHeadYaw() {
		return 75;
	}

	public int getMaxHeadPitch() {
		return 40;
	}

	/** The pitch limit under the name that the spell goals pass to the look. */
	public int getStopDistance() {
		return this.getMaxHeadPitch();
	}

	public int getMaxGroupSize() {
		return 4;
	}

	/** Whether a spawn group that already holds this many of the mob is full. */
	public boolean canBreakDoors(int spawnedInGroup) {
		return spawnedInGroup >= this.getMaxGroupSize();
	}

	public void onFoodEaten() {
	}

	/**
	 * Also stores the speed through setMoveSpeed, so the value in ownFields[5] follows each XZ
	 * movement update.
	 */
	@Override
	public void movementUpdateXZ(float speed) {
		super.movementUpdateXZ(speed);
		setMoveSpeed(speed);
	}

	/**
	 * These three setters write into inherited slots 5, 38 and 22 of ownFields; the parent defines
	 * what each slot means.
	 */
	public void setMoveSpeed(float speed) {
		this.ownFields[5] = speed;
	}

	public void setUpwardSpeed(float speed) {
		this.ownFields[38] = speed;
	}

	public void setSidewaysSpeed(float speed) {
		this.ownFields[22] = speed;
	}

	@Override
	public void onLivingUpdate() {
		super.onLivingUpdate();
		((WorldBase) this.dataValues[26]).getProfiler().push("mobBaseTick");
		// The comparison uses the counter before it is raised. After a reset to -80, no sound can
		// start for 80 updates because nextInt(1000) is never negative. Once the counter reaches
		// c, each update has a c/1000 chance, so at 100 the chance is 10%.
		if (isAlive() && ((Random) this.dataValues[14]).nextInt(1000) < this.cooldownTicks++) {
			resetCooldownTimer();
			// dropLootTable plays the sound that getLootTable returns, and plays nothing while
			// that is null.
			dropLootTable();
		}

		((WorldBase) this.dataValues[26]).getProfiler().pop();
	}

	@Override
	protected void updateGlobalCommands() {
		// idle mobs only advance their timers instead of doing a full update
		if (Config.skipIdleMobTicks() && isMobIdle()) {
			tickTimers();
		} else {
			// The full update path. Leash handling and control flags are handled only on the
			// server, below.
			super.updateGlobalCommands();

			if (((WorldBase) this.dataValues[26]).isClientSide)
				return;

			tickLeashesAll();
			// Control flags are refreshed only when the counter in dataValues[19] is a multiple of
			// 5, so on one update in five.
			if ((Integer) this.dataValues[19] % 5 == 0)
				updateControlFlags();
		}
	}

	protected void updateControlFlags() {
		// Goals lose move and look control while another mob of this class steers. Jumping is also
		// disabled inside a BoatEntity.
		boolean flag = !(getControllingPassenger() instanceof LivingEntity4);
		boolean flag1 = !(getVehicle() instanceof BoatEntity);
		this.goalSelector.setControlFlag(Goal2.Flag.MOVE, flag);
		this.goalSelector.setControlFlag(Goal2.Flag.JUMP, flag && flag1);
		this.goalSelector.setControlFlag(Goal2.Flag.LOOK, flag);
	}

	/**
	 * Ticks the combat tracker once per call and returns strafe unchanged; vertical and ticks are
	 * not used.
	 */
	@Override
	protected float adjustTurnRate(float vertical, float strafe, float ticks) {
		this.combatTracker.tick();
		return strafe;
	}

	@Override
	protected void tickAdditional() {
		super.tickAdditional();
		// Releases any leash with a broadcast but without dropping a lead item.
		dropLeash(true, false);
	}

	@Override
	protected LootContext.Builder startRiding(boolean force, DamageSource cause) {
		// Adds the stored deathLootTableSeed and the mob's random source to the loot context that
		// the parent builds.
		return super.startRiding(force, cause).withRandomSeed(this.deathLootTableSeed, (Random) this.dataValues[14]);
	}

	@Override
	public boolean canTakeItem(ItemStack itemStack) {
		// The mob can take a stack only when the slot that stack would go in is empty and loot
		// pickup is enabled.
		return getEquipment(getEquipmentSlot(itemStack)).isEmpty() && canPickUpLoot();
	}

	/**
	 * A saved leash is resolved first, so a holder loaded this tick is attached before the
	 * liveness check. If the mob or its holder is dead, the leash is dropped with a broadcast and
	 * a lead item.
	 */
	protected void tickLeashesAll() {
		if (this.leashData != null)
			tickLeashes();

		if (this.leashHolder != null && (!isAlive() || !this.leashHolder.isAlive()))
			dropLeash(true, true);
	}

	private List getRelevantList(WorldBase world) {
		WorldBase level = getLevel();
		if (level instanceof WorldBase) {
			WorldBase i = level;
			return i.getAllEntities();
		} else if (level instanceof ServerWorld) {
			ServerWorld i = (ServerWorld)level;
			return i.getAllEntities();
		} else
			return null;
	}

	/**
	 * The mob counts as idle only when it is not a baby, ownFields[8] is 0 or less, the
	 * dataValues[19] counter is at least 20, and the world's entity list has exactly one entry
	 * that is close enough.
	 */
	private boolean isMobIdle() {
		if (isBaby())
			return false;
		if ((Integer) this.ownFields[8] > 0)
			return false;
		if ((Integer) this.dataValues[19] < 20)
			return false;

		List list = this.getRelevantList(this.getLevel());
		if (list == null)
			return false;

		if (list.size() != 1)
			return false;

		Entity entity = (Entity)list.get(0);
		// The first 16 blocks on each horizontal axis count as zero. With dx 20 and dz 10, diffX
		// is 4 and diffZ is 0, so 16 is passed to isTooFarAway.
		double diffX = Math.max(Math.abs(this.getX() - entity.getX()) - 16.0D, 0.0D);
		double diffZ = Math.max(Math.abs(this.getZ() - entity.getZ()) - 16.0D, 0.0D);
		double dist = diffX * diffX + diffZ * diffZ;

		return !isTooFarAway(dist);
	}

	/**
	 * Skipped ticks still raise the ownFields[57] no-action counter, which updateTargetingLogic
	 * compares with 600 for random despawning.
	 */
	private void tickTimers() {
		this.ownFields[57] = (Integer) this.ownFields[57] + 1;

		if (this instanceof AbstractHostileMob) {
			float f = this.getBrightness();
			boolean monsterIsAngryAtSomeone = this instanceof Monster;

			// Monster2 mobs in brightness above 0.5, or any Monster, gain 3 per skipped tick
			// instead of 1.
			if ((f > 0.5F) || monsterIsAngryAtSomeone)
				this.ownFields[57] = (Integer) this.ownFields[57] + 2;
		}
	}

	/**
	 * A UUID holder that is not loaded yet falls through to the timeout. A saved X, Y, Z position
	 * returns at once after setting the leash knot found there. With neither, the data is retried
	 * on each call until the dataValues[19] counter passes 100, and then a lead is dropped and the
	 * data cleared.
	 */
	protected void tickLeashes() {
		if (this.leashData != null && (WorldBase) this.dataValues[26] instanceof ServerWorld) {
			if (this.leashData.contains("UUID")) {
				UUID uuid = this.leashData.getUUID("UUID");
				Entity entity = ((ServerWorld) this.dataValues[26]).getEntityByUuid(uuid);
				if (entity != null) {
					setLeashHolder(entity, true);
					return;
				}
			} else if (this.leashData.contains("X", 99) && this.leashData.contains("Y", 99) && this.leashData.contains("Z", 99)) {
				BlockPos blockPos = new BlockPos(this.leashData.getInt("X"), this.leashData.getInt("Y"), this.leashData.getInt("Z"));
				setLeashHolder(LeashKnot.find((WorldBase) this.dataValues[26], blockPos), true);
				return;
			}

			if ((Integer) this.dataValues[19] > 100) {
				spawnAtLocation(Items.LEAD);
				this.leashData = null;
			}
		}
	}

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		tag.putBoolean("CanPickUpLoot", canPickUpLoot());
		tag.putBoolean("PersistenceRequired", this.persistent);

		// One compound is saved per armor slot, empty slots included, so list positions match slot
		// indices when read back.
		ListTag listTag = new ListTag();
		for (ItemStack itemStack : this.armorItems) {
			CompoundTag compoundTag = new CompoundTag();
			if (!itemStack.isEmpty())
				itemStack.save(compoundTag);

			listTag.add(compoundTag);
		}
		tag.put("ArmorItems", listTag);

		listTag = new ListTag();
		for (ItemStack itemStack : this.handItems) {
			CompoundTag compoundTag = new CompoundTag();
			if (!itemStack.isEmpty())
				itemStack.save(compoundTag);

			listTag.add(compoundTag);
		}
		tag.put("HandItems", listTag);

		listTag = new ListTag();
		for (float f : this.armorDropChances)
			listTag.add(FloatTag.valueOf(f));
		tag.put("ArmorDropChances", listTag);

		listTag = new ListTag();
		for (float f : this.handDropChances)
			listTag.add(FloatTag.valueOf(f));
		tag.put("HandDropChances", listTag);

		// A holder that is an Entity2 is saved by UUID and a HangingEntity by block position.
		// These are the two forms that tickLeashes can resolve.
		if (this.leashHolder != null) {
			CompoundTag compoundTag = new CompoundTag();
			if (this.leashHolder instanceof Entity2) {
				compoundTag.putUUID("UUID", this.leashHolder.getUUID());
			} else if (this.leashHolder instanceof HangingEntity) {
				BlockPos blockPos = ((HangingEntity)this.leashHolder).getBlockPos();
				compoundTag.putInt("X", blockPos.getX());
				compoundTag.putInt("Y", blockPos.getY());
				compoundTag.putInt("Z", blockPos.getZ());
			}

			tag.put("Leash", compoundTag);
		} else if (this.leashData != null) {
			tag.put("Leash", this.leashData.copy());
		}

		tag.putBoolean("LeftHanded", isLeftHanded());
		if (this.deathLootTable != null) {
			tag.putString("DeathLootTable", this.deathLootTable.toString());
			// The seed is written only when it is nonzero.
			if (this.deathLootTableSeed != 0L)
				tag.putLong("DeathLootTableSeed", this.deathLootTableSeed);
		}

		// NoAI is written only when set; readExtraData reads it with getBoolean either way.
		if (isNoAi())
			tag.putBoolean("NoAI", isNoAi());
	}

	@Override
	public void readExtraData(CompoundTag compoundTag) {
		super.readExtraData(compoundTag);
		if (compoundTag.contains("CanPickUpLoot", 1))
			setCanPickUpLoot(compoundTag.getBoolean("CanPickUpLoot"));

		this.persistent = compoundTag.getBoolean("PersistenceRequired");
		// Items are read back by slot index in the order writeExtraData saved them.
		if (compoundTag.contains("ArmorItems", 9)) {
			ListTag listTag = compoundTag.getList("ArmorItems", 10);
			for (int i = 0; i < this.armorItems.size(); ++i)
				this.armorItems.set(i, ItemStack.of(listTag.getCompound(i)));
		}

		if (compoundTag.contains("HandItems", 9)) {
			ListTag listTag = compoundTag.getList("HandItems", 10);
			for (int i = 0; i < this.handItems.size(); ++i)
				this.handItems.set(i, ItemStack.of(listTag.getCompound(i)));
		}

		if (compoundTag.contains("ArmorDropChances", 9)) {
			ListTag listTag = compoundTag.getList("ArmorDropChances", 5);
			for (int i = 0; i < listTag.size(); ++i)
				this.armorDropChances[i] = listTag.getFloat(i);
		}

		if (compoundTag.contains("HandDropChances", 9)) {
			ListTag listTag = compoundTag.getList("HandDropChances", 5);
			for (int i = 0; i < listTag.size(); ++i)
				this.handDropChances[i] = listTag.getFloat(i);
		}

		// Only the raw leash tag is kept here; tickLeashes turns it into a live holder once the
		// world can find it.
		if (compoundTag.contains("Leash", 10))
			this.leashData = compoundTag.getCompound("Leash");

		setLeftHanded(compoundTag.getBoolean("LeftHanded"));
		if (compoundTag.contains("DeathLootTable", 8)) {
			this.deathLootTable = new ResourceLocation(compoundTag.getString("DeathLootTable"));
			this.deathLootTableSeed = compoundTag.getLong("DeathLootTableSeed");
		}

		setNoAI(compoundTag.getBoolean("NoAI"));
	}

	@Override
	protected void tryPickupItems() {
		super.tryPickupItems();
		((WorldBase) this.dataValues[26]).getProfiler().push("looting");

		// The mob-griefing game rule decides pickup unless the MOB_PICKUP option is set, in which
		// case Config2.isEnabled for this mob and world decides.
		boolean doMobLoot = ((WorldBase) this.dataValues[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING);

		if (Config2.MOB_PICKUP.isSet())
			doMobLoot = Config2.isEnabled(Config2.MOB_PICKUP, (WorldBase) this.dataValues[26], this);

		// look around for any items on the ground to pick up
		if (!((WorldBase) this.dataValues[26]).isClientSide && canPickUpLoot() && isAlive() && !(boolean)this.ownFields[7] && doMobLoot) {
			// The search box is the mob's bounding box widened by 1 on X and Z only. Each item
			// entity needs dataValues[18] false, a non-empty stack, no pickup delay and
			// canPickUpItemCheck passing.
			for (ItemEntity itemEntity : ((WorldBase) this.dataValues[26]).getEntitiesOfClass(ItemEntity.class, this.getBoundingBox().inflate(1.0D, 0.0D, 1.0D))) {
				if (!(boolean)itemEntity.dataValues[18] && !itemEntity.getItem().isEmpty() && !itemEntity.hasPickUpDelay() && canPickUpItemCheck(itemEntity.getItem()))
					pickUpItemEntity(itemEntity);
			}
		}

		((WorldBase) this.dataValues[26]).getProfiler().pop();
	}

	/**
	 * Despawn check. On peaceful difficulty an enraged mob is removed. A persistent or riding mob
	 * only has its no-action counter reset. Otherwise the nearest player's squared distance
	 * decides, and nothing changes when no player is found.
	 */
	@Override
	public void updateTargetingLogic() {
		if (((WorldBase) this.dataValues[26]).getDifficulty() == Difficulty.PEACEFUL && isEnraged()) {
			remove();
		} else if (isPersistent() || isRidingEntity()) {
			this.ownFields[57] = 0;
		} else {
			Entity entity = ((WorldBase) this.dataValues[26]).findNearestPlayer(this, -1.0D);
			if (entity != null) {
				double dist = entity.distanceToSqr(this);
				int i = getType().getCategory().getDespawnDistance();
				int j = i * i;

				// Outside the category's despawn distance, removal needs no random roll, only
				// isDespawnAllowed.
				if (dist > j && isDespawnAllowed(dist))
					remove();

				int k = getType().getCategory().getInstantDespawnDistance();
				j = k * k;

				// Outside the instant-despawn distance, a mob idle for more than 600 counts has a
				// 1 in 800 chance per call. Inside it the counter resets. If that distance were
				// 32, a player 40 away gives 1600 > 1024 and can trigger removal, while one 20
				// away gives 400 < 1024 and resets the counter.
				if ((Integer) this.ownFields[57] > 600 && ((Random) this.dataValues[14]).nextInt(800) == 0 && dist > j && isDespawnAllowed(dist))
					remove();
				else if (dist < j)
					this.ownFields[57] = 0;
			}
		}
	}

	public boolean isDespawnAllowed(double playerDist) {
		return true;
	}

	protected boolean isEnraged() {
		return false;
	}

	public int getSpawnDistanceLimit() {
		return 80;
	}

	private void resetCooldownTimer() {
		// With the default 80 this sets the counter to -80, which blocks ambient sounds for the
		// next 80 updates.
		this.cooldownTicks = -getSpawnDistanceLimit();
	}

	@Override
	protected void resetDespawnCounter(DamageSource cause) {
		resetCooldownTimer();
		super.resetDespawnCounter(cause);
	}

	public boolean canPickUpItemCheck(ItemStack itemStack) {
		return isAllowedToPickUp(itemStack);
	}

	@Override
	public boolean setSlotItem(int index, ItemStack itemStack) {
		EquipmentSlot2 equipmentSlot;
		if (index == 98) {
			equipmentSlot = EquipmentSlot2.MAINHAND;
		} else if (index == 99) {
			equipmentSlot = EquipmentSlot2.OFFHAND;
		} else if (index == 100 + EquipmentSlot2.HEAD.getIndex()) {
			equipmentSlot = EquipmentSlot2.HEAD;
		} else if (index == 100 + EquipmentSlot2.CHEST.getIndex()) {
			equipmentSlot = EquipmentSlot2.CHEST;
		} else if (index == 100 + EquipmentSlot2.LEGS.getIndex()) {
			equipmentSlot = EquipmentSlot2.LEGS;
		} else {
			if (index != 100 + EquipmentSlot2.FEET.getIndex()) {
				return false;
			}

			equipmentSlot = EquipmentSlot2.FEET;
		}

		if (!itemStack.isEmpty() && !isEquipmentSlotFor(equipmentSlot, itemStack) && equipmentSlot != EquipmentSlot2.HEAD)
			return false;
		else {
			setEquipment(equipmentSlot, itemStack);
			return true;
		}
	}

	public static boolean isEquipmentSlotFor(EquipmentSlot2 slot, ItemStack itemStack) {
		EquipmentSlot2 equipmentSlot = getEquipmentSlot(itemStack);
		// An item suited to either hand fits both hands; every other item fits only the exact slot
		// getEquipmentSlot gives it.
		return (equipmentSlot == slot) || (equipmentSlot == EquipmentSlot2.MAINHAND && slot == EquipmentSlot2.OFFHAND) || (equipmentSlot == EquipmentSlot2.OFFHAND && slot == EquipmentSlot2.MAINHAND);
	}

	public static boolean checkMobSpawnRules(EntityType<? extends LivingEntity4> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
		BlockPos below = pos.down();
		// Spawner spawns skip the check; any other spawn needs the block under pos to report
		// itself a valid spawn for the type.
		return spawnType == SpawnType.SPAWNER || level.getBlockState(below).isValidSpawn(level, below, type);
	}

	public static boolean checkSpawnRules(EntityType<? extends LivingEntity4> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
		return checkMobSpawnRules(type, level, spawnType, pos, random);
	}

	public boolean checkSpawnRules(WorldView level, SpawnType spawnType) {
		return true;
	}

	public boolean checkSpawnObstruction(RegionView level) {
		// Spawning requires no liquid inside the bounding box and no obstruction from the region.
		return !level.containsAnyLiquid(getBoundingBox()) && level.isUnobstructed(this);
	}

	public boolean canPickUpLoot() {
		return this.canPickUpLoot;
	}

	public void setCanPickUpLoot(boolean canPickUpLoot) {
		this.canPickUpLoot = canPickUpLoot;
	}

	@Override
	public boolean canAttackEntity(Entity2 target) {
		// A player target whose ChangeInfo in playerFields[5] has invulnerable set can never be
		// attacked; any other target is left to the parent.
		return target.getType() == EntityType.PLAYER && ((ChangeInfo)((Animal)target).playerFields[5]).invulnerable ? false : super.canAttackEntity(target);
	}

	@Override
	public boolean isAiActive() {
		return super.isAiActive() && !isNoAi();
	}

	/**
	 * On the client this adds 20 POOF particles, each starting 10 steps of its random velocity
	 * behind the mob's edge so it drifts back through it. On the server it sends entity status 20,
	 * which handleEntityEvent turns back into this call on the client.
	 */
	public void spawnParticles() {
		if (((WorldBase) this.dataValues[26]).isClientSide) {
			for (int i = 0; i < 20; ++i) {
				double velX = ((Random) this.dataValues[14]).nextGaussian() * 0.02D;
				double velY = ((Random) this.dataValues[14]).nextGaussian() * 0.02D;
				double velZ = ((Random) this.dataValues[14]).nextGaussian() * 0.02D;
				double multi = 10.0D;
				((WorldBase) this.dataValues[26]).addParticle(ParticleTypes.POOF, getX(1.0D) - velX * multi, getY() - velY * multi, getZ(1.0D) - velZ * multi, velX, velY, velZ);
			}
		} else {
			((WorldBase) this.dataValues[26]).onEntityStatus(this, (byte)20);
		}
	}

	@Override
	public void handleEntityEvent(byte id) {
		if (id == 20)
			spawnParticles();
		else
			super.handleEntityEvent(id);
	}

	public PathNavigation getBodyControl() {
		// The lookup repeats along a chain of LivingEntity4 vehicles, so a rider steers with the
		// lowest such vehicle's navigation.
		if (isPassenger() && getVehicle() instanceof LivingEntity4)
			return ((LivingEntity4)getVehicle()).getBodyControl();
		else
			return this.navigation;
	}

	@Override
	public void setNoActionTime(int time) {
		// ownFields[57] is the no-action counter raised by initAiTasks and tickTimers and cleared
		// by updateTargetingLogic.
		this.ownFields[57] = time;
	}

	public int getNoActionTime() {
		return (Integer) this.ownFields[57];
	}

	public float getWidth() {
		return this.getBbWidth();
	}

	public float getHeight() {
		return this.getBbHeight();
	}

	public PathNavigation getPathNavigation() {
		return this.getNavigation();
	}

	/** The ground navigation made by createBodyControl. */
	public PathNavigation getFireAttribute() {
		return this.getNavigation();
	}

	/**
	 * getPathNavigation and getFireAttribute both end here, so all three follow the vehicle rules
	 * of getBodyControl.
	 */
	public PathNavigation getNavigation() {
		return this.getBodyControl();
	}

	public FollowCamera getLookControl() {
		return this.lookControl;
	}

	public ToggleHolder getJumpControl() {
		return this.jumpControl;
	}

	public EntityMover getMoveControl() {
		// Like getBodyControl, a rider on another LivingEntity4 gets that vehicle's move control,
		// looked up along the whole chain.
		if (isPassenger() && getVehicle() instanceof LivingEntity4)
			return ((LivingEntity4)getVehicle()).getMoveControl();
		else
			return this.moveControl;
	}

	public EntityVisibilityCache getSensing() {
		return this.sensing;
	}

	public Entity2 getTarget() {
		return this.target;
	}

	public void setTarget(Entity2 target) {
		// The field is set before the TARGET_CHANGE event fires, so listeners see the new target
		// through getTarget; null clears the target.
		this.target = target;
		Config2.fire(Config2.TARGET_CHANGE, this, target);
	}

	@Override
	public int getMaxFallDistance() {
		if (getTarget() == null)
			return 3;

		// With health 20 of 20 and a difficulty id of 2, this gives (int)(20 - 6.6) = 13 minus (3
		// - 2) * 4 = 9. The result is then 12, and low health clamps it to the minimum of 3.
		int i = (int)(getHealth() - getMaxHealth() * 0.33F) - (3 - ((WorldBase) this.dataValues[26]).getDifficulty().getId()) * 4;
		if (i < 0)
			i = 0;

		return i + 3;
	}

	@Override
	public Iterable<ItemStack> getHandItems() {
		return this.handItems;
	}

	@Override
	public Iterable<ItemStack> getArmorItems() {
		return this.armorItems;
	}

	@Override
	public ItemStack getEquipment(EquipmentSlot2 equipmentSlot) {
		// Any slot type other than HAND or ARMOR reads as an empty stack.
		switch (equipmentSlot.getType()) {
		case HAND:
			return this.handItems.get(equipmentSlot.getIndex());
		case ARMOR:
			return this.armorItems.get(equipmentSlot.getIndex());
		default:
			return ItemStack.EMPTY;
		}
	}

	@Override
	public void setEquipment(EquipmentSlot2 equipmentSlot, ItemStack itemStack) {
		// Slot types other than HAND or ARMOR are ignored without an error.
		switch (equipmentSlot.getType()) {
		case HAND:
			this.handItems.set(equipmentSlot.getIndex(), itemStack);
			break;
		case ARMOR:
			this.armorItems.set(equipmentSlot.getIndex(), itemStack);
		}
	}

	public static EquipmentSlot2 getEquipmentSlot(ItemStack itemStack) {
		Item item = itemStack.getItem();

		// The checks run in order: carved pumpkins and blocks of type AbstractTypedBlock go on the
		// head, AbstractHolder items name their own slot, elytra go on the chest, shields go in
		// the off hand, and everything else goes in the main hand.
		if ((item == Blocks.CARVED_PUMPKIN.asItem()) || (item instanceof BlockItem && ((BlockItem)item).getBlock() instanceof AbstractTypedBlock))
			return EquipmentSlot2.HEAD;
		else if (item instanceof AbstractHolder)
			return ((AbstractHolder)item).getEquipmentSlot();
		else if (item == Items.ELYTRA)
			return EquipmentSlot2.CHEST;
		else
			return (itemStack.getItem() == Items.SHIELD) ? EquipmentSlot2.OFFHAND : EquipmentSlot2.MAINHAND;
	}

	@Override
	public HandSide getDominantArm() {
		return isLeftHanded() ? HandSide.LEFT : HandSide.RIGHT;
	}

	public void setLeftHanded(boolean value) {
		byte flags = ((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS);
		((SynchedEntityData) this.dataValues[9]).set(MOB_FLAGS, value ? (byte)(flags | 2) : (byte)(flags & -3));
	}

	public boolean isLeftHanded() {
		return (((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS) & 2) != 0;
	}

	public void setNoAI(boolean value) {
		byte flags = ((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS);
		((SynchedEntityData) this.dataValues[9]).set(MOB_FLAGS, value ? (byte)(flags | 1) : (byte)(flags & -2));
	}

	public void setFlagFour(boolean flagFive) {
		byte flags = ((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS);
		((SynchedEntityData) this.dataValues[9]).set(MOB_FLAGS, flagFive ? (byte)(flags | 4) : (byte)(flags & -5));
	}

	public boolean isFlag4Set() {
		return (((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS) & 4) != 0;
	}

	public boolean isNoAi() {
		return (((SynchedEntityData) this.dataValues[9]).get(MOB_FLAGS) & 1) != 0;
	}

	/**
	 * Does nothing here; convertTo calls it on the new mob so subclasses can carry the baby state
	 * over.
	 */
	public void setBaby(boolean baby) {
	}

	protected boolean shouldSummonHelp() {
		// Only in daytime and only on the server; in every other case the method returns false.
		if (((WorldBase) this.dataValues[26]).isDay() && !((WorldBase) this.dataValues[26]).isClientSide) {
			float f = getBrightness();
			BlockPos blockPos = (getVehicle() instanceof BoatEntity) ? (new BlockPos(getX(), Math.round(getRadius()), getZ())).up() : new BlockPos(getX(), Math.round(getRadius()), getZ());

			// The chance grows with brightness: 1.0 gives 1.2/30 = 4%, 0.6 gives 0.4/30 ≈ 1.3%.
			// Inside a BoatEntity the checked position is one block higher.
			if (f > 0.5F && ((Random) this.dataValues[14]).nextFloat() * 30.0F < (f - 0.4F) * 2.0F && ((WorldBase) this.dataValues[26]).isInLevel(blockPos))
				return true;
		}

		return false;
	}

	public void setDropChance(EquipmentSlot2 slot, float chance) {
		// Slot types other than HAND or ARMOR are ignored.
		switch (slot.getType()) {
		case HAND:
			this.handDropChances[slot.getIndex()] = chance;
			break;
		case ARMOR:
			this.armorDropChances[slot.getIndex()] = chance;
		}
	}

	public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
		// The group data that onLivingSpawnInit returns is not used: it gets null, and the
		// spawnData passed in is returned unchanged.
		this.onLivingSpawnInit(level, difficulty, spawnType, null, tag);
		return spawnData;
	}

	public Marker4 onLivingSpawnInit(WorldView level, DifficultyInstance localDifficulty, SpawnType spawnType, Marker4 spawnGroupData, CompoundTag compoundTag) {
		// Follow range gets a permanent multiplier drawn from a normal distribution with a 0.05
		// spread, so most mobs land within a few percent of the base.
		getAttribute(Attributes.FOLLOW_RANGE).addPermanentModifier(new AttributeModifier("Random spawn bonus", ((Random) this.dataValues[14]).nextGaussian() * 0.05D, AttributeModifier.Operation.MULTIPLY_BASE));
		// About 5% of mobs spawn left-handed; the rest are set explicitly to right-handed.
		if (((Random) this.dataValues[14]).nextFloat() < 0.05F)
			setLeftHanded(true);
		else
			setLeftHanded(false);

		return spawnGroupData;
	}

	public boolean canBeLeashedBy(Animal player) {
		// A mob that already has a holder, or that is a LecternMarker, cannot be leashed.
		return !hasLeashHolder() && !(this instanceof LecternMarker);
	}

	public boolean hasLeashHolder() {
		return this.leashHolder != null;
	}

	public Entity getOrFindLeashHolder() {
		// Only on the client, and only while no holder is known and leashEntityId is nonzero, the
		// holder is looked up by id and cached.
		if (this.leashHolder == null && this.leashEntityId != 0 && ((WorldBase) this.dataValues[26]).isClientSide)
			this.leashHolder = ((WorldBase) this.dataValues[26]).getEntityById(this.leashEntityId);

		return this.leashHolder;
	}

	public void setDelayedLeashHolderId(int leashEntityId) {
		this.leashEntityId = leashEntityId;
		// The old holder is dropped without a broadcast or an item, so the next
		// getOrFindLeashHolder on the client finds the new id.
		dropLeash(false, false);
	}

	public void setLeashHolder(Entity entity, boolean broadcastPacket) {
		this.leashHolder = entity;
		// The saved leash data is cleared once a live holder exists, so tickLeashes stops trying
		// to resolve it.
		this.leashData = null;
		this.dataValues[46] = true;

		if (!(this.leashHolder instanceof Animal)) {
			// The same flag in dataValues[46] is set on the holder unless the holder is an Animal;
			// dropLeash clears both under the same rule.
			this.leashHolder.dataValues[46] = true;
		}

		if (!((WorldBase) this.dataValues[26]).isClientSide && broadcastPacket && (WorldBase) this.dataValues[26] instanceof ServerWorld)
			((ServerWorld) this.dataValues[26]).getEntityTracker().sendToAll(this, new EntityLinkPacket(this, this.leashHolder));

		// A leashed mob cannot stay mounted, so it dismounts here; startRiding in turn drops the
		// leash when mounting succeeds.
		if (isPassenger())
			stopRiding();
	}

	public void dropLeash(boolean broadcastPacket, boolean dropItem) {
		// Does nothing without a holder. The lead item and the unlink packet are both server-only
		// and each has its own flag.
		if (this.leashHolder != null) {
			this.dataValues[46] = false;
			if (!(this.leashHolder instanceof Animal))
				this.leashHolder.dataValues[46] = false;

			this.leashHolder = null;
			this.leashData = null;
			if (!((WorldBase) this.dataValues[26]).isClientSide && dropItem)
				spawnAtLocation(Items.LEAD);

			if (!((WorldBase) this.dataValues[26]).isClientSide && broadcastPacket && (WorldBase) this.dataValues[26] instanceof ServerWorld)
				((ServerWorld) this.dataValues[26]).getEntityTracker().sendToAll(this, new EntityLinkPacket(this, (Entity) null));
		}
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		float bonusDamage = (float)getAttributeValue(Attributes.ATTACK_DAMAGE);
		float knockbackBonus = (float)getAttributeValue(Attributes.ATTACK_KNOCKBACK);
		// Enchantment damage and knockback bonuses are added only against Entity2 targets; other
		// entities take the attribute values alone.
		if (target instanceof Entity2) {
			bonusDamage += EnchantmentHelper.getDamageBonus(getMainHandItem(), ((Entity2)target).getMobType());
			knockbackBonus += (float)EnchantmentHelper.getKnockbackBonus(this);
		}

		int onFire = EnchantmentHelper.getFireAspect(this);
		// Fire Aspect sets the target burning for four seconds per level before the hit is tried,
		// so it applies even if hurt returns false.
		if (onFire > 0)
			target.setSecondsOnFire(onFire * 4);

		boolean isHit = target.hurt(DamageSource.mobAttack(this), bonusDamage);
		if (isHit) {
			if (knockbackBonus > 0.0F && target instanceof Entity2) {
				((Entity2)target).knockback(knockbackBonus * 0.5F, MathHelper.sin((Float)this.dataValues[69] * 0.017453292F), -MathHelper.cos((Float)this.dataValues[69] * 0.017453292F));
				setDeltaMovement(getDeltaMovement().multiply(0.6D, 1.0D, 0.6D));
			}

			if (target instanceof Animal) {
				Animal player = (Animal)target;
				tryStealItem(player, getMainHandItem(), player.isUsingItem() ? player.getUseItem() : ItemStack.EMPTY);
			}

			doEnchantDamageEffects(this, target);
			setLastHurtMob(target);
		}

		return isHit;
	}

	private void tryStealItem(Animal player, ItemStack mainhandItem, ItemStack useItem) {
		// Only an axe hit on a player who is using a shield counts. The chance is 0.25 plus 0.05
		// per looting level, so looting 2 gives 0.35, and success puts shields on a 100-tick
		// cooldown for that player and sends status 30.
		if (!mainhandItem.isEmpty() && !useItem.isEmpty() && (mainhandItem.getItem() instanceof AxeItem) && (useItem.getItem() == Items.SHIELD)) {
			float chance = 0.25F + EnchantmentHelper.getLootingBonus(this) * 0.05F;
			if (((Random) this.dataValues[14]).nextFloat() < chance) {
				player.getCooldowns().addCooldown(Items.SHIELD, 100);
				((WorldBase) this.dataValues[26]).onEntityStatus(player, (byte)30);
			}
		}
	}

	public boolean isEquipmentUsable(int index) {
		return false;
	}

	@Override
	protected final void initAiTasks() {
		this.ownFields[57] = (Integer) this.ownFields[57] + 1;

		((WorldBase) this.dataValues[26]).getProfiler().push("sensing");
		this.sensing.clearCache();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		((WorldBase) this.dataValues[26]).getProfiler().push("targetSelector");
		this.targetSelector.tick();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		((WorldBase) this.dataValues[26]).getProfiler().push("goalSelector");
		this.goalSelector.tick();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		((WorldBase) this.dataValues[26]).getProfiler().push("navigation");
		this.navigation.tick();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		((WorldBase) this.dataValues[26]).getProfiler().push("mob tick");
		this.mobTick();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		((WorldBase) this.dataValues[26]).getProfiler().push("controls");
		((WorldBase) this.dataValues[26]).getProfiler().push("move");
		this.moveControl.tick();
		((WorldBase) this.dataValues[26]).getProfiler().popPush("look");
		this.lookControl.tick();
		((WorldBase) this.dataValues[26]).getProfiler().popPush("jump");
		this.jumpControl.tick();
		((WorldBase) this.dataValues[26]).getProfiler().pop();
		((WorldBase) this.dataValues[26]).getProfiler().pop();

		initGoalTasks();
	}

	protected void initGoalTasks() {
		DebugPackets.sendGoalSelector((WorldBase) this.dataValues[26], this, this.goalSelector);
	}

	/**
	 * Called from the constructor; an override replaces the navigation returned by getBodyControl
	 * for this mob and for its riders.
	 */
	protected PathNavigation createBodyControl(WorldBase level) {
		return new FireAttribute(this, level);
	}

	protected SmoothingController createCombatTracker() {
		return new SmoothingController(this);
	}

	public void setPathfindingMalus(PathType pathType, float malus) {
		this.pathPenalties.put(pathType, malus);
	}

	/**
	 * When the vehicle is a LivingEntity4 whose isForwards returns true, the vehicle's penalty
	 * table is used instead of this mob's own.
	 */
	public float getPathfindingMalus(PathType nodeType) {
		LivingEntity4 livingEntity;
		if (getVehicle() instanceof LivingEntity4 && ((LivingEntity4)getVehicle()).isForwards())
			livingEntity = (LivingEntity4)getVehicle();
		else
			livingEntity = this;

		Float float_ = livingEntity.pathPenalties.get(nodeType);
		return (float_ == null) ? nodeType.getDefaultMalus() : float_;
	}

	public void lookAt(Entity entity, float maxYawIncrease, float maxPitchIncrease) {
		double dx = entity.getX() - getX();
		double dz = entity.getZ() - getZ();
		double dy;
		if (entity instanceof Entity2) {
			Entity2 livingEntity = (Entity2)entity;
			dy = livingEntity.getEyeY() - getEyeY();
		} else {
			dy = (entity.getBoundingBox().minY + entity.getBoundingBox().maxY) / 2.0D - getEyeY();
		}

		double horizontal = MathHelper.sqrt(dx * dx + dz * dz);
		// atan2 gives the angle from the X axis; 57.29... converts radians to degrees, and
		// subtracting 90 makes +Z yaw 0. A target straight along +Z gives atan2 = 90 and yaw 0.
		float yaw = (float)(MathHelper.atan2(dz, dx) * 57.2957763671875D) - 90.0F;
		// The elevation angle is negated, so a target above the eyes gives a negative pitch.
		float pitch = (float)-(MathHelper.atan2(dy, horizontal) * 57.2957763671875D);
		// Pitch in dataValues[68] and yaw in dataValues[69] each turn at most by their limit per
		// call.
		this.dataValues[68] = rotateTowards((Float) this.dataValues[68], pitch, maxPitchIncrease);
		this.dataValues[69] = rotateTowards((Float) this.dataValues[69], yaw, maxYawIncrease);
	}

	private float rotateTowards(float current, float targetAngle, float maxIncrease) {
		// wrapDegrees takes the short way round: from 170 to -170 the raw difference -340 becomes
		// 20. With a limit of 10 the result is 180.
		float delta = MathHelper.wrapDegrees(targetAngle - current);
		if (delta > maxIncrease)
			delta = maxIncrease;

		if (delta < -maxIncrease)
			delta = -maxIncrease;

		return current + delta;
	}

	@Override
	public final ResourceLocation getDeathLootTable() {
		// A saved override wins; otherwise createLootTable gives the parent's default.
		return this.deathLootTable == null ? createLootTable() : this.deathLootTable;
	}

	public boolean isSafePathType(PathType path) {
		// Fire, cactus, other danger and walkable door path types count as unsafe; every other
		// type is safe.
		return path != PathType.DANGER_FIRE && path != PathType.DANGER_CACTUS && path != PathType.DANGER_OTHER && path != PathType.WALKABLE_DOOR;
	}

	protected ResourceLocation createLootTable() {
		return super.getDeathLootTable();
	}

	public void dropLootTable() {
		ResourceHolder tmpLoot = getLootTable();

		if (tmpLoot != null)
			playSound(tmpLoot, getSoundVolume(), getVoicePitch());
	}

	@Override
	protected void resetDeath(DamageSource cause, boolean langID) {
		super.resetDeath(cause, langID);
		this.deathLootTable = null;
	}

	protected ResourceHolder getLootTable() {
		return null;
	}

	public void resetDropChance(EquipmentSlot2 equipmentSlot) {
		switch (equipmentSlot.getType()) {
		case HAND:
			// 2.0 is above the 1.0 that dropCustomDeathLoot treats as a certain drop, and it also
			// skips the random wear.
			this.handDropChances[equipmentSlot.getIndex()] = 2.0F;
			break;
		case ARMOR:
			this.armorDropChances[equipmentSlot.getIndex()] = 2.0F;
		}
	}

	protected void enchantEquipment(float difficulty, EquipmentSlot2 equipmentSlot) {
		ItemStack itemStack = getEquipment(equipmentSlot);
		// The chance is half the difficulty value. The enchantment level is (int)(5 + difficulty *
		// nextInt(18)), so difficulty 0.5 with a roll of 10 gives level 10.
		if (!itemStack.isEmpty() && ((Random) this.dataValues[14]).nextFloat() < 0.5F * difficulty) {
			setEquipment(equipmentSlot, EnchantmentHelper.enchantItem((Random) this.dataValues[14], itemStack, (int)(5.0F + difficulty * ((Random) this.dataValues[14]).nextInt(18)), false));
		}
	}

	@Override
	protected int getXpReward(Animal player) {
		// Each non-empty slot whose drop chance is 1.0 or less adds 1 to 3. With a base of 5 and
		// two such armor pieces the reward is 7 to 11, while certain-drop items add nothing.
		if (this.forcedLoot > 0) {
			int i = this.forcedLoot;

			int j;
			for (j = 0; j < this.armorItems.size(); ++j)
				if (!this.armorItems.get(j).isEmpty() && this.armorDropChances[j] <= 1.0F)
					i += 1 + ((Random) this.dataValues[14]).nextInt(3);

			for (j = 0; j < this.handItems.size(); ++j)
				if (!this.handItems.get(j).isEmpty() && this.handDropChances[j] <= 1.0F)
					i += 1 + ((Random) this.dataValues[14]).nextInt(3);

			return i;
		} else
			return this.forcedLoot;
	}

	public boolean isBetterItem(ItemStack itemStack, ItemStack above) {
		// A candidate with a lower damage value counts as better. When its damage is not lower and
		// both stacks are damaged, the candidate wins only if its tag has some key besides Damage
		// and the current stack's tag has none.
		if ((itemStack.getDamageValue() >= above.getDamageValue()) && (!itemStack.isDamaged() || above.isDamaged())) {
			if (itemStack.isDamaged() && above.isDamaged()) {
				return itemStack.getTag().getAllKeys().stream().anyMatch(string -> !string.equals("Damage")) && !above.getTag().getAllKeys().stream().anyMatch(string -> !string.equals("Damage"));
			} else
				return false;
		} else
			return true;
	}

	protected boolean isBetterEquipment(ItemStack nextBest, ItemStack currentBest) {
		// Any candidate beats an empty slot.
		if (currentBest.isEmpty())
			return true;

		// A weapon beats any non-weapon. Between weapons, higher attack damage wins whatever the
		// wear, so 6 beats 5, and only a tie goes to isBetterItem.
		if (nextBest.getItem() instanceof WeaponItem) {
			if (!(currentBest.getItem() instanceof WeaponItem))
				return true;

			WeaponItem weaponItem2 = (WeaponItem)nextBest.getItem();
			WeaponItem weaponItem1 = (WeaponItem)currentBest.getItem();
			if (weaponItem2.getAttackDamage() != weaponItem1.getAttackDamage())
				return weaponItem2.getAttackDamage() > weaponItem1.getAttackDamage();
			else
				return isBetterItem(nextBest, currentBest);
		} else if (nextBest.getItem() instanceof CrossbowItem && currentBest.getItem() instanceof CrossbowItem) {
			return isBetterItem(nextBest, currentBest);
		} else if (nextBest.getItem() instanceof ProjectileWeaponItem && currentBest.getItem() instanceof ProjectileWeaponItem) {
			return isBetterItem(nextBest, currentBest);
		} else if (nextBest.getItem() instanceof AbstractHolder) {
			if (EnchantmentHelper.hasBindingCurse(currentBest))
				return false;
			else if (!(currentBest.getItem() instanceof AbstractHolder))
				return true;
			else {
				AbstractHolder armorItem2 = (AbstractHolder)nextBest.getItem();
				AbstractHolder armorItem1 = (AbstractHolder)currentBest.getItem();
				if (armorItem2.getDefense() != armorItem1.getDefense())
					return armorItem2.getDefense() > armorItem1.getDefense();
				else if (armorItem2.getToughness() != armorItem1.getToughness())
					return armorItem2.getToughness() > armorItem1.getToughness();
				else
					return isBetterItem(nextBest, currentBest);
			}
		} else if (nextBest.getItem() instanceof AttributeTool) {
			if (currentBest.getItem() instanceof BlockItem)
				return true;
			else if (currentBest.getItem() instanceof AttributeTool) {
				AttributeTool fuelItem2 = (AttributeTool)nextBest.getItem();
				AttributeTool fuelItem1 = (AttributeTool)currentBest.getItem();
				if (fuelItem2.getAttackDamage() != fuelItem1.getAttackDamage())
					return fuelItem2.getAttackDamage() > fuelItem1.getAttackDamage();
				else
					return isBetterItem(nextBest, currentBest);
			} else
				return false;
		} else
			return false;
	}

	protected void populateDefaultEquipment(DifficultyInstance difficulty) {
		// The chance is 15% times the special multiplier. The tier starts at 0 or 1 and three
		// separate 9.5% rolls can each raise it, so it ranges from 0 to 4.
		if (((Random) this.dataValues[14]).nextFloat() < 0.15F * difficulty.getSpecialMultiplier()) {
			int i = ((Random) this.dataValues[14]).nextInt(2);
			float f = (((WorldBase) this.dataValues[26]).getDifficulty() == Difficulty.HARD) ? 0.1F : 0.25F;
			if (((Random) this.dataValues[14]).nextFloat() < 0.095F)
				++i;

			if (((Random) this.dataValues[14]).nextFloat() < 0.095F)
				++i;

			if (((Random) this.dataValues[14]).nextFloat() < 0.095F)
				++i;

			boolean solidArmor = true;

			for (EquipmentSlot2 equipmentSlot : EquipmentSlot2.values()) {
				if (equipmentSlot.getType() == EquipmentSlot2.SlotType.ARMOR) {
					ItemStack itemStack = getEquipment(equipmentSlot);
					// The first armor slot visited never stops the loop. Each later slot first has
					// an f chance (0.1 on hard, otherwise 0.25) of ending the fill for all
					// remaining slots.
					if (!solidArmor && ((Random) this.dataValues[14]).nextFloat() < f)
						break;

					solidArmor = false;
					// Only empty slots are filled, so equipment set before this call is kept.
					if (itemStack.isEmpty()) {
						Item item = getArmorItemForSlot(equipmentSlot, i);
						if (item != null)
							setEquipment(equipmentSlot, new ItemStack(item));
					}
				}
			}
		}

	}

	public static Item getArmorItemForSlot(EquipmentSlot2 equipmentSlot, int i) {
		// For tiers 0 through 4, each armor slot has its own item. Any other tier, and any hand
		// slot, gives null.
		switch (equipmentSlot) {
		case HEAD:
			if (i == 0)
				return Items.HEAD_0;
			else if (i == 1)
				return Items.HEAD_1;
			else if (i == 2)
				return Items.HEAD_2;
			else if (i == 3)
				return Items.HEAD_3;
			else if (i == 4)
				return Items.HEAD_4;
		case CHEST:
			if (i == 0)
				return Items.CHEST_0;
			else if (i == 1)
				return Items.CHEST_1;
			else if (i == 2)
				return Items.CHEST_2;
			else if (i == 3)
				return Items.CHEST_3;
			else if (i == 4)
				return Items.CHEST_4;
		case LEGS:
			if (i == 0)
				return Items.LEGS_0;
			else if (i == 1)
				return Items.LEGS_1;
			else if (i == 2)
				return Items.LEGS_2;
			else if (i == 3)
				return Items.LEGS_3;
			else if (i == 4)
				return Items.LEGS_4;
		case FEET:
			if (i == 0)
				return Items.FEET_0;
			else if (i == 1)
				return Items.FEET_1;
			else if (i == 2)
				return Items.FEET_2;
			else if (i == 3)
				return Items.FEET_3;
			else if (i == 4)
				return Items.FEET_4;

		default:
			return null;
		}
	}

	protected void enchantMainHand(float difficulty) {
		// Half the chance of enchantEquipment: 0.25 times the difficulty, with the same level
		// formula.
		if (!getMainHandItem().isEmpty() && ((Random) this.dataValues[14]).nextFloat() < 0.25F * difficulty) {
			setEquipment(EquipmentSlot2.MAINHAND, EnchantmentHelper.enchantItem((Random) this.dataValues[14], getMainHandItem(), (int)(5.0F + difficulty * ((Random) this.dataValues[14]).nextInt(18)), false));
		}

	}

	protected void enchantFromDifficulty(DifficultyInstance difficulty) {
		// The main hand is rolled first, then each armor slot gets its own independent roll.
		float f = difficulty.getSpecialMultiplier();
		enchantMainHand(f);

		for (EquipmentSlot2 equipmentSlot : EquipmentSlot2.values()) {
			if (equipmentSlot.getType() == EquipmentSlot2.SlotType.ARMOR)
				enchantEquipment(f, equipmentSlot);
		}

	}

	@Override
	protected void dropCustomDeathLoot(DamageSource source, int looting, boolean recentlyHit) {
		super.dropCustomDeathLoot(source, looting, recentlyHit);
		for (EquipmentSlot2 equipmentSlot : EquipmentSlot2.values()) {
			ItemStack itemStack = getEquipment(equipmentSlot);
			float chance = getDropChance(equipmentSlot);
			boolean guaranteed = chance > 1.0F;
			// An item drops only if its slot is not empty, it has no Curse of Vanishing, and the
			// mob was recently hit or the drop is certain. It must then pass the roll: looting
			// lowers the random value by 0.01 per level, so with chance 0.085 and looting 3 a roll
			// of 0.1 becomes 0.07 and drops.
			if (!itemStack.isEmpty() && !EnchantmentHelper.hasVanishingCurse(itemStack) && (recentlyHit || guaranteed)
					&& Math.max(((Random) this.dataValues[14]).nextFloat() - looting * 0.01F, 0.0F) < chance) {
				if (!guaranteed && itemStack.isDamageableItem())
					itemStack.setDamageValue(itemStack.getMaxDamage() - ((Random) this.dataValues[14]).nextInt(1 + ((Random) this.dataValues[14]).nextInt(Math.max(itemStack.getMaxDamage() - 3, 1))));

				spawnAtLocation(itemStack);
				// The slot is cleared so the mob no longer holds the dropped stack.
				setEquipment(equipmentSlot, ItemStack.EMPTY);
			}
		}
	}

	@Override
	public boolean startRiding(Entity entity, boolean force) {
		boolean bl = super.startRiding(entity, force);
		// Mounting succeeded, so any leash is dropped with a broadcast and a lead item.
		if (bl && hasLeashHolder())
			dropLeash(true, true);

		return bl;
	}

	@Override
	public boolean isTypeAllowed(EntityType<?> type) {
		return type != EntityType.EXCLUDED_TARGET;
	}

	protected float getDropChance(EquipmentSlot2 equipmentSlot) {
		float f;
		switch (equipmentSlot.getType()) {
		case HAND:
			f = this.handDropChances[equipmentSlot.getIndex()];
			break;
		case ARMOR:
			f = this.armorDropChances[equipmentSlot.getIndex()];
			break;
		default:
			// Slot types other than HAND or ARMOR have no drop chance.
			f = 0.0F;
		}

		return f;
	}

	/**
	 * Hook called by interactWithItem with the mob that a MobInteractItem spawned; it does nothing
	 * here.
	 */
	protected void onItemUsed(Animal player, LivingEntity4 mob) {
	}

	/** Plays the item's equip sound, when it has one, as the mob puts the item on. */
	protected void updateFallDamage(ItemStack itemStack) {
		SoundEvent sound = itemStack.getItem().getEquipSound();
		if (!itemStack.isEmpty() && sound != null)
			playSound(sound, 1.0F, 1.0F);
	}

	protected void equipItem(EquipmentSlot2 equipmentSlot, ItemStack itemStack) {
		// Anything equipped this way drops for certain and makes the mob persistent, so
		// updateTargetingLogic never despawns it by distance.
		setEquipment(equipmentSlot, itemStack);
		resetDropChance(equipmentSlot);
		this.persistent = true;
	}

	public boolean tryEquip(ItemStack itemStack) {
		return this.tryPickUpItem(itemStack);
	}

	/** Puts the stack in the main hand; it drops for sure when the mob dies. */
	public void holdInMainHand(ItemStack itemStack) {
		this.equipItem(EquipmentSlot2.MAINHAND, itemStack);
	}

	/** Whether the stack would be better than what the mob holds in its slot. */
	public boolean wantsToReplace(ItemStack itemStack) {
		return this.isBetterEquipment(itemStack, this.getEquipment(getEquipmentSlot(itemStack)));
	}

	public boolean tryPickUpItem(ItemStack itemStack) {
		EquipmentSlot2 equipmentSlot = getEquipmentSlot(itemStack);
		ItemStack itemStack2 = getEquipment(equipmentSlot);
		boolean bl = isBetterEquipment(itemStack, itemStack2);

		// compare the item given with the current equipped item
		if (bl && isAllowedToPickUp(itemStack)) {
			double chance = getDropChance(equipmentSlot);
			// The old item drops when the random value minus 0.1 is below its chance. At the
			// default 0.085 that means a roll below 0.185, about 18.5%, while a slot filled by an
			// earlier pickup has 2.0 and always drops.
			if (!itemStack2.isEmpty() && Math.max(((Random) this.dataValues[14]).nextFloat() - 0.1F, 0.0F) < chance)
				spawnAtLocation(itemStack2);

			equipItem(equipmentSlot, itemStack);
			updateFallDamage(itemStack);
			return true;
		} else
			return false;
	}

	protected void pickUpItemEntity(ItemEntity itemEntity) {
		ItemStack itemStack = itemEntity.getItem();
		if (tryPickUpItem(itemStack)) {
			onItemPickup(itemEntity);
			// The whole stack count is taken and the item entity is removed; there is no partial
			// pickup.
			take(itemEntity, itemStack.getCount());
			itemEntity.remove();
		}
	}

	public boolean isAllowedToPickUp(ItemStack itemstack) {
		return true;
	}

	@Override
	public final InteractionResult interactMob(Animal player, Hand hand) {
		// A dead mob passes. A click by the player holding the leash releases it, with a lead item
		// unless that player's ChangeInfo has instabuild set. After that come item handling, the
		// interactWith hook and finally the parent.
		if (!isAlive())
			return InteractionResult.PASS;
		else if (getOrFindLeashHolder() == player) {
			dropLeash(true, !((ChangeInfo)player.playerFields[5]).instabuild);
			return InteractionResult.fromBoolean(((WorldBase) this.dataValues[26]).isClientSide);
		} else {
			InteractionResult interactionResult = interactWithItem(player, hand);
			if (interactionResult.isAccepted())
				return interactionResult;
			else {
				InteractionResult interactionResult2 = interactWith(player, hand);
				return interactionResult2.isAccepted() ? interactionResult2 : super.interactMob(player, hand);
			}
		}
	}

	private InteractionResult interactWithItem(Animal player, Hand hand) {
		ItemStack itemStack = player.getItemInHand(hand);
		// A lead attaches when canBeLeashedBy allows, with a broadcast, and uses one item. A
		// saddle gets its own interaction first and falls through if that is not accepted.
		if (itemStack.getItem() == Items.LEAD && canBeLeashedBy(player)) {
			setLeashHolder(player, true);
			itemStack.shrink(1);
			return InteractionResult.fromBoolean(((WorldBase) this.dataValues[26]).isClientSide);
		} else {
			if (itemStack.getItem() == Items.SADDLE) {
				InteractionResult interactionResult = itemStack.interactLivingEntity(player, this, hand);
				if (interactionResult.isAccepted())
					return interactionResult;
			}

			if (itemStack.getItem() instanceof MobInteractItem) {
				// Only the server spawns through the item, passing the new mob to onItemUsed. The
				// client answers CONSUME without spawning.
				if ((WorldBase) this.dataValues[26] instanceof ServerWorld) {
					Optional optional = ((MobInteractItem)itemStack.getItem()).spawnMob(player, this, (EntityType<? extends LivingEntity4>)this.getType(), (ServerWorld)this.dataValues[26], this.position(), itemStack);
					optional.ifPresent((Consumer<LivingEntity4>) mob -> this.onItemUsed(player, mob));
					return optional.isPresent() ? InteractionResult.SUCCESS : InteractionResult.PASS;
				} else
					return InteractionResult.CONSUME;
			} else
				return InteractionResult.PASS;
		}
	}

	protected InteractionResult interactWith(Animal player, Hand hand) {
		return InteractionResult.PASS;
	}

	public boolean isSuitableFood(ProjectileWeaponItem item) {
		return false;
	}

	public <T extends LivingEntity4> T convertTo(EntityType<T> type, boolean keepEquipment) {
		// Returns null without creating anything while dataValues[18] is true.
		if ((Boolean) this.dataValues[18])
			return (T) null;

		LivingEntity4 mob = type.create((WorldBase) this.dataValues[26]);
		mob.copyPosition(this);
		mob.setBaby(isBaby());
		mob.setNoAI(isNoAi());
		if (hasCustomName()) {
			mob.setCustomName(getCustomName());
			mob.setCustomNameVisible(isCustomNameVisible());
		}

		if (isPersistent())
			mob.setPersistent();

		mob.setInvulnerable(isInvulnerable());
		if (keepEquipment) {
			mob.setCanPickUpLoot(canPickUpLoot());
			// Each non-empty stack is copied to the new mob with its drop chance, and the source
			// stack is set to count 0, leaving the old mob holding only empty stacks.
			for (EquipmentSlot2 equipmentSlot : EquipmentSlot2.values()) {
				ItemStack itemStack = getEquipment(equipmentSlot);
				if (!itemStack.isEmpty()) {
					mob.setEquipment(equipmentSlot, itemStack.copy());
					mob.setDropChance(equipmentSlot, getDropChance(equipmentSlot));
					itemStack.setCount(0);
				}
			}
		}

		((WorldBase) this.dataValues[26]).addFreshEntity(mob);
		// The new mob is added to the world before it mounts. The old mob dismounts first, and the
		// new one is forced onto the same vehicle.
		if (isPassenger()) {
			Entity vehicle = getVehicle();
			stopRiding();
			mob.startRiding(vehicle, true);
		}

		remove();
		return (T) mob;
	}

	@Override
	protected void jumpInLiquid(ElementTag<Widget> fluidTag) {
		// When the navigation can float, the parent's liquid jump runs; otherwise the mob is given
		// a flat upward push of 0.3.
		if (getBodyControl().canFloat())
			super.jumpInLiquid(fluidTag);
		else
			setDeltaMovement(getDeltaMovement().add(0.0D, 0.3D, 0.0D));
	}

	/**
	 * Read by getPathfindingMalus on the vehicle; returning true makes riders use this mob's path
	 * penalties.
	 */
	protected boolean isForwards() {
		return false;
	}
}
