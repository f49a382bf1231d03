/*
 * Rideable mob that keeps its saddle state in a Saddle helper backed by synched data entries, and
 * recomputes a boosting flag on each AI step from warm blocks and water. Movement goes through
 * travel, which sets speed from getTravelSpeed and then hands steering to travelWithSaddle. Custom
 * navigation and pathfinding maluses let paths cross lava and fire and accept soul sand as a
 * destination. finalizeSpawn can add a skeleton or a baby horse rider through equipAndMount, and
 * interactWith chooses between mounting, breeding and item use. Goal references kept from
 * initBehavior decide the ambient and death sounds.
 */
package game.entity;

import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

public class JockeyMob extends Mob2 implements Tickable, Saddleable {
	/**
	 * Built from instance synched data plus static accessors; the static block runs at class
	 * initialization, so variantData and saddledFlag are already assigned when any instance is
	 * constructed.
	 */
	private final Saddle boostHelper = new Saddle((SynchedEntityData) this.dataValues[9], variantData, saddledFlag);
	/**
	 * Items the tempt goal reacts to are a saddle or a carrot on a stick, which is wider than
	 * boostItem; boostItem alone counts as a breeding item.
	 */
	private static final Ingredient boostItemFallback;
	private static final EntityDataAccessor<Boolean> boostingFlag;
	/**
	 * These goals are kept in fields so hasFleeGoal and hasLookGoal can ask whether they are
	 * running. That picks the ambient sound in updateAiStep and silences getDeathSound.
	 */
	private TemptGoal fleeGoal;
	private MoveToWaterGoal lookGoal;
	private static final EntityDataAccessor<Boolean> saddledFlag;
	private static final EntityDataAccessor<Integer> variantData;
	private static final Ingredient boostItem = Ingredient.of(Items.SADDLE);

	static {
		boostItemFallback = Ingredient.of(Items.SADDLE, Items.CARROT_ON_A_STICK);
		variantData = SynchedEntityData.defineId(JockeyMob.class, EntityDataSerializers.integer);
		boostingFlag = SynchedEntityData.defineId(JockeyMob.class, EntityDataSerializers.bool);
		saddledFlag = SynchedEntityData.defineId(JockeyMob.class, EntityDataSerializers.bool);
	}

	@Override
	public void onTick(Context pStack) {
		// The saddle is marked first; the sound plays only when a Context is given, which is why
		// finalizeSpawn passes null to saddle the mob silently.
		this.boostHelper.setSaddled(true);
		if (pStack != null) {
			((WorldBase) this.dataValues[26]).playSoundForEntity((Animal) null, this, SoundEvents.ENTITY_HORSE_SADDLE,
					pStack, 0.5F, 1.0F);
		}

	}

	@Override
	public boolean canSpawnHere(RegionView pLevel) {
		return pLevel.isUnobstructed(this);
	}

	@Override
	protected boolean canAddPassenger(Entity pPassenger) {
		// Riders added through this check never exceed one, because a passenger is admitted only
		// when none is aboard and the mob is not in water.
		return this.getPassengers().isEmpty() && !this.isInFluid(FluidTags.WATER);
	}

	public JockeyMob(EntityType<? extends JockeyMob> pEntityType, WorldBase pLevel) {
		super(pEntityType, pLevel);
		Boolean b = true;
		this.dataValues[41] = b;
		// Water gets a negative malus while lava and both fire types get zero;
		// JockeyMovementHelper.isAllowedPathType separately admits those three types.
		this.setPathfindingMalus(PathType.WATER, -1.0F);
		this.setPathfindingMalus(PathType.LAVA, 0.0F);
		this.setPathfindingMalus(PathType.DANGER_FIRE, 0.0F);
		this.setPathfindingMalus(PathType.DAMAGE_FIRE, 0.0F);
	}

	@Override
	public boolean canBeRidden() {
		return this.isReadyToRide() && !this.isBaby();
	}

	@Override
	protected PathNavigation createBodyControl(WorldBase pLevel) {
		return new JockeyMob.JockeyMovementHelper(this, pLevel);
	}

	public static AttributeSupplierBuilder createJockeyAttributes() {
		// 0.175 is the base movement speed that getTravelSpeed and getRiddenSpeed scale; follow
		// range is 16.
		return LivingEntity4.createAttributes().add(Attributes.MOVEMENT_SPEED, (double) 0.175F).add(Attributes.FOLLOW_RANGE, 16.0D);
	}

	@Override
	public Vec3 findDismountPosition(Entity2 pLivingEntity) {
		// Five candidate offsets are built around the angle read from the rider's dataValues[69]:
		// straight, then 22.5 degrees to either side, then 45, so spots nearest that angle are
		// tried first.
		Vec3[] avec3 = new Vec3[] { calculateDismountOffset(this.getBbWidth(), pLivingEntity.getBbWidth(),
				(Float) pLivingEntity.dataValues[69]), calculateDismountOffset(this.getBbWidth(), pLivingEntity.getBbWidth(),
				(Float) pLivingEntity.dataValues[69] - 22.5F), calculateDismountOffset(this.getBbWidth(),
						pLivingEntity.getBbWidth(), (Float) pLivingEntity.dataValues[69] + 22.5F),
				calculateDismountOffset(this.getBbWidth(), pLivingEntity.getBbWidth(),
						(Float) pLivingEntity.dataValues[69] - 45.0F),
				calculateDismountOffset(this.getBbWidth(), pLivingEntity.getBbWidth(),
						(Float) pLivingEntity.dataValues[69] + 45.0F) };
		// A LinkedHashSet drops blocks shared by neighbouring columns while keeping candidate
		// order, so the first clear spot found is the most preferred one.
		Set<BlockPos> set = Sets.newLinkedHashSet();
		double d0 = this.getBoundingBox().maxY;
		// Each column runs from the top of this mob's box down to half a block below its bottom.
		// For maxY 1.7 and minY 0, the loop visits y 1.7, 0.7 and -0.3, three blocks per column.
		double d1 = this.getBoundingBox().minY - 0.5D;
		BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos();

		for (Vec3 vec3 : avec3) {
			blockpos$mutableblockpos.set(this.getX() + vec3.x, d0, this.getZ() + vec3.z);
			for (double d2 = d0; d2 > d1; --d2) {
				// toImmutable is needed because the mutable position moves right after; adding it
				// directly would fill the set with one changing object.
				set.add(blockpos$mutableblockpos.toImmutable());
				blockpos$mutableblockpos.move(Direction2.DOWN);
			}
		}

		for (BlockPos blockpos : set) {
			// Water blocks are skipped, and for the rest the floor height must pass
			// PhysicsUtil.isBelowOne before any pose is tried.
			if (!((WorldBase) this.dataValues[26]).getFluidState(blockpos).is(FluidTags.WATER)) {
				double d3 = ((WorldBase) this.dataValues[26]).getFloorHeight(blockpos);
				if (PhysicsUtil.isBelowOne(d3)) {
					Vec3 vec31 = Vec3.ofBlockAndY(blockpos, d3);
					// Poses are tried in the rider's own order; the first box that
					// PhysicsUtil.isClear accepts at this spot sets the rider's pose and wins.
					for (Pose pose : pLivingEntity.getDismountPoses()) {
						AxisAlignedBox axisalignedbb = pLivingEntity.getBoundingBoxFor(pose);
						if (PhysicsUtil.isClear((WorldBase) this.dataValues[26], pLivingEntity,
								axisalignedbb.translateByVec(vec31))) {
							pLivingEntity.setPose(pose);
							return vec31;
						}
					}
				}
			}
		}

		// When no candidate fits, the rider is placed at this mob's horizontal position, on top of
		// its box.
		return new Vec3(this.getX(), this.getBoundingBox().maxY, this.getZ());
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public boolean canStandOnFluid(Widget pFluid) {
		return pFluid.is(FluidTags.WATER);
	}

	@Override
	public boolean canBeControlledByRider() {
		return this.boostHelper.trySaddle(this.getRandom());
	}

	public float getTravelSpeed() {
		// At base speed 0.175 this gives 0.1155 while boosting and 0.175 otherwise.
		return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED) * (this.isBoosting() ? 0.66F : 1.0F);
	}

	@Override
	public float getRiddenSpeed() {
		// At base speed 0.175 a ridden mob moves at 0.09625, or 0.04025 while boosting.
		return (float) this.getAttributeValue(Attributes.MOVEMENT_SPEED) * (this.isBoosting() ? 0.23F : 0.55F);
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> pKey) {
		// Only a client-side change of variantData makes the saddle helper restore; super still
		// runs for every key.
		if (variantData.equals(pKey) && ((WorldBase) this.dataValues[26]).isClientSide) {
			this.boostHelper.restore();
		}

		super.onSyncedDataUpdated(pKey);
	}

	@Override
	public float getMoveSpeed(BlockPos pPos, RegionView pLevel) {
		// Water blocks score 10; any other position scores negative infinity while panicking and
		// zero otherwise.
		return pLevel.getBlockState(pPos).getFluidState().is(FluidTags.WATER) ? 10.0F
				: (this.isPanicking() ? Float.NEGATIVE_INFINITY : 0.0F);
	}

	@Override
	public boolean isSteerable() {
		return true;
	}

	@Override
	public boolean isBreedingItem(ItemStack pStack) {
		// Only a saddle counts, so a saddle in hand sends interactWith down the super branch
		// instead of mounting.
		return boostItem.test(pStack);
	}

	private void updateRiding() {
		// While panicking, dataValues[72] is set true if MobSpawnRule's height check passes at
		// getOnPos and the block above is not water. Otherwise velocity is halved and nudged up,
		// so (0.2, -0.4, 0) becomes (0.1, -0.15, 0).
		if (this.isPanicking()) {
			if ((MobSpawnRule.fromLegacy(this)).checkHeight(LiquidBlock.BOTTOM_SHAPE, this.getOnPos(), true)
					&& !((WorldBase) this.dataValues[26]).getFluidState(this.getOnPos().up()).is(FluidTags.WATER)) {
				Boolean b = true;
				this.dataValues[72] = b;
			} else {
				this.setDeltaMovement(this.getDeltaMovement().scale(0.5D).add(0.0D, 0.05D, 0.0D));
			}
		}

	}

	@Override
	protected boolean isTamed() {
		return true;
	}

	public void setBoosting(boolean pBoosting) {
		((SynchedEntityData) this.dataValues[9]).set(boostingFlag, pBoosting);
	}

	public boolean isBoosting() {
		// A mob riding another JockeyMob reports its vehicle's flag, recursing down the stack, so
		// only the lowest JockeyMob's synched flag counts.
		return this.getVehicle() instanceof JockeyMob ? ((JockeyMob) this.getVehicle()).isBoosting()
				: ((SynchedEntityData) this.dataValues[9]).get(boostingFlag);
	}

	@Override
	public void readExtraData(CompoundTag pCompound) {
		super.readExtraData(pCompound);
		// The helper loads after super, from the same compound that writeExtraData filled.
		this.boostHelper.load(pCompound);
	}

	@Override
	public Vec3 getPassengerOffset() {
		// The passenger sits 0.6 times the scale up and 0.4 of the box width along z; scale 1 and
		// width 0.9 give (0, 0.6, 0.36).
		return new Vec3(0.0D, (double) (0.6F * (this.getScale())), (double) (this.getBbWidth() * 0.4F));
	}

	private boolean hasFleeGoal() {
		return this.fleeGoal != null && this.fleeGoal.isEngaged();
	}

	public static boolean canSpawnAt(EntityType<JockeyMob> pSpecies, WorldView pLevel, SpawnType pReason,
			BlockPos pPos, Random pRandom) {
		// The do-while always starts one block above pPos and climbs through any water, and
		// spawning is allowed only if the first non-water block is air. With two water blocks
		// above pPos, the check lands on pPos plus 3.
		BlockPos.MutableBlockPos blockpos$mutableblockpos = pPos.toMutable();

		do {
			blockpos$mutableblockpos.move(Direction2.UP);
		} while (pLevel.getFluidState(blockpos$mutableblockpos).is(FluidTags.WATER));

		return pLevel.getBlockState(blockpos$mutableblockpos).isAir();
	}

	@Override
	public void travelAlong(Vec3 pTravelVector) {
		// Calls super.travel directly, bypassing this class's travel override, which would reset
		// speed and route through travelWithSaddle again.
		super.travel(pTravelVector);
	}

	private boolean hasLookGoal() {
		return this.lookGoal != null && this.lookGoal.isActive();
	}

	@Override
	public boolean isRideableLike() {
		// The controlling passenger must be an Animal holding a carrot on a stick in either hand;
		// any other passenger, or none, yields false.
		if (!(this.getControllingPassenger() instanceof Animal)) {
			return false;
		} else {
			Animal player = (Animal) this.getControllingPassenger();
			return player.getMainHandItem().getItem() == Items.CARROT_ON_A_STICK
					|| player.getOffhandItem().getItem() == Items.CARROT_ON_A_STICK;
		}
	}

	@Override
	public float getEyeHeight() {
		return (Float) this.dataValues[53] + 0.6F;
	}

	@Override
	public void writeExtraData(CompoundTag pCompound) {
		super.writeExtraData(pCompound);
		// This mirrors readExtraData: the helper writes its saddle state after super's fields.
		this.boostHelper.save(pCompound);
	}

	@Override
	public boolean isReady() {
		// Ready means saddled; interactWith and dropEquipment both test this.
		return this.boostHelper.isSaddled();
	}

	@Override
	public void updateAiStep() {
		// The two sounds are exclusive: a 1 in 140 chance while the tempt goal is engaged,
		// otherwise a 1 in 60 chance while the water goal is active.
		if (this.hasFleeGoal() && ((Random) this.dataValues[14]).nextInt(140) == 0) {
			this.playSound(SoundEvents.ENTITY_SKELETON_HORSE_AMBIENT, 1.0F, this.getVoicePitch());
		} else if (this.hasLookGoal() && ((Random) this.dataValues[14]).nextInt(60) == 0) {
			this.playSound(SoundEvents.ENTITY_SKELETON_HORSE_STEP_WATER, 1.0F, this.getVoicePitch());
		}

		BlockState blockstate = ((WorldBase) this.dataValues[26]).getBlockState(this.getOnPos());
		BlockState blockstate1 = this.getInBlockState();
		// Set before super runs so the rest of this tick sees it. Boosting is true only when
		// neither the on-position block nor the occupied block is a warm block and no water height
		// touches the mob.
		this.setBoosting(!blockstate.is(BlockTags.STRIDER_WARM_BLOCKS)
				&& !blockstate1.is(BlockTags.STRIDER_WARM_BLOCKS) && !(this.getFluidHeight(FluidTags.WATER) > 0.0D));
		super.updateAiStep();
		this.updateRiding();
		this.checkInsideBlocks();
	}

	@Override
	protected void playStepSound(BlockPos pPos, BlockState pBlock) {
		this.playSound(this.isPanicking() ? SoundEvents.ENTITY_HORSE_GALLOP : SoundEvents.ENTITY_HORSE_STEP, 1.0F,
				1.0F);
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.ENTITY_SKELETON_HORSE_AMBIENT_WATER;
	}

	@Override
	protected void dropEquipment() {
		super.dropEquipment();
		// A saddled mob also drops a warped fungus on a stick after the standard equipment.
		if (this.isReady()) {
			this.spawnAtLocation(Items.WARPED_FUNGUS_ON_A_STICK);
		}

	}

	@Override
	public void travel(Vec3 pTravelVector) {
		// Speed is refreshed from getTravelSpeed on every call before the saddle helper steers, so
		// the current boosting multiplier applies.
		this.setSpeed(this.getTravelSpeed());
		travelWithSaddle(this, this.boostHelper, pTravelVector);
	}

	@Override
	protected void initBehavior() {
		// Priorities run from 1, moving to water, through 9, looking at other JockeyMobs; two look
		// goals share priority 8.
		this.lookGoal = new MoveToWaterGoal(this, 1.65D);
		this.goalSelector.addGoal(1, this.lookGoal);
		this.goalSelector.addGoal(2, new FollowTargetGoal(this, 1.0D));
		this.fleeGoal = new TemptGoal(this, 1.4D, false, boostItemFallback);
		this.goalSelector.addGoal(3, this.fleeGoal);
		this.goalSelector.addGoal(4, new JockeyMob.ApproachFleeGoal(this, 1.5D));
		this.goalSelector.addGoal(5, new AttackNearestGoal(this, 1.1D));
		this.goalSelector.addGoal(7, new StrollGoal(this, 1.0D, 60));
		this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Animal.class, 8.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, JockeyMob.class, 8.0F));
	}

	public JockeyMob getOrCreate(ServerWorld pLevel, AgeableMob pOtherParent) {
		// Offspring are made by EntityType.STRIDER.create2 on the given level.
		return EntityType.STRIDER.create2(pLevel);
	}

	@Override
	public AgeableMob getBreedOffspring(ServerWorld pLevel, AgeableMob pOtherParent) {
		return this.getOrCreate(pLevel, pOtherParent);
	}

	@Override
	public Marker4 finalizeSpawn(WorldView pLevel, DifficultyInstance pDifficulty,
			SpawnType pReason, Marker4 pSpawnData, CompoundTag pDataTag) {
		// Babies keep the incoming spawn data, while adults roll for a rider. A 1 in 30 roll
		// (about 3.3%) gives a skeleton with a carrot on a stick on a silently saddled mount.
		// Otherwise a 1 in 10 roll (about 9.7% overall) gives a baby horse, and the remaining 87%
		// or so get group data 0.5.
		if (this.isBaby()) {
			return super.finalizeSpawn(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
		} else {
			Marker4 object;
			if (((Random) this.dataValues[14]).nextInt(30) == 0) {
				LivingEntity4 rider = EntityType.SKELETON.create2(pLevel.getLevelStorage());
				object = this.equipAndMount(pLevel, pDifficulty, rider,
						new Entity.SpawnInfo(Entity.pickRandomTrapType(((Random) this.dataValues[14])), false));
				rider.setEquipment(EquipmentSlot2.MAINHAND, new ItemStack(Items.CARROT_ON_A_STICK));
				this.onTick((Context) null);
			} else if (((Random) this.dataValues[14]).nextInt(10) == 0) {
				AgeableMob baby = EntityType.HORSE.create2(pLevel.getLevelStorage());
				baby.setAge(-24000);
				object = this.equipAndMount(pLevel, pDifficulty, baby, (Marker4) null);
			} else {
				object = new AgeableMob.GroupData(0.5F);
			}

			return super.finalizeSpawn(pLevel, pDifficulty, pReason, object, pDataTag);
		}
	}

	/**
	 * The rider is placed at this mob's position with the angle from dataValues[69], finalized as
	 * a JOCKEY spawn, then forced on with startRiding(this, true). Group data 0.0 replaces
	 * whatever data came in.
	 */
	private Marker4 equipAndMount(WorldView pLevel, DifficultyInstance pDifficulty, LivingEntity4 pMob,
			Marker4 pSpawnData) {
		pMob.moveTo(this.getX(), this.getY(), this.getZ(), (Float) this.dataValues[69], 0.0F);
		pMob.finalizeSpawn(pLevel, pDifficulty, SpawnType.JOCKEY, pSpawnData, (CompoundTag) null);
		pMob.startRiding(this, true);
		return new AgeableMob.GroupData(0.0F);
	}

	@Override
	public Entity getControllingPassenger() {
		// Only the first passenger controls; with no passengers this is null, which makes
		// isRideableLike false.
		return this.getPassengers().isEmpty() ? null : this.getPassengers().get(0);
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource pDamageSource) {
		return SoundEvents.ENTITY_SKELETON_HORSE_HURT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		// Death is silent while either stored goal is running.
		return !this.hasLookGoal() && !this.hasFleeGoal() ? SoundEvents.ENTITY_SKELETON_HORSE_DEATH : null;
	}

	@Override
	public InteractionResult interactWith(Animal pPlayer, Hand pHand) {
		boolean flag = this.isBreedingItem(pPlayer.getItemInHand(pHand));
		// Mounting needs a non-saddle item, a saddled mob, no love mode and a non-spectator. Only
		// the server starts riding, and the result is fromBoolean(isClientSide) on both sides.
		if (!flag && this.isReady() && !this.isInLove() && !pPlayer.isSpectator()) {
			if (!((WorldBase) this.dataValues[26]).isClientSide) {
				pPlayer.startRiding(this);
			}

			return InteractionResult.fromBoolean(((WorldBase) this.dataValues[26]).isClientSide);
		} else {
			// Otherwise super handles breeding; if it declines, a warped fungus on a stick is used
			// on this mob, and any other item passes.
			InteractionResult interactionresult = super.interactWith(pPlayer, pHand);
			if (!interactionresult.isAccepted()) {
				ItemStack itemstack = pPlayer.getItemInHand(pHand);
				return itemstack.getItem() == Items.WARPED_FUNGUS_ON_A_STICK ? itemstack.use(pPlayer, this, pHand)
						: InteractionResult.PASS;
			} else {
				// After an accepted saddle, pitch is 1 plus (a - b) * 0.2, with a and b from
				// nextFloat, so it falls between 0.8 and 1.2.
				if (flag && !this.isSilent()) {
					((WorldBase) this.dataValues[26]).playSoundAt((Animal) null, this.getX(), this.getY(), this.getZ(),
							SoundEvents.ENTITY_HORSE_EAT, this.getSoundSource(), 1.0F,
							1.0F + ((((Random) this.dataValues[14]).nextFloat()
									- ((Random) this.dataValues[14]).nextFloat()) * 0.2F));
				}

				return interactionresult;
			}
		}
	}

	@Override
	public double getPassengersRidingOffset() {
		// f is capped at 0.25, so the term 0.12 * sin(1.5 * f1) * 2 * f stays within plus or minus
		// 0.06 of height minus 0.19.
		float f = Math.min(0.25F, (Float) this.stateValues[59]);
		float f1 = (Float) this.stateValues[0];
		return (double) this.getBbHeight() - 0.19D + (double) (0.12F * Mth.sin(f1 * 1.5F) * 2.0F * f);
	}

	@Override
	protected void registerData() {
		// super defines its entries first; the defaults here are variant 0, not boosting and not
		// saddled.
		super.registerData();
		((SynchedEntityData) this.dataValues[9]).define(variantData, 0);
		((SynchedEntityData) this.dataValues[9]).define(boostingFlag, false);
		((SynchedEntityData) this.dataValues[9]).define(saddledFlag, false);
	}

	@Override
	protected void checkFallDamage(double pY, boolean pOnGround, BlockStateImpl pState, BlockPos pPos) {
		// Block contacts are checked before fall handling; while panicking, dataValues[7] is
		// zeroed and the superclass fall check is skipped.
		this.checkInsideBlocks();
		if (this.isPanicking()) {
			Float float1 = 0.0F;
			this.dataValues[7] = float1;
		} else {
			super.checkFallDamage(pY, pOnGround, pState, pPos);
		}

	}

	/**
	 * Moves toward soul sand whose block above passes as LAND, and never starts or continues while
	 * the owner panics.
	 */
	static class ApproachFleeGoal extends MoveToBlockGoal {
		private final JockeyMob owner;

		ApproachFleeGoal(JockeyMob pOwner, double pSpeedModifier) {
			super(pOwner, pSpeedModifier, 8, 2);
			this.owner = pOwner;
		}

		@Override
		public BlockPos getAboveTarget() {
			return this.target;
		}

		@Override
		public boolean shouldRecalculate() {
			// Recalculates whenever stuckTicks is a multiple of 20, including 0, so at 0, 20, 40
			// and so on.
			return this.stuckTicks % 20 == 0;
		}

		@Override
		public boolean canStart() {
			return !this.owner.isPanicking() && super.canStart();
		}

		@Override
		public boolean canContinueToUse() {
			// Target validity is rechecked on every continue test, so the goal stops once the soul
			// sand or the space above it changes.
			return !this.owner.isPanicking()
					&& this.isValidTarget((WorldBase) this.owner.dataValues[26], this.target);
		}

		@Override
		protected boolean isValidTarget(RegionView pLevel, BlockPos pPos) {
			return pLevel.getBlockState(pPos).is(Blocks.SOUL_SAND)
					&& pLevel.getBlockState(pPos.up()).canPathfindThrough(pLevel, pPos, PathNodeType.LAND);
		}
	}

	/**
	 * Navigation that admits lava and both fire path types on top of FireAttribute's rules, and
	 * accepts soul sand as a stable destination.
	 */
	static class JockeyMovementHelper extends FireAttribute {
		@Override
		protected PathFinder createNodeEvaluator(int pMaxVisitedNodes) {
			// The evaluator is stored in the inherited field before the PathFinder is built around
			// it, so navigation and finder share one instance.
			this.nodeEvaluator = new WalkNodeEvaluator();
			return new PathFinder(this.nodeEvaluator, pMaxVisitedNodes);
		}

		JockeyMovementHelper(JockeyMob pHelperMob, WorldBase pHelperLevel) {
			super(pHelperMob, pHelperLevel);
		}

		@Override
		protected boolean isAllowedPathType(PathType pPathType) {
			return pPathType == PathType.LAVA || pPathType == PathType.DAMAGE_FIRE
					|| pPathType == PathType.DANGER_FIRE ? true : super.isAllowedPathType(pPathType);
		}

		@Override
		public boolean isStableDestination(BlockPos pPos) {
			return this.level.getBlockState(pPos).is(Blocks.SOUL_SAND) || super.isStableDestination(pPos);
		}
	}
}
