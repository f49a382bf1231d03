/*
 * Llama entity built on the chested-horse base. It keeps strength, carpet decor colour and variant
 * in synced entity data, and saves and loads them together with the decor item in inventory slot
 * 1. It spits a projectile at whatever target update receives and links to other llamas through
 * caravan head and next references. Strength sets the chest's column count, breeding mixes the
 * parents' strength and variant, and feeding wheat or hay heals, ages babies and raises temper.
 * Two nested goals react to the spit flag and select untamed wolves as targets.
 */
package game.entity;

import java.util.Random;

public class Llama extends AbstractChestedHorse implements EntityAction {
	private static final EntityDataAccessor<Integer> strengthData = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.integer);
	private static final EntityDataAccessor<Integer> decorColorData = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.integer);
	private static final EntityDataAccessor<Integer> variantData = SynchedEntityData.defineId(Llama.class, EntityDataSerializers.integer);
	/**
	 * Matches wheat and the hay block item; isBreedingItem uses it as the breeding test.
	 */
	private static final Ingredient targetPredicate = Ingredient.of(Items.WHEAT, Blocks2.hayBlock.asItem());
	/**
	 * Set after each spit and cleared by SpitAwareGoal, which then ends its current run.
	 */
	boolean spitPending;
	/**
	 * joinCaravan sets this llama's next and makes that llama's head point back here.
	 */
	private Llama caravanHead;
	private Llama caravanNext;

	public Llama(EntityType<? extends Llama> type, WorldBase level) {
		super(type, level);
	}

	@Override
	protected void initBehavior() {
		this.goalSelector.addGoal(0, new JumpGoal(this));
		this.goalSelector.addGoal(1, new SeekItemsGoal(this, 1.2D));
		this.goalSelector.addGoal(2, new AvoidEntityGoal(this, 2.1F));
		this.goalSelector.addGoal(3, new RangedBowAttackGoal(this, 1.25D, 40, 20.0F));
		this.goalSelector.addGoal(3, new MoveToWaterGoal(this, 1.2D));
		this.goalSelector.addGoal(4, new FollowTargetGoal(this, 1.0D));
		this.goalSelector.addGoal(5, new AttackNearestGoal(this, 1.0D));
		this.goalSelector.addGoal(6, new MoveTowardsTargetGoal(this, 0.7D));
		this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Animal.class, 6.0F));
		this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new SpitAwareGoal(this));
		this.targetSelector.addGoal(2, new WolfTargetGoal(this));
	}

	public static AttributeSupplier.AttributeSupplierBuilder createAttributes() {
		// Adds a follow range of 40 on top of the shared base attributes.
		return createBaseAttributes().add(Attributes.FOLLOW_RANGE, 40.0D);
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		this.getEntityData().define(strengthData, 0);
		// -1 means no decor colour; getDecorColor turns it back into null.
		this.getEntityData().define(decorColorData, -1);
		this.getEntityData().define(variantData, 0);
	}

	/**
	 * Returns true if the other mob is a llama and both llamas can breed.
	 */
	@Override
	public boolean canMateWith(Mob2 other) {
		// Rejects itself and any non-llama before asking both sides for canParent.
		return other != this && other instanceof Llama && this.canParent() && ((Llama)other).canParent();
	}

	/**
	 * Randomizes the strength and takes the variant from the spawn group data, creating new group data with a random
	 * variant when none is given.
	 */
	@Override
	public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 groupData, CompoundTag dataTag) {
		// Strength is rolled anew on every spawn, whatever the group data holds.
		this.randomizeStrength();
		Marker4 groupData1;
		// An incoming LlamaGroupData supplies the variant; otherwise a variant from 0 to 3 is
		// drawn and wrapped in new group data. Both branches yield LlamaGroupData, so the cast
		// below holds, and that data is what goes to super.
		if (groupData instanceof Llama.LlamaGroupData) {
			groupData1 = groupData;
		} else {
			int variant = this.random.nextInt(4);
			groupData1 = new Llama.LlamaGroupData(variant);
		}

		this.setVariant(((Llama.LlamaGroupData)groupData1).variant);
		return super.finalizeSpawn(level, difficulty, spawnType, groupData1, dataTag);
	}

	@Override
	public boolean isWearingArmor() {
		// Slot 1 holds the decor item; any non-empty stack there counts as armor.
		return !this.inventory.getItem(1).isEmpty3();
	}

	@Override
	public boolean isRideableLike() {
		return false;
	}

	@Override
	public boolean canSaddle() {
		return true;
	}

	private void randomizeStrength() {
		// Usually strength is 1 to 3; with a 4% chance the roll widens to 1 to 5. For example,
		// nextInt(5) returning 4 gives strength 5.
		int maxStrength = this.random.nextFloat() < 0.04F ? 5 : 3;
		this.setStrength(1 + this.random.nextInt(maxStrength));
	}

	private void setStrength(int strength) {
		// Clamps to 1..5, so a stored 0 becomes 1, and the breeding bonus in createChild can't
		// push strength past 5.
		this.getEntityData().set(strengthData, Math.max(1, Math.min(5, strength)));
	}

	public void setVariant(int variant) {
		this.getEntityData().set(variantData, variant);
	}

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		tag.putInt("Variant", this.getVariant());
		tag.putInt("Strength", this.getStrength());
		// The decor item is written only when slot 1 is not empty; readExtraData loads it back
		// only if the entry exists.
		if (!this.inventory.getItem(1).isEmpty3()) {
			tag.put("DecorItem", this.inventory.getItem(1).save(new CompoundTag()));
		}

	}

	@Override
	public void readExtraData(CompoundTag tag) {
		// Strength is restored before the base data, so getInventoryColumns already returns the
		// saved value while super loads.
		this.setStrength(tag.getInt("Strength"));
		super.readExtraData(tag);
		this.setVariant(tag.getInt("Variant"));
		// Only a DecorItem entry of tag type 10 is loaded into slot 1; otherwise slot 1 is left as
		// it is.
		if (tag.contains("DecorItem", 10)) {
			this.inventory.setItem(1, ItemStack.fromTag(tag.getCompound("DecorItem")));
		}

		// Refreshes the synced decor colour from the loaded slot 1; updateContainerEquipment does
		// that only on the server.
		this.updateContainerEquipment();
	}

	/**
	 * Returns the inventory size.
	 */
	@Override
	protected int getInventorySize() {
		// With a chest the size is 2 plus three rows of strength columns, so strength 3 gives 2 +
		// 3*3 = 11 slots.
		return this.hasChest() ? 2 + 3 * this.getInventoryColumns() : super.getInventorySize();
	}

	@Override
	public void update(Entity2 target, float power) {
		// Spits at any target it is given; power is not used.
		this.spitAt(target);
	}

	@Override
	public boolean canPerformRearAttack() {
		return false;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource source) {
		return SoundEvents.HURT;
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.AMBIENT;
	}

	@Override
	protected SoundEvent getDeathSound() {
		return SoundEvents.DEATH;
	}

	@Override
	protected double followLeashSpeed() {
		return 2.0D;
	}

	private void spitAt(Entity2 target) {
		LlamaSpit spit = new LlamaSpit(this.level(), this);
		double dx = target.getX() - this.getX();
		// Aims at one third of the target's height, measured from the spit's own y rather than the
		// llama's.
		double dy = target.getY(0.3333333333333333D) - spit.getY();
		double dz = target.getZ() - this.getZ();
		// Raises the vertical aim by 20% of the horizontal distance, so farther targets get a
		// higher arc; dx 3 and dz 4 give 5 * 0.2 = 1.0 extra.
		double dist = Mth.sqrt(dx * dx + dz * dz) * 0.2F;
		spit.shoot(dx, dy + dist, dz, 1.5F, 10.0F);
		if (!this.isSilent()) {
			this.level().playSoundAt((Animal)null, this.getX(), this.getY(), this.getZ(), SoundEvents.SPIT, this.getSoundSource(), 1.0F, 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
		}

		// The spit is shot before it is added to the world, so it enters already moving.
		this.level().addFreshEntity(spit);
		this.spitPending = true;
	}

	void setSpitPending(boolean spitPending) {
		this.spitPending = spitPending;
	}

	@Override
	protected void playEatingSound() {
		this.playSound(SoundEvents.EAT, 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
	}

	@Override
	public boolean causeFallDamage(float fallDistance, float damageMultiplier) {
		// When no damage is computed, it returns false and leaves the fall distance as it is.
		int damage = this.calculateFallDamage(fallDistance, damageMultiplier);
		if (damage <= 0) {
			return false;
		} else {
			// A fall shorter than 6 still resets fall distance and returns true but hurts nobody;
			// from 6 up the llama and every passenger take the same damage.
			if (fallDistance >= 6.0F) {
				this.hurt(DamageSource.fall, (float)damage);
				if (this.isVehicle()) {
					for(Entity passenger : this.getPassengers()) {
						passenger.hurt(DamageSource.fall, (float)damage);
					}
				}
			}

			this.resetFallDistance();
			return true;
		}
	}

	@Override
	protected void playStepSoundAt(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.STEP, 0.15F, 1.0F);
	}

	@Override
	protected void tryAttackNearby() {
		// Only a baby with no llama following it in a caravan runs the base behaviour.
		if (!this.hasCaravanNext() && this.isBaby()) {
			super.tryAttackNearby();
		}

	}

	public boolean isTraderLlama() {
		return false;
	}

	public boolean hasCaravanHead() {
		return this.caravanHead != null;
	}

	public boolean hasCaravanNext() {
		return this.caravanNext != null;
	}

	public Llama getCaravanNext() {
		return this.caravanNext;
	}

	@Override
	public int getInventoryColumns() {
		// Strength doubles as the chest's column count, which getInventorySize uses.
		return this.getStrength();
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	protected SoundEvent getRandomSound() {
		return SoundEvents.RANDOM;
	}

	@Override
	protected SoundEvent getStandSound() {
		return SoundEvents.STAND;
	}

	/**
	 * Plays the random sound, if there is one.
	 */
	@Override
	public void handleAiStep() {
		// getRandomSound here always returns RANDOM, so the null check matters only for an
		// override.
		SoundEvent ambient = this.getRandomSound();
		if (ambient != null) {
			this.playSound(ambient, this.getSoundVolume(), this.getVoicePitch());
		}
	}

	@Override
	public void updateRiderPosition(Entity passenger) {
		if (this.hasPassenger(passenger)) {
			// Sets the rider 0.3 out along the body yaw; at yaw 0, sin is 0 and cos is 1, so the
			// rider sits at z - 0.3.
			float sin = Mth.sin(this.getYBodyRot() * ((float)Math.PI / 180F));
			float cos = Mth.cos(this.getYBodyRot() * ((float)Math.PI / 180F));
			float dist = 0.3F;
			passenger.setPos(this.getX() + (double)(dist * sin), this.getY() + this.getPassengersRidingOffset() + passenger.getMyRidingOffset(), this.getZ() - (double)(dist * cos));
		}
	}

	/**
	 * Returns the Y offset from the entity's position for any entity riding this one.
	 */
	@Override
	public double getPassengersRidingOffset() {
		// For example, scale 1 gives a riding offset of 0.67.
		return (double)this.getScale() * 0.67D;
	}

	/**
	 * Returns true if the stack can be used for breeding.
	 */
	@Override
	public boolean isBreedingItem(ItemStack stack) {
		return targetPredicate.test(stack);
	}

	@Override
	protected boolean applyFoodEffects(Animal player, ItemStack stack) {
		int healAmount = 0;
		int temperGain = 0;
		float healthGain = 0.0F;
		boolean consumed = false;
		Item item = stack.getItem();
		// Wheat ages a baby by 10, adds 3 temper and heals 2; hay ages by 90, adds 6 temper, heals
		// 10 and may also start love mode.
		if (item == Items.WHEAT) {
			healAmount = 10;
			temperGain = 3;
			healthGain = 2.0F;
		} else if (item == Blocks2.hayBlock.asItem()) {
			healAmount = 90;
			temperGain = 6;
			healthGain = 10.0F;
			// Hay starts love only when the llama is saddled, at age 0 and idle.
			if (this.isSaddled() && this.getAge() == 0 && this.isMobIdle()) {
				consumed = true;
				this.setInLove(player);
			}
		}

		// Healing, and the food use it implies, happens only when health is below max.
		if (this.getHealth() < this.getMaxHealth() && healthGain > 0.0F) {
			this.heal(healthGain);
			consumed = true;
		}

		// A baby always uses the food and shows a heart; the ageing itself runs only on the
		// server.
		if (this.isBaby() && healAmount > 0) {
			this.level().addAlwaysVisibleParticle(ParticleTypes.HEART, this.getRandomX(1.0D), this.getRandomY() + 0.5D, this.getRandomZ(1.0D), 0.0D, 0.0D, 0.0D);
			if (!this.level().isClientSide) {
				this.ageUp(healAmount);
			}

			consumed = true;
		}

		// Temper rises only below getMaxTemper and only if the food was already used or the llama
		// is unsaddled. A saddled adult at full health therefore refuses wheat and this returns
		// false.
		if (temperGain > 0 && (consumed || !this.isSaddled()) && this.getTemper() < this.getMaxTemper()) {
			consumed = true;
			if (!this.level().isClientSide) {
				this.increaseTemper(temperGain);
			}
		}

		// One stand sound marks any successful feeding, unless the llama is silent.
		if (consumed && !this.isSilent() && this.getStandSound() != null) {
			this.level().playSoundAt((Animal)null, this.getX(), this.getY(), this.getZ(), this.getStandSound(), this.getSoundSource(), 1.0F, 1.0F + (this.random.nextFloat() - this.random.nextFloat()) * 0.2F);
		}

		return consumed;
	}

	public Llama createChild(ServerWorld level, AgeableMob otherParent) {
		Llama baby = newInstance();
		this.mixOffspringAttributes(otherParent, baby);
		// The cast needs the partner to be a llama, which canMateWith requires.
		Llama otherLlama = (Llama)otherParent;
		// Child strength is 1 to the larger parent strength, with a 3% chance of +1 that
		// setStrength caps at 5. Parents with 2 and 4 give 1 to 4, or 5 with the bonus.
		int strength = this.random.nextInt(Math.max(this.getStrength(), otherLlama.getStrength())) + 1;
		if (this.random.nextFloat() < 0.03F) {
			++strength;
		}

		baby.setStrength(strength);
		// The variant is copied from either parent on a coin flip.
		baby.setVariant(this.random.nextBoolean() ? this.getVariant() : otherLlama.getVariant());
		return baby;
	}

	@Override
	public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob otherParent) {
		return this.createChild(level, otherParent);
	}

	/**
	 * Factory that createChild uses for the baby; a subclass can override it to return its own
	 * type.
	 */
	protected Llama newInstance() {
		return EntityType.LLAMA.create2(this.level());
	}

	@Override
	protected void updateContainerEquipment() {
		// Only the server recomputes equipment and the decor colour; clients get the colour
		// through synced data.
		if (!this.level().isClientSide) {
			super.updateContainerEquipment();
			this.setDecorColor(decorColorOf(this.inventory.getItem(1)));
		}
	}

	private static DyeColor decorColorOf(ItemStack stack) {
		Block block = Block.getBlockByItem(stack.getItem());
		// Any item whose block is not a carpet gives null, which setDecorColor stores as -1.
		return block instanceof CarpetBlock ? ((CarpetBlock)block).getColor() : null;
	}

	@Override
	public void accept(ItemContainer container) {
		// Compares the colour before and after super.accept and plays the equip sound only for a
		// new non-null colour after the first 20 ticks; removing a carpet stays silent.
		DyeColor oldColor = this.getDecorColor();
		super.accept(container);
		DyeColor newColor = this.getDecorColor();
		if (this.getTickCount() > 20 && newColor != null && newColor != oldColor) {
			this.playSound(SoundEvents.DECOR_EQUIP, 0.5F, 1.0F);
		}

	}

	@Override
	protected boolean isImmobile() {
		return this.isDeadOrDying() || this.isEating();
	}

	@Override
	public int getMaxTemper() {
		return 30;
	}

	/**
	 * Returns the offset from the entity's position where the leash will be attached.
	 */
	@Override
	public Vec3 getLeashOffset() {
		// The leash is attached at three quarters of eye height, half the bounding-box width out
		// along z.
		return new Vec3(0.0D, 0.75D * this.getEyeHeight(), this.getBbWidth() * 0.5D);
	}

	private void setDecorColor(DyeColor color) {
		this.getEntityData().set(decorColorData, color == null ? -1 : color.getIndex());
	}

	public DyeColor getDecorColor() {
		int colorId = this.getEntityData().get(decorColorData).intValue();
		// Any id other than -1 goes to byIdSafe.
		return colorId == -1 ? null : DyeColor.byIdSafe(colorId);
	}

	public int getStrength() {
		return this.getEntityData().get(strengthData).intValue();
	}

	public int getVariant() {
		// Clamped to 0..3 on read, so a stored 7 reads as 3 and a negative value reads as 0.
		return Mth.clamp(this.getEntityData().get(variantData).intValue(), 0, 3);
	}

	@Override
	public boolean isValidSaddle(ItemStack stack) {
		Item item = stack.getItem();
		// Any item in the carpet tag counts as a valid saddle.
		return ItemTags.CARPETS.contains(item);
	}

	/**
	 * Links both ways. A null argument throws at the second line after caravanNext has already
	 * been set.
	 */
	public void joinCaravan(Llama caravanNext) {
		this.caravanNext = caravanNext;
		this.caravanNext.caravanHead = this;
	}

	public void leaveCaravan() {
		// Clears the follower's back-link, then this llama's forward link; this llama's own
		// caravanHead stays as it is.
		if (this.caravanNext != null) {
			this.caravanNext.caravanHead = null;
		}

		this.caravanNext = null;
	}

	static class LlamaGroupData extends AgeableMob.GroupData {
		public final int variant;

		LlamaGroupData(int variant) {
			super(true);
			this.variant = variant;
		}
	}

	static class SpitAwareGoal extends HurtByGoal {
		public SpitAwareGoal(Llama llama) {
			super(llama);
		}

		@Override
		public boolean canContinueToUse() {
			// The first check after a spit clears the flag and ends the goal; otherwise the base
			// rule decides.
			if (this.mob instanceof Llama) {
				Llama llama = (Llama)this.mob;
				if (llama.spitPending) {
					llama.setSpitPending(false);
					return false;
				}
			}

			return super.canContinueToUse();
		}
	}

	static class WolfTargetGoal extends NearestAttackableTargetGoal<Wolf> {
		public WolfTargetGoal(Llama llama) {
			// The filter excludes tamed wolves; the other arguments go unchanged to the base goal.
			super(llama, Wolf.class, 16, false, true, target -> {
				return !((Wolf)target).isTame();
			});
		}

		@Override
		protected double getFollowDistance() {
			// A quarter of the base distance, so a base of 40 becomes 10.
			return super.getFollowDistance() * 0.25D;
		}
	}
}
