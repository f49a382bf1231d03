/*
 * Base behaviour for small swimming mobs that can be scooped into a water bucket. A synced
 * from-bucket flag is saved under "FromBucket", blocks despawning and makes isRidingEntity return
 * true. In water, travel applies thrust, damping and a slow sink, while MoveHelperController
 * steers toward the navigation target and adds a small lift when the eyes are submerged. Out of
 * water, aiStep makes the mob hop with random sideways jitter. Subclasses supply the bucket item
 * and flop sound, which mobInteract uses to turn the living mob into a bucket stack before
 * removing it.
 */
package game.entity;

import java.util.Random;

public abstract class DolphinLikeEntity extends AbstractWaterMob {
	/**
	 * Synced flag, defined as false in defineSynchedData and changed only through setFromBucket;
	 * it stops despawning and is persisted as FromBucket.
	 */
	private static final EntityDataKey<Boolean> FROM_BUCKET = SynchedEntityData.defineId(DolphinLikeEntity.class, PacketCodecs.bool);

	@Override
	protected void playerKilled(BlockPos pos, BlockStateImpl state) {
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 3.0D);
	}

	public DolphinLikeEntity(EntityType<? extends DolphinLikeEntity> type, WorldBase world) {
		super(type, world);
		// Replaces the default mover, so steering on every tick runs through MoveHelperController.
		this.moveControl = new DolphinLikeEntity.MoveHelperController(this);
	}

	private boolean hasFromBucket() {
		return ((SynchedEntityData)this.entityState[9]).get(FROM_BUCKET).booleanValue();
	}

	@Override
	protected PathNavigation createNavigation(WorldBase world) {
		return new TrackingNavigator(this, world);
	}

	protected boolean isLeashable() {
		return true;
	}

	/**
	 * The flag must be defined here, after the parent's entries, before setFromBucket or
	 * hasFromBucket can touch it.
	 */
	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		((SynchedEntityData)this.entityState[9]).define(FROM_BUCKET, false);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		// Goes through setFromBucket so the loaded value lands in the synced data.
		this.setFromBucket(tag.getBoolean("FromBucket"));
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("FromBucket", this.hasFromBucket());
	}

	@Override
	public boolean isRidingEntity() {
		// Returns true for any mob with the from-bucket flag set, whether or not the parent
		// reports riding.
		return super.isRidingEntity() || this.hasFromBucket();
	}

	@Override
	protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
		// Eye height is 65% of the pose height; for example, a height of 0.4 gives 0.26.
		return dimensions.height * 0.65F;
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.DOLPHIN_IDLE;
	}

	@Override
	public int getBonusTicks() {
		return 8;
	}

	public void setFromBucket(boolean fromBucket) {
		((SynchedEntityData)this.entityState[9]).set(FROM_BUCKET, fromBucket);
	}

	@Override
	public boolean isDespawnAllowed(double distance) {
		// Despawning is refused when the mob came from a bucket or carries a custom name.
		return !this.hasFromBucket() && !this.hasCustomName();
	}

	@Override
	public void travel(Vec3 motion) {
		// The custom swim model applies only in water with effective AI; otherwise the parent's
		// travel moves the mob.
		if (this.isEffectiveAi() && this.isInWater()) {
			this.moveRelative(0.01F, motion);
			this.move(CauseType.SELF, this.getDeltaMovement());
			// Keeps 90% of the velocity each tick, so a speed of 1.0 falls to 0.9, then 0.81.
			this.setDeltaMovement(this.getDeltaMovement().scale(0.9D));
			if (this.getTarget() == null) {
				// Without a target the mob sinks by 0.005 per tick, and MoveHelperController adds
				// 0.005 while the eyes are in water, so the two cancel for a submerged idle mob.
				this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
			}
		} else {
			super.travel(motion);
		}

	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		this.goalSelector.addGoal(0, new MoveToWaterGoal(this, 1.25));
		this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Animal.class, 8.0F, 1.6D, 1.4D, EntityPredicates.NOT_HIDDEN_PLAYER::test));
		this.goalSelector.addGoal(4, new RandomSwimGoal(this));
	}

	public static boolean canSpawn(EntityType<? extends DolphinLikeEntity> type, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
		// Needs water both at the spawn block and at the block above it.
		return level.getBlockState(pos).is(Blocks.WATER) && level.getBlockState(pos.up()).is(Blocks.WATER);
	}

	protected abstract ItemStack getBucketItem();

	@Override
	protected InteractionResult mobInteract(Animal player, Hand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Only a water bucket used on a living mob triggers capture; anything else falls through
		// to the parent interaction.
		if (stack.item() == Items.WATER_BUCKET && this.isAlive()) {
			this.playSound(SoundEvents.BUCKET_FILL_FISH, 1.0F, 1.0F);
			// One water bucket is used up first, so stack.isEmpty3 below tells whether the hand
			// held exactly one.
			stack.shrink(1);
			ItemStack bucket = this.getBucketItem();
			// Lets subclasses copy mob state onto the bucket; the base version copies only a
			// custom name.
			this.saveToBucketTag(bucket);
			// The trigger fires only on the server side, where the player is cast to ServerPlayer.
			if (!((WorldBase)this.entityState[26]).isClientSide) {
				Triggers.FILLED_BUCKET.applyTo((ServerPlayer)player, bucket);
			}

			// If the hand was emptied, the bucket goes into that hand; otherwise it goes into the
			// inventory, and it is dropped if that add fails.
			if (stack.isEmpty3()) {
				player.setItemInHand(hand, bucket);
			} else if (!((PlayerInventory)player.playerState[21]).add(bucket)) {
				player.drop(bucket, false);
			}

			this.remove();
			return InteractionResult.fromBoolean(((WorldBase)this.entityState[26]).isClientSide);
		} else {
			return super.mobInteract(player, hand);
		}
	}

	protected abstract SoundEvent getFlopSound();

	protected void saveToBucketTag(ItemStack bucket) {
		if (this.hasCustomName()) {
			bucket.setHoverName(this.getName());
		}

	}

	@Override
	public void aiStep() {
		// hop around while stranded out of water
		if (!this.isInWater() && (Boolean)this.entityState[72] && (Boolean)this.entityState[61]) {
			// nextFloat in [0,1) maps to [-1,1) and then to [-0.05,0.05) on each horizontal axis,
			// with a fixed upward kick of about 0.4.
			this.setDeltaMovement(this.getDeltaMovement().add((double)((((Random)this.entityState[14]).nextFloat() * 2.0F - 1.0F) * 0.05F), 0.4000000059604645D, (double)((((Random)this.entityState[14]).nextFloat() * 2.0F - 1.0F) * 0.05F)));
			boolean onGround = false;
			// Clearing the slot held as onGround makes the condition above fail on the next tick
			// unless something sets it true again.
			this.entityState[72] = onGround;
			boolean hasImpulse = true;
			this.entityState[64] = hasImpulse;
			this.playSound(this.getFlopSound(), this.getSoundVolume(), this.getSoundPitch());
		}

		super.aiStep();
	}

	/**
	 * Steers the mob each tick toward the move target, blending speed and turning the yaw at a
	 * limited rate.
	 */
	static class MoveHelperController extends EntityMover {
		private final DolphinLikeEntity fish;

		MoveHelperController(DolphinLikeEntity fish) {
			super(fish);
			this.fish = fish;
		}

		@Override
		public void tick() {
			// Constant lift while the eyes are underwater, which offsets the sink in travel.
			if (this.fish.isEyeInFluid(FluidTags.WATER)) {
				this.fish.setDeltaMovement(this.fish.getDeltaMovement().add(0.0D, 0.005D, 0.0D));
			}

			// Steers only while a move is requested and the path is unfinished; otherwise the
			// speed is set to zero.
			if (this.state == MoveState.MOVE_TO && !this.fish.getNavigation().isDone()) {
				float targetSpeed = (float)(this.speed * this.fish.getAttributeValue(Attributes.MOVEMENT_SPEED));
				// Eases speed an eighth of the way to the target each tick; for example, going
				// from 0 toward 0.8 gives 0.1.
				this.fish.setSpeed(Mth.lerp(0.125F, this.fish.getSpeed(), targetSpeed));
				double dx = this.targetX - this.fish.getX();
				double dy = this.targetY - this.fish.getY();
				double dz = this.targetZ - this.fish.getZ();
				if (dy != 0.0D) {
					double distance = Mth.sqrt(dx * dx + dy * dy + dz * dz);
					// The vertical push scales with the vertical share of the distance; for
					// example, speed 0.5, dy 3, dx 4 and dz 0 give a distance of 5 and a push of
					// 0.5*0.6*0.1 = 0.03.
					this.fish.setDeltaMovement(this.fish.getDeltaMovement().add(0.0D, (double)this.fish.getSpeed() * (dy / distance) * 0.1D, 0.0D));
				}

				if (dx != 0.0D || dz != 0.0D) {
					// Heading is taken from the horizontal offset only and shifted by 90.
					float yaw = (float)(Mth.atan2(dz, dx) * 57.2957763671875D) - 90.0F;
					Entity entity = this.fish;
					// Turns at most 90 per tick from the yaw in entityState[69], then copies the
					// result to livingState[64] so both hold the same value.
					Float rotated = this.rotateTowards((Float)this.fish.entityState[69], yaw, 90.0F);
					entity.entityState[69] = rotated;
					Entity2 living = this.fish;
					Float storedYaw = (Float)this.fish.entityState[69];
					living.livingState[64] = storedYaw.floatValue();
				}
			} else {
				this.fish.setSpeed(0.0F);
			}

		}
	}

	static class RandomSwimGoal extends RandomSwimmingGoal {
		private final DolphinLikeEntity fish;

		public RandomSwimGoal(DolphinLikeEntity fish) {
			super(fish, 1.0D, 40);
			this.fish = fish;
		}

		@Override
		public boolean canUse() {
			// Random swimming runs only while isLeashable returns true, which the base class
			// always returns; a subclass override can turn the goal off.
			return this.fish.isLeashable() && super.canUse();
		}
	}
}
