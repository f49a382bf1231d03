/*
 * Defines a hostile mob that avoids poison and ignores leaf blocks when it moves. It stores a
 * leader bit in a synced byte, which the server refreshes from leaderCandidate on every AI step.
 * On spawn it may carry an EVOKER rider and, on hard difficulty, a random permanent effect chosen
 * by ThrowTarget. Its goals have it chase and strike at half health or more, and pick new Animal
 * or GolemEntity targets only below half health.
 */
package game.entity;

import java.util.Random;

public class Ravager extends AbstractHostileMob {
	private static final EntityDataKey<Byte> DATA_FLAGS = SynchedEntityData.defineId(Ravager.class, PacketCodecs.byteValue);
	/** Whether this mob should carry the leader bit; the server copies it into the synced bit. */
	protected boolean leaderCandidate;

	@Override
	public Mode getMobType7() {
		return Mode.PRIMARY;
	}

	@Override
	protected void playStepSound(BlockPos pos, BlockState state) {
		this.playSound(SoundEvents.RAVAGER_STEP, 0.15F, 1.0F);
	}

	@Override
	public void onMove(BlockState state, Vec3 movement) {
		// Movement on LEAVES blocks skips the superclass onMove handling.
		if (!state.is(Blocks.LEAVES)) {
			super.onMove(state, movement);
		}

	}

	@Override
	public Marker4 finalizeSpawn(WorldView levelAccessor, DifficultyInstance difficulty, SpawnType spawnType, Marker4 spawnData, CompoundTag tag) {
		Marker4 result = super.finalizeSpawn(levelAccessor, difficulty, spawnType, spawnData, tag);
		// One spawn in 100 gets an EVOKER, placed at this mob's position and then mounted on it.
		if (levelAccessor.getRandom().nextInt(100) == 0) {
			AbstractHostileMob rider = EntityType.EVOKER.create(this.level());
			rider.moveTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), 0.0F);
			rider.finalizeSpawn(levelAccessor, difficulty, spawnType, (Marker4)null, (CompoundTag)null);
			rider.startRiding(this);
		}

		// A ThrowTarget is made only when the superclass returned no spawn data. On HARD
		// difficulty, the chance of randomizing it is 0.1 times the special multiplier.
		if (result == null) {
			result = new Ravager.ThrowTarget();
			if (levelAccessor.getDifficulty() == Difficulty.HARD && levelAccessor.getRandom().nextFloat() < 0.1F * difficulty.getSpecialMultiplier()) {
				((Ravager.ThrowTarget)result).randomize(levelAccessor.getRandom());
			}
		}

		// Spawn data from elsewhere that is not a ThrowTarget gives no effect. A ThrowTarget that
		// was not randomized has a null effect, which is skipped.
		if (result instanceof ThrowTarget) {
			ItemIcon mobeffect = ((Ravager.ThrowTarget)result).effect;
			if (mobeffect != null) {
				this.addEffect(new EffectInstance(mobeffect, Integer.MAX_VALUE));
			}
		}

		return result;
	}

	public Ravager(EntityType<? extends Ravager> type, WorldBase world) {
		super(type, world);
	}

	public void setLeader(boolean leader) {
		byte flags = this.getEntityData().get(DATA_FLAGS);
		if (leader) {
			// Bit 0 holds the leader flag. OR with 1 sets it, and AND with -2 clears only that
			// bit, so 3 becomes 2.
			flags = (byte)(flags | 1);
		} else {
			flags = (byte)(flags & -2);
		}

		this.getEntityData().set(DATA_FLAGS, flags);
	}

	@Override
	protected ResourceHolder getAmbientSound() {
		return SoundEvents.RAVAGER_AMBIENT;
	}

	@Override
	protected ResourceHolder getHurtSound(DamageSource source) {
		return SoundEvents.RAVAGER_HURT;
	}

	@Override
	public boolean hasLeaderFlag() {
		return this.isLeader();
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		this.getEntityData().define(DATA_FLAGS, (byte)0);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		if (!this.level().isClientSide) {
			// Runs on the server each AI step, so the synced bit follows leaderCandidate and
			// clients see it through DATA_FLAGS.
			this.setLeader(this.leaderCandidate);
		}

	}

	@Override
	public double getRidingHeight() {
		// Riders sit at half the bounding-box height.
		return (double)(this.getBbHeight() * 0.5F);
	}

	public boolean isLeader() {
		return (this.getEntityData().get(DATA_FLAGS) & 1) != 0;
	}

	@Override
	public boolean canBeAffected(EffectInstance effect) {
		// Only POISON is refused. Every other effect is decided by the superclass.
		return effect.getEffect() == MobEffects.POISON ? false : super.canBeAffected(effect);
	}

	@Override
	protected float getStandingEyeHeight(Pose pose, EntityDimensions dimensions) {
		return 0.65F;
	}

	public static AttributeSupplier.AttributeBuilder createAttributes() {
		return AbstractHostileMob.createAttributes3().add(Attributes.MAX_HEALTH, 16.0D).add(Attributes.MOVEMENT_SPEED, (double)0.3F);
	}

	@Override
	protected PathNavigation createNavigation(WorldBase world) {
		return new RoaringMonster.MobPathNavigation(this, world);
	}

	@Override
	protected ResourceHolder getDeathSound() {
		return SoundEvents.RAVAGER_DEATH;
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new JumpGoal(this));
		this.goalSelector.addGoal(3, new MoveTowardsTargetGoal(this, 0.4F));
		this.goalSelector.addGoal(4, new Ravager.RavagerMeleeGoal(this));
		this.goalSelector.addGoal(5, new ChanceRandomTickable(this, 0.8D));
		this.goalSelector.addGoal(6, new TargetNearbyGoal(this, Animal.class, 8.0F));
		this.goalSelector.addGoal(6, new RandomWanderGoal(this));
		this.targetSelector.addGoal(1, new HurtByGoal(this));
		this.targetSelector.addGoal(2, new Ravager.RavagerTargetGoal<>(this, Animal.class));
		this.targetSelector.addGoal(3, new Ravager.RavagerTargetGoal<>(this, GolemEntity.class));
	}

	static class RavagerMeleeGoal extends MeleeAttackGoal {
		public RavagerMeleeGoal(Ravager ravager) {
			super(ravager, 1.0D, true);
		}

		@Override
		protected double getAttackReachSq(Entity2 target) {
			return (double)(4.0F + target.getBbWidth());
		}

		@Override
		public boolean canUse() {
			return super.canUse() && !this.mob.isStunned();
		}

		@Override
		public boolean canContinueToUse() {
			float f = this.mob.getHealthRatio();
			// At half health or more, each check has a 1-in-100 chance to drop the target and end
			// the attack.
			if (f >= 0.5F && this.mob.getRandom().nextInt(100) == 0) {
				this.mob.setTarget((Entity2)null);
				return false;
			} else {
				return super.canContinueToUse();
			}
		}
	}

	static class RavagerTargetGoal<T extends Entity2> extends TargetNearestGoal<T> {
		public RavagerTargetGoal(Ravager ravager, Class<T> targetType) {
			super(ravager, targetType, true);
		}

		@Override
		public boolean canUse() {
			float f = this.mob.getHealthRatio();
			// New targets are sought only below half health, so a healthy ravager does not pick
			// Animal or GolemEntity targets through this goal.
			return f >= 0.5F ? false : super.canUse();
		}
	}

	public static class ThrowTarget implements Marker4 {
		public ItemIcon effect;

		public void randomize(Random random) {
			// A draw of 0 or 1 gives SPEED, 2 gives STRENGTH, 3 gives REGENERATION, and 4 gives
			// INVISIBILITY, so SPEED is twice as likely as each of the others.
			int i = random.nextInt(5);
			if (i <= 1) {
				this.effect = MobEffects.SPEED;
			} else if (i <= 2) {
				this.effect = MobEffects.STRENGTH;
			} else if (i <= 3) {
				this.effect = MobEffects.REGENERATION;
			} else if (i <= 4) {
				this.effect = MobEffects.INVISIBILITY;
			}

		}
	}
}
