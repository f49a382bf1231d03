/*
 * Heavy melee guardian with 100 health, 15 attack damage and full knockback resistance, driven by
 * a priority list of movement and targeting goals. doHurtTarget and setAttacking set local timers
 * and broadcast entity events 4, 11 and 34, which handleEntityEvent replays on clients to set the
 * same timers. Bit 0 of one synced byte marks a player-created golem; this stops it from targeting
 * players and is saved to NBT along with the owner data. A damage sound plays only when health
 * crosses into another ThreatLevel band.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

public class GolemEntity extends AbstractTravelingEntity implements Ownable {
protected static final EntityDataKey<Byte> FLAGS = SynchedEntityData.createKey(GolemEntity.class, PacketCodecs.byteValue);
/**
 * Range of 20 to 39, sampled once in initEquipment for the variant.
 */
private static final IntRange randomType = PosHelper.between(20, 39);
/**
 * Counted down once per updateLootingPickup. It is set to 400 by setAttacking or event 11 and
 * cleared by event 34.
 */
private int attackTimer;
/**
 * Set to 10 on each attack, both locally and through event 4, and counted down to 0 on each
 * update.
 */
private int attackCooldown;
private int variant;
private UUID ownerUuid;

public boolean isPlayerCreated() {
		return (((SynchedEntityData) fields[9]) . get(FLAGS) . byteValue() & 1) != 0;
	}

@Override
protected void initBehavior() {
		// Lower numbers run first; two movement goals share priority 2, and two targeting goals
		// share priority 3.
		goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0D, true));
		goalSelector.addGoal(2, new MoveToTargetGoal(this, 0.9D, 32.0F));
		goalSelector.addGoal(2, new MoveBackGoal(this, 0.6D, false));
		goalSelector.addGoal(4, new StrollGoal(this, 0.6D));
		goalSelector.addGoal(5, new RangedAttackGoal(this));
		goalSelector.addGoal(7, new TargetNearbyGoal(this, Animal.class, 6.0F));
		goalSelector.addGoal(8, new RandomLookAroundGoal(this));
		targetSelector.addGoal(1, new NearestTargetGoal(this));
		targetSelector.addGoal(2, new HurtByGoal(this));
		targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Animal.class, 10, true, false, this::isAngryAt));
		// Any living entity that is a LecternMarker but not a Creeper qualifies; tryAttack uses
		// the same test.
		targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, LivingEntity4.class, 5, false, false, (target) -> {
			return target instanceof LecternMarker && !(target instanceof Creeper);
		}));
		targetSelector.addGoal(4, new HurtByTargetGoal<>(this, false));
	}

@Override
public boolean doHurtTarget(Entity target) {
		this . attackCooldown = 10;
		((WorldBase) fields[26]).broadcastEntityEvent(this, (byte)4);
		float f = getAttackDamage();
		// Damage is half the attribute plus a random 0 to (int)f - 1, so 15 gives 7.5 to 21.5. An
		// attribute that truncates to 0 is used as is, which avoids calling nextInt(0).
		float f1 = (int)f > 0 ? f / 2.0F + ((java.util.Random) fields[14]).nextInt((int)f) : f;
		boolean flag = target.damage(DamageSource.mobMeleeAttack(this), f1);
		if (flag) {
			// Only a landed hit adds about 0.4 upward velocity and applies enchantment effects;
			// the attack sound plays either way.
			target.setVelocity(target.getVelocity().add(0.0D, 0.4000000059604645D, 0.0D));
			applyEnchantmentEffects(this, target);
		}

		playSound(SoundEvents.GOLEM_ATTACK, 1.0F, 1.0F);
		return flag;
	}

@Override
public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		tag.putBoolean("PlayerCreated", isPlayerCreated());
		writeOwnerData(tag);
	}

public void setPlayerCreated(boolean playerCreated) {
		byte b0 = ((SynchedEntityData) fields[9]) . get(FLAGS) . byteValue();
		if (playerCreated) {
			((SynchedEntityData) fields[9]) . set(FLAGS, (byte)(b0 | 1));
		} else {
			((SynchedEntityData) fields[9]) . set(FLAGS, (byte)(b0 & -2));
		}

	}

@Override
public UUID getOwnerUuid() {
		return this . ownerUuid;
	}

@Override
public boolean isTypeAllowed(EntityType<?> type) {
		// A player-created golem never targets players, and no golem targets creepers.
		if (isPlayerCreated() && type == EntityType.PLAYER) {
			return false;
		} else {
			return type == EntityType.CREEPER ? false : super.isTypeAllowed(type);
		}
	}

@Override
protected InteractionResult interactWith(Animal player, Hand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		if (itemstack.getItem() != Items.REPAIR_ITEM) {
			return InteractionResult.PASS;
		} else {
			float f = getHealth();
			// Health is compared after healing. If it did not change, for example at full health,
			// the item is kept and PASS is returned.
			heal(25.0F);
			if (getHealth() == f) {
				return InteractionResult.PASS;
			} else {
				// Pitch varies between 0.8 and 1.2.
				float f1 = 1.0F + (((java.util.Random) fields[14]).nextFloat() - ((java.util.Random) fields[14]).nextFloat()) * 0.2F;
				playSound(SoundEvents.GOLEM_REPAIR, 1.0F, f1);
				// The item is used up unless the player's instabuild flag is set.
				if (!((ChangeInfo) player.extraFields[5]) . instabuild) {
					itemstack.shrink(1);
				}

				return InteractionResult.fromBoolean(((WorldBase) fields[26]).isClientSide);
			}
		}
	}

public int getAttackCooldown() {
		return this . attackCooldown;
	}

@Override
public void applyDamage(DamageSource source) {
		super.applyDamage(source);
	}

public ThreatLevel getThreatLevel() {
		// The health fraction maps to a band, for example 60/100 = 0.6 gives LOW.
		return ThreatLevel.forValue(getHealth() / getMaxHealth());
	}

@Override
protected void tryAttack(Entity entity) {
		// Each call has a 1-in-20 chance of switching the target to a qualifying entity before the
		// normal handling.
		if (entity instanceof LecternMarker && !(entity instanceof Creeper) && getRandom().nextInt(20) == 0) {
			this . setTarget((Entity2)entity);
		}

		super.tryAttack(entity);
	}

@Override
public void setVariant(int variant) {
		this . variant = variant;
	}

@Override
protected ResourceHolder getAmbientSound() {
		return SoundEvents.GOLEM_AMBIENT;
	}

@Override
protected void playStepSound(BlockPos pos, BlockState state) {
		playSound(SoundEvents.GOLEM_STEP, 1.0F, 1.0F);
	}

@Override
public void updateLootingPickup() {
		super.updateLootingPickup();
		if (this . attackCooldown > 0) {
			--this . attackCooldown;
		}

		if (this . attackTimer > 0) {
			--this . attackTimer;
		}

		// spawn block particles under the golem while it is moving
		if (horizontalDistanceSqr(getVelocity()) > 2.500000277905201E-7D && ((java.util.Random) fields[14]).nextInt(5) == 0) {
			int i = MathHelper.floor(getX());
			// Samples the block 0.2 below the feet; air gives no particles.
			int j = MathHelper.floor(getY() - (double)0.2F);
			int k = MathHelper.floor(getZ());
			BlockStateImpl blockstate = ((WorldBase) fields[26]).getBlockState(new BlockPos(i, j, k));
			if (!blockstate.isAir()) {
				((WorldBase) fields[26]).addParticle(new BlockParticleOptions(CodecHolder.BLOCK, blockstate), getX() + (((java.util.Random) fields[14]).nextFloat() - 0.5D) * getWidth(), getY() + 0.1D, getZ() + (((java.util.Random) fields[14]).nextFloat() - 0.5D) * getWidth(), 4.0D * (((java.util.Random) fields[14]).nextFloat() - 0.5D), 0.5D, (((java.util.Random) fields[14]).nextFloat() - 0.5D) * 4.0D);
			}
		}

		// Owner state is updated on the server only, because it needs a ServerWorld.
		if (!((WorldBase) fields[26]).isClientSide) {
			updateOwnerState((ServerWorld)((WorldBase) fields[26]), true);
		}

	}

@Override
protected ResourceHolder getDeathSound(DamageSource source) {
		return SoundEvents.GOLEM_DEATH;
	}

@Override
protected void registerData() {
		super.registerData();
		((SynchedEntityData) fields[9]) . define(FLAGS, (byte)0);
	}

@Override
public int getVariant() {
		return this . variant;
	}

@Override
public void handleEntityEvent(byte id) {
		// These ids match the ones broadcast by doHurtTarget and setAttacking.
		if (id == 4) {
			this . attackCooldown = 10;
			playSound(SoundEvents.GOLEM_ATTACK, 1.0F, 1.0F);
		} else if (id == 11) {
			this . attackTimer = 400;
		} else if (id == 34) {
			this . attackTimer = 0;
		} else {
			super.handleEntityEvent(id);
		}

	}

private float getAttackDamage() {
		return (float)getAttributeValue(Attributes.ATTACK_DAMAGE);
	}

@Override
public Vec3 getPassengerOffset() {
		// A passenger sits at 87.5% of eye height and 40% of the width forward.
		return new Vec3(0.0D, (double)(0.875F * getEyeHeight()), (double)(getWidth() * 0.4F));
	}

@Override
public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		setPlayerCreated(tag.getBoolean("PlayerCreated"));
		// Casts the world to ServerWorld unconditionally, so this read expects a server-side
		// world.
		readOwnerData((ServerWorld)((WorldBase) fields[26]), tag);
	}

public int getAttackTimer() {
		return this . attackTimer;
	}

@Override
public boolean damage(DamageSource source, float amount) {
		ThreatLevel threatLevel = getThreatLevel();
		boolean flag = super.damage(source, amount);
		// For example, going from 80 to 70 health moves the band from NONE (below 1.0) to LOW
		// (below 0.75), so the sound plays.
		if (flag && getThreatLevel() != threatLevel) {
			playSound(SoundEvents.GOLEM_DAMAGE, 1.0F, 1.0F);
		}

		return flag;
	}

@Override
protected int adjustXp(int xp) {
		return xp;
	}

public GolemEntity(EntityType<? extends GolemEntity> type, WorldBase world) {
		super(type, world);
		this . fields [32] = 1.0F;
	}

public void setAttacking(boolean attacking) {
		if (attacking) {
			this . attackTimer = 400;
			((WorldBase) fields[26]).broadcastEntityEvent(this, (byte)11);
		} else {
			this . attackTimer = 0;
			((WorldBase) fields[26]).broadcastEntityEvent(this, (byte)34);
		}

	}

public static AttributeSupplier.AttributeBuilder createGolemAttributes() {
		return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 100.0D).add(Attributes.MOVEMENT_SPEED, (double)0.25F).add(Attributes.KNOCKBACK_RESISTANCE, 1.0D).add(Attributes.ATTACK_DAMAGE, 15.0D);
	}

@Override
public boolean canSpawnHere(RegionView world) {
		BlockPos blockpos = this . getBlockPos();
		BlockPos blockpos1 = blockpos.down();
		BlockStateImpl blockstate = world.getBlockState(blockpos1);
		// Requires a sturdy top face under the golem.
		if (!blockstate.isFaceSturdyOnTop(world, blockpos1, this)) {
			return false;
		} else {
			// Both blocks above the spawn position must allow an iron golem. The spawn block
			// itself is checked with an empty fluid state, and then the golem's box must be
			// unobstructed.
			for(int i = 1; i < 3; ++i) {
				BlockPos blockpos2 = blockpos.up(i);
				BlockStateImpl blockstate1 = world.getBlockState(blockpos2);
				if (!NaturalSpawner.canSpawnAt(world, blockpos2, blockstate1, blockstate1.getFluidState(), EntityType.IRON_GOLEM)) {
					return false;
				}
			}

			return NaturalSpawner.canSpawnAt(world, blockpos, world.getBlockState(blockpos), Fluids.EMPTY.getDefaultState(), EntityType.IRON_GOLEM) && world.isUnobstructed(this);
		}
	}

@Override
public void setOwnerUuid(UUID ownerUuid) {
		this . ownerUuid = ownerUuid;
	}

@Override
public void initEquipment() {
		this . setVariant(randomType.sample(((java.util.Random) fields[14])));
	}

public static enum ThreatLevel {
	NONE(1.0F),
	LOW(0.75F),
	MEDIUM(0.5F),
	HIGH(0.25F);

	/**
	 * Sorted by ascending threshold, so forValue returns the most severe band whose threshold is
	 * above the fraction.
	 */
	private static final List<ThreatLevel> sortedValues = Stream.of(values()).sorted(Comparator.comparingDouble((level) -> {
		return (double)level.threshold;
	})).collect(ImmutableList.toImmutableList());
	private final float threshold;

	private ThreatLevel(float threshold) {
		this . threshold = threshold;
	}

	/**
	 * Returns HIGH below 0.25, MEDIUM below 0.5, LOW below 0.75 and NONE below 1.0. A fraction of
	 * 1.0 or more matches no band and falls through to NONE.
	 */
	public static ThreatLevel forValue(float healthFraction) {
		for(ThreatLevel threatLevel : sortedValues) {
			if (healthFraction < threatLevel.threshold) {
				return threatLevel;
			}
		}

		return NONE;
	}
}
}
