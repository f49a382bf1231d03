/*
 * Fireball projectile that explodes where it lands, with a strength kept in explosionPower and
 * saved to NBT. On the server, hitting an entity deals 6 damage attributed to the owner. Any hit
 * then creates a fire-setting explosion and removes the projectile. The mob griefing rule decides
 * whether blocks are destroyed.
 */
package game.entity;

public class ExplosionEntity extends AbstractItemEntity {
public int explosionPower = 1;

public ExplosionEntity(WorldBase world, double x, double y, double z, double accelX, double accelY, double accelZ) {
		super(EntityType.FIREBALL, x, y, z, accelX, accelY, accelZ, world);
	}

public ExplosionEntity(WorldBase world, Entity2 shooter, double accelX, double accelY, double accelZ) {
		super(EntityType.FIREBALL, shooter, accelX, accelY, accelZ, world);
	}

@Override
public void writeExtraData(CompoundTag tag) {
		super.writeExtraData(tag);
		tag.putInt("ExplosionPower", this . explosionPower);
	}

public ExplosionEntity(EntityType<? extends ExplosionEntity> type, WorldBase world) {
		super(type, world);
	}

@Override
protected void onHit(HitResult hitResult) {
		super.onHit(hitResult);
		if (!((WorldBase) fields[26]).isClientSide) {
			// The same game rule controls both the fire flag and whether blocks are destroyed.
			boolean flag = ((WorldBase) fields[26]).getDimensionStorage().getBoolean(GameRules.MOB_GRIEFING);
			((WorldBase) fields[26]).explodeWithFire((Entity)null, getX(), getY(), getZ(), this . explosionPower, flag, flag ? Explosion.BlockInteraction.DESTROY : Explosion.BlockInteraction.NONE);
			discard();
		}

	}

@Override
public void readExtraData(CompoundTag tag) {
		super.readExtraData(tag);
		// Power is replaced only when the key is present with the requested tag type; otherwise
		// the default of 1 stays.
		if (tag.contains("ExplosionPower", 99)) {
			this . explosionPower = tag.getInt("ExplosionPower");
		}

	}

@Override
protected void onHitEntity(EntityHitResult hitResult) {
		super.onHitEntity(hitResult);
		if (!((WorldBase) fields[26]).isClientSide) {
			Entity entity = hitResult.getEntity();
			Entity entity1 = getOwner();
			entity.damage(DamageSource.fireball(this, entity1), 6.0F);
			// Enchantment effects are applied only when the owner is an Entity2.
			if (entity1 instanceof Entity2) {
				applyEnchantmentEffects((Entity2)entity1, entity);
			}

		}
	}
}
