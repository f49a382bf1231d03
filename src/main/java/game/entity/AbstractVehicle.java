/*
 * Models a projectile-like entity that keeps a constant per-tick push in motionX/Y/Z and adds it
 * to its velocity every tick before applying drag. The constructors normalise the launch direction
 * into that push, and a hit from an entity redirects it along that entity's look. The push is
 * saved under "power" and sent in the spawn packet. Each tick discards the entity on the server
 * when its owner's flag is set or its chunk is not loaded; otherwise it checks for hits, emits
 * particles and moves by the velocity from the start of the tick.
 */
package game.entity;

public abstract class AbstractVehicle extends OwnedProjectile {
    /**
     * Push added to the velocity each tick; the constructors and handleInput give it length 0.1 or
     * leave it at zero.
     */
    public double motionY;
    public double motionX;
    public double motionZ;

    @Override
    public boolean handleInput(DamageSource source, float pow) {
        if (isInvulnerableTo(source)) {
            return false;
        } else {
            markHurt();
            Entity entity = source.getEntity();
            // Only hits with a causing entity redirect the push; without one the hit is still
            // marked but false is returned.
            if (entity != null) {
                Vec3 vec3d = entity.getLookAngle();
                setDeltaMovement(vec3d);
                // The push becomes a tenth of the look vector, e.g. look (0, 0, 1) gives push (0,
                // 0, 0.1), while the velocity itself was just set to the full look vector.
                motionX = vec3d.x * 0.1D;
                motionY = vec3d.y * 0.1D;
                motionZ = vec3d.z * 0.1D;
                // The attacker becomes owner, so the discard check in tick and the spawn packet
                // follow it from now on.
                setOwner(entity);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public float getStepHeight() {
        return 1.0F;
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) && !((boolean)target.state[47]);
    }

    @Override
    public boolean isInRange(double pDistance) {
        // Threshold is box size times 4 times 64, compared squared; size 1 gives 4 × 64 = 256, so
        // the check is pDistance < 65536.
        double d0 = this.getBoundingBox().getSize() * 4.0D;
        // A NaN size falls back to 4, since comparisons against NaN would always be false.
        if (Double.isNaN(d0)) {
            d0 = 4.0D;
        }

        d0 *= 64.0D;
        return pDistance < d0 * d0;
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {
        super.readAdditionalSaveData(pCompound);
        // The push is restored only when the stored entry passes the type check and holds exactly
        // three values; otherwise it keeps its current value.
        if (pCompound.contains("power", 9)) {
            ListTag listtag = pCompound.getList("power", 6);
            if (listtag.size() == 3) {
                this.motionX = listtag.getDouble(0);
                this.motionY = listtag.getDouble(1);
                this.motionZ = listtag.getDouble(2);
            }
        }

    }

    @Override
    public void tick() {
        Entity entity = getOwner();
        // Applies only on the server side: discard when the owner exists and its flag is set, or
        // when the chunk at the current position is not loaded.
        if (!((WorldBase)state[26]).isClientSide && (entity != null && (Boolean)entity.state[18] || !((WorldBase)state[26]).hasChunkAt(this.blockPosition()))) {
            this.discard();
        } else {
            super.tick();
            if (isControlled()) {
                this.setSecondsOnFire(1);
            }

            // Hit detection runs before movement, filtered by canHitEntity, so a hit is handled at
            // the position from before this tick's move.
            HitResult hitresult = ProjectileUtil.rayTraceTarget(this, this::canHitEntity);
            if (hitresult.getType() != HitResult.Type2.MISS) {
                onHit(hitresult);
            }

            this.checkInsideBlocks();
            Vec3 vec3d = this.getDeltaMovement();
            // The new position uses the velocity read before this tick's push and drag are
            // applied.
            double d2 = this.getX() + vec3d.x;
            double d0 = this.getY() + vec3d.y;
            double d1 = this.getZ() + vec3d.z;
            ProjectileUtil.smoothRotation(this, 0.2F);
            float f = this.getDrag();
            if (isInWater()) {
                // In water four bubble particles are spawned a quarter step behind the new
                // position, and the drag drops to 0.8.
                for(int i = 0; i < 4; ++i) {
                    float f1 = 0.25F;
                    ((WorldBase)state[26]).addAlwaysVisibleParticle(ParticleTypes.BUBBLE, d2 - vec3d.x * 0.25D, d0 - vec3d.y * 0.25D, d1 - vec3d.z * 0.25D, vec3d.x, vec3d.y, vec3d.z);
                }

                f = 0.8F;
            }

            // Velocity becomes (velocity + push) × drag; from rest with push 0.1 and drag 0.95 the
            // first step is 0.095.
            this.setDeltaMovement(vec3d.add(this.motionX, this.motionY, this.motionZ).scale(f));
            ((WorldBase)state[26]).addAlwaysVisibleParticle(this.getPickupItem(), d2, d0 + 0.5D, d1, 0.0D, 0.0D, 0.0D);
            this.setPos(d2, d0, d1);
        }

    }

    protected float getDrag() {
        return 0.95F;
    }

    public AbstractVehicle(EntityType<? extends AbstractVehicle> type, Entity2 shooter, double accelX, double accelY, double accelZ, WorldBase level) {
        this(type, shooter.getX(), shooter.getY(), shooter.getZ(), accelX, accelY, accelZ, level);
        setOwner(shooter);
        this.setRot((Float)shooter.state[69], (Float)shooter.state[68]);
    }

    public AbstractVehicle(EntityType<? extends AbstractVehicle> type, double x, double y, double z, double accelX, double accelY, double accelZ, WorldBase level) {
        this(type, level);
        this.moveTo(x, y, z, (Float)this.state[69], (Float)this.state[68]);
        this.reapplyPosition();
        // The launch direction is normalised to length 0.1, e.g. (3, 4, 0) has length 5 and gives
        // (0.06, 0.08, 0); a zero vector leaves the push at its default.
        double d0 = MathHelper.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        if (d0 != 0.0D) {
            this.motionX = accelX / d0 * 0.1D;
            this.motionY = accelY / d0 * 0.1D;
            this.motionZ = accelZ / d0 * 0.1D;
        }

    }

    protected AbstractVehicle(EntityType<? extends AbstractVehicle> type, WorldBase level) {
        super(type, level);
    }

    @Override
    public boolean canBeCollidedWith() {
        return true;
    }

    @Override
    protected void clearState() {
    }

    protected boolean isControlled() {
        // Returning true makes tick set the entity on fire for one second on every tick;
        // subclasses may override it.
        return true;
    }

    @Override
    public Packet<?> createSpawnPacket() {
        Entity entity = this.getOwner();
        // Owner id 0 is sent when there is no owner; the push travels as the packet's vector.
        int i = entity == null ? 0 : entity.getId();
        return new SpawnEntityPacket(this.getId(), this.getUUID(), this.getX(), this.getY(), this.getZ(), (Float)this.state[68], (Float)this.state[69], this.getType(), i, new Vec3(this.motionX, this.motionY, this.motionZ));
    }

    protected ParticleType getPickupItem() {
        // Particle emitted half a block above the entity on each tick.
        return ParticleTypes.SMOKE;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {
        super.addAdditionalSaveData(pCompound);
        // Written as three doubles in x, y, z order, which readAdditionalSaveData reads back by
        // index.
        pCompound.put("power", this.newDoubleList(this.motionX, this.motionY, this.motionZ));
    }

    @Override
    public float getSpeedMultiplier() {
        return 1.0F;
    }
}
