/*
 * A chicken mob that registers its goals, attributes, sounds and breeding items, and on each tick
 * updates its wing-flap animation, slows its own falling and counts down to laying an egg. The egg
 * timer is seeded in the constructor, decremented in updateLootingPickup on the server, reset
 * after each egg, and saved and restored together with the jockey flag. updatePassenger places a
 * rider a little way along the yaw stored in floatSlots[64], and copies that yaw to riders of type
 * Entity2.
 */
package game.entity;

import java.util.Random;

public class Chicken extends BreedableAnimal {
	public float flap;
	public boolean chickenJockey;
	public float wingRotation;
	public float prevFlap;
	public float prevWingRotation;
	public int eggLayTime;
	public float flapSpeed = 1.0F;
	/**
	 * TemptGoal and isBreedingItem both use this one Ingredient, so the items that lure a chicken
	 * are exactly the items that breed it.
	 */
	private static final Ingredient temptItems = Ingredient.of(new PropertiesSupplier[] { Items.WHEAT_SEEDS, Items.MELON_SEEDS, Items.PUMPKIN_SEEDS, Items.BEETROOT_SEEDS });

	public Chicken(EntityType<? extends Chicken> type, WorldBase world) {
		super(type, world);
		// nextInt(6000) gives 0 to 5999, so the first egg comes after 6000 to 11999 ticks.
		this.eggLayTime = ((Random) objectSlots[14]).nextInt(6000) + 6000;
		this.setPathfindingMalus(PathType.WATER, 0.0F);
	}

	@Override
	protected void initBehavior() {
		this.goalSelector.addGoal(0, new JumpGoal(this));
		this.goalSelector.addGoal(1, new MoveToWaterGoal(this, 1.4D));
		this.goalSelector.addGoal(2, new FollowTargetGoal(this, 1.0D));
		this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D, false, temptItems));
		  this.goalSelector.addGoal(4, new AttackNearestGoal(this, 1.1D));
		this.goalSelector.addGoal(5, new ChanceRandomTickable(this, 1.0D));
		this.goalSelector.addGoal(6, new TargetNearbyGoal(this, Animal.class, 6.0F));
		this.goalSelector.addGoal(7, new RandomWanderGoal(this));
	}

	@Override
	public float getSpeedFactor(Pose pose, EntityDimensions size) {
		// For a height of 0.7, an adult gets 0.644 and a baby gets 0.595.
		return this.isBaby() ? size.height * 0.85F : size.height * 0.92F;
	}

	public static AttributeSupplier.AttributeBuilder resetCooldownTimer() {
		// Starts from the base living attributes and adds max health 4 and movement speed 0.25.
		return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 4.0D).add(Attributes.MOVEMENT_SPEED, (double) 0.25F);
	}

	@Override
	public void updateLootingPickup() {
		super.updateLootingPickup();
		// Last tick's values are stored before they change, so both the old and the new values
		// stay available.
		this.prevWingRotation = this.wingRotation;
		this.prevFlap = this.flap;
		// flap moves by -0.3 while the Boolean in objectSlots[72] is true and by +1.2 while it is
		// false, then is clamped to 0..1; from 0 with the flag false, one tick gives 1.2, clamped
		// to 1.
		this.flap = (float) ((double) this.flap + (double) (((Boolean) objectSlots[72]).booleanValue() ? -1 : 4) * 0.3D);
		this.flap = MathHelper.clamp(this.flap, 0.0F, 1.0F);
		// With the flag false, flapSpeed goes back up to 1 before the decay, giving 0.9 each tick;
		// with the flag true it decays 1, 0.9, 0.81 and so on.
		if (!((Boolean) objectSlots[72]) && this.flapSpeed < 1.0F) {
			this.flapSpeed = 1.0F;
		}

		this.flapSpeed = (float) ((double) this.flapSpeed * 0.9D);
		Vec3 vector3d = this.getDeltaMovement();
		// Only downward motion is scaled: vertical speed -0.5 becomes -0.3, and horizontal speed
		// is left unchanged.
		if (!((Boolean) objectSlots[72]) && vector3d.y < 0.0D) {
			this.setDeltaMovement(vector3d.multiply(1.0D, 0.6D, 1.0D));
		}

		this.wingRotation += this.flapSpeed * 2.0F;
		// The decrement is last in the && chain, so on the client, or for a dead, baby or jockey
		// chicken, the timer does not count down at all.
		if (!((WorldBase) objectSlots[26]).isClientSide && this.isAlive() && !this.isBaby()
				&& !this.isChickenJockey() && --this.eggLayTime <= 0) {
			// The pitch is 1 + 0.2·(a − b) for two random floats, so it lies between 0.8 and 1.2.
			this.playSound(SoundEvents.ENTITY_CHICKEN_EGG, 1.0F,
					(((Random) objectSlots[14]).nextFloat() - ((Random) objectSlots[14]).nextFloat()) * 0.2F + 1.0F);
			this.spawnAtLocation(Items.EGG);
			this.eggLayTime = ((Random) objectSlots[14]).nextInt(6000) + 6000;
		}

	}

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		// These keys must match the ones read in readExtraData.
		tag.putBoolean("IsChickenJockey", this.chickenJockey);
		tag.putInt("EggLayTime", this.eggLayTime);
	}

	@Override
	public boolean isFlying(float iteration, float forward) {
		return false;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.ENTITY_CHICKEN_STEP, 0.15F, 1.0F);
	}

	@Override
	public boolean isBreedingItem(ItemStack stack) {
		return temptItems.test(stack);
	}

	@Override
	protected int getExperienceDrop(Animal player) {
		// A jockey always drops a fixed 10 experience; other chickens use the inherited amount.
		return this.isChickenJockey() ? 10 : super.getExperienceDrop(player);
	}

	@Override
	public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		this.chickenJockey = tag.getBoolean("IsChickenJockey");
		// If the tag has no timer, the random value set in the constructor is kept.
		if (tag.contains("EggLayTime")) {
			this.eggLayTime = tag.getInt("EggLayTime");
		}

	}

	@Override
	public boolean isJumpComplete(double distance) {
		// The result is the jockey flag, whatever the distance.
		return this.isChickenJockey();
	}


	@Override
	public void updatePassenger(Entity passenger) { //页顺着头的方向骑乘

		super.updatePassenger(passenger);

		// The yaw is converted from degrees to radians before sin and cos are taken.
		float yawSin = MathHelper.sin((Float) floatSlots[64] * ((float) Math.PI / 180F));
		float yawCos = MathHelper.cos((Float) floatSlots[64] * ((float) Math.PI / 180F));

		float ridingOffset = 0.1F;
		float ridingVerticalOffset = 0.0F;

		// The rider sits 0.1 along (sin, −cos) of the yaw, at half the chicken's height plus its
		// own riding offset; at a yaw of 90 this is x + 0.1 with z unchanged.
		passenger.setPos(this.getX() + (double) (ridingOffset * yawSin), this.getY(0.5D) + passenger.getMyRidingOffset() + (double) ridingVerticalOffset,
					this.getZ() - (double) (ridingOffset * yawCos));

		// Only Entity2 riders have floatSlots[64] overwritten with this chicken's yaw.
		if (passenger instanceof Entity2) {
			Entity2 livingentity = (Entity2) passenger;
			float yaw = (Float) floatSlots[64];

			livingentity.floatSlots[64] = yaw;
		}

	}

	@Override
	protected ResourceHolder getAmbientSound() {
		return SoundEvents.ENTITY_CHICKEN_AMBIENT;
	}

	@Override
	protected SoundEvent getLootTable() {
		return SoundEvents.ENTITY_CHICKEN_DEATH;
	}

	@Override
	protected ResourceHolder getHurtSound(DamageSource dmg) {
		return SoundEvents.ENTITY_CHICKEN_HURT;
	}

	public boolean isChickenJockey() {
		return this.chickenJockey;
	}


	public Chicken createChild(ServerWorld world, AgeableMob mate) {
		// The mate is ignored; the child is a fresh chicken made from EntityType.CHICKEN.
		return EntityType.CHICKEN.create2(world);
	}

	@Override
	public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob mate) {
		return this.createChild(world, mate);
	}

    /**
     * Sets the flag that stops egg laying, fixes the experience drop at 10 and is returned by
     * isJumpComplete.
     */
    public void setChickenJockey(boolean jumping) {
      this.chickenJockey = jumping;
   }

}
