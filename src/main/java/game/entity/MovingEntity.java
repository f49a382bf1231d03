/*
 * Mob base that scores positions with getMoveSpeed, which returns 0 here and is overridden by
 * subclasses, and spawns only where that score is not negative. tickLeashes pulls the mob toward a
 * leash holder in the same level. Beyond distance 10 it drops the leash. Between 6 and 10 it adds
 * velocity toward the holder. At 6 or less it walks to within 2 of the holder. A LeashAwareEntity
 * that can move with its leash skips the pulling and only drops the leash past 10.
 */
package game.entity;

public abstract class MovingEntity
extends LivingEntity4 {
    public float getMoveSpeed(BlockPos pos, RegionView level) {
        return 0.0f;
    }

    protected MovingEntity(EntityType<? extends MovingEntity> entityType, WorldBase level) {
        super(entityType, level);
    }

    protected void applySpeed(float f) {
    }

    @Override
    public boolean isSpawnValid(WorldView level, SpawnType spawnType) {
        return this.getMoveSpeed(this.blockPosition(), level) >= 0.0f;
    }

    public boolean isNavigating() {
        return !this.getBodyControl().isDone();
    }

    /** How far the leash is stretched: the distance to its holder. */
    protected float leashDistance(Entity holder) {
        return this.distanceTo(holder);
    }

    protected double getLeashFollowSpeed() {
        return 1.0;
    }

    public float getMoveSpeedAt(BlockPos pos) {
        // slot 26 holds the entity's level
        return this.getMoveSpeed(pos, (WorldBase)this.fields[26]);
    }

    @Override
    protected void tickLeashes() {
        super.tickLeashes();
        Entity holder = this.getOrFindLeashHolder();
        if (holder != null && (WorldBase)holder.fields[26] == (WorldBase)this.fields[26]) {
            // While the mob is leashed, its home is kept at the holder's position with radius 5.
            this.setHomeRestriction(holder.blockPosition(), 5);
            float f = this.leashDistance(holder);
            if (this instanceof LeashAwareEntity && ((LeashAwareEntity)this).canMoveWithLeash()) {
                if (f > 10.0f) {
                    this.dropLeash(true, true);
                }
                return;
            }
            this.applySpeed(f);
            if (f > 10.0f) {
                this.dropLeash(true, true);
                // The MOVE goal flag is disabled after the leash breaks and is re-enabled only in
                // the close-range branch below.
                this.goalSelector.disableControlFlag(Goal2.Flag.MOVE);
            } else if (f > 6.0f) {
                // Dividing by f gives the unit direction; each component is squared, scaled by 0.4
                // and given back its sign. For example, with the holder 8 away straight along x,
                // dx = 1 and 0.4 is added to the x velocity.
                double dx = (holder.getX() - this.getX()) / (double)f;
                double dy = (holder.getY() - this.getY()) / (double)f;
                double dz = (holder.getZ() - this.getZ()) / (double)f;
                this.setDeltaMovement(this.getDeltaMovement().add(Math.copySign(dx * dx * 0.4, dx), Math.copySign(dy * dy * 0.4, dy), Math.copySign(dz * dz * 0.4, dz)));
            } else {
                this.goalSelector.enableControlFlag(Goal2.Flag.MOVE);
                float stopDistance = 2.0f;
                // The target stops 2 short of the holder; the max with 0 means a mob already
                // within 2 gets its own position as the target.
                Vec3 offset = new Vec3(holder.getX() - this.getX(), holder.getY() - this.getY(), holder.getZ() - this.getZ()).normalize().scale(Math.max(f - 2.0f, 0.0f));
                this.getBodyControl().moveTo(this.getX() + offset.x, this.getY() + offset.y, this.getZ() + offset.z, this.getLeashFollowSpeed());
            }
        }
    }
}
