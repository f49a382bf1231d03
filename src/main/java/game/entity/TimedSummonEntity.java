/*
 * Hostile mob with melee and animal-targeting goals that removes itself after a fixed lifetime
 * unless persistent. It keeps that lifetime and a player-spawned flag across saves. On the client
 * each update emits smoke, while on the server the same update advances the lifetime counter. It
 * spawns only where no nearby entity is found and is exempt from distance-based despawning.
 */
package game.entity;

import java.util.Random;

public class TimedSummonEntity extends AbstractHostileMob {
	private boolean playerSpawned;
   private int lifetime;

   public static AttributeSupplier.AttributeBuilder createAttributes15() {
      // Builds on the shared base attributes with follow range 8, movement speed 0.25 and attack
      // damage 2.
      return createAttributes3().add(Attributes.FOLLOW_RANGE, 8.0D).add(Attributes.MOVEMENT_SPEED, 0.25D).add(Attributes.ATTACK_DAMAGE, 2.0D);
   }

   @Override
   public void setFloatData(float value) {
		// The value is stored locally before the superclass handles it, so syncFloatData can read
		// it back later.
		fields[69] = value;
      super.setFloatData(value);
   }

   // copies the float stored in slot 69 into slot 64 of the extra data
   @Override
   public void syncFloatData() {
      Float value = ((Float) fields[69]).floatValue();
      extraFields[64] = value;
      super.syncFloatData();
   }

   public TimedSummonEntity(EntityType<? extends TimedSummonEntity> pEntityType, WorldBase pLevel) {
      super(pEntityType, pLevel);
      this.forcedLoot = 3;
   }

	@Override
	protected void initBehavior() {
      // Movement and attack goals are registered by priority. Target goals go to a separate
      // selector: first retaliating against attackers and alerting others, then seeking the
      // nearest Animal.
      this.goalSelector.addGoal(1, new JumpGoal(this));
      this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
      this.goalSelector.addGoal(3, new ChanceRandomTickable(this, 1.0D));
      this.goalSelector.addGoal(7, new TargetNearbyGoal(this, Animal.class, 8.0F));
      this.goalSelector.addGoal(8, new RandomWanderGoal(this));

      this.targetSelector.addGoal(1, (new HurtByGoal(this)).setAlertOthers());
      this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, Animal.class, true));
   }

	@Override
	protected float getStandingEyeHeight(Pose pPose, EntityDimensions pSize) {
		return 0.13F;
	}

	public boolean isPlayerSpawned() {
         return playerSpawned;
	}

	@Override
	protected SoundEvent getLootTable() {
		return SoundEvents.DEATH_SOUND;
	}

	public void setPlayerSpawned(boolean playerSpawned) {
		this.playerSpawned = playerSpawned;
	}

   @Override
   public void writeExtraData(CompoundTag tag) {
      super.writeExtraData(tag);
      // Keys written here must match those read in readExtraData; a missing key reads back as 0 or
      // false, which restarts the lifetime.
      tag.putInt("Lifetime", this.lifetime);
      tag.putBoolean("PlayerSpawned", this.playerSpawned);
   }

   @Override
   public void readExtraData(CompoundTag tag) {
      super.readExtraData(tag);
      this.lifetime = tag.getInt("Lifetime");
      this.playerSpawned = tag.getBoolean("PlayerSpawned");
   }

   @Override
   protected boolean removeWhenFarAway() {
			// Returning false keeps the entity from being removed for distance, leaving the
			// lifetime counter as its only timed removal in this class.
			return false;
   }

   @Override
   protected void playStepSound(BlockPos pPos, BlockStateImpl pBlock) {
      playSound(SoundEvents.STEP_SOUND, 0.15F, 1.0F);
   }

   @Override
   protected SoundEvent getHurtSound(DamageSource source) {
      return SoundEvents.HURT_SOUND;
   }

   @Override
   protected SoundEvent getAmbientSound() {
      return SoundEvents.AMBIENT_SOUND;
   }

   @Override
   public void updateLootingPickup() {
      super.updateLootingPickup();
      // The client side only draws particles; lifetime and removal are decided on the server
      // branch.
      if (((WorldBase) fields[26]).isClientSide) {
         // Two smoke particles per call, each with x and z velocity in [-1, 1) and a downward y
         // velocity in (-1, 0].
         for(int i = 0; i < 2; ++i) {
            ((WorldBase) fields[26]).addAlwaysVisibleParticle(CodecHolder.SMOKE, getRandomX(0.5D), getRandomY(), getRandomZ(0.5D),
					(((Random)fields[14]).nextDouble() - 0.5D) * 2.0D, -((Random)fields[14]).nextDouble(), (((Random)fields[14]).nextDouble() - 0.5D) * 2.0D);
         }
      } else {
         // Persistent entities stop aging, but the check below still runs, so one loaded with a
         // lifetime already at 2400 or more is removed anyway.
         if (!isPersistent()) {
         	this.lifetime++;
         }
         if (this.lifetime >= 2400) {
         	remove();
         }
      }

   }

   public static boolean checkSpawnRules5(EntityType<TimedSummonEntity> entityType, WorldView level, SpawnType spawnType, BlockPos pos, Random random) {
      if (checkAnySpawnRules(entityType, level, spawnType, pos, random)) {
         // Spawning succeeds only when the general rules pass and no entity is found within radius
         // 5 of the block centre; for example, pos (10, 64, 10) searches around (10.5, 64.5,
         // 10.5).
         return level.findClosestEntityFiltered((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, 5.0D, true) == null;
      } else {
         return false;
      }
   }

   @Override
   public Mode getMobType8() {
      return Mode.PRIMARY;
   }

   @Override
   public double getFlyingSpeed() {
		return 0.1D;
	}
}
