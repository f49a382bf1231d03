/*
 * Implements a thrown projectile that shows as a snowball item. A hit on the server broadcasts
 * status 3 and removes the entity. A client that receives status 3 spawns eight particles, built
 * from the carried item or a default particle when no item is held.
 */
package game.entity;

public class ThrownItemEntity extends ItemHolderEntity {
	@Override
	protected Item getItemType() {
		return Items.SNOWBALL;
	}

	private CommandArgumentType getPickedItem() {
		ItemStack itemstack = getItemData();
		// An empty item stack falls back to the default item particle.
		return itemstack.isEmpty3() ? CodecHolder.DEFAULT_ITEM_PARTICLE : new ParticleOptions(CodecHolder.ITEM_PARTICLE, itemstack);
	}

	public ThrownItemEntity(EntityType<? extends ThrownItemEntity> entityType, WorldBase level) {
		super(entityType, level);
	}

	@Override
	public void handleEntityEvent(byte status) {
		// Status 3 is the one onHit sends; all other statuses are ignored.
		if (status == 3) {
			CommandArgumentType particleoptions = getPickedItem();

			for(int i = 0; i < 8; ++i) {
				((WorldBase) this.slots[26]).addAlwaysVisibleParticle(particleoptions, this.getX(), this.getY(), this.getZ(), 0.0D, 0.0D, 0.0D);
			}
		}

	}

	public ThrownItemEntity(WorldBase level, Entity2 owner) {
		super(EntityType.THROWN_ITEM, owner, level);
	}

	public ThrownItemEntity(WorldBase level, double x, double y, double z) {
		super(EntityType.THROWN_ITEM, x, y, z, level);
	}

	@Override
	protected void onHit(HitResult hitResult) {
		super.onHit(hitResult);
		// Only the server broadcasts the event and discards the entity, so the client learns of
		// the hit through handleEntityEvent.
		if (!((WorldBase) this.slots[26]).isClientSide) {
			((WorldBase) this.slots[26]).onEntityStatus(this, (byte)3);
			this.discard();
		}

	}

	@Override
	protected void onHitEntity(EntityHitResult entityHitResult) {
		super.onHitEntity(entityHitResult);
		Entity entity = entityHitResult.getEntity();
		// Only BlazeMob takes damage, 3 points; every other entity is hit for 0.
		int i = entity instanceof BlazeMob ? 3 : 0;
		// The damage source names this projectile and its owner.
		entity.hurt(DamageSource.thrown(this, this.getOwner()), i);
	}
}
