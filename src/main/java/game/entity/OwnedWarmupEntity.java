/*
 * Waits a set number of server ticks, then deals one burst of magic damage to nearby living
 * entities and removes itself, while clients play a sound and particles. The server counts
 * warmupTicks down; once it is negative, it sends entity event 4 once, hurts entities on the
 * eighth negative tick and counts lifetime down from 22 until it drops below zero. Clients learn
 * of the start only through that event. The event sets active, which drives their own lifetime
 * countdown, particles and getWarmupProgress. The owner is kept as a UUID plus a cached entity, so
 * only the UUID needs saving.
 */
package game.entity;

import java.util.UUID;

public class OwnedWarmupEntity extends Entity {
	private UUID ownerUuid;
	private Entity2 cachedOwner;
	private int warmupTicks;
	private boolean warmupStarted;
	private boolean active;
	private int lifetime = 22;

	public OwnedWarmupEntity(EntityType<? extends OwnedWarmupEntity> type, WorldBase world) {
		super(type, world);
	}

	public OwnedWarmupEntity(WorldBase world, double x, double y, double z, float yaw, int warmup, Entity2 owner) {
		this(EntityType.OWNED_WARMUP, world);
		this.warmupTicks = warmup;
		this.setOwner(owner);
		// Yaw arrives in radians and is stored in degrees.
		this.setYRot(yaw * (180F / (float)Math.PI));
		this.setPos(x, y, z);
	}

	/**
	 * Sets the owner and remembers its UUID.
	 */
	public void setOwner(Entity2 owner) {
		this.cachedOwner = owner;
		this.ownerUuid = owner == null ? null : owner.getUUID();
	}

	/**
	 * Gets the owner, looking it up by UUID on the server when it is not cached.
	 */
	public Entity2 getOwner() {
		if (this.cachedOwner == null && this.ownerUuid != null && this.level() instanceof ServerWorld) {
			Entity entity = ((ServerWorld)this.level()).getEntityByUuid(this.ownerUuid);
			if (entity instanceof Entity2) {
				this.cachedOwner = (Entity2)entity;
			}
		}

		return this.cachedOwner;
	}

	/**
	 * Reads the warmup and owner from saved data.
	 */
	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		this.warmupTicks = tag.getInt("Warmup");
		if (tag.contains("Owner")) {
			this.ownerUuid = tag.getUUID("Owner");
		}

	}

	/**
	 * Writes the warmup and owner to saved data.
	 */
	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Warmup", this.warmupTicks);
		if (this.ownerUuid != null) {
			tag.putUUID("Owner", this.ownerUuid);
		}

	}

	/**
	 * Called to update the entity's logic.
	 */
	@Override
	public void tick() {
		super.tick();
		if (this.level().isClientSide) {
			if (this.active) {
				--this.lifetime;
				// The client lifetime only counts down after the event, so the 12 particles appear
				// once, on the eighth client tick after activation (22 - 8 = 14).
				if (this.lifetime == 14) {
					for(int i = 0; i < 12; ++i) {
						double x = this.getX() + (this.random.nextDouble() * 2.0D - 1.0D) * (double)this.getBbWidth() * 0.5D;
						double y = this.getY() + 0.05D + this.random.nextDouble();
						double z = this.getZ() + (this.random.nextDouble() * 2.0D - 1.0D) * (double)this.getBbWidth() * 0.5D;
						double xSpeed = (this.random.nextDouble() * 2.0D - 1.0D) * 0.3D;
						double ySpeed = 0.3D + this.random.nextDouble() * 0.3D;
						double zSpeed = (this.random.nextDouble() * 2.0D - 1.0D) * 0.3D;
						this.level().addAlwaysVisibleParticle(CodecHolder.WARMUP_PARTICLE, x, y + 1.0D, z, xSpeed, ySpeed, zSpeed);
					}
				}
			}
		} else if (--this.warmupTicks < 0) {
			// With a starting warmup of W this is server tick W + 8; the search box is widened by
			// 0.2 horizontally only.
			if (this.warmupTicks == -8) {
				for(Entity2 entity : this.level().getEntitiesOfClass(Entity2.class, this.getBoundingBox().inflate(0.2D, 0.0D, 0.2D))) {
					this.applyWarmupTo(entity);
				}
			}

			if (!this.warmupStarted) {
				this.level().onEntityStatus(this, (byte)4);
				this.warmupStarted = true;
			}

			// Lifetime starts at 22, so the entity is discarded on the 23rd tick after warmupTicks
			// first goes negative.
			if (--this.lifetime < 0) {
				this.discard();
			}
		}

	}

	private void applyWarmupTo(Entity2 target) {
		Entity2 entity = this.getOwner();
		// Dead or dying targets and the owner itself are skipped, and the owner's allies take no
		// damage.
		if (target.isAlive() && !target.isDeadOrDying() && target != entity) {
			// Without an owner the 6 damage uses the plain magic source; otherwise it is
			// attributed to this entity and its owner.
			if (entity == null) {
				target.hurt(DamageSource.magicSource, 6.0F);
			} else {
				if (entity.isAlliedTo(target)) {
					return;
				}

				target.hurt(DamageSource.indirectMagic(this, entity), 6.0F);
			}

		}
	}

	@Override
	public void handleEntityEvent(byte status) {
		super.handleEntityEvent(status);
		if (status == 4) {
			this.active = true;
			if (!this.isSilent()) {
				this.level().addParticle(this.getX(), this.getY(), this.getZ(), SoundEvents.WARMUP_SOUND, this.getSoundSource(), 1.0F, this.random.nextFloat() * 0.2F + 0.85F, false);
			}
		}

	}

	public float getWarmupProgress(float partialTicks) {
		if (!this.active) {
			return 0.0F;
		} else {
			// After activation lifetime - 2 runs from 20 down to 0, so progress rises from 0 to 1;
			// lifetime 12 with partialTicks 0 gives 1 - 10/20 = 0.5.
			int i = this.lifetime - 2;
			return i <= 0 ? 1.0F : 1.0F - ((float)i - partialTicks) / 20.0F;
		}
	}

	/**
	 * No synced fields are defined; clients get the start of the effect only from entity event 4.
	 */
	@Override
	protected void defineSynchedData() {
	}

	@Override
	public PacketCodec<?> getAddEntityPacket() {
		return new SpawnEntityPacket(this);
	}
}
