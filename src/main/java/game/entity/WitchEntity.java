/*
 * A flying, shoulder-riding mob with a synced variant from 0 to 4 that is chosen at spawn, saved
 * under "Variant" and clamped when read. Its ambient sound is usually fixed. Rarely, outside
 * peaceful difficulty, it is an imitation sound taken from potionByType. aiStep also occasionally
 * calls throwPotionAtTarget, which plays the matching sound for a random mapped mob nearby. Seeds
 * feed and may tame it, while a cookie poisons it and may kill it. flyPos and aggressive are
 * cleared each tick unless a jukebox stays close.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class WitchEntity extends ShoulderEntity implements Marker {

	/**
	 * Accepts only non-null entities whose type is a key of potionByType, so throwPotionAtTarget
	 * picks only mobs that have a mapped sound.
	 */
	private static final Predicate<LivingEntity4> itemFilter = new Predicate() {
		@Override
		public boolean test(Object object) {
			return matches((LivingEntity4)object);
		}

		public boolean matches(LivingEntity4 entity) {
			return entity != null && WitchEntity.potionByType.containsKey(entity.getType());
		}
	};
	
	/**
	 * Set together with flyPos by setWanderTarget, cleared in aiStep once the jukebox check fails,
	 * and read by isAggressive.
	 */
	private boolean aggressive;
	/**
	 * A synced integer, defined with default 0 in registerData.
	 */
	private static final EntityDataKey<Integer> variantData = SynchedEntityData.defineId(WitchEntity.class, PacketCodecs.integer);
	
	/**
	 * Multiplied by 0.9 on each updateAnimation and reset to 1 while fields[72] is false; it sets
	 * how fast animTime grows.
	 */
	private float swingScale = 1f;
	public float prevHeadRotation, animTime;
	/**
	 * The position given to setWanderTarget; kept only while it lies within 3.46 of the mob and
	 * holds a jukebox.
	 */
	private BlockPos flyPos;
	public float flapAngle, prevFlapAngle;
	
	static final Map<EntityType<?>, ResourceHolder> potionByType;
	private static final Item targetItem = Items.COOKIE;
	private static final Set<Item> healItems = Sets.newHashSet(Items.WHEAT_SEEDS, Items.MELON_SEEDS, 
		Items.PUMPKIN_SEEDS, Items.BEETROOT_SEEDS);
	
	public WitchEntity(EntityType<? extends WitchEntity> type, WorldBase world) {
		super(type, world);
		
		this.moveControl = new FlyingMoveControl(this, 10, false);
		this.setPathfindingMalus(PathType.DANGER_FIRE, -1);
		this.setPathfindingMalus(PathType.DAMAGE_FIRE, -1);
		this.setPathfindingMalus(PathType.COCOA, -1);
	}	
	
	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(0, new MoveToWaterGoal(this, 1.25));
		this.goalSelector.addGoal(0, new JumpGoal(this));	
		this.goalSelector.addGoal(1, new TargetNearbyGoal(this, Animal.class, 8f));
		this.goalSelector.addGoal(2, new NavigationGoal(this));
		this.goalSelector.addGoal(2, new FollowOwnerGoal(this, 1.0, 5.0f, 1.0f, true));
		this.goalSelector.addGoal(2, new TeleportToSafeSpot(this, 1.0));
		this.goalSelector.addGoal(3, new LandOnOwnerGoal(this));
	    this.goalSelector.addGoal(3, new FollowMobGoal(this, 1.0, 3.0F, 7.0F));
	}
	
	@Override
	protected void registerData() {
		// Once the base data is registered, the variant entry is defined with default 0 in the
		// synced data at fields[9], which setVariant and getVariant both use.
		super.registerData();
		((SynchedEntityData) this.fields[9]).define(variantData, 0);
	}
	
	@Override
	public boolean causeFallDamage(float height, float fallDamage) {
		return false;
	}

	@Override
	protected void checkFallDamage(double y, boolean grounded, BlockStateImpl state, BlockPos pos) {
		;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockStateImpl state) {
		this.playSound(SoundEvents.PARROT_STEP, 0.15f, 1.0f);
	}
	
	@Override
	public boolean canBreakDoors() {
		return false;
	}
	
	public void setVariant(int i) {
		((SynchedEntityData) this.fields[9]).set(variantData, i);
	}
	
	@Override
	protected PathNavigation createNavigation(WorldBase world) {
		GroundNavigation pathnav = new GroundNavigation(this, world);
		pathnav.setCanOpenDoors(false);
		pathnav.setCanFloat(true);
		pathnav.setCanPassDoors(true);
		return pathnav;
	}
	
	public int getVariant() {
		// Values outside 0..4 are clamped, so a stored 7 reads back as 4.
		return MathHelper.clamp(((SynchedEntityData) this.fields[9]).get(variantData).intValue(), 0, 4);
	}

	@Override
	public boolean canBeCollidedWith(BreedableAnimal other) {
		return false;
	}
	
	@Override
	public Vec3 getDismountOffset() {
		// The dismount offset is half the bounding-box height up and 40% of its width along z.
		return new Vec3(0.0, 0.5f * getBbHeight(), this.getBbWidth() * 0.4f);
	}

	@Override
	public boolean canTakeItem(ItemStack item) {
		return false;
	}

	@Override
	public AgeableMob getBreedOffspring(ServerWorld world, AgeableMob other) {
		return null;
	}
	
	@Override
	public boolean hurt(DamageSource source, float amount) {
		// Invulnerable sources return early; otherwise aggression is switched off before the base
		// damage logic runs.
		if (this.isInvulnerableTo(source))
			return false;
		this.setAggressive(false);
		return super.hurt(source, amount);
	}
	
	public static ResourceHolder randomPotion(WorldBase world, Random random) {
		// nextInt(1000) == 0 gives a 0.1% chance per call to pick a random key of potionByType and
		// return its imitation sound.
		if (world.getDifficulty() != Difficulty.PEACEFUL && random.nextInt(1000) == 0) {
			List<EntityType<?>> types = Lists.newArrayList(potionByType.keySet());
			return potionFor(types.get(random.nextInt(types.size())));
		} else {
			return SoundEvents.PARROT_AMBIENT;
		}
	}
	
	@Override
	protected float getSoundPitch() {
		return randomPitch((Random) this.fields[14]);
	}
	
	@Override
	public ResourceHolder getAmbientSound() {
		return randomPotion((WorldBase) this.fields[26], ((WorldBase) this.fields[26]).random);
	}

	@Override
	protected ResourceHolder getHurtSound(DamageSource source) {
		return SoundEvents.PARROT_HURT;
	}

	@Override
	protected ResourceHolder getDeathSound() {
		return SoundEvents.PARROT_DEATH;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag nbt) {
		super.addAdditionalSaveData(nbt);
		// Saves the clamped value, so the stored variant is always between 0 and 4.
		nbt.putInt("Variant", this.getVariant());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag nbt) {
		super.readAdditionalSaveData(nbt);
		this.setVariant(nbt.getInt("Variant"));  
	}
	
	public static AttributeSupplier.AttributeBuilder createAttributes() {
		return LivingEntity4.createAttributes()
			.add(Attributes.MAX_HEALTH, 6.0)
			.add(Attributes.FLYING_SPEED, 0.4000000059604645)
			.add(Attributes.MOVEMENT_SPEED, 0.20000000298023224);
	}
	
	@Override
	public Context getSoundSource() {
		return Context.NEUTRAL;
	}
	
	@Override
	public void setWanderTarget(BlockPos pos, boolean attack) {
		this.flyPos = pos;
		this.aggressive = attack;
	}
	
	@Override
	public boolean isFlapping() {
		return true;
	}
	
	@Override
	protected float getFlapOffset(float f) {
		this.playSound(SoundEvents.PARROT_FLY, 0.15f, 1.0f);
		return f + this.flapAngle / 2.0f;
	}
	
	public boolean isAggressive() {
		return this.aggressive;
	}
	
	public boolean isNotSilent() {
		// Negates the Boolean stored at fields[72], the same flag that updateAnimation and
		// mobInteract read.
		return !(Boolean) this.fields[72];
	}
	
	@Override
	public InteractionResult mobInteract(Animal player, Hand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Seeds are taken unless the ability flag is set; on the server a 1-in-10 roll calls
		// tryTame, and each branch sends its own status byte.
		if (!this.isDrinking() && WitchEntity.healItems.contains(stack.getItem())) {
			if (!((ChangeInfo) player.playerFields[5]).instabuild)
				stack.shrink(1);
			// The eating sound's pitch is 1.0 plus or minus up to 0.2.
			if (!this.isDeadOrDying()) {
				((WorldBase) this.fields[26]).playSoundAt((Animal)null, this.getX(), this.getY(), this.getZ(),
					SoundEvents.PARROT_EAT, this.getSoundSource(), 1.0f, 1.0f + (((Random) this.fields[14]).nextFloat() 
					- ((Random) this.fields[14]).nextFloat()) * 0.2f);
			}

			if (!((WorldBase) this.fields[26]).isClientSide) {
				if (((Random) this.fields[14]).nextInt(10) != 0) {
					((WorldBase) this.fields[26]).onEntityStatus(this, (byte)6);
				} else {
					this.tryTame(player);
					((WorldBase) this.fields[26]).onEntityStatus(this, (byte)7);
				}
			}

			// fromBoolean receives isClientSide, so the client and the server report different
			// results for the same interaction.
			return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
		} else if (stack.getItem() == WitchEntity.targetItem) {
			if (!((ChangeInfo) player.playerFields[5]).instabuild)
				stack.shrink(1);
			this.addEffect(new EffectInstance(MobEffects.POISON, 900));
			if (player.isCreative() || !this.isTrading()) {
				this.hurt(DamageSource.playerAttack(player), Float.MAX_VALUE);
			}
			return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
		} else {
			// Reached only when fields[72] is true, isDrinking holds and canDrinkFrom accepts the
			// player; the server then sets aggressive to the opposite of isSilent.
			if (!this.isNotSilent() && this.isDrinking() && this.canDrinkFrom(player)) {
				if (!((WorldBase) this.fields[26]).isClientSide) {
					this.setAggressive(!this.isSilent());
				}
				return InteractionResult.fromBoolean(((WorldBase) this.fields[26]).isClientSide);
			} else {
				return super.mobInteract(player, hand);
			}
		}
	}
	
	@Override
	public boolean doHurtTarget(Entity entity) {
		return entity.hurt(DamageSource.mobMeleeAttack(this), 3.0f);
	}
	
	@Override
	public void aiStep() {
		// Clears the target unless flyPos is set, lies within 3.46 of the mob and still holds a
		// jukebox.
		if (this.flyPos == null || !this.flyPos.withinDistance(this.position(), 3.46) || !((WorldBase) this.fields[26])
			.getBlockState(this.flyPos).isSameBlock(Blocks2.JUKEBOX)) {
			this.aggressive = false;
			this.flyPos = null;
		}

		// A 1-in-400 roll each tick calls throwPotionAtTarget, whose own 1-in-2 roll brings this
		// to about 1 in 800.
		if (((WorldBase) this.fields[26]).random.nextInt(400) == 0) {
			throwPotionAtTarget((WorldBase) this.fields[26], this);
		}

		super.aiStep();
		this.updateAnimation();
	}

	
	public static float randomPitch(Random random) {
		// The difference of two floats in [0, 1) lies in (-1, 1), so the pitch falls between 0.8
		// and 1.2 and clusters near 1.0.
		return (random.nextFloat() - random.nextFloat()) * 0.2f + 1.0f;
	}

	public static boolean throwPotionAtTarget(WorldBase world, Entity entity) {
		// Fails for entities that cannot target or are dying, and for any call that loses the
		// 1-in-2 roll.
		if (!entity.canTarget() || entity.isDeadOrDying() || world.random.nextInt(2) != 0)
			return false;

		// Candidates are living entities inside the bounding box grown by 20 on every side and
		// accepted by itemFilter.
		List<LivingEntity4> targets = world.getEntitiesOfClass(LivingEntity4.class, 
			entity.getBoundingBox().inflate(20.0), itemFilter);			
		if (targets.isEmpty())
			return false;

		LivingEntity4 target = targets.get(world.random.nextInt(targets.size()));
		if (target.isDeadOrDying())
			return false;

		// itemFilter already required the type to be a key, so the lookup finds a mapped sound; it
		// plays at volume 0.7.
		ResourceHolder sound = potionFor(target.getType());
		world.playSoundAt((Animal)null, entity.getX(), entity.getY(), 
			entity.getZ(), sound, entity.getSoundSource(), 0.7f, randomPitch(world.random));

		return true;
	}
	
	private static ResourceHolder potionFor(EntityType<?> type) {
		// Types that are not mapped fall back to the plain ambient sound.
		return potionByType.getOrDefault(type, SoundEvents.PARROT_AMBIENT);
	}

	@Override
	protected void doPush(Entity entity) {
		if (!(entity instanceof Animal))
			super.doPush(entity);
	}
	
	@Override
	public Marker4 finalizeSpawn(WorldView serverLevelAccessor, DifficultyInstance difficultyInstance, 
			SpawnType spawnType, Marker4 spawnData, CompoundTag compoundTag) {
		// The variant is drawn uniformly from 0 to 4, the same range getVariant clamps to.
		this.setVariant(((Random) this.fields[14]).nextInt(5));
		
		if (spawnData == null) {
			spawnData = new AgeableMob.GroupData(false);
		}

		return super.finalizeSpawn(serverLevelAccessor, difficultyInstance, spawnType, spawnData, compoundTag);
	}
	
	private void updateAnimation() {
		this.prevHeadRotation = this.animTime;
		this.prevFlapAngle = this.flapAngle;
		// Adds 1.2 per tick (4 × 0.3) while fields[72] is false and the mob is not in the air, and
		// otherwise subtracts 0.3, then clamps to 0..1: 0.5 becomes 1.0 or 0.2.
		this.flapAngle = (float)(this.flapAngle + (!(Boolean) this.fields[72] && !this.isInAir() ? 4 : -1) * 0.3);
		this.flapAngle = MathHelper.clamp(this.flapAngle, 0.0f, 1.0f);
		
		if (!(Boolean) this.fields[72] && this.swingScale < 1.0f) {
			this.swingScale = 1.0f;
		}

		this.swingScale = (float)(this.swingScale * 0.9);
		Vec3 vec3d = this.getDeltaMovement();
		// While fields[72] is false, downward motion is scaled to 60% each tick, so a y of -0.5
		// becomes -0.3.
		if (!(Boolean) this.fields[72] && vec3d.y < 0.0) {
			this.setDeltaMovement(vec3d.multiply(1.0, 0.6, 1.0));
		}
		this.animTime += swingScale * 2.0f;
	}
	
	@Override
	protected float getDamageMultiplier(Pose pose, EntityDimensions dims) {
		// Returns 60% of the dimension height: a height of 0.9 gives 0.54.
		return dims.height * 0.6f;
	}
	
	@Override
	protected boolean shouldDropExperience() {
		return true;
	}
	
	public static boolean checkSpawnRules(EntityType<? extends LivingEntity4> type, WorldView world,
			SpawnType spawnType, BlockPos pos, Random random) {
		// Spawning needs leaves, a grass block, logs or air directly below, and a light level
		// above 8 at the position.
		BlockStateImpl state = world.getBlockState(pos.down());
		return (state.matchesBlock(BlockTags.LEAVES) 
				|| state.isSameBlock(Blocks2.GRASS_BLOCK) 
				|| state.matchesBlock(BlockTags.LOGS) 
				|| state.isSameBlock(Blocks2.AIR))
			&& world.getLightAt(pos, 0) > 8;
	}
	
	
	static {
		// Maps each listed mob type to its imitation sound, with both spider types sharing one
		// sound. itemFilter, randomPotion and potionFor all read this map.
		potionByType = ArrayUtil.make(Maps.newHashMap(), (map) -> {
			map.put(EntityType.BLAZE, SoundEvents.PARROT_IMITATE_BLAZE);
			map.put(EntityType.CAVE_SPIDER, SoundEvents.PARROT_IMITATE_SPIDER);
			map.put(EntityType.CREEPER, SoundEvents.PARROT_IMITATE_CREEPER);
			map.put(EntityType.DROWNED, SoundEvents.PARROT_IMITATE_DROWNED);
			map.put(EntityType.ELDER_GUARDIAN, SoundEvents.PARROT_IMITATE_ELDER_GUARDIAN);
			map.put(EntityType.ENDER_DRAGON, SoundEvents.PARROT_IMITATE_ENDER_DRAGON);
			map.put(EntityType.ENDERMITE, SoundEvents.PARROT_IMITATE_ENDERMITE);
			map.put(EntityType.EVOKER, SoundEvents.PARROT_IMITATE_EVOKER);
			map.put(EntityType.GHAST, SoundEvents.PARROT_IMITATE_GHAST);
			map.put(EntityType.GUARDIAN, SoundEvents.PARROT_IMITATE_GUARDIAN);
			map.put(EntityType.HOGLIN, SoundEvents.PARROT_IMITATE_HOGLIN);
			map.put(EntityType.HUSK, SoundEvents.PARROT_IMITATE_HUSK);
			map.put(EntityType.ILLUSIONER, SoundEvents.PARROT_IMITATE_ILLUSIONER);
			map.put(EntityType.MAGMA_CUBE, SoundEvents.PARROT_IMITATE_MAGMA_CUBE);
			map.put(EntityType.PHANTOM, SoundEvents.PARROT_IMITATE_PHANTOM);
			map.put(EntityType.PIGLIN, SoundEvents.PARROT_IMITATE_PIGLIN);
			map.put(EntityType.PIGLIN_BRUTE, SoundEvents.PARROT_IMITATE_PIGLIN_BRUTE);
			map.put(EntityType.PILLAGER, SoundEvents.PARROT_IMITATE_PILLAGER);
			map.put(EntityType.RAVAGER, SoundEvents.PARROT_IMITATE_RAVAGER);
			map.put(EntityType.SHULKER, SoundEvents.PARROT_IMITATE_SHULKER);
			map.put(EntityType.SILVERFISH, SoundEvents.PARROT_IMITATE_SILVERFISH);
			map.put(EntityType.SKELETON, SoundEvents.PARROT_IMITATE_SKELETON);
			map.put(EntityType.SLIME, SoundEvents.PARROT_IMITATE_SLIME);
			map.put(EntityType.SPIDER, SoundEvents.PARROT_IMITATE_SPIDER);
			map.put(EntityType.STRAY, SoundEvents.PARROT_IMITATE_STRAY);
			map.put(EntityType.VEX, SoundEvents.PARROT_IMITATE_VEX);
			map.put(EntityType.VINDICATOR, SoundEvents.PARROT_IMITATE_VINDICATOR);
			map.put(EntityType.WITCH, SoundEvents.PARROT_IMITATE_WITCH);
			map.put(EntityType.WITHER, SoundEvents.PARROT_IMITATE_WITHER);
			map.put(EntityType.WITHER_SKELETON, SoundEvents.PARROT_IMITATE_WITHER_SKELETON);
			map.put(EntityType.ZOGLIN, SoundEvents.PARROT_IMITATE_ZOGLIN);
			map.put(EntityType.ZOMBIE, SoundEvents.PARROT_IMITATE_ZOMBIE);
			map.put(EntityType.ZOMBIE_VILLAGER, SoundEvents.PARROT_IMITATE_ZOMBIE_VILLAGER);
		});
	}
}
