/*
 * Implements a hostile mob whose behaviour runs through a Brain. `makeBrain` builds core, idle and
 * fight activities from the memory and sensor lists. Each `refreshBrain` call ticks the brain on
 * the server world, then `updateActivity` chooses between FIGHT and IDLE and sets aggression from
 * ATTACK_TARGET. A synched boolean marks the baby state: it is saved as "IsBaby", it lowers attack
 * damage on the server, and it resizes the entity when it changes. `attackCooldown` is set to 10
 * by `doHurtTarget` and by entity event 4, which that method broadcasts, and it counts down in
 * `updateLootingPickup`.
 */
package game.entity;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Dynamic;

import java.util.Optional;

public class Zoglin extends AbstractHostileMob implements AttackHelper, LecternMarker {
	/**
	 * Sensors handed to Brain.createFactory in `brainProvider`, which `makeBrain` parses into a
	 * brain.
	 */
	protected static final ImmutableList<? extends SensorType<? extends TickThrottle<? super Zoglin>>> sensors = ImmutableList.of(
			SensorType.NEAREST_LIVING_ENTITIES, SensorType.NEAREST_PLAYERS);
	/**
	 * Synched flag read by `isBaby`. It is registered with default false in `registerData`, and
	 * any change triggers `refreshDimensions` through `onMemoryChanged`.
	 */
	private static final EntityDataKey<Boolean> babyMemory = SynchedEntityData.defineId(Zoglin.class,
			PacketCodecs.bool);
	/**
	 * ATTACK_TARGET in this list is the memory that the fight activity requires and that
	 * `updateActivity` checks.
	 */
	protected static final ImmutableList<? extends MemoryModuleType<?>> memories = ImmutableList.of(
			MemoryModuleType.LIVING_ENTITIES,
			MemoryModuleType.VISIBLE_LIVING_ENTITIES,
			MemoryModuleType.NEAREST_VISIBLE_PLAYER,
			MemoryModuleType.NEAREST_VISIBLE_TARGETABLE_PLAYER,
			MemoryModuleType.LOOK_TARGET,
			MemoryModuleType.WALK_TARGET,
			MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE,
			MemoryModuleType.PATH,
			MemoryModuleType.ATTACK_TARGET,
			MemoryModuleType.ATTACK_COOLING_DOWN);
	/**
	 * Set to 10 per attack and never decremented below zero; exposed through `getAttackCooldown`.
	 */
	private int attackCooldown;

	public Zoglin(EntityType<? extends Zoglin> entityType, WorldBase level) {
		super(entityType, level);
		forcedLoot = 5;
	}

	@Override
	protected Brain.BrainFactory<Zoglin> brainProvider() {
		return Brain.createFactory(memories, sensors);
	}

	@Override
	protected void registerData() {
		super.registerData();
		((SynchedEntityData) entityState[9]).define(babyMemory, false);
	}

	/**
	 * Extends the hostile-mob base attributes with 40 health, 6 attack damage, knockback 1, and
	 * fixed movement speed and knockback resistance.
	 */
	public static AttributeSupplier.Builder resetCooldownTimer() {
		return AbstractHostileMob.createAttributes3()
				.add(Attributes.MAX_HEALTH, 40D)
				.add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D)
				.add(Attributes.KNOCKBACK_RESISTANCE, 0.6000000238418579D)
				.add(Attributes.ATTACK_KNOCKBACK, 1D)
				.add(Attributes.ATTACK_DAMAGE, 6D);
	}

	@Override
	public void onSpawnFinished(boolean value) {
		getEntityData().set(babyMemory, value);
		// Only the server lowers base damage to 0.5, and only when the flag is true; passing false
		// leaves attack damage unchanged.
		if (!((WorldBase) entityState[26]).isClientSide && value) {
			getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(0.5D);
		}

	}

	@Override
	protected Brain<?> makeBrain(Dynamic<?> dynamic) {
		Brain<Zoglin> brain = brainProvider().parse(dynamic);
		initCoreActivities(brain);
		initIdleActivity(brain);
		initFightActivity(brain);
		// With CORE always on and IDLE as the default, resetting makes a freshly parsed brain
		// start idle.
		brain.setCoreActivities(ImmutableSet.of(Activity.CORE));
		brain.setDefaultActivity(Activity.IDLE);
		brain.resetToDefaultActivity();
		return brain;
	}

	@Override
	public Brain<Zoglin> getBrain() {
		return (Brain<Zoglin>) super.getBrain();
	}

	private static void initCoreActivities(Brain<Zoglin> brain) {
		brain.addActivityWithPriority(
				Activity.CORE,
				0,
				ImmutableList.of(new EffectApplyingStatus(45, 90), new FollowTargetTask()));
	}

	private static void initIdleActivity(Brain<Zoglin> brain) {
		brain.addActivityWithPriority(
				Activity.IDLE,
				10,
				ImmutableList.of(
						new BehaviorApplyTarget<>(Zoglin::findNearestTarget),
						new IntermittentGoal<>(
								new NearestEntityTask(8.0F),
								IntRange.of(30, 60)),
						new RandomOrderBehavior<Zoglin>(
								ImmutableList.of(
										Pair.of(new RandomTargetedEffect(0.4F), 2),
										Pair.of(new BehaviorSetMemory(0.4F, 3), 2),
										Pair.of(new SimpleGoal(30, 60), 1)))));
	}

	/**
	 * This activity is registered only while ATTACK_TARGET is present. `isAdult` and `isBaby`
	 * choose between ItemUsedTrigger(40) and ItemUsedTrigger(15).
	 */
	private static void initFightActivity(Brain<Zoglin> brain) {
		brain.addActivityRequiringMemory(
				Activity.FIGHT,
				10,
				ImmutableList.of(
						new RadiusBehavior(1.0F),
						new RunIfBehavior<Zoglin>(Zoglin::isAdult, new ItemUsedTrigger(40)),
						new RunIfBehavior<Zoglin>(Zoglin::isBaby, new ItemUsedTrigger(15)),
						new ClearTargetTask()),
				MemoryModuleType.ATTACK_TARGET);
	}

	/**
	 * Returns the first visible entity, in memory order, that passes `isTargetable`. It returns
	 * empty when the memory is absent or nothing qualifies.
	 */
	private Optional<? extends Entity2> findNearestTarget() {
		return getBrain().getMemory(MemoryModuleType.VISIBLE_LIVING_ENTITIES)
				.orElse(ImmutableList.of())
				.stream()
				.filter(Zoglin::isTargetable)
				.findFirst();
	}

	protected void updateActivity() {
		// The activity is captured before switching so that a transition into FIGHT can be
		// detected below.
		Activity activity = ((Brain<?>) mobState[39]).getFirstActivityNotCore().orElse((Activity) null);
		((Brain<?>) mobState[39])
				.setActiveActivityIfPossible(ImmutableList.of(Activity.FIGHT, Activity.IDLE));
		Activity activity2 = ((Brain<?>) mobState[39]).getFirstActivityNotCore().orElse((Activity) null);
		// Plays the angry sound only when switching into the fight activity
		if (activity2 == Activity.FIGHT && activity != Activity.FIGHT) {
			playAngrySound();
		}

		// Aggression mirrors ATTACK_TARGET on every call, so it clears as soon as that memory is
		// gone.
		setAggressive(((Brain<?>) mobState[39]).isMemoryPresent(MemoryModuleType.ATTACK_TARGET));
	}

	/**
	 * Other Zoglins and creepers are rejected outright; every other entity is left to
	 * NOT_PEACEFUL_PLAYER.
	 */
	private static boolean isTargetable(Entity2 target) {
		EntityType<?> entityType = target.getType();
		return entityType != EntityType.ZOGLIN && entityType != EntityType.CREEPER
				? EntityPredicates.NOT_PEACEFUL_PLAYER.test(target)
				: false;
	}

	protected void playAngrySound() {
		playSound(SoundEvents.ZOGLIN_ANGRY, 1.0F, getVoicePitch());
	}

	@Override
	protected void refreshBrain() {
		((WorldBase) entityState[26]).getProfiler().push("zoglinBrain");
		// The world is cast to ServerWorld, so this path expects to run on the server.
		getBrain().tick((ServerWorld) (WorldBase) entityState[26], this);
		((WorldBase) entityState[26]).getProfiler().pop();
		// Runs after the tick so that the activity choice sees the memories the tick just updated.
		updateActivity();
	}

	@Override
	protected void initGoalTasks() {
		super.initGoalTasks();
		PacketBroadcaster.handleReset(this);
	}

	@Override
	public void handleEntityEvent(byte status) {
		// Status 4 is the event `doHurtTarget` broadcasts, so clients reproduce the cooldown and
		// attack sound.
		if (status == 4) {
			attackCooldown = 10;
			playSound(SoundEvents.ZOGLIN_ATTACK, 1.0F, getVoicePitch());
		} else {
			super.handleEntityEvent(status);
		}

	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.ZOGLIN_DEATH;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.ZOGLIN_HURT;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockStateImpl state) {
		playSound(SoundEvents.ZOGLIN_STEP, 0.15F, 1.0F);
	}

	@Override
	protected void attackTarget(Entity2 target) {
		// Baby Zoglins apply no knockback.
		if (!isBaby()) {
			AttackHelper.applyKnockback(this, target);
		}

	}

	@Override
	public int getAttackCooldown() {
		return attackCooldown;
	}

	@Override
	public boolean doHurtTarget(Entity entity) {
		// Targets that are not Entity2 fail without starting the cooldown or playing a sound.
		if (!(entity instanceof Entity2)) {
			return false;
		} else {
			attackCooldown = 10;
			((WorldBase) entityState[26]).broadcastEntityEvent(this, (byte) 4);
			playSound(SoundEvents.ZOGLIN_ATTACK, 1.0F, getVoicePitch());
			return AttackHelper.attackEntity(this, (Entity2) entity);
		}
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source, float amount) {
		// On the client this method always returns false. On the server, when the superclass
		// result is true and the source entity passes NOT_PEACEFUL_PLAYER within 4 blocks, that
		// entity becomes the attack target.
		boolean result = super.isInvulnerableTo(source, amount);
		if (((WorldBase) entityState[26]).isClientSide) {
			return false;
		} else if (result && source.getEntity() instanceof Entity2) {
			Entity2 mob = (Entity2) source.getEntity();
			if (EntityPredicates.NOT_PEACEFUL_PLAYER.test(mob) && !MobInteractionUtil.isFartherThan(this, mob, 4.0D)) {
				rememberAvoidTarget(mob);
			}

			return result;
		} else {
			return result;
		}
	}

	/**
	 * `CANT_REACH_WALK_TARGET_SINCE` is erased and ATTACK_TARGET is stored with expiry 200. When
	 * it expires, `updateActivity` drops out of FIGHT.
	 */
	private void rememberAvoidTarget(Entity2 target) {
		((Brain<?>) mobState[39]).eraseMemory(MemoryModuleType.CANT_REACH_WALK_TARGET_SINCE);
		((Brain<?>) mobState[39]).setMemoryWithExpiry(MemoryModuleType.ATTACK_TARGET, target, 200L);
	}

	@Override
	public double getRidingHeight() {
		// The offset is 0.2 for babies and 0.15 for adults; for example, a bounding-box height of
		// 1.4 gives 1.25 for an adult.
		return getBbHeight() - (isBaby() ? 0.2D : 0.15D);
	}

	@Override
	public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		// Only a true value is restored, matching `writeExtraData`, which writes the key only for
		// babies; a missing key leaves the default false.
		if (tag.getBoolean("IsBaby")) {
			onSpawnFinished(true);
		}

	}

	@Override
	protected SoundEvent getLootTable() {
		// The client returns null. The server returns the angry sound while a target is remembered
		// and the ambient sound otherwise.
		if (((WorldBase) entityState[26]).isClientSide) {
			return null;
		} else {
			return ((Brain<?>) mobState[39]).isMemoryPresent(MemoryModuleType.ATTACK_TARGET)
					? SoundEvents.ZOGLIN_ANGRY
					: SoundEvents.ZOGLIN_AMBIENT;
		}
	}

	public boolean isAdult() {
		return !isBaby();
	}

	@Override
	public boolean canBeLeashedBy(Animal player) {
		// Any caller may leash it as long as it is not already leashed.
		return !isLeashed();
	}

	@Override
	public void updateLootingPickup() {
		if (attackCooldown > 0) {
			--attackCooldown;
		}

		super.updateLootingPickup();
	}

	@Override
	public void onMemoryChanged(EntityDataKey<?> key) {
		super.onMemoryChanged(key);
		// Only a change to the baby flag triggers a dimension refresh.
		if (babyMemory.equals(key)) {
			refreshDimensions();
		}

	}

	@Override
	public Mode getMobType() {
		return Mode.FALLBACK;
	}

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		if (isBaby()) {
			tag.putBoolean("IsBaby", true);
		}

	}

	@Override
	public boolean isBaby() {
		// Read from synched entity data, so client and server see the same value.
		return getEntityData().get(babyMemory);
	}
}
