/*
 * Simulates a boat. Each tick it classifies its surroundings as a WaterStatus, then applies drag,
 * gravity and buoyancy to suit that status, turns paddle input into yaw and forward motion, moves,
 * animates the paddles, and boards or pushes nearby entities. getBoatStatus and its block scans
 * write status, waterLevel and fallDistance, and applyFluidMovement reads them later in the same
 * tick, so the status must be computed first. Wood type, damage, rocking, bubble timer, hit
 * countdown and the paddle flags are kept as SynchedEntityData entries defined in initDataTracker.
 * Riders are placed and turned through updatePassenger and applyPassengerRotation.
 */
package game.entity;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BoatEntity extends Entity {
	/**
	 * Set by applyFluidMovement for the current status. It scales horizontal velocity and yawSpeed
	 * each tick, so 0.9 keeps 90% of both.
	 */
	private float slipperiness;
	private boolean boosting;
	/**
	 * Holds the surface slipperiness average that getBoatStatus stores for ON_LAND, not a fall
	 * height. applyFluidMovement copies it into slipperiness.
	 */
	private float fallDistance;
	/**
	 * Counts consecutive ticks with an UNDER_WATER or UNDER_FLOWING_WATER status. From 60 on, the
	 * server discards the boat and interactWith refuses riders.
	 */
	private float underWaterTicks;
	private static final EntityDataKey<Integer> woodTypeKey;
	private boolean leftPaddle;
	private boolean reverse;
	private static final EntityDataKey<Boolean> paddleLeftKey;
	private static final EntityDataKey<Integer> timeSinceHitKey;
	/**
	 * targetX, targetY, targetZ, targetYaw and targetPitch come from setTargetPositionAndRotation,
	 * and lerpTargetPosition closes the gap to them over interpolationSteps ticks.
	 */
	private double targetX;
	private static final EntityDataKey<Boolean> paddleRightKey;
	/**
	 * Ticks of interpolation left. A new target sets it to 10, lerpTargetPosition counts it down,
	 * and local control zeroes it.
	 */
	private int interpolationSteps;
	private double targetY;
	private static final EntityDataKey<Float> damageTakenKey;
	private double targetYaw;
	private float paddleProgress;
	/**
	 * Status from the previous tick. applyFluidMovement compares it with status to spot an IN_AIR
	 * to water change.
	 */
	private WaterStatus prevStatus;
	/**
	 * Vertical velocity recorded in updateFallState. getFluidHeight uses it to widen its upward
	 * scan, and the surface snap in applyFluidMovement clears it.
	 */
	private double lastVelocityY;
	private static final EntityDataKey<Integer> bubbleTimerKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.integer);
	private float paddleSwing;
	private float prevPaddleSwing;
	private boolean hitFromBehind;
	/**
	 * Set on the server by animateSplash and cleared by updatePaddles after each counting tick.
	 * While it is false the hit countdown is reset to 0.
	 */
	private boolean hitPending;
	private boolean rightPaddle;
	/**
	 * Height that IN_WATER buoyancy measures against. It is the top of the boat when covered, the
	 * highest surface found by checkInWater, or getFluidHeight's result after a snap.
	 */
	private double waterLevel;
	private double targetZ;
	/**
	 * Paddle angles in radians, index 0 for the left paddle and 1 for the right, matching
	 * isPaddleMoving. They grow by π/8 a tick while the paddle moves.
	 */
	private final float[] paddlePositions = new float[2];
	private double targetPitch;
	private WaterStatus status;
	private static final EntityDataKey<Integer> rockingTicksKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.integer);
	/**
	 * Degrees per tick added to the boat's and its riders' yaw. Each held paddle adds ±1 per tick
	 * and slipperiness decays it, so a held right paddle at 0.9 settles where 0.9 × (s + 1) = s,
	 * that is s = 9.
	 */
	private float yawSpeed;

	/**
	 * Starts at 1 in initDataTracker, and every hit or applyHitShake flips the sign, so it
	 * alternates between 1 and -1.
	 */
	public int getRockingTicks() {
		return ((SynchedEntityData)this.slots[9]).get(rockingTicksKey).intValue();
	}

	/**
	 * Scans only the block layers that hold the boat's top, over its whole x/z footprint. Water
	 * covers the boat when that cell's y plus its shade level lies above maxY + 0.001.
	 */
	private BoatEntity.WaterStatus checkUnderFluid() {
		AxisAlignedBox axisalignedbb = this.getBoundingBox();
		// The 0.001 nudge makes a surface exactly at the top not count as covering, and still
		// yields one layer on whole numbers. Example: maxY 64.0 scans only y = 64, since
		// ceil(64.001) = 65.
		double d0 = axisalignedbb.maxY + 0.001D;
		int i = MathHelper.floor(axisalignedbb.minX);
		int j = MathHelper.ceil(axisalignedbb.maxX);
		int k = MathHelper.floor(axisalignedbb.maxY);
		int l = MathHelper.ceil(d0);
		int i1 = MathHelper.floor(axisalignedbb.minZ);
		int j1 = MathHelper.ceil(axisalignedbb.maxZ);
		boolean flag = false;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for(int k1 = i; k1 < j; ++k1) {
			for(int l1 = k; l1 < l; ++l1) {
				for(int i2 = i1; i2 < j1; ++i2) {
					pos.set(k1, l1, i2);
					FluidState iblockstate = ((WorldBase)this.slots[26]).getFluidState(pos);
					if (iblockstate.isIn(FluidTags.WATER) && d0 < (double)((float)pos.getY() + iblockstate.getShadeLevel((WorldBase)this.slots[26], pos))) {
						// The first covering water that is not randomly ticking ends the scan at
						// once; randomly ticking water only marks UNDER_WATER and the scan goes
						// on.
						if (!iblockstate.isRandomlyTicking()) {
							return BoatEntity.WaterStatus.UNDER_FLOWING_WATER;
						}

						flag = true;
					}
				}
			}
		}

		// null means nothing covers the boat's top; getBoatStatus then tests the other states.
		return flag ? BoatEntity.WaterStatus.UNDER_WATER : null;
	}

	@Override
	protected Vec3 adjustDismountPosition(Direction2.Axis axis, LargestRectangleFinder.RectangleResult rectangle) {
		return Entity2.getDismountLocationForPassenger(super.adjustDismountPosition(axis, rectangle));
	}

	/**
	 * Returns false only when the boat is invulnerable to the source. On the client, or when
	 * slots[18] is true, it returns true without changing anything.
	 */
	@Override
	public boolean handleFallDamage(DamageSource source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		} else if (!((WorldBase)this.slots[26]).isClientSide && !((Boolean)this.slots[18]).booleanValue()) {
			// Each hit flips the sign, so consecutive hits rock the boat in alternating
			// directions.
			this.setRockingTicks(-this.getRockingTicks());
			this.setBubbleTimer(10);
			this.setDamageTaken(this.getDamageTaken() + amount * 10.0F);
			this.markHurt();
			// Set when the damage comes from an Animal whose ChangeInfo in animalSlots[5] has
			// flying set. In that case the boat is removed at once, whatever the damage total.
			boolean flag = source.getEntity() instanceof Animal && ((ChangeInfo)((Animal)source.getEntity()).animalSlots[5]).flying;
			// Damage builds up and decays by 1 a tick, so closely spaced hits add up. Example:
			// amount 3 gives 30; a second hit 5 ticks later gives 25 + 30 = 55 > 40 and breaks the
			// boat.
			if (flag || this.getDamageTaken() > 40.0F) {
				// Destruction caused by the flying case never drops the item; other breaks drop it
				// only if the DO_ENTITY_DROPS rule is on.
				if (!flag && ((WorldBase)this.slots[26]).getDimensionStorage().getBoolean(GameRules.DO_ENTITY_DROPS)) {
					this.spawnAtLocation(this.getPlanksBlock());
				}

				this.remove();
			}

			return true;
		} else {
			return true;
		}
	}

	/**
	 * Accumulated hit damage. tick lowers it by 1 per tick until it reaches 0.
	 */
	public float getDamageTaken() {
		return ((SynchedEntityData)this.slots[9]).get(damageTakenKey).floatValue();
	}

	/**
	 * Non-boat entities are pushed only when their bottom is at or below the boat's bottom. An
	 * entity standing on top has minY at least maxY, so it is never pushed.
	 */
	@Override
	public void bumpIntoEntity(Entity entity) {
		if (entity instanceof BoatEntity) {
			// Another boat is pushed only if its bottom is below this boat's top.
			if (entity.getBoundingBox().minY < this.getBoundingBox().maxY) {
				super.bumpIntoEntity(entity);
			}
		} else if (entity.getBoundingBox().minY <= this.getBoundingBox().minY) {
			super.bumpIntoEntity(entity);
		}
	}

	public void setDamageTaken(float damage) {
		((SynchedEntityData)this.slots[9]).set(damageTakenKey, Float.valueOf(damage));
	}

	@Override
	protected boolean isPersistent() {
		return false;
	}

	public void setRockingTicks(int ticks) {
		((SynchedEntityData)this.slots[9]).set(rockingTicksKey, Integer.valueOf(ticks));
	}

	/**
	 * The second entity must be collidable or affected by fluid, and the two must not be riding
	 * together. canPushEntity passes this boat as the first.
	 */
	public static boolean canPush(Entity entity1, Entity entity2) {
		return (entity2.isCollidable() || entity2.isAffectedByFluid()) && !entity1.isRidingWith(entity2);
	}

	/**
	 * Records the vertical velocity every call. The bookkeeping of the fall value in slots[7] runs
	 * only when isAlive() returns false.
	 */
	@Override
	protected void updateFallState(double y, boolean onGround, BlockStateImpl state, BlockPos pos) {
		this.lastVelocityY = this.getDeltaMovement().y;
		if (!this.isAlive()) {
			if (onGround) {
				// Landing after more than 3 of accumulated fall breaks the boat only when its
				// status is ON_LAND. With any other status the value is cleared and the method
				// returns.
				if (((Float)this.slots[7]).floatValue() > 3.0F) {
					if (this.status != BoatEntity.WaterStatus.ON_LAND) {
						Float repress = Float.valueOf(0.0F);
						this.slots[7] = repress;
						return;
					}

					this.causeFallDamage(((Float)this.slots[7]).floatValue(), 1.0F);
					if (!((WorldBase)this.slots[26]).isClientSide && !((Boolean)this.slots[18]).booleanValue()) {
						this.remove();
						if (((WorldBase)this.slots[26]).getDimensionStorage().getBoolean(GameRules.DO_ENTITY_DROPS)) {
							// With drops enabled, a broken boat leaves 3 planks of its wood type
							// and 2 sticks instead of the boat item.
							for(int i = 0; i < 3; ++i) {
								this.spawnAtLocation(this.getWoodType().getPlanksBlock());
							}

							for(int j = 0; j < 2; ++j) {
								this.spawnAtLocation(Items.STICK);
							}
						}
					}
				}

				Float repress2 = Float.valueOf(0.0F);
				this.slots[7] = repress2;
			} else if (!((WorldBase)this.slots[26]).getFluidState(this.getBlockPosition().down()).isIn(FluidTags.WATER) && y < 0.0D) {
				// y is negative here, so subtracting it grows the total: a step of -0.5 adds 0.5.
				// Falling above water never accumulates.
				Float repress3 = Float.valueOf((float)(((Float)this.slots[7]).floatValue() - y));
				this.slots[7] = repress3;
			}

		}
	}

	@Override
	public void tick() {
		this.prevStatus = this.status;
		// prevStatus must take the old value before it is recomputed; applyFluidMovement compares
		// the two to detect landing in water.
		this.status = this.getBoatStatus();
		if (this.status != BoatEntity.WaterStatus.UNDER_WATER && this.status != BoatEntity.WaterStatus.UNDER_FLOWING_WATER) {
			this.underWaterTicks = 0.0F;
		} else {
			this.underWaterTicks += 1.0F;
		}

		// Server side, the boat is discarded after 60 consecutive covered ticks; the count resets
		// once the status leaves UNDER_WATER and UNDER_FLOWING_WATER. The rest of this tick still
		// runs.
		if (!((WorldBase)this.slots[26]).isClientSide && this.underWaterTicks >= 60.0F) {
			// discard does not stop the method, so movement, paddles and collisions still run for
			// this tick.
			this.discard();
		}

		if (this.getBubbleTimer() > 0) {
			this.setBubbleTimer(this.getBubbleTimer() - 1);
		}

		if (this.getDamageTaken() > 0.0F) {
			this.setDamageTaken(this.getDamageTaken() - 1.0F);
		}

		// The timers are decremented before super.tick, so the hit effects they drive fade even
		// when nothing else happens.
		super.tick();
		this.lerpTargetPosition();
		if (this.isControlledByLocalInstance()) {
			// Without an Animal in the first seat nothing drives the paddles, so the synced flags
			// are switched off.
			if (this.getPassengers().isEmpty() || !(this.getPassengers().get(0) instanceof Animal)) {
				this.setPaddles(false, false);
			}

			// Drag, gravity and buoyancy are applied to the velocity first, and paddle thrust is
			// added after them, so thrust is not damped until the next tick.
			this.applyFluidMovement();
			if (((WorldBase)this.slots[26]).isClientSide) {
				// Input is turned into motion on the client and the paddle state is sent to the
				// server before move uses this tick's velocity.
				this.updatePaddleMovement();
				((WorldBase)this.slots[26]).sendPacket(new BooleanPairPacket(this.isPaddleMoving(0), this.isPaddleMoving(1)));
			}

			this.move(CauseType.SELF, this.getDeltaMovement());
		} else {
			// A boat not controlled here gets no velocity of its own; its position comes only from
			// lerpTargetPosition.
			this.setDeltaMovement(Vec3.ZERO);
		}

		// Runs for every boat, controlled or not, so the client swing animation and the server hit
		// countdown advance each tick.
		this.updatePaddles();

		for(int i = 0; i <= 1; ++i) {
			if (this.isPaddleMoving(i)) {
				// play the stroke sound once per paddle revolution
				if (!this.isSilent() && this.paddlePositions[i] % 6.2831855F <= 0.7853981852531433 && (this.paddlePositions[i] + 0.39269909262657166) % 6.2831854820251465 >= 0.7853981852531433) {
					ResourceHolder soundevent = this.getPaddleSound();
					if (soundevent != null) {
						Vec3 vec3d = this.getPaddleOffset(1.0F);
						// The sound position is the facing vector turned 90° one way for paddle 1
						// and the other way for paddle 0, so each stroke sounds from its own side.
						double d0 = i == 1 ? -vec3d.z : vec3d.z;
						double d1 = i == 1 ? vec3d.x : -vec3d.x;
						((WorldBase)this.slots[26]).playSoundAt((Animal)null, this.getX() + d0, this.getY(), this.getZ() + d1, soundevent, this.getSoundSource(), 1.0F, 0.8F + 0.4F * ((Random)this.slots[14]).nextFloat());
					}
				}

				// Each moving paddle advances π/8 per tick; stopping resets it to 0 so the next
				// stroke starts the circle fresh.
				this.paddlePositions[i] += 0.39269909262657166;
			} else {
				this.paddlePositions[i] = 0.0F;
			}
		}

		this.checkInsideBlocks();
		// The search box is 0.2 wider on each side and 0.01 shorter vertically than the boat.
		List<Entity> list = ((WorldBase)this.slots[26]).getEntities(this, this.getBoundingBox().inflateXYZ((double)0.2F, (double)-0.01F, (double)0.2F), EntityPredicates.isValidTargetFor(this));
		if (!list.isEmpty()) {
			// Auto-boarding happens only on the server, and only while no Animal controls the
			// boat.
			boolean flag = !((WorldBase)this.slots[26]).isClientSide && !(this.getControllingPassenger() instanceof Animal);

			for(int j = 0; j < list.size(); ++j) {
				Entity entity = list.get(j);
				// Skip an entity that is carrying this boat as a passenger.
				if (!entity.hasPassenger(this)) {
					// An entity is seated only when the boat has fewer than two passengers, the
					// entity's isAlive() is false, it is narrower than the boat, and it is an
					// Entity2 that is neither an AbstractWaterMob nor an Animal. Everything else
					// is pushed.
					if (flag && this.getPassengers().size() < 2 && !entity.isAlive() && entity.getBbWidth() < this.getBbWidth() && entity instanceof Entity2 && !(entity instanceof AbstractWaterMob) && !(entity instanceof Animal)) {
						entity.startRiding(this);
					} else {
						this.bumpIntoEntity(entity);
					}
				}
			}
		}

	}

	/**
	 * Returns the water surface height above the boat. Layers are scanned upward from the one
	 * holding the top, and in each layer the highest water fill among the footprint cells decides.
	 */
	public float getFluidHeight() {
		AxisAlignedBox axisalignedbb = this.getBoundingBox();
		int i = MathHelper.floor(axisalignedbb.minX);
		int j = MathHelper.ceil(axisalignedbb.maxX);
		int minCheckY = MathHelper.floor(axisalignedbb.maxY);
		// lastVelocityY is negative while falling, so a faster fall scans more layers. Example:
		// maxY 63.6 and lastVelocityY -0.5 scan layers 63 and 64, since the upper bound is
		// ceil(64.1) = 65.
		int maxCheckY = MathHelper.ceil(axisalignedbb.maxY - this.lastVelocityY);
		int k = MathHelper.floor(axisalignedbb.minZ);
		int l = MathHelper.ceil(axisalignedbb.maxZ);
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		// the first layer not completely filled with water gives the surface height
		layers:
		for(int i1 = minCheckY; i1 < maxCheckY; ++i1) {
			float f = 0.0F;

			for(int j1 = i; j1 < j; ++j1) {
				for(int k1 = k; k1 < l; ++k1) {
					pos.set(j1, i1, k1);
					FluidState iblockstate = ((WorldBase)this.slots[26]).getFluidState(pos);
					if (iblockstate.isIn(FluidTags.WATER)) {
						f = Math.max(f, iblockstate.getShadeLevel((WorldBase)this.slots[26], pos));
					}

					if (f >= 1.0F) {
						// One full water cell is enough to treat the whole layer as covered and
						// move on to the next one up.
						continue layers;
					}
				}
			}

			if (f < 1.0F) {
				// pos still holds this layer's y from its last cell, so the result is layer plus
				// fill. Layer 63 with a best fill of 0.9 gives 63.9.
				return (float)pos.getY() + f;
			}
		}

		// Reached when every scanned layer is full or the range is empty; the result is then one
		// block above the scan range.
		return (float)(maxCheckY + 1);
	}

	@Override
	public boolean isCollidable() {
		return true;
	}

	@Override
	public boolean hasGravity() {
		// Gravity applies unless slots[18] is true, the same flag that updatePassenger checks for
		// seat height.
		return !((Boolean)this.slots[18]).booleanValue();
	}

	/**
	 * Covered and floating statuses share the water sound. IN_AIR yields null, and tick then plays
	 * nothing.
	 */
	protected ResourceHolder getPaddleSound() {
		switch(this.getBoatStatus()) {
		case IN_WATER:
		case UNDER_WATER:
		case UNDER_FLOWING_WATER:
			return SoundEvents.PADDLE_WATER;
		case ON_LAND:
			return SoundEvents.PADDLE_LAND;
		case IN_AIR:
		default:
			return null;
		}
	}

	/**
	 * partialTicks 0.5 gives the current angle minus π/16. A paddle that is not moving is drawn at
	 * angle 0.
	 */
	public float getPaddleAngle(int side, float partialTicks) {
		// The previous tick's angle is the current one minus the same π/8 step used in tick.
		return this.isPaddleMoving(side) ? (float)MathHelper.lerp(this.paddlePositions[side] - 0.39269909262657166, this.paddlePositions[side], partialTicks) : 0.0F;
	}

	private void lerpTargetPosition() {
		if (this.isControlledByLocalInstance()) {
			// A locally controlled boat drops any pending interpolation and keeps its own
			// position.
			this.interpolationSteps = 0;
			this.absMoveTo(this.getX(), this.getY(), this.getZ());
		}

		if (this.interpolationSteps > 0) {
			// Each tick covers 1/steps of the remaining gap, so the target is reached in a
			// straight line when steps hits 1. Example: 10 steps and a 5-block gap move 0.5 per
			// tick.
			double d0 = this.getX() + (this.targetX - this.getX()) / (double)this.interpolationSteps;
			double d1 = this.getY() + (this.targetY - this.getY()) / (double)this.interpolationSteps;
			double d2 = this.getZ() + (this.targetZ - this.getZ()) / (double)this.interpolationSteps;
			// wrapDegrees sends the turn the short way: from 170 to -170 the change is 20, not
			// -340.
			double d3 = MathHelper.wrapDegrees(this.targetYaw - ((Float)this.slots[69]).floatValue());
			// Yaw moves 1/steps of the wrapped difference. With 10 steps left and a 20° gap it
			// turns 2°, and with 1 step left it lands on targetYaw exactly.
			Float repress = Float.valueOf((float)(((Float)this.slots[69]).floatValue() + d3 / (double)this.interpolationSteps));
			this.slots[69] = repress;
			Float repress2 = Float.valueOf((float)(((Float)this.slots[68]).floatValue() + (this.targetPitch - ((Float)this.slots[68]).floatValue()) / (double)this.interpolationSteps));
			this.slots[68] = repress2;
			--this.interpolationSteps;
			this.setPos(d0, d1, d2);
			this.setRot(((Float)this.slots[69]).floatValue(), ((Float)this.slots[68]).floatValue());
		}

	}

	/**
	 * On the client this only animates the hit swing from timeSinceHit. On the server it runs the
	 * hit countdown that animateSplash arms.
	 */
	private void updatePaddles() {
		if (((WorldBase)this.slots[26]).isClientSide) {
			if (this.getTimeSinceHit() > 0) {
				this.paddleProgress += 0.05F;
			} else {
				this.paddleProgress -= 0.1F;
			}

			// Progress rises 0.05 a tick while hit and falls 0.1 otherwise: 20 ticks to full
			// swing, 10 back to rest.
			this.paddleProgress = MathHelper.clamp(this.paddleProgress, 0.0F, 1.0F);
			this.prevPaddleSwing = this.paddleSwing;
			// The sine term depends only on getSeed(), so it is fixed for a world, and the swing
			// scales linearly with paddleProgress up to 10 times that sine.
			this.paddleSwing = 10.0F * (float)Math.sin((double)(0.5F * ((WorldBase)this.slots[26]).getSeed())) * this.paddleProgress;
		} else {
			if (!this.hitPending) {
				// hitPending is cleared at the end of every counting tick, so the countdown
				// survives only if animateSplash runs again before the next tick. Reaching 0 needs
				// a splash on each of 60 ticks in a row.
				this.setTimeSinceHit(0);
			}

			int i = this.getTimeSinceHit();
			if (i > 0) {
				--i;
				this.setTimeSinceHit(i);
				// After the decrement i == 0 makes 60 - i - 1 equal 59, so this fires on the tick
				// the countdown reaches 0.
				if (60 - i - 1 > 0 && i == 0) {
					this.setTimeSinceHit(0);
					Vec3 vec3d = this.getDeltaMovement();
					if (this.hitFromBehind) {
						this.setDeltaMovement(vec3d.add(0.0D, -0.7D, 0.0D));
						this.discard();
					} else {
						// When not hit from behind, addDeltaMovement gets the current x and z
						// velocity and a y of 2.7 if an Animal rides, otherwise 0.6.
						this.addDeltaMovement(vec3d.x, this.hasPassengerOfType(Animal.class) ? 2.7D : 0.6D, vec3d.z);
					}
				}

				this.hitPending = false;
			}
		}

	}

	/**
	 * Takes effect from the next lerpTargetPosition. A locally controlled boat zeroes
	 * interpolationSteps there, so the target is ignored.
	 */
	@Override
	public void setTargetPositionAndRotation(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
		this.targetX = x;
		this.targetY = y;
		this.targetZ = z;
		this.targetYaw = (double)yaw;
		this.targetPitch = (double)pitch;
		// Interpolation always spans 10 ticks, whatever steps and teleport are given.
		this.interpolationSteps = 10;
	}

	@Override
	public PacketCodec<?> createScreenHandler() {
		return new SpawnEntityPacket(this);
	}

	/**
	 * Returns the mean slipperiness of solid blocks whose collision shape overlaps a thin slab
	 * just below the boat, with FluidSupportedBlock excluded. Two such blocks with 0.6 and 0.98
	 * give 0.79.
	 */
	public float getAverageSlipperiness() {
		AxisAlignedBox axisalignedbb = this.getBoundingBox();
		// Sample a slab 0.001 thick just under the boat; the scan area below spreads one block
		// past it on every side.
		AxisAlignedBox axisalignedbb1 = new AxisAlignedBox(axisalignedbb.minX, axisalignedbb.minY - 0.001D, axisalignedbb.minZ, axisalignedbb.maxX, axisalignedbb.minY, axisalignedbb.maxZ);
		int i = MathHelper.floor(axisalignedbb1.minX) - 1;
		int j = MathHelper.ceil(axisalignedbb1.maxX) + 1;
		// The bounds pad the slab by one block. Bottom 64.0 gives slab 63.999–64.0 and layers 62
		// to 64, and edge columns then check only layer 63.
		int k = MathHelper.floor(axisalignedbb1.minY) - 1;
		int l = MathHelper.ceil(axisalignedbb1.maxY) + 1;
		int i1 = MathHelper.floor(axisalignedbb1.minZ) - 1;
		int j1 = MathHelper.ceil(axisalignedbb1.maxZ) + 1;
		VoxelShape voxelshape = VoxelShapes.fromBox(axisalignedbb1);
		float f = 0.0F;
		int k1 = 0;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for(int l1 = i; l1 < j; ++l1) {
			for(int i2 = i1; i2 < j1; ++i2) {
				// number of edges of the scan area this column lies on; corner columns are skipped
				int j2 = (l1 == i || l1 == j - 1 ? 1 : 0) + (i2 == i1 || i2 == j1 - 1 ? 1 : 0);
				if (j2 != 2) {
					for(int k2 = k; k2 < l; ++k2) {
						// Edge columns skip the lowest and highest layers; interior columns check
						// every layer.
						if (j2 <= 0 || k2 != k && k2 != l - 1) {
							pos.set(l1, k2, i2);
							BlockStateImpl iblockstate = ((WorldBase)this.slots[26]).getBlockState(pos);
							// The cached shape is block-local, so it is moved to the block's
							// position before testing overlap with the slab.
							if (!(iblockstate.getBlock() instanceof FluidSupportedBlock) && VoxelShapes.overlaps(iblockstate.getCachedShape((WorldBase)this.slots[26], pos).move((double)l1, (double)k2, (double)i2), voxelshape, BooleanOperator.AND)) {
								f += iblockstate.getBlock().getSlipperiness();
								++k1;
							}
						}
					}
				}
			}
		}

		// If no block overlaps the slab this is 0/0, which is NaN; NaN > 0 is false, so
		// getBoatStatus then reports IN_AIR.
		return f / (float)k1;
	}

	/**
	 * Boarding is also refused while isInFluid reports the boat in water.
	 */
	@Override
	protected boolean canAddPassenger(Entity passenger) {
		// At most two passengers; tick's auto-boarding uses the same limit.
		return this.getPassengers().size() < 2 && !this.isInFluid(FluidTags.WATER);
	}

	@Override
	public boolean isUnderwater() {
		// Reads the status stored by the last tick's getBoatStatus rather than scanning again.
		return this.status == BoatEntity.WaterStatus.UNDER_WATER || this.status == BoatEntity.WaterStatus.UNDER_FLOWING_WATER;
	}

	public float getInterpolatedPaddle(float partialTicks) {
		return MathHelper.lerp(partialTicks, this.prevPaddleSwing, this.paddleSwing);
	}

	/**
	 * Statuses are checked in priority order: covered, floating, on a surface, else in air.
	 */
	private BoatEntity.WaterStatus getBoatStatus() {
		BoatEntity.WaterStatus underStatus = this.checkUnderFluid();
		if (underStatus != null) {
			// When covered, waterLevel is the boat's top. UNDER_WATER buoyancy uses a fixed lift
			// and not this value.
			this.waterLevel = this.getBoundingBox().maxY;
			return underStatus;
		} else if (this.checkInWater()) {
			return BoatEntity.WaterStatus.IN_WATER;
		} else {
			float f = this.getAverageSlipperiness();
			if (f > 0.0F) {
				// The surface average is kept in fallDistance and becomes the slipperiness for
				// ON_LAND movement.
				this.fallDistance = f;
				return BoatEntity.WaterStatus.ON_LAND;
			} else {
				return BoatEntity.WaterStatus.IN_AIR;
			}
		}
	}

	@Override
	public Direction2 getMotionDirection() {
		// The boat moves the way it faces (see the paddling), so its heading is its motion direction.
		return this.getDirection();
	}

	/**
	 * The rider's body yaw is set to the boat's yaw, and its yaw in slots[69] is pulled back into
	 * the ±105° window around the boat's yaw in slots[69].
	 */
	protected void applyPassengerRotation(Entity entity) {
		entity.setYBodyRot(((Float)this.slots[69]).floatValue());
		float f = MathHelper.wrapDegrees(((Float)entity.slots[69]).floatValue() - ((Float)this.slots[69]).floatValue());
		// The passenger may look at most 105° away from the boat's heading. Example: boat 0,
		// passenger 150 gives a correction of -45, leaving 105.
		float f1 = MathHelper.clamp(f, -105.0F, 105.0F);
		// Both yaw fields get the same correction, so they stay consistent.
		Float repress = Float.valueOf(((Float)entity.slots[27]).floatValue() + (f1 - f));
		entity.slots[27] = repress;
		Float repress2 = Float.valueOf(((Float)entity.slots[69]).floatValue() + (f1 - f));
		entity.slots[69] = repress2;
		entity.setYRot(((Float)entity.slots[69]).floatValue());
	}

	@Override
	public void applyHitShake() {
		this.setRockingTicks(-this.getRockingTicks());
		this.setBubbleTimer(10);
		this.setDamageTaken(this.getDamageTaken() * 11.0F);
	}

	/**
	 * Scans only the layer holding the boat's bottom: minY 62.5 checks layer 62, and minY 63.0
	 * checks layer 63, since ceil(63.001) = 64. It is true when any water surface there lies above
	 * minY.
	 */
	private boolean checkInWater() {
		AxisAlignedBox axisalignedbb = this.getBoundingBox();
		int i = MathHelper.floor(axisalignedbb.minX);
		int j = MathHelper.ceil(axisalignedbb.maxX);
		int k = MathHelper.floor(axisalignedbb.minY);
		int l = MathHelper.ceil(axisalignedbb.minY + 0.001D);
		int i1 = MathHelper.floor(axisalignedbb.minZ);
		int j1 = MathHelper.ceil(axisalignedbb.maxZ);
		boolean flag = false;
		// Starts at a tiny positive value so the first water height found replaces it. waterLevel
		// takes the highest surface, even one below the bottom.
		this.waterLevel = 4.9E-324D;
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

		for(int k1 = i; k1 < j; ++k1) {
			for(int l1 = k; l1 < l; ++l1) {
				for(int i2 = i1; i2 < j1; ++i2) {
					pos.set(k1, l1, i2);
					FluidState iblockstate = ((WorldBase)this.slots[26]).getFluidState(pos);
					if (iblockstate.isIn(FluidTags.WATER)) {
						float f = (float)l1 + iblockstate.getShadeLevel((WorldBase)this.slots[26], pos);
						// waterLevel keeps the highest surface seen, while flag needs only one
						// surface above the bottom.
						this.waterLevel = Math.max((double)f, this.waterLevel);
						flag |= axisalignedbb.minY < (double)f;
					}
				}
			}
		}

		return flag;
	}

	@Override
	public boolean isAffectedByFluid() {
		return true;
	}

	/**
	 * Places the boat at rest at x, y, z and also stores the three coordinates in slots[40],
	 * slots[16] and slots[17].
	 */
	public BoatEntity(WorldBase worldIn, double x, double y, double z) {
		this(EntityType.BOAT, worldIn);
		this.setPos(x, y, z);
		this.setDeltaMovement(Vec3.ZERO);
		Double repress = Double.valueOf(x);
		this.slots[40] = repress;
		Double repress2 = Double.valueOf(y);
		this.slots[16] = repress2;
		Double repress3 = Double.valueOf(z);
		this.slots[17] = repress3;
	}

	@Override
	public InteractionResult interactWith(Animal player, Hand hand) {
		// A player with secondary use active gets PASS. A boat that has been covered for 60 or
		// more ticks also refuses riders.
		if (player.isSecondaryUseActive()) {
			return InteractionResult.PASS;
		} else if (this.underWaterTicks < 60.0F) {
			if (!((WorldBase)this.slots[26]).isClientSide) {
				// The server reports CONSUME only if riding starts, while the client always
				// answers SUCCESS without checking.
				return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
			} else {
				return InteractionResult.SUCCESS;
			}
		} else {
			return InteractionResult.PASS;
		}
	}

	@Override
	protected void initDataTracker() {
		((SynchedEntityData)this.slots[9]).define(bubbleTimerKey, Integer.valueOf(0));
		((SynchedEntityData)this.slots[9]).define(rockingTicksKey, Integer.valueOf(1));
		((SynchedEntityData)this.slots[9]).define(damageTakenKey, Float.valueOf(0.0F));
		((SynchedEntityData)this.slots[9]).define(woodTypeKey, Integer.valueOf(BoatEntity.WoodType.OAK.ordinal()));
		((SynchedEntityData)this.slots[9]).define(paddleLeftKey, Boolean.valueOf(false));
		((SynchedEntityData)this.slots[9]).define(paddleRightKey, Boolean.valueOf(false));
		((SynchedEntityData)this.slots[9]).define(timeSinceHitKey, Integer.valueOf(0));
	}

	@Override
	protected void readCustomData(CompoundTag compound) {
		// Wood type is read only when Type is stored as a string; otherwise the synced default OAK
		// stays.
		if (compound.contains("Type", 8)) {
			// byName turns an unknown name into OAK.
			this.setWoodType(BoatEntity.WoodType.byName(compound.getString("Type")));
		}

	}

	@Override
	protected void writeCustomData(CompoundTag compound) {
		// Writes the same name string that byName matches on reading.
		compound.putString("Type", this.getWoodType().getName());
	}

	private void setTimeSinceHit(int time) {
		((SynchedEntityData)this.slots[9]).set(timeSinceHitKey, Integer.valueOf(time));
	}

	public BoatEntity(EntityType<? extends BoatEntity> type, WorldBase worldIn) {
		super(type, worldIn);
		Boolean repress = Boolean.valueOf(true);
		this.slots[41] = repress;
	}

	@Override
	public void updatePassenger(Entity passenger) {
		if (this.hasPassenger(passenger)) {
			float f = 0.0F;
			// Seat height is 0.01 when slots[18] is true, otherwise getGravity() (-0.1), plus the
			// rider's riding offset.
			float f1 = (float)((((Boolean)this.slots[18]).booleanValue() ? 0.009999999776482582D : this.getGravity()) + passenger.getMyRidingOffset());
			// With two riders the first sits 0.2 ahead and the second 0.6 behind; BreedableAnimal
			// riders move 0.2 further forward.
			if (this.getPassengers().size() > 1) {
				int i = this.getPassengers().indexOf(passenger);
				if (i == 0) {
					f = 0.2F;
				} else {
					f = -0.6F;
				}

				if (passenger instanceof BreedableAnimal) {
					// A BreedableAnimal in the second seat ends at -0.4, and one in the first seat
					// at 0.4. A lone rider stays at 0 either way.
					f = (float)((double)f + 0.2D);
				}
			}

			// The seat offset is along the boat's length: yaw is turned to radians and shifted by
			// -90°.
			Vec3 vec3d = (new Vec3((double)f, 0.0D, 0.0D)).yRot(-((Float)this.slots[69]).floatValue() * 0.017453292F - 1.5707964F);
			// The offset is horizontal, so both riders sit on the boat's long axis at the same
			// height.
			passenger.setPos(this.getX() + vec3d.x, this.getY() + (double)f1, this.getZ() + vec3d.z);
			// Riders turn along with the boat by this tick's yawSpeed.
			Float repress = Float.valueOf(((Float)passenger.slots[69]).floatValue() + this.yawSpeed);
			passenger.slots[69] = repress;
			passenger.setYRot(passenger.getYRot() + this.yawSpeed);
			// The clamp runs after the yawSpeed turn, so a rider spun by the boat still ends
			// within 105° of the heading.
			this.applyPassengerRotation(passenger);
			if (passenger instanceof BreedableAnimal && this.getPassengers().size() > 1) {
				// A BreedableAnimal sharing the boat faces sideways: 90° for even ids, 270° for
				// odd.
				int j = passenger.getId() % 2 == 0 ? 90 : 270;
				passenger.setYBodyRot(((Float)((BreedableAnimal)passenger).breedableSlots[64]).floatValue() + (float)j);
				passenger.setYRot(passenger.getYRot() + j);
			}

		}
	}

	public void setBubbleTimer(int time) {
		((SynchedEntityData)this.slots[9]).set(bubbleTimerKey, Integer.valueOf(time));
	}

	/**
	 * Side 0 reads the left flag and any other value reads the right flag.
	 */
	public boolean isPaddleMoving(int side) {
		// Without a controlling passenger no paddle counts as moving, whatever the synced flags
		// say.
		return ((SynchedEntityData)this.slots[9]).get(side == 0 ? paddleLeftKey : paddleRightKey).booleanValue() && this.getControllingPassenger() != null;
	}

	private int getTimeSinceHit() {
		return ((SynchedEntityData)this.slots[9]).get(timeSinceHitKey).intValue();
	}

	@Override
	public Entity getControllingPassenger() {
		List<Entity> list = this.getPassengers();
		// The first passenger controls the boat; with none aboard this is null.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns the boat item for the wood type, with any unlisted type as the oak boat.
	 * handleFallDamage drops this item.
	 */
	public Item getPlanksBlock() {
		switch(this.getWoodType()) {
		case OAK:
		default:
			return Items.oakBoat;
		case SPRUCE:
			return Items.spruceBoat;
		case BIRCH:
			return Items.birchBoat;
		case JUNGLE:
			return Items.jungleBoat;
		case ACACIA:
			return Items.acaciaBoat;
		case DARK_OAK:
			return Items.darkOakBoat;
		}
	}

	public void setWoodType(BoatEntity.WoodType type) {
		((SynchedEntityData)this.slots[9]).set(woodTypeKey, Integer.valueOf(type.ordinal()));
	}

	/**
	 * Stores the raw input. Only updatePaddleMovement reads it, on the client, while isPaddling()
	 * is true.
	 */
	public void setPaddleState(boolean left, boolean right, boolean boosting, boolean reverse) {
		this.leftPaddle = left;
		this.rightPaddle = right;
		this.boosting = boosting;
		this.reverse = reverse;
	}

	private void applyFluidMovement() {
		double d0 = -0.03999999910593033D;
		// Gravity is -0.04 a tick, and 0 while the eye is in fluid.
		double d1 = this.isEyeInFluid() ? 0.0D : -0.03999999910593033D;
		double d2 = 0.0D;
		this.slipperiness = 0.05F;
		// The else branch runs only on the first tick after IN_AIR with a water status, which is
		// why prevStatus is saved at the start of tick.
		if (this.prevStatus != BoatEntity.WaterStatus.IN_AIR || this.status == BoatEntity.WaterStatus.IN_AIR || this.status == BoatEntity.WaterStatus.ON_LAND) {
			if (this.status == BoatEntity.WaterStatus.IN_WATER) {
				// Lift grows with how far waterLevel lies above the boat's y, measured in boat
				// heights, and is applied only when that value is positive.
				d2 = (this.waterLevel - this.getY()) / (double)this.getBbHeight();
				this.slipperiness = 0.9F;
			} else if (this.status == BoatEntity.WaterStatus.UNDER_FLOWING_WATER) {
				// Flowing water that covers the boat replaces gravity with a tiny -0.0007 a tick.
				d1 = -7.0E-4D;
				this.slipperiness = 0.9F;
			} else if (this.status == BoatEntity.WaterStatus.UNDER_WATER) {
				d2 = (double)0.01F;
				this.slipperiness = 0.45F;
			} else if (this.status == BoatEntity.WaterStatus.IN_AIR) {
				this.slipperiness = 0.9F;
			} else if (this.status == BoatEntity.WaterStatus.ON_LAND) {
				// On land the slipperiness is the block average from getBoatStatus, so icy ground
				// keeps more speed than grass.
				this.slipperiness = this.fallDistance;
				if (this.getControllingPassenger() instanceof Animal) {
					this.fallDistance /= 2.0F;
				}
			}

			Vec3 vec3d = this.getDeltaMovement();
			this.addDeltaMovement(vec3d.x * (double)this.slipperiness, vec3d.y + d1, vec3d.z * (double)this.slipperiness);
			// At 0.9 a yaw rate of 1 falls to 0.9 the next tick unless a paddle is held.
			this.yawSpeed *= this.slipperiness;
			if (d2 > 0.0D) {
				Vec3 vec3d1 = this.getDeltaMovement();
				this.addDeltaMovement(vec3d1.x, (vec3d1.y + d2 * 0.06153846016296973D) * 0.75D, vec3d1.z);
			}
		} else {
			// just fell into water: snap onto the surface
			this.waterLevel = this.getFluidHeight();
			// This height comes from getFluidHeight, which reads lastVelocityY, so lastVelocityY
			// is cleared only after this line.
			this.setPos(this.getX(), (double)(this.getFluidHeight() - this.getBbHeight()) + 0.101D, this.getZ());
			// Vertical velocity is zeroed and horizontal velocity is kept.
			this.setDeltaMovement(this.getDeltaMovement().multiply(1.0D, 0.0D, 1.0D));
			// Clear the stored fall speed so the next surface scan covers only the layers at the
			// boat's top.
			this.lastVelocityY = 0.0D;
			// Forcing IN_WATER here makes the next tick's prevStatus IN_WATER, so the snap cannot
			// repeat at once.
			this.status = BoatEntity.WaterStatus.IN_WATER;
		}

	}

	@Override
	public void onPassengerMove(Entity passenger) {
		this.applyPassengerRotation(passenger);
	}

	public BoatEntity.WoodType getWoodType() {
		// Ordinals outside WoodType fall back to OAK through byId.
		return BoatEntity.WoodType.byId(((SynchedEntityData)this.slots[9]).get(woodTypeKey).intValue());
	}

	@Override
	public double getGravity() {
		// updatePassenger adds this to the seat height when slots[18] is false.
		return -0.1D;
	}

	/**
	 * Runs only while isPaddling() is true. It turns held paddles into yaw change and a push along
	 * the facing, then sets the synced paddle flags.
	 */
	private void updatePaddleMovement() {
		if (this.isPaddling()) {
			float f = 0.0F;
			if (this.leftPaddle) {
				// Each tick a held paddle changes the turn rate by 1 degree per tick;
				// applyFluidMovement then scales yawSpeed by slipperiness.
				--this.yawSpeed;
			}

			if (this.rightPaddle) {
				++this.yawSpeed;
			}

			// Steering with a single paddle gives a small forward push unless boosting or
			// reversing.
			if (this.rightPaddle != this.leftPaddle && !this.boosting && !this.reverse) {
				// Holding both paddles with no boost gives no push, and their yaw changes cancel
				// out.
				f += 0.005F;
			}

			Float repress = Float.valueOf(((Float)this.slots[69]).floatValue() + this.yawSpeed);
			this.slots[69] = repress;
			if (this.boosting) {
				f += 0.04F;
			}

			if (this.reverse) {
				f -= 0.005F;
			}

			// Forward follows the boat's yaw: x = -sin(yaw), z = cos(yaw), with yaw in radians.
			this.setDeltaMovement(this.getDeltaMovement().add((double)(MathHelper.sin(-((Float)this.slots[69]).floatValue() * 0.017453292F) * f), 0.0D, (double)(MathHelper.cos(((Float)this.slots[69]).floatValue() * 0.017453292F) * f)));
			// The flags are crossed: right input animates the left paddle and left input the
			// right; boosting animates both.
			this.setPaddles(this.rightPaddle && !this.leftPaddle || this.boosting, this.leftPaddle && !this.rightPaddle || this.boosting);
		}

	}

	public int getBubbleTimer() {
		return ((SynchedEntityData)this.slots[9]).get(bubbleTimerKey).intValue();
	}

	/**
	 * On the server this arms the hit countdown. On both sides it spawns a splash particle at a
	 * random spot up to one block off in x and z and 0.7 above.
	 */
	@Override
	public void animateSplash(boolean isEntityBehindBoat) {
		if (!((WorldBase)this.slots[26]).isClientSide) {
			this.hitPending = true;
			this.hitFromBehind = isEntityBehindBoat;
			// Arm the countdown only when it is idle, so repeated splashes keep it running instead
			// of restarting it at 60.
			if (this.getTimeSinceHit() == 0) {
				this.setTimeSinceHit(60);
			}
		}

		((WorldBase)this.slots[26]).addAlwaysVisibleParticle(CodecHolder.SPLASH, this.getX() + ((Random)this.slots[14]).nextFloat(), this.getY() + 0.7D, this.getZ() + ((Random)this.slots[14]).nextFloat(), 0.0D, 0.0D, 0.0D);
		// One call in 20 on average also plays the splash sound, at volume 1 and a pitch from 0.8
		// to 1.2.
		if (((Random)this.slots[14]).nextInt(20) == 0) {
			((WorldBase)this.slots[26]).addParticle(this.getX(), this.getY(), this.getZ(), this.getSplashSound(), this.getSoundSource(), 1.0F, 0.8F + 0.4F * ((Random)this.slots[14]).nextFloat(), false);
		}

	}

	/**
	 * Sets only the synced paddle flags, leaving the input fields that the four-argument form sets
	 * unchanged.
	 */
	public void setPaddleState(boolean left, boolean right) {
		this.setPaddles(left, right);
	}

	public void setPaddles(boolean left, boolean right) {
		((SynchedEntityData)this.slots[9]).set(paddleLeftKey, Boolean.valueOf(left));
		((SynchedEntityData)this.slots[9]).set(paddleRightKey, Boolean.valueOf(right));
	}

	/** Beside a vehicle of the first width, to the right of the yaw, clear of a rider of the second. */
	private static Vec3 getDismountOffset(double vehicleWidth, double passengerWidth, float yaw) {
		// At yaw 0 the angle is 90°, so the offset is (-distance, 0, 0). Distance is half the
		// vehicle width plus half the rider width.
		double distance = (vehicleWidth + passengerWidth) / 2.0D;
		double angle = Math.toRadians(yaw + 90.0F);
		return new Vec3(-Math.sin(angle) * distance, 0.0D, Math.cos(angle) * distance);
	}

	/** The way the boat faces, from which each paddle's side is taken. */
	private Vec3 getPaddleOffset(float partialTicks) {
		return this.getViewVector(partialTicks);
	}

	/**
	 * Tries a single column beside the boat. The rider's dismount poses are tried in order, and
	 * the first pose with a free box is kept.
	 */
	@Override
	public Vec3 findDismountPosition(Entity2 passenger) {
		// The offset uses the boat's diagonal, width × √2, so the rider is placed clear of the
		// hull.
		Vec3 vec3d = getDismountOffset((double)(this.getBbWidth() * MathHelper.SQRT_2), (double)passenger.getBbWidth(), ((Float)this.slots[69]).floatValue());
		double d0 = this.getX() + vec3d.x;
		double d1 = this.getZ() + vec3d.z;
		BlockPos blockpos = new BlockPos(d0, this.getBoundingBox().maxY, d1);
		BlockPos blockpos1 = blockpos.down();
		// Free spots are searched only when solid ground lies below; otherwise the superclass
		// decides.
		if (!((WorldBase)this.slots[26]).isEmptyBlock(blockpos1)) {
			double d2 = (double)blockpos.getY() + ((WorldBase)this.slots[26]).getBlockFloorHeight(blockpos);
			// Both heights count from the target block's y. d3 adds the floor height of the block
			// below instead of the target's own.
			double d3 = (double)blockpos.getY() + ((WorldBase)this.slots[26]).getBlockFloorHeight(blockpos1);
			// Each pose is tried first at the target block's floor, then at the floor of the block
			// below; the first free box wins and sets that pose.
			Iterator poses = passenger.getDismountPoses().iterator();

			while(poses.hasNext()) {
				Pose pose = (Pose)poses.next();
				Vec3 vec3d1 = PhysicsUtil.findFreeBox((WorldBase)this.slots[26], d0, d2, d1, passenger, pose);
				if (vec3d1 != null) {
					passenger.setPose(pose);
					return vec3d1;
				}

				Vec3 vec3d2 = PhysicsUtil.findFreeBox((WorldBase)this.slots[26], d0, d3, d1, passenger, pose);
				if (vec3d2 != null) {
					passenger.setPose(pose);
					return vec3d2;
				}
			}
		}

		// Used when the block below the target is empty or no pose fits.
		return super.findDismountPosition(passenger);
	}

	@Override
	public boolean canPushEntity(Entity other) {
		// Applies canPush with this boat as the first entity.
		return canPush(this, other);
	}

	@Override
	protected float getPassengerHeight(Pose pose, EntityDimensions dimensions) {
		// Riders' height for a pose is the full height of their dimensions.
		return dimensions.height;
	}

	static {
		// Together with bubbleTimerKey and rockingTicksKey these keys are all defined against
		// BoatEntity, and initDataTracker gives each its starting value.
		damageTakenKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.floatValue);
		woodTypeKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.integer);
		paddleLeftKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.bool);
		paddleRightKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.bool);
		timeSinceHitKey = SynchedEntityData.defineId(BoatEntity.class, PacketCodecs.integer);
	}

	/**
	 * getBoatStatus returns these in priority order: covered (checked through checkUnderFluid),
	 * IN_WATER, ON_LAND, IN_AIR.
	 */
	public enum WaterStatus {
		IN_WATER,
		UNDER_WATER,
		UNDER_FLOWING_WATER,
		ON_LAND,
		IN_AIR
	}

	/**
	 * The ordinal is the synced id read back by byId, and the name is the saved form. Reordering
	 * the constants changes synced ids but not saved data.
	 */
	public enum WoodType {
		OAK(Blocks2.oakPlanks, "oak"),
		SPRUCE(Blocks2.sprucePlanks, "spruce"),
		BIRCH(Blocks2.birchPlanks, "birch"),
		JUNGLE(Blocks2.junglePlanks, "jungle"),
		ACACIA(Blocks2.acaciaPlanks, "acacia"),
		DARK_OAK(Blocks2.darkOakPlanks, "dark_oak");

		private final String name;
		private final Block planks;

		public Block getPlanksBlock() {
			return this.planks;
		}

		public String getName() {
			return this.name;
		}

		private WoodType(Block plankIn, String nameIn) {
			this.name = nameIn;
			this.planks = plankIn;
		}

		@Override
		public String toString() {
			return this.name;
		}

		public static BoatEntity.WoodType byId(int id) {
			BoatEntity.WoodType[] types = values();
			// Out-of-range ids fall back to OAK.
			if (id < 0 || id >= types.length) {
				id = 0;
			}

			return types[id];
		}

		public static BoatEntity.WoodType byName(String nameIn) {
			BoatEntity.WoodType[] types = values();

			for (int i = 0; i < types.length; i++) {
				if ((types[i]).getName().equals(nameIn)) {
					return types[i];
				}
			}

			// Unknown names fall back to OAK.
			return types[0];
		}

	}
}
