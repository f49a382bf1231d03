package game.entity;

import java.util.Random;

/**
 * Projectile that, on impact, moves its owner to the impact point and then discards itself on the
 * server.
 */
public class ThrownProjectileEntity extends ItemHolderEntity {
	/**
	 * @param entityType the type of the projectile entity
	 * @param level the world of the projectile entity
	 */
	public ThrownProjectileEntity(EntityType<? extends ThrownProjectileEntity> entityType, WorldBase level) {
		super(entityType, level);
	}

	@Override
	protected Item getItemType() {
		return Items.PROJECTILE_ITEM;
	}

	/**
	 * @param level the world of the projectile entity
	 * @param entity the owner of the projectile entity
	 */
	public ThrownProjectileEntity(WorldBase level, Entity2 entity) {
		super(EntityType.DEFAULT_TYPE, entity, level);
	}

	@Override
	protected void onHitEntity(EntityHitResult hit) {
		super.onHitEntity(hit);
		// Passes a damage amount of zero; the damage source still names this projectile and its
		// owner.
		hit.getEntity().hurt(DamageSource.thrown(this, this.getOwner()), 0.0f);
	}

	/**
	 * Updates the target entity of the projectile entity.
	 * The owner is cleared if it is in a different dimension.
	 *
	 * @param level the world to be updated into
	 * @return the new target
	 */
	@Override
	public Entity updateTarget(ServerWorld level) {
		Entity entity = this.getOwner();
		// An owner whose world is in another dimension than the target world is dropped before the
		// parent chooses the new target.
		if (entity != null && ((WorldBase)entity.fields[26]).getDimensionKey() != level.getDimensionKey()) {
			this.setOwner((Entity) null);
		}
		return super.updateTarget(level);
	}

	/**
	 * @param level the world of the projectile entity
	 * @param x the x location of the projectile entity
	 * @param y the y location of the projectile entity
	 * @param z the z location of the projectile entity
	 */
	public ThrownProjectileEntity(WorldBase level, double x, double y, double z) {
		super(EntityType.DEFAULT_TYPE, x, y, z, level);
	}

	/**
	 * Discards this entity if its owner is an {@link Animal} for which {@code isRemoved()} is true;
	 * otherwise ticks normally.
	 */
	@Override
	public void tick() {
		Entity entity = this.getOwner();
		// While the owner is an Animal that has been removed, the projectile is discarded before the
		// parent tick runs.
		if (entity instanceof Animal && entity.isRemoved()) {
			this.discard();
			return;
		}
		super.tick();
	}

	/**
	 * {@inheritDoc}
	 * <p>Dispatches a module, spawns particles and, on the server, moves the owner to this entity's
	 * position before discarding this entity.
	 */
	@Override
	protected void onHit(HitResult hit) {
		super.onHit(hit);
		ModuleManager.dispatchModule(KindHolder.wrap((KindHolder.Kind) KindHolder.Kind.staticObjects[1]));
		Entity entity = this.getOwner();
		// 32 particles, each at a random height up to 2 above the impact point, with Gaussian
		// horizontal velocity and no vertical velocity.
		for (int i = 0; i < 32; ++i) {
			((WorldBase)this.fields[26]).addAlwaysVisibleParticle(CodecHolder.ITEM, this.getX(), this.getY() + ((Random)this.fields[14]).nextDouble() * 2.0, this.getZ(), ((Random)this.fields[14]).nextGaussian(), 0.0, ((Random)this.fields[14]).nextGaussian());
		}
		// Only the server moves the owner and discards, and only while fields[18] is false; the
		// client just shows particles.
		if (!((WorldBase)this.fields[26]).isClientSide && !(boolean)this.fields[18]) {
			if (entity instanceof Animal) {
				Animal pe = (Animal)entity;
				if (((ServerPlayPacketHandler)pe.playerFields[14]).getInventory().isAlive() && (WorldBase)pe.fields[26] == ((WorldBase)this.fields[26]) && !pe.isSpectator()) {
					// A 5% chance per hit, only with the mob-spawning rule on, of spawning
					// lightning at the owner's position and rotation before the owner is moved.
					if (((Random)this.fields[14]).nextFloat() < 0.05f && ((WorldBase)this.fields[26]).getDimensionStorage().getBoolean(GameRules.MOB_SPAWNING)) {
						TimedSummonEntity entity2;
						entity2 = EntityType.LIGHTNING.create2(((WorldBase)this.fields[26]));
						entity2.setPlayerSpawned(true);
						entity2.moveTo(entity.getX(), entity.getY(), entity.getZ(), (Float) entity.fields[69], (Float) entity.fields[68]);
						((WorldBase)this.fields[26]).addFreshEntity(entity2);
					}
					if (entity.isOnFire()) {
						entity.clearFire();
					}
					// Fire is put out before the player is moved, then 5 fall damage is applied.
					entity.setPos(this.getX(), this.getY(), this.getZ());
					entity.fields[7] = Float.valueOf(0.0f);
					entity.hurt(DamageSource.FALL, 5.0f);
				}
			} else if (entity != null) {
				entity.setPos(this.getX(), this.getY(), this.getZ());
				entity.fields[7] = Float.valueOf(0.0f);
			}
			// Runs on the server branch even when there is no owner to move.
			this.discard();
		}
	}
}
