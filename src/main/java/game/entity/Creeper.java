/*
 * Creeper mob whose fuse state lives in three synched values: swell direction, powered and
 * ignited. Each AI step moves the swell counter by the direction, which is forced to +1 once
 * ignited, and explodes when swell reaches fuseTime. Falls also raise swell, and getSwellProgress
 * interpolates it for rendering. Ignition comes from flint and steel or from a saved ignited flag.
 * A lightning spawn sets powered, which doubles the blast radius and lets this creeper cause one
 * drop when its blast hurts another creeper.
 */
package game.entity;

import java.util.Collection;
import java.util.Random;

public class Creeper extends AbstractHostileMob implements Gate {

	private int swell;
	private int oldSwell;
	private int explosionRadius;
	private int chainCount;
	private int fuseTime = 30;
	private static final EntityDataKey<Integer> DATA_SWELL_DIR = SynchedEntityData.defineId(Creeper.class, PacketCodecs.integer);
	private static final EntityDataKey<Boolean> DATA_POWERED = SynchedEntityData.defineId(Creeper.class, PacketCodecs.bool);
	private static final EntityDataKey<Boolean> DATA_IGNITED = SynchedEntityData.defineId(Creeper.class, PacketCodecs.bool);

	@Override
	public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		// The powered key is written only when it is set; fuse, radius and ignited are always
		// written, narrowed to short and byte.
		if (((SynchedEntityData) this.slots[9]).get(DATA_POWERED)) {
			tag.putBoolean("powered", true);
		}

		tag.putShort("Fuse", (short)this.fuseTime);
		tag.putByte("ExplosionRadius", (byte)this.explosionRadius);
		tag.putBoolean("ignited", this.isIgnited());
	}

	@Override
	public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		((SynchedEntityData) this.slots[9]).set(DATA_POWERED, tag.getBoolean("powered"));
		// Fuse and radius are read only when the key is present with type 99; otherwise the values
		// of 30 and 3 from construction stay.
		if (tag.contains("Fuse", 99)) {
			this.fuseTime = tag.getShort("Fuse");
		}

		if (tag.contains("ExplosionRadius", 99)) {
			this.explosionRadius = tag.getByte("ExplosionRadius");
		}

		// A saved ignited flag re-ignites the creeper; a false one leaves the current flag as it
		// is.
		if (tag.getBoolean("ignited")) {
			this.resetCooldownTimer();
		}
	}

	@Override
	public void updateAiStep() {
		if (this.isAlive()) {
			// oldSwell keeps the previous value for getSwellProgress to interpolate from.
			this.oldSwell = this.swell;
			if (this.isIgnited()) {
				this.setSwellDir(1);
			}

			int i = this.getAttackRange();
			// The primed sound plays only when swell is at 0 and about to grow.
			if (i > 0 && this.swell == 0) {
				this.playSound(SoundEvents.creeperPrimed, 1.0F, 0.5F);
			}

			// Direction -1, the registered default, shrinks swell to a floor of 0. With +1 and
			// fuseTime 30, the creeper explodes 30 steps after starting from 0.
			this.swell += i;
			if (this.swell < 0) {
				this.swell = 0;
			}

			if (this.swell >= this.fuseTime) {
				this.swell = this.fuseTime;
				this.explode();
			}
		}

		super.updateAiStep();
	}

	@Override
	protected void applyEquipmentDamage(DamageSource damageSource, int armorValue, boolean hurt) {
		super.applyEquipmentDamage(damageSource, armorValue, hurt);
		Entity entity = damageSource.getEntity();
		// A powered creeper whose blast hurts this one drops creeperDrop here once: bumpChainCount
		// raises its count to 1, and canChainExplode then returns false.
		if (entity != this && entity instanceof Creeper) {
			Creeper creeper = (Creeper) entity;
			if (creeper.canChainExplode()) {
				creeper.bumpChainCount();
				this.spawnAtLocation(Items.creeperDrop);
			}
		}
	}

	public boolean canChainExplode() {
		return this.isOpen() && this.chainCount < 1;
	}

	public void bumpChainCount() {
		++this.chainCount;
	}

	@Override
	protected void registerData() {
		super.registerData();
		((SynchedEntityData) this.slots[9]).define(DATA_SWELL_DIR, -1);
		((SynchedEntityData) this.slots[9]).define(DATA_POWERED, false);
		((SynchedEntityData) this.slots[9]).define(DATA_IGNITED, false);
	}

	public static AttributeSupplier.AttributeBuilder createAttributes21() {
		return AbstractHostileMob.createAttributes3().add(Attributes.MOVEMENT_SPEED, 0.25D);
	}

	@Override
	public int getMaxFallHeight() {
		// Without a target this is 3; with one it is 3 plus health minus 1, truncated, so health
		// 20 gives 22.
		return this.getTarget() == null ? 3 : 3 + (int)(this.getHealth() - 1.0F);
	}

	@Override
	public boolean causeFallDamage(float v, float v1) {
		boolean flag = super.causeFallDamage(v, v1);
		// A fall of 10 adds 15 swell, but swell is capped at fuseTime - 5 (25 by default). A fall
		// alone never sets off the explosion, which only updateAiStep triggers.
		this.swell = (int)((float)this.swell + v * 1.5F);
		if (this.swell > this.fuseTime - 5) {
			this.swell = this.fuseTime - 5;
		}

		return flag;
	}

	@Override
	protected void initBehavior() {
		this.goalSelector.addGoal(1, new JumpGoal(this));
		this.goalSelector.addGoal(2, new ApproachTargetGoal(this));
		this.goalSelector.addGoal(3, new TargetGoal<>(this, TrustingCreature.class, 6.0F, 1.0D, 1.2D));
		this.goalSelector.addGoal(3, new TargetGoal<>(this, Animatable.class, 6.0F, 1.0D, 1.2D));
		this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, false));
		this.goalSelector.addGoal(5, new ChanceRandomTickable(this, 0.8D));
		this.goalSelector.addGoal(6, new TargetNearbyGoal(this, Animal.class, 8.0F));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new TargetNearestGoal<>(this, Animal.class, true));
		this.targetSelector.addGoal(2, new HurtByGoal(this));
	}

	@Override
	protected SoundEvent getAmbientSound() {
		return SoundEvents.creeperAmbient;
	}

	@Override
	protected SoundEvent getHurtSound(DamageSource type) {
		return SoundEvents.creeperHurt;
	}

	public int getAttackRange() {
		return ((SynchedEntityData) this.slots[9]).get(DATA_SWELL_DIR);
	}

	/** The swell direction, under the name the swell goal uses. */
	public int getSwellDir() {
		return this.getAttackRange();
	}

	public void setSwellDir(int swellDir) {
		((SynchedEntityData) this.slots[9]).set(DATA_SWELL_DIR, swellDir);
	}

	@Override
	public boolean doHurtTarget(Entity entityIn) {
		return true;
	}

	public boolean isIgnited() {
		return ((SynchedEntityData) this.slots[9]).get(DATA_IGNITED);
	}

	public float getSwellProgress(float partialTicks) {
		// Divides by fuseTime - 2, so with fuseTime 30 the value passes 1.0 once swell exceeds 28
		// and ends near 1.07.
		return MathHelper.lerp(partialTicks, (float)this.oldSwell, (float)this.swell) / (float)(this.fuseTime - 2);
	}

	@Override
	public boolean isOpen() {
		return ((SynchedEntityData) this.slots[9]).get(DATA_POWERED);
	}

	@Override
	public void finalizeSpawn(ServerWorld world, LightningEntity lightningBolt) {
		super.finalizeSpawn(world, lightningBolt);
		((SynchedEntityData) this.slots[9]).set(DATA_POWERED, true);
	}

	@Override
	protected InteractionResult interactWith(Animal player, Hand hand) {
		ItemStack itemstack = player.getItemInHand(hand);
		if (itemstack.getItem() == Items.FLINT_AND_STEEL) {
			((WorldBase) this.slots[26]).playSound(player, this.getX(), this.getY(), this.getZ(), SoundEvents.fireIgnite, this.getSoundSource(), 1.0F, ((Random) this.slots[14]).nextFloat() * 0.4F + 0.8F);
			// The ignite sound plays on both sides. Only the server ignites and takes one
			// durability, passing a callback that broadcasts a break event for the hand.
			if (!((WorldBase) this.slots[26]).isClientSide) {
				this.resetCooldownTimer();
				itemstack.hurtAndBreakWith(1, player, (owner) -> {
					owner.broadcastBreakEvent(hand);
				});
			}

			return InteractionResult.fromBoolean(((WorldBase) this.slots[26]).isClientSide);
		} else {
			return super.interactWith(player, hand);
		}
	}

	private void explode() {
		if (!((WorldBase) this.slots[26]).isClientSide) {
			// Blocks are destroyed only when the mobGriefing rule is on. A powered creeper doubles
			// the radius, so the default 3 becomes 6. The creeper is discarded before the effect
			// cloud spawns.
			Explosion.BlockInteraction mode = (((WorldBase) this.slots[26]).getGameRules().getBoolean(GameRules.MOB_GRIEFING) ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.NONE);
			float f = this.isOpen() ? 2.0F : 1.0F;
			Boolean dead = true;
			this.stateSlots[7] = dead;
			((WorldBase) this.slots[26]).explode(this, this.getX(), this.getY(), this.getZ(), (float) this.explosionRadius * f, mode);
			this.discard();
			this.spawnEffectCloud();
		}

	}

	private void spawnEffectCloud() {
		Collection<EffectInstance> collection = this.getActiveEffects();
		if (!collection.isEmpty()) {
			AreaEffectCloud areaeffectcloudentity = new AreaEffectCloud((WorldBase) this.slots[26], this.getX(), this.getY(), this.getZ());
			// The cloud starts at radius 2.5, loses 0.5 on each use, waits 10 ticks and lasts half
			// its default duration. It shrinks each tick so the radius reaches 0 when the duration
			// ends, and each active effect is copied in.
			areaeffectcloudentity.setRadius(2.5F);
			areaeffectcloudentity.setRadiusOnUse(-0.5F);
			areaeffectcloudentity.setWaitTime(10);
			areaeffectcloudentity.setDuration(areaeffectcloudentity.getDuration() / 2);
			areaeffectcloudentity.setRadiusPerTick(-areaeffectcloudentity.getRadius() / (float)areaeffectcloudentity.getDuration());

			for (EffectInstance effectinstance : collection) {
				areaeffectcloudentity.addEffect(new EffectInstance(effectinstance));
			}

			((WorldBase) this.slots[26]).addFreshEntity(areaeffectcloudentity);
		}

	}

	public void resetCooldownTimer() {
		((SynchedEntityData) this.slots[9]).set(DATA_IGNITED, true);
	}

	public Creeper(EntityType<? extends Creeper> type, WorldBase level) {
		super(type, level);
		this.explosionRadius = 3;
	}
}
