/*
 * Drives a hostile mob that hovers and fires bursts at its target. customServerAiStep lifts the
 * mob toward a target that sits higher than its eye plus a random offset. updateLootingPickup
 * slows the mob's fall and plays sound and spawns particles on the client. The nested
 * FireballAttackGoal does melee, timed bursts and short chases, and it marks a burst by setting
 * bit 0 of a synced byte, which isOnFire reads. registerData defines that byte as 0 before the
 * goal reads or writes it.
 */
package game.entity;

import java.util.EnumSet;
import java.util.Random;

/**
 * Hostile mob that hovers toward its target's eye height and fires bursts of fireballs.
 */
public class BlazeMob extends AbstractHostileMob {
	/**
	 * Counts down in customServerAiStep. It starts at 0, so the first step draws an offset at
	 * once.
	 */
	private int changeTimer;
	/**
	 * How far above the mob's eye the target's eye must be before the mob rises. It stays 0.5
	 * until the first draw.
	 */
	private float targetHeightOffset = 0.5F;
	
	@Override
	protected ResourceHolder getHurtSound(DamageSource source) {
		return SoundEvents.BLAZE_HURT;
	}
	
	   @Override
	   public float getScale() {
		   return 1.0F;
	   }
   
	   @Override
	   public void updateLootingPickup() {
	      // While fields[72] is false and the mob is moving down, vertical speed is scaled by 0.6
	      // each call.
	      if (!(Boolean) this.fields[72] && getDeltaMovement().y < 0.0D) {
	         setDeltaMovement(getDeltaMovement().multiply(1.0D, 0.6D, 1.0D));
	      }

	      if (((WorldBase)this.fields[26]).isClientSide) {
	         // About one call in 24 on the client.
	         if (((Random)this.fields[14]).nextInt(24) == 0 && !isSilent()) {
	        	 ((WorldBase)this.fields[26]).addParticle(getX() + 0.5D, getY() + 0.5D, getZ() + 0.5D, SoundEvents.BLAZE_SHOOT, getSoundSource(), 1.0F + ((Random)this.fields[14]).nextFloat(), ((Random)this.fields[14]).nextFloat() * 0.7F + 0.3F, false);
	         }

	         // Spawns two particles on every client call, at random spots around the mob.
	         for(int i = 0; i < 2; ++i) {
	        	 ((WorldBase)this.fields[26]).addAlwaysVisibleParticle(CodecHolder.PARTICLE, getRandomX(0.5D), getRandomY(), getRandomZ(0.5D), 0.0D, 0.0D, 0.0D);
	         }
	      }

	      // super runs after the fall is slowed, so it works with the reduced vertical speed.
	      super.updateLootingPickup();
	   }
	   
	   void setOnFireFlag(boolean set) {
		   // A read, change and write of the whole byte, so only bit 0 changes and the other bits
		   // are kept.
		   byte b0 = ((SynchedEntityData)this.fields[9]).get(dataFlags2);
		   if (set) {
			   b0 = (byte)(b0 | 1);
		   } else {
			   // 65535 - 1 = 65534, so only bit 0 is cleared and the other bits of the byte are
			   // kept.
			   b0 = (byte)(b0 & 65535 - 1);
		   }

		   ((SynchedEntityData)this.fields[9]).set(dataFlags2, b0);
	   }
   
   @Override
   protected void customServerAiStep() {
	   --this.changeTimer;
	   // Every 100 calls a new offset is drawn. Example: a Gaussian of 1 gives 0.5 + 3 = 3.5.
	   if (this.changeTimer <= 0) {
		   this.changeTimer = 100;
		   this.targetHeightOffset = 0.5F + (float)((Random)this.fields[14]).nextGaussian() * 3.0F;
	   }

	   Entity2 livingentity = getTarget();
	   // Example: with offset 3.5 and the mob's eye at y 70, the mob rises only while the target's
	   // eye is above 73.5.
	   if (livingentity != null && livingentity.getEyeY() > getEyeY() + (double)this.targetHeightOffset && canAttackEntity(livingentity)) {
		   Vec3 vector3d = getDeltaMovement();
		   // Vertical speed moves 30% of the way toward 0.3. Example: y = 0 gains 0.09.
		   setDeltaMovement(getDeltaMovement().add(0.0D, (0.30000001192092896D - vector3d.y) * (double)0.3F, 0.0D));
		   Boolean isAirBorne = true;
		   this.fields[64] = isAirBorne;
	   }

	   super.customServerAiStep();
   }
	   
	@Override
	public boolean isSensitiveToWater() {
		return true;
	}
	
	@Override
	protected SoundEvent getLootTable() {
		return SoundEvents.BLAZE_DEATH;
	}

	public BlazeMob(EntityType<? extends BlazeMob> entityType, WorldBase level) {
		super(entityType, level);
	    setPathfindingMalus(PathType.WATER, -1.0F);
	    setPathfindingMalus(PathType.LAVA, 8.0F);
	    setPathfindingMalus(PathType.DANGER_FIRE, 0.0F);
	    setPathfindingMalus(PathType.DAMAGE_FIRE, 0.0F);
	    this.forcedLoot = 10;
	}
	   
	@Override
	protected void initBehavior() {
		this.goalSelector.addGoal(4, new FireballAttackGoal(this));
	    this.goalSelector.addGoal(5, new StrollGoal(this, 1.0D));
	    this.goalSelector.addGoal(7, new ChanceRandomTickable(this, 1.0D, 0.0F));
	    this.goalSelector.addGoal(8, new TargetNearbyGoal(this, Animal.class, 8.0F));
	    this.goalSelector.addGoal(8, new RandomWanderGoal(this));
	    this.targetSelector.addGoal(1, new HurtByGoal(this).setAlertOthers());
	    this.targetSelector.addGoal(2, new TargetNearestGoal<>(this, Animal.class, true));
	}
	
	/**
	 * Bit 0 of the synced byte, set and cleared by setOnFireFlag.
	 */
	private boolean isOnFireFlag() {
		return (((SynchedEntityData)this.fields[9]).get(dataFlags2) & 1) != 0;
	}
	
	@Override
	protected ResourceHolder getAmbientSound() {
		return SoundEvents.BLAZE_AMBIENT;
	}
	
	public static AttributeSupplier.AttributeBuilder createAttributes20() {
		// The goal reads ATTRIBUTE_C as its fireball range, so a value of 48 lets the mob shoot at
		// targets within 48 blocks.
		return AbstractHostileMob.createAttributes3().add(Attributes.ATTRIBUTE_A, 6.0D).add(Attributes.ATTRIBUTE_B, (double)0.23F).add(Attributes.ATTRIBUTE_C, 48.0D);
	}
	
	/**
	 * Defined once per class. registerData gives it the default 0.
	 */
	private static final EntityDataKey<Byte> dataFlags2 = SynchedEntityData.defineId(BlazeMob.class, PacketCodecs.byteValue);

	   @Override
	   protected void registerData() {
		   super.registerData();
		   ((SynchedEntityData)this.fields[9]).define(dataFlags2, (byte)0);
	   }

	   @Override
	   public boolean isOnFire() {
		   // Follows the goal's flag rather than real burning: it is true from the first shot of a
		   // burst until the cycle ends or the goal stops.
		   return isOnFireFlag();
	   }

	   // Always declines, whatever the values.
	   @Override
	   public boolean acceptsValues(float first, float second) {
		   return false;
	   }
   
	/**
	 * Melee at close range, fireball bursts at mid range, and a short chase after losing sight.
	 */
	static class FireballAttackGoal extends Goal2 {
		/**
		 * Counts ticks since the target was last seen. It is reset when the target is seen and
		 * when the goal stops, and the chase branch uses it to follow a lost target briefly.
		 */
		private int unseenTicks;
		/**
		 * The position in the burst cycle. It is reset to 0 in start and after the fifth shot.
		 */
		private int shotCount;
		private final BlazeMob blaze;
		/**
		 * start does not reset this, so a wait left over from an earlier run carries into the
		 * next.
		 */
		private int attackTime;

		public FireballAttackGoal(BlazeMob blaze) {
			this.blaze = blaze;
			this.setFlags(EnumSet.of(Goal2.Flag.MOVE, Goal2.Flag.LOOK));
		}

		@Override
		public void stop() {
			// Clears the flag, so isOnFire stops reporting true if the goal ends in the middle of
			// a burst.
			blaze.setOnFireFlag(false);
			this.unseenTicks = 0;
		}

		private double getFollowDistance() {
			return blaze.getAttributeValue(Attributes.ATTRIBUTE_C);
		}

		@Override
		public void start() {
			this.shotCount = 0;
		}

		@Override
		public boolean canUse() {
			Entity2 livingentity = blaze.getTarget();
			return livingentity != null && livingentity.isAlive() && blaze.canAttackEntity(livingentity);
		}

		@Override
		public void tick() {
			// Counts down every tick. Each action is gated on it reaching 0 or less.
			--this.attackTime;
			Entity2 livingentity = blaze.getTarget();
			if (livingentity != null) {
				boolean flag = blaze.getSensing().canSee(livingentity);
				if (flag) {
					this.unseenTicks = 0;
				} else {
					++this.unseenTicks;
				}

				double d0 = blaze.distanceToSqr(livingentity);
				// Squared distance, so this means closer than 2 blocks. Melee needs sight and
				// happens at most every 20 ticks.
				if (d0 < 4.0D) {
					if (!flag) {
						return;
					}

					if (this.attackTime <= 0) {
						this.attackTime = 20;
						blaze.doHurtTarget(livingentity);
					}

					blaze.getMoveControl().setWantedPosition(livingentity.getX(), livingentity.getY(), livingentity.getZ(), 1.0D);
				} else if (d0 < this.getFollowDistance() * this.getFollowDistance() && flag) {
					// The aim vector from the mob to the target, with y measured between their
					// mid-heights.
					double d1 = livingentity.getX() - blaze.getX();
					double d2 = livingentity.getY(0.5D) - blaze.getY(0.5D);
					double d3 = livingentity.getZ() - blaze.getZ();
					if (this.attackTime <= 0) {
						++this.shotCount;
						// Burst cycle: shot 1 waits 60 ticks and sets the flag, shots 2–4 fire 6
						// ticks apart, and shot 5 waits 100, resets the count and clears the flag.
						// That makes three fireballs per cycle.
						if (this.shotCount == 1) {
							this.attackTime = 60;
							blaze.setOnFireFlag(true);
						} else if (this.shotCount <= 4) {
							this.attackTime = 6;
						} else {
							this.attackTime = 100;
							this.shotCount = 0;
							blaze.setOnFireFlag(false);
						}

						if (this.shotCount > 1) {
							// Spread grows with the root of the distance. Example: d0 = 16 gives
							// distance 4, then sqrt(4) * 0.5 = 1.0.
							float f = MathHelper.sqrt(MathHelper.sqrtDouble(d0)) * 0.5F;
							if (!blaze.isSilent()) {
								 ((WorldBase)blaze.fields[26]).levelEvent((Animal)null, 1018, blaze.blockPosition(), 0);
							}

							// Runs once, so each shot spawns one fireball.
							for(int i = 0; i < 1; ++i) {
								// Gaussian noise scaled by f is added to x and z only, so the
								// spread is sideways and y aims straight.
								RideableEntity smallfireballentity = new RideableEntity(((WorldBase)blaze.fields[26]), blaze, d1 + blaze.getRandom().nextGaussian() * (double)f, d2, d3 + blaze.getRandom().nextGaussian() * (double)f);
								// Spawns 0.5 above the mob's mid-height.
								smallfireballentity.setPos(smallfireballentity.getX(), blaze.getY(0.5D) + 0.5D, smallfireballentity.getZ());
								 ((WorldBase)blaze.fields[26]).addFreshEntity(smallfireballentity);
							}
						}
					}

					blaze.getLookControl().setLookAt(livingentity, 10.0F, 10.0F);
				} else if (this.unseenTicks < 5) {
					blaze.getMoveControl().setWantedPosition(livingentity.getX(), livingentity.getY(), livingentity.getZ(), 1.0D);
				}
				
				// super.tick runs after all the branches that return nothing early. The melee
				// branch skips it when the target is unseen.
				super.tick();
			}
		}
	}
}
