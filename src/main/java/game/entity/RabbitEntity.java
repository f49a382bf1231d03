/*
 * Implements a hopping rabbit mob whose synced type number drives its behaviour. Type 99 is a
 * hostile attacker. Other types flee animals, wolves and monsters, and all types can eat carrot
 * crops. Movement is shared between the rabbit, its JumpControl and its MoveControl: aiStep
 * decides when to start a hop, startJump arms a 10-tick jump animation that updateLootingPickup
 * counts down, and setSpeed feeds speeds to navigation and the move control. The type is drawn
 * from the biome on spawn, shared within a spawn group through RabbitBreedData, passed on by
 * createChild, and saved to NBT with the carrot timer.
 */
package game.entity;

import java.util.Random;

/**
 * Rabbit entity
 */
public class RabbitEntity extends Mob2
{
	/**
	 * Synced rabbit type, read back through getRabbitType. Type 99 is the only value that turns
	 * on attacking, 8 damage and the custom name.
	 */
	private static final EntityDataKey<Integer> RABBIT_TYPE = SynchedEntityData.defineId(RabbitEntity.class, PacketCodecs.integer);
	/**
	 * Turned by makeDescriptionId into the default name given to a type 99 rabbit that has no
	 * custom name.
	 */
	private static final ResourceLocation killerBunnyName = new ResourceLocation("killer_bunny");
	/**
	 * Set to 40 when EatCarrotGoal eats a crop, drained by 0 to 2 in each aiStep and clamped at 0;
	 * it is saved as MoreCarrotTicks.
	 */
	int moreCarrotTicks;
	/**
	 * Ticks before aiStep may start another hop; setJumpDelay sets it to 10, or to 1 at speed 2.2
	 * and above.
	 */
	private int jumpCooldown;
	/**
	 * Ticks into the current jump animation, advanced by updateLootingPickup until it equals
	 * jumpDuration.
	 */
	private int jumpTimer;
	/**
	 * Length of the jump animation: 10 while a jump plays and 0 otherwise; getJumpProgress divides
	 * by it.
	 */
	private int jumpDuration;
	/**
	 * The jumping flag as it stood at the end of the previous aiStep, used to spot the first tick
	 * of a jump.
	 */
	private boolean wasJumping;

	@Override
	public boolean isBreedingItem(ItemStack stack)
	{
		// Breeding items are the same carrot, golden carrot and dandelion set that the tempt goal
		// uses.
		return this.isValidMobTarget(stack.getItem());
	}

	@Override
	public Context getSoundSource()
	{
		// Type 99 rabbits play their sounds in the hostile category.
		return this.getRabbitType() == 99 ? Context.HOSTILE : Context.NEUTRAL;
	}

	/**
	 * If the mate is a RabbitEntity, the child takes the mate's type or this rabbit's type with
	 * equal odds; otherwise it takes this rabbit's type.
	 */
	public RabbitEntity createChild(ServerWorld level, AgeableMob parent)
	{
		RabbitEntity rabbitentity = EntityType.RABBIT.create2(level);
		int i = this.getRandomRabbitType(level);

		// nextInt(20) is 0 for one value in 20, so 19 children in 20 inherit a parent's type, type
		// 99 included; the rest keep the fresh biome-based type.
		if (this.random.nextInt(20) != 0)
		{
			if (parent instanceof RabbitEntity && this.random.nextBoolean())
			{
				i = ((RabbitEntity) parent).getRabbitType();
			}
			else
			{
				i = this.getRabbitType();
			}
		}

		rabbitentity.setRabbitType(i);
		return rabbitentity;
	}

	@Override
	public AgeableMob getBreedOffspring(ServerWorld level, AgeableMob mate)
	{
		return this.createChild(level, mate);
	}

	/**
	 * Picks the rabbit type on spawn; rabbits spawned in the same group share it.
	 */
	@Override
	public Marker4 finalizeSpawn(WorldView level, DifficultyInstance difficulty, SpawnType spawnType, Marker4 groupData, CompoundTag dataTag)
	{
		// Drawn first but used only when this rabbit starts a new group; its RabbitBreedData then
		// carries the type to later members.
		int i = this.getRandomRabbitType(level);

		if (groupData instanceof RabbitEntity.RabbitBreedData)
		{
			i = ((RabbitEntity.RabbitBreedData) groupData).rabbitType;
		}
		else
		{
			groupData = new RabbitEntity.RabbitBreedData(i);
		}

		this.setRabbitType(i);
		return super.finalizeSpawn(level, difficulty, spawnType, groupData, dataTag);
	}

	public RabbitEntity(EntityType<? extends RabbitEntity> type, WorldBase level)
	{
		super(type, level);
		// The rabbit-specific controls must be in place before setSpeed, which writes to
		// moveControl.
		this.jumpControl = new RabbitEntity.JumpControl(this);
		this.moveControl = new RabbitEntity.MoveControl(this);
		this.setSpeed(0.0D);
	}

	@Override
	public void handleEntityEvent(byte id)
	{
		// Event 1 is the status byte that updateMoveControl sends from the server; it adds
		// particles and starts the same 10-tick animation as startJump, without touching the
		// jumping flag.
		if (id == 1)
		{
			this.createRunningParticles();
			this.jumpDuration = 10;
			this.jumpTimer = 0;
		}
		else
		{
			super.handleEntityEvent(id);
		}
	}

	@Override
	public boolean canBreed()
	{
		return false;
	}

	public int getRabbitType()
	{
		return this.getEntityData().get(RABBIT_TYPE).intValue();
	}

	public void setRabbitType(int rabbitTypeId)
	{
		// Type 99 raises attack damage to 8 and adds a melee goal plus targeting of attackers,
		// animals and wolves; because this runs on every call, reading a saved type 99 restores
		// them.
		if (rabbitTypeId == 99)
		{
			this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8.0D);
			this.goalSelector.addGoal(4, new RabbitEntity.RabbitAttackGoal(this));
			this.targetSelector.addGoal(1, new HurtByGoal(this).setAlertOthers());
			this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, Animal.class, true));
			this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, Wolf.class, true));

			// A name already given to the rabbit is kept.
			if (!this.hasCustomName())
			{
				this.setCustomName(new TranslatableText(ArrayUtil.makeDescriptionId("entity", killerBunnyName)));
			}
		}

		// The synced value is written after the type 99 setup.
		this.getEntityData().set(RABBIT_TYPE, rabbitTypeId);
	}

	/**
	 * Sound played when the rabbit jumps
	 */
	protected ResourceHolder resetCooldownTimer()
	{
		return SoundEvents.RABBIT_JUMP;
	}

	@Override
	protected ResourceHolder getAmbientSound()
	{
		return SoundEvents.RABBIT_AMBIENT;
	}

	@Override
	protected SoundEvent getLootTable()
	{
		return SoundEvents.RABBIT_HURT;
	}

	@Override
	protected ResourceHolder getDeathSound(DamageSource damageSource)
	{
		return SoundEvents.RABBIT_DEATH;
	}

	@Override
	public boolean doHurtTarget(Entity damageSource)
	{
		// Type 99 deals 8 damage and other types deal 3.
		if (this.getRabbitType() == 99)
		{
			// Pitch is spread between 0.8 and 1.2, taken from the difference of two random floats.
			this.playSound(SoundEvents.RABBIT_ATTACK, 1.0F, (this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F);
			return damageSource.hurt(DamageSource.mobMeleeAttack(this), 8.0F);
		}
		else
		{
			return damageSource.hurt(DamageSource.mobMeleeAttack(this), 3.0F);
		}
	}

	private boolean isValidMobTarget(Item stack)
	{
		return stack == Items.CARROT || stack == Items.GOLDEN_CARROT || stack == Blocks2.dandelion.asItem();
	}

	@Override
	public boolean hurt(DamageSource source, float amount)
	{
		// Damage from sources this rabbit is invulnerable to is refused before the base class sees
		// it.
		return this.isInvulnerableSource(source) ? false : super.hurt(source, amount);
	}

	@Override
	protected void registerData()
	{
		super.registerData();
		// Type 0 by default, until finalizeSpawn, setRabbitType or readExtraData sets it.
		this.getEntityData().define(RABBIT_TYPE, 0);
	}

	@Override
	protected void registerGoals()
	{
		// Priorities run from 1 to 11. The avoid goals at 4 turn themselves off for type 99, and
		// setRabbitType adds that type's attack goal at the same priority.
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(1, new RabbitEntity.RabbitPanicGoal(this, 2.2D));
		this.goalSelector.addGoal(2, new FollowTargetGoal(this, 0.8D));
		this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D, Ingredient.of(Items.CARROT, Items.GOLDEN_CARROT, Blocks2.dandelion), false));
		this.goalSelector.addGoal(4, new RabbitEntity.RabbitAvoidEntityGoal<>(this, Animal.class, 8.0F, 2.2D, 2.2D));
		this.goalSelector.addGoal(4, new RabbitEntity.RabbitAvoidEntityGoal<>(this, Wolf.class, 10.0F, 2.2D, 2.2D));
		this.goalSelector.addGoal(4, new RabbitEntity.RabbitAvoidEntityGoal<>(this, Monster.class, 4.0F, 2.2D, 2.2D));
		this.goalSelector.addGoal(5, new RabbitEntity.EatCarrotGoal(this));
		this.goalSelector.addGoal(6, new ChanceRandomTickable(this, 0.6D));
		this.goalSelector.addGoal(11, new TargetNearbyGoal(this, Animal.class, 10.0F));
	}

	public float getJumpProgress(float progress)
	{
		// Zero duration means no jump is playing and avoids a division by zero. For example, timer
		// 4 plus partial tick 0.5 over duration 10 gives 0.45.
		return this.jumpDuration == 0 ? 0.0F : ((float) this.jumpTimer + progress) / (float) this.jumpDuration;
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return LivingEntity4.createMobAttributes().add(Attributes.MAX_HEALTH, 3.0D).add(Attributes.MOVEMENT_SPEED, 0.30000001192092896D);
	}

	@Override
	public Vec3 getLeashOffset()
	{
		// The leash attaches at 60% of eye height and is offset along Z by 40% of the hitbox
		// width.
		return new Vec3(0.0D, 0.6F * this.getEyeHeight(), this.getBbWidth() * 0.4F);
	}

	public void setSpeed(double speedIn)
	{
		// The wanted position is sent again unchanged, so only its speed changes; MoveControl does
		// not overwrite its remembered speed when this is 0.
		this.getNavigation().setSpeed(speedIn);
		this.moveControl.setWantedPosition(this.moveControl.getWantedX(), this.moveControl.getWantedY(), this.moveControl.getWantedZ(), speedIn);
	}

	@Override
	public void setJumping(boolean jumping)
	{
		super.setJumping(jumping);
		if (jumping)
		{
			// The usual 0.8 to 1.2 pitch spread is scaled by 0.8, giving 0.64 to 0.96.
			this.playSound(this.resetCooldownTimer(), this.getSoundVolume(), ((this.random.nextFloat() - this.random.nextFloat()) * 0.2F + 1.0F) * 0.8F);
		}
	}

	public void startJump()
	{
		// Arms a 10-tick animation that updateLootingPickup counts up from 0.
		this.setJumping(true);
		this.jumpDuration = 10;
		this.jumpTimer = 0;
	}

	@Override
	public void aiStep()
	{
		if (this.jumpCooldown > 0)
		{
			--this.jumpCooldown;
		}

		if (this.moreCarrotTicks > 0)
		{
			// Drains 0, 1 or 2 per tick, so the 40 set after eating lasts about 40 ticks on
			// average; the clamp stops it going below 0.
			this.moreCarrotTicks -= this.random.nextInt(3);

			if (this.moreCarrotTicks < 0)
			{
				this.moreCarrotTicks = 0;
			}
		}

		if (this.jumping)
		{
			// On the first tick the flag is seen, it is cleared again, a hop cooldown is set and
			// the jump control is switched off.
			if (!this.wasJumping)
			{
				this.setJumping(false);
				this.resetJump();
			}

			// A type 99 rabbit off cooldown hops straight at a target within 4 blocks (16 is 4
			// squared).
			if (this.getRabbitType() == 99 && this.jumpCooldown == 0)
			{
				Entity2 entitylivingbase = this.getTarget();

				if (entitylivingbase != null && this.distanceToSqr(entitylivingbase) < 16.0D)
				{
					this.lookAt(entitylivingbase.getX(), entitylivingbase.getZ());
					this.moveControl.setWantedPosition(entitylivingbase.getX(), entitylivingbase.getY(), entitylivingbase.getZ(), this.moveControl.getSpeed());
					this.startJump();
					this.wasJumping = true;
				}
			}

			RabbitEntity.JumpControl jumpHelper = (RabbitEntity.JumpControl) this.jumpControl;

			// While the jump control is inactive, a rabbit that is moving and off cooldown faces
			// the next path node, or its move target if no path is unfinished, and starts a hop.
			if (!jumpHelper.canJump())
			{
				if (this.moveControl.isMovingTo() && this.jumpCooldown == 0)
				{
					NavigationPath pathentity = this.navigation.getPath();
					Vec3 vec3d = new Vec3(this.moveControl.getWantedX(), this.moveControl.getWantedY(), this.moveControl.getWantedZ());

					if (pathentity != null && !pathentity.isFinished())
					{
						vec3d = pathentity.getCurrentPosition(this);
					}

					this.lookAt(vec3d.x, vec3d.z);
					this.startJump();
				}
			}
			else if (!jumpHelper.isJumping())
			{
				// An active jump control not yet flagged as jumping is flagged here.
				this.enableJumpControl();
			}
		}

		// Recorded last so that the next aiStep compares against this tick's flag.
		this.wasJumping = this.jumping;
	}

	@Override
	protected float getJumpPenalty()
	{
		// Off the ground and not heading more than half a block up, the penalty is 0.5 if the next
		// path node is that high; otherwise it is 0.2 at speed up to 0.6 and 0.3 above, so speed
		// 2.2 on a flat path gives 0.3. In every other case it is 0.5.
		if (!this.isOnGround() && (!this.moveControl.isMovingTo() || !(this.moveControl.getWantedY() > this.getY() + 0.5D)))
		{
			NavigationPath pathentity = this.navigation.getPath();

			if (pathentity != null && !pathentity.isFinished())
			{
				Vec3 vec3d = pathentity.getCurrentPosition(this);

				if (vec3d.y > this.getY() + 0.5D)
				{
					return 0.5F;
				}
			}

			return this.moveControl.getSpeed() <= 0.6D ? 0.2F : 0.3F;
		}
		else
		{
			return 0.5F;
		}
	}

	@Override
	protected void updateMoveControl()
	{
		super.updateMoveControl();
		double d0 = this.moveControl.getSpeed();

		// When the move control wants motion but horizontal speed squared is under 0.01 (less than
		// 0.1 per tick), a relative push of 0.1 along Z gets the rabbit moving.
		if (d0 > 0.0D && this.horizontalDistanceSqr(this.getDeltaMovement()) < 0.01D)
		{
			this.moveRelative(0.1F, new Vec3(0.0D, 0.0D, 1.0D));
		}

		// Only the server sends status 1, which handleEntityEvent turns into particles and a jump
		// animation.
		if (!this.level().isClientSide)
		{
			this.level().onEntityStatus(this, (byte) 1);
		}
	}

	@Override
	public void updateLootingPickup()
	{
		super.updateLootingPickup();

		// The timer counts up to jumpDuration, and on the next call both reset and the jumping
		// flag clears. Example: startJump gives 0 of 10, ten calls reach 10 and the eleventh
		// resets. With both at 0 nothing changes.
		if (this.jumpTimer != this.jumpDuration)
		{
			++this.jumpTimer;
		}
		else if (this.jumpDuration != 0)
		{
			this.jumpTimer = 0;
			this.jumpDuration = 0;
			this.setJumping(false);
		}
	}

	@Override
	public void readExtraData(CompoundTag compound)
	{
		super.readExtraData(compound);
		// Using setRabbitType gives a saved type 99 back its damage, goals and name; the keys
		// match writeExtraData.
		this.setRabbitType(compound.getInt("RabbitType"));
		this.moreCarrotTicks = compound.getInt("MoreCarrotTicks");
	}

	@Override
	public void writeExtraData(CompoundTag compound)
	{
		super.writeExtraData(compound);
		compound.putInt("RabbitType", this.getRabbitType());
		compound.putInt("MoreCarrotTicks", this.moreCarrotTicks);
	}

	boolean isCarrotTimerDone()
	{
		return this.moreCarrotTicks == 0;
	}

	private void resetJump()
	{
		// The cooldown is chosen from the current speed before the jump control is switched off.
		this.setJumpDelay();
		this.disableJumpControl();
	}

	private void enableJumpControl()
	{
		((RabbitEntity.JumpControl) this.jumpControl).setJumping(true);
	}

	private void disableJumpControl()
	{
		((RabbitEntity.JumpControl) this.jumpControl).setJumping(false);
	}

	private void setJumpDelay()
	{
		// Below 2.2, the panic and avoid speed, hops wait 10 ticks; at 2.2 or more they wait 1.
		if (this.moveControl.getSpeed() < 2.2D)
		{
            this.jumpCooldown = 10;
		}
		else
		{
            this.jumpCooldown = 1;
		}
	}

	private void lookAt(double x, double z)
	{
		// atan2 of the offset gives the angle from +X in degrees; subtracting 90 means a target
		// straight along +Z gives yaw 0.
		float f = (float) (Mth.atan2(z - this.getZ(), x - this.getX()) * (double) (180F / (float) Math.PI)) - 90.0F;
		this.setYRot(f);
	}

	public static boolean checkRabbitSpawnRules(EntityType<RabbitEntity> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random)
	{
		// Spawning needs grass, sand or red sand directly below and raw light above 8 at the
		// position.
		BlockStateImpl blockstate = world.getBlockState(pos.down());
		return (blockstate.isSameBlock(Blocks.grassBlock) || blockstate.isSameBlock(Blocks.sand) || blockstate.isSameBlock(Blocks.redSand)) && world.getRawBrightness(pos, 0) > 8;
	}

	private int getRandomRabbitType(WorldView world)
	{
		Biome b = world.getBiome(this.blockPosition());
		// A roll of 0 to 99 picks the type. Snowy biomes give 1 under 80 and 3 otherwise, and
		// deserts always give 4. Elsewhere the roll gives 0 under 50, 5 from 50 to 89 and 2 from
		// 90, so 85 gives 5. Type 99 is never produced here.
		int i = this.random.nextInt(100);

		if (b.getPrecipitation() == Biome.Precipitation.SNOW)
		{
			return i < 80 ? 1 : 3;
		}
		else if (b.getBiomeCategory() == Biome.BiomeCategory.DESERT)
		{
			return 4;
		}
		else
		{
			return i < 50 ? 0 : (i < 90 ? 5 : 2);
		}
	}

	/**
	 * Type 99 rabbits skip this goal, so they do not flee the animals and wolves they target.
	 */
	static class RabbitAvoidEntityGoal<T extends Entity2> extends AvoidEntityGoal<T>
	{
		private final RabbitEntity rabbit;

		public RabbitAvoidEntityGoal(RabbitEntity rabbitIn, Class<T> targetClassIn, float dist, double nearSpeedIn, double farSpeedIn)
		{
			super(rabbitIn, targetClassIn, dist, nearSpeedIn, farSpeedIn);
			this.rabbit = rabbitIn;
		}

		@Override
		public boolean canUse()
		{
			return this.rabbit.getRabbitType() != 99 && super.canUse();
		}
	}

	/**
	 * Walks to a position whose block above is a mature carrot crop and eats from it, but only
	 * when the mob griefing rule is on.
	 */
	static class EatCarrotGoal extends MoveToBlockGoal
	{
		private boolean hasEaten;
		private final RabbitEntity rabbit;
		private boolean carrotNearby;

		public EatCarrotGoal(RabbitEntity rabbit)
		{
			super(rabbit, 0.699999988079071D, 16);
			this.rabbit = rabbit;
		}

		@Override
		public boolean canUse()
		{
			// These checks run only once the cooldown has elapsed; with mob griefing off the goal
			// does not start.
			if (this.cooldown <= 0)
			{
				if (!this.rabbit.level().getGameRules().getBoolean(GameRules.MOB_GRIEFING))
				{
					return false;
				}

				// Each new search starts with nothing eaten.
				this.hasEaten = false;
				this.carrotNearby = this.rabbit.isCarrotTimerDone();
				this.carrotNearby = true;
			}

			return super.canUse();
		}

		@Override
		public boolean canContinueToUse()
		{
			// The goal continues only while isValidTarget has marked a carrot as found.
			return this.hasEaten && super.canContinueToUse();
		}

		@Override
		protected boolean isValidTarget(RegionView levelIn, BlockPos pos)
		{
			// A position counts only if the block above holds carrots and is a ShapedBlock at
			// max age.
			if (levelIn.getBlockState(pos.up()).getBlock() == Blocks2.carrots && this.carrotNearby && !this.hasEaten)
			{
				BlockStateImpl iblockstate = levelIn.getBlockState(pos.up());
				Block block = iblockstate.getBlock();

				if (block instanceof ShapedBlock && ((ShapedBlock) block).isMaxAge(iblockstate))
				{
					this.hasEaten = true;
					return true;
				}
			}

			return false;
		}

		@Override
		public void tick()
		{
			super.tick();
			// Looks at the centre of the block above the target, where the crop is.
			this.rabbit.getLookControl().setLookAt(target.getX() + 0.5D, target.getY() + 1, target.getZ() + 0.5D, 10.0F, this.rabbit.getMaxHeadXRot());

			// if we reached target
			if (this.hasReachedTarget())
			{
				WorldBase world = this.rabbit.level();
				BlockPos blockpos = this.target.up();
				BlockStateImpl state = world.getBlockState(blockpos);
				Block block = state.getBlock();

				if (this.hasEaten && block instanceof ShapedBlock)
				{
					// At age 0 the crop is set to air and destroyBlock is called; any older crop
					// loses one age step (age 3 becomes 2) and event 2001 is broadcast with the
					// old state's id.
					Integer integer = state.getValue(ShapedBlock.AGE);

					if (integer.intValue() == 0)
					{
						world.setBlockDefault(blockpos, Blocks.AIR.getDefaultState(), 2);
						world.destroyBlock(blockpos, true, this.rabbit);
					}
					else
					{
						world.setBlockDefault(blockpos, state.setValue(ShapedBlock.AGE, Integer.valueOf(integer.intValue() - 1)), 2);
						world.broadcastLevelEvent(2001, blockpos, Block.getId(state));
					}

					// Starts the 40-tick timer that aiStep drains.
					this.rabbit.moreCarrotTicks = 40;
				}

				this.hasEaten = false;
				// Reaching the target ends this attempt and sets the cooldown to 10.
				this.cooldown = 10;
			}
		}
	}

	/**
	 * The inherited active flag marks a requested jump, which release turns into a single
	 * startJump; the separate jumping flag is set by aiStep.
	 */
	public class JumpControl extends ToggleHolder
	{
		private final RabbitEntity rabbit;
		private boolean jumping;

		public JumpControl(RabbitEntity rabbit)
		{
			super(rabbit);
			this.rabbit = rabbit;
		}

		public boolean isJumping()
		{
			return this.jumping;
		}

		public boolean canJump()
		{
			return this.active;
		}

		public void setJumping(boolean jumpingIn)
		{
			this.jumping = jumpingIn;
		}

		@Override
        public void release()
		{
			if (this.active)
			{
				this.rabbit.startJump();
				this.active = false;
			}
		}
	}

	/**
	 * Holds the rabbit still between hops and restores its last positive speed while it has a move
	 * target.
	 */
	static class MoveControl extends EntityMover
	{
		private final RabbitEntity rabbit;
		private double rememberedSpeed;

		public MoveControl(RabbitEntity rabbit)
		{
			super(rabbit);
			this.rabbit = rabbit;
		}

		@Override
        public void tick()
		{
			// On land, while a jump is flagged and none is requested, speed is forced to 0;
			// otherwise a rabbit with a move target gets its remembered speed back.
			if (this.rabbit.jumping && !this.rabbit.isInWater() && !((JumpControl) this.rabbit.jumpControl).canJump())
			{
				this.rabbit.setSpeed(0.0D);
			}
			else if (this.isMovingTo())
			{
				this.rabbit.setSpeed(this.rememberedSpeed);
			}

			super.tick();
		}

		/**
		 * Sets the speed and location to move to
		 */
		@Override
        public void setWantedPosition(double x, double y, double z, double speedIn)
		{
			if (this.rabbit.isInWater())
			{
				// In water the speed is forced to 1.5, whatever the caller asked for.
				speedIn = 1.5D;
			}

			super.setWantedPosition(x, y, z, speedIn);

			// A zero speed from setSpeed(0) is not remembered, so tick can restore the last real
			// speed.
			if (speedIn > 0.0D)
			{
				this.rememberedSpeed = speedIn;
			}
		}
	}

	static class RabbitAttackGoal extends MeleeAttackGoal
	{
		@Override
		protected double getAttackReachSq(Entity2 attackTarget)
		{
			// The squared reach is 4 plus the target's width, not squared, so a target 0.6 wide
			// gives 4.6, about 2.14 blocks.
			return (double) (4.0F + attackTarget.getBbWidth());
		}

		public RabbitAttackGoal(RabbitEntity rabbit)
		{
			super(rabbit, 1.4D, true);
		}
	}

	static class RabbitPanicGoal extends MoveToWaterGoal
	{
		private final RabbitEntity rabbit;

		public RabbitPanicGoal(RabbitEntity rabbit, double speed)
		{
			super(rabbit, speed);
			this.rabbit = rabbit;
		}

		@Override
		public void tick()
		{
			super.tick();
			// Applies the panic speed again on every tick through setSpeed, so the move control
			// and the hop cooldown both follow it.
			this.rabbit.setSpeed(this.speed);
		}
	}

	/**
	 * Spawn group data that passes the type chosen for a group's first rabbit on to the rest.
	 */
	public static class RabbitBreedData extends AgeableMob.GroupData
	{
		public final int rabbitType;

		public RabbitBreedData(int type)
		{
			super(1.0F);
			this.rabbitType = type;
		}
	}
}
