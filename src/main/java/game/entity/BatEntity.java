/*
 * Flying creature that switches between hanging under a solid block and fluttering toward random
 * nearby target points. One synced byte under FLAGS holds the resting bit (bit 0). setResting,
 * isResting, the NBT read and write, and damage all go through that bit, and the constructor
 * starts every bat resting. customServerAiStep decides when the state changes, while updateAiStep
 * applies the movement each tick. canSpawn allows natural spawns only below sea level and in dark
 * spots, with a looser light check during the window that updateTimers tests.
 */
package game.entity;

import java.time.LocalDate;
import java.time.temporal.ChronoField;
import java.util.Random;

public class BatEntity extends AbstractNonCollidable {
/**
 * Synced bit field where bit 0 is the resting flag; setResting changes only that bit and keeps the
 * others.
 */
private static final EntityDataKey<Byte> FLAGS = SynchedEntityData.createKey(BatEntity.class, PacketCodecs.byteValue);
private static final TargetSelector WAKE_RANGE = (new TargetSelector()).setRange(4.0D).setAllowHidden();
/**
 * Current flight target. It is cleared once it is no longer an empty block or drops below Y 1, and
 * it is re-rolled in customServerAiStep.
 */
private BlockPos perchPosition;

@Override
protected ResourceHolder getAmbientSound() {
		return SoundEvents.BAT_AMBIENT;
	}

@Override
protected float getStandingEyeHeight() {
		return super.getStandingEyeHeight() * 0.95F;
	}

@Override
protected void checkFallDamage(double distance, boolean onGround, BlockStateImpl state, BlockPos pos) {
	}

public static AttributeSupplier.AttributeBuilder createBatAttributes() {
		return LivingEntity4.createAttributes().add(Attributes.MAX_HEALTH, 6.0D);
	}

@Override
protected float getEyeHeight(Pose pose, EntityDimensions dimensions) {
		return dimensions.height / 2.0F;
	}

@Override
public boolean isPushable() {
		return true;
	}

@Override
protected void customServerAiStep() {
		super.customServerAiStep();
		BlockPos blockpos = this . getBlockPos();
		BlockPos blockpos1 = blockpos.up();
		// While resting, the bat stays put as long as the block above is solid and wakes if a
		// player comes near; if that block is no longer solid, it wakes at once.
		if (isResting()) {
			boolean flag = isSilent();
			if (((WorldBase) fields[26]).getBlockState(blockpos1).isSolid(((WorldBase) fields[26]), blockpos)) {
				// Each step while hanging has a 1-in-200 chance of writing a new random whole
				// angle in the range 0 to 359.
				if (((java.util.Random) fields[14]).nextInt(200) == 0) {
this . doubleFields [20] = (float)((java.util.Random) fields[14]).nextInt(360);
				}

				// A player within the 4-block WAKE_RANGE range wakes the bat. The event is skipped
				// for silent bats.
				if (((WorldBase) fields[26]).getNearestPlayer(WAKE_RANGE, this) != null) {
					setResting(false);
					if (!flag) {
						((WorldBase) fields[26]).levelEvent((Animal)null, 1025, blockpos, 0);
					}
				}
			} else {
				// Nothing solid is left to hang from, so the bat leaves rest and emits the same
				// level event as when a player wakes it, unless it is silent.
				setResting(false);
				if (!flag) {
					((WorldBase) fields[26]).levelEvent((Animal)null, 1025, blockpos, 0);
				}
			}
		} else {
			// Drops a target that is now occupied or below Y 1, so that the next check picks a new
			// one.
			if (this . perchPosition != null && (!((WorldBase) fields[26]).isEmptyBlock(this . perchPosition) || this . perchPosition.getY() < 1)) {
				this . perchPosition = null;
			}

			// A new target is also picked on a 1-in-30 chance each step, and again once the bat is
			// within 2 blocks of the current one, so the bat keeps wandering.
			if (this . perchPosition == null || ((java.util.Random) fields[14]).nextInt(30) == 0 || this . perchPosition.withinDistance(getPosition(), 2.0D)) {
				// X and Z offsets are nextInt(7) minus nextInt(7), giving -6 to 6 and most often
				// 0. The Y offset is nextInt(6) - 2, giving -2 to 3 relative to the bat.
				this . perchPosition = new BlockPos(getX() + (double)((java.util.Random) fields[14]).nextInt(7) - (double)((java.util.Random) fields[14]).nextInt(7), getY() + (double)((java.util.Random) fields[14]).nextInt(6) - 2.0D, getZ() + (double)((java.util.Random) fields[14]).nextInt(7) - (double)((java.util.Random) fields[14]).nextInt(7));
			}

			double d2 = (double)this . perchPosition.getX() + 0.5D - getX();
			double d0 = (double)this . perchPosition.getY() + 0.1D - getY();
			double d1 = (double)this . perchPosition.getZ() + 0.5D - getZ();
			Vec3 vector3d = getVelocity();
			// Each axis moves 10% of the way toward a target speed of sign(delta) times 0.5
			// horizontally and times 0.7 vertically. For example, with vx 0 and the target toward
			// +X, vx becomes 0.05 on this step.
			Vec3 vector3d1 = vector3d.add((Math.signum(d2) * 0.5D - vector3d.x) * (double)0.1F, (Math.signum(d0) * (double)0.7F - vector3d.y) * (double)0.1F, (Math.signum(d1) * 0.5D - vector3d.z) * (double)0.1F);
			setVelocity(vector3d1);
			// Heading in degrees is taken from the new velocity minus 90. The wrapped difference
			// to fields[69] is then added, so the stored angle turns the short way around.
			float f = (float)(MathHelper.atan2(vector3d1.z, vector3d1.x) * (double)(180F / (float)Math.PI)) - 90.0F;
			float f1 = MathHelper.wrapDegrees(f - (float) fields[69]);
this . doubleFields [5] = 0.5F;
this . fields [69] = (Float) fields[69] + f1;
			// On about 1 in 100 flying steps, if the block directly above is solid, the bat starts
			// resting, and updateAiStep then snaps it under that block.
			if (((java.util.Random) fields[14]).nextInt(100) == 0 && ((WorldBase) fields[26]).getBlockState(blockpos1).isSolid(((WorldBase) fields[26]), blockpos1)) {
				setResting(true);
			}
		}
	}

@Override
public boolean causesFallDamage(float distance, float multiplier) {
		return false;
	}

@Override
public boolean isAffectedByFluids() {
		return false;
	}

@Override
protected void registerData() {
		super.registerData();
		((SynchedEntityData) fields[9]) . define(FLAGS, (byte)0);
	}

/**
	 * Writes subclass entity data to NBT.
	 */
@Override
public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		tag.putByte("BatFlags", ((SynchedEntityData) fields[9]) . get(FLAGS) . byteValue());
	}

@Override
protected void dropEquipment() {
	}

@Override
public void updateAiStep() {
		super.updateAiStep();
		if (isResting()) {
			setVelocity(Vec3.ZERO);
			// Places the bat so that its top meets the upper face of its block: floor(y) + 1 minus
			// its height. For example, y 64.7 with height 0.9 gives y 64.1.
			setPos(getX(), (double)MathHelper.floor(getY()) + 1.0D - (double) getHeight(), getZ());
		} else {
			// While flying, horizontal speed is kept and vertical speed keeps 60% each tick, so
			// climbs and drops ease off.
			setVelocity(getVelocity().multiply(1.0D, 0.6D, 1.0D));
		}

	}

/**
 * Only bit 0 changes here; -2 is the byte 11111110, so the AND clears bit 0 and keeps the other
 * bits.
 */
public void setResting(boolean resting) {
		byte b0 = ((SynchedEntityData) fields[9]) . get(FLAGS) . byteValue();
		if (resting) {
			((SynchedEntityData) fields[9]) . set(FLAGS, (byte)(b0 | 1));
		} else {
			((SynchedEntityData) fields[9]) . set(FLAGS, (byte)(b0 & -2));
		}

	}

@Override
public SoundEvent getLootTable() {
		// While resting, this returns null three times out of four; otherwise it returns BAT_IDLE.
		return isResting() && ((java.util.Random) fields[14]).nextInt(4) != 0 ? null : SoundEvents.BAT_IDLE;
	}

/**
 * True when the local date is day 20 or later of month 10, or day 3 or earlier of month 11;
 * canSpawn uses it to loosen the light check.
 */
private static boolean updateTimers() {
		LocalDate localdate = LocalDate.now();
		int i = localdate.get(ChronoField.DAY_OF_MONTH);
		int j = localdate.get(ChronoField.MONTH_OF_YEAR);
		return j == 10 && i >= 20 || j == 11 && i <= 3;
	}

public BatEntity(EntityType<? extends BatEntity> type, WorldBase world) {
		super(type, world);
		// New bats start out hanging; readExtraData may overwrite the flag later.
		this.setResting(true);
	}

@Override
protected void tryAttack(Entity entity) {
	}

/**
	 * Reads subclass entity data from NBT.
	 */
@Override
public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		((SynchedEntityData) fields[9]) . set(FLAGS, tag.getByte("BatFlags"));
	}

@Override
protected boolean isLeashable() {
		return false;
	}

@Override
public boolean damage(DamageSource source, float amount) {
		if (this.isInvulnerableTo(source)) {
			return false;
		} else {
			// Only the server clears resting on damage, and the flag then syncs to clients.
			// Invulnerable sources return before the flag is touched.
			if (!((WorldBase) fields[26]).isClientSide && isResting()) {
				setResting(false);
			}

			return super.damage(source, amount);
		}
	}

@Override
protected ResourceHolder getDeathSound(DamageSource source) {
		return SoundEvents.BAT_DEATH;
	}

public boolean isResting() {
		return (((SynchedEntityData) fields[9]) . get(FLAGS) . byteValue() & 1) != 0;
	}

public static boolean canSpawn(EntityType<BatEntity> type, WorldView world, SpawnType spawnType, BlockPos pos, Random random) {
		if (pos.getY() >= world.getSeaLevel()) {
			return false;
		} else {
int i = world.getLightLevel(pos);
			int j = 4;
			// Outside the window, half of all attempts fail on the coin flip and the light bound
			// is nextInt(4). Inside it, no coin flip applies and the bound is nextInt(7). A spawn
			// passes when light is at most the roll: light 3 passes 1 time in 4 normally and 4
			// times in 7 inside the window.
			if (updateTimers()) {
				j = 7;
			} else if (random.nextBoolean()) {
				return false;
			}
			return i > random.nextInt(j) ? false : checkSpawnRules(type, world, spawnType, pos, random);
		}
	}

@Override
protected float getSoundVolume() {
		return 0.1F;
	}
}
