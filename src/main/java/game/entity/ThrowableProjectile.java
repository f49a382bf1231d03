/*
 * Base for thrown projectiles that move themselves each tick. A ray cast finds a hit: nether
 * portal and end gateway blocks are handled as passage rather than impact, and any other non-miss
 * result goes to onHit. The projectile then loses speed to drag, 0.99 in air or 0.8 in water with
 * bubble particles, picks up gravity and moves.
 */
package game.entity;

public abstract class ThrowableProjectile extends OwnedProjectile
{
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, WorldBase world)
    {
        super(type, world);
    }

    protected double getGravity()
    {
        // A float literal widened to double, so the returned value is about 0.0299999993 rather
        // than exactly 0.03.
        return 0.03F;
    }

    @Override
    public Packet<?> getAddEntityPacket()
    {
        return new SpawnEntityPacket(this);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, WorldBase world)
    {
        this(type, world);
        this.setPos(x, y, z);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distanceSq)
    {
        // Render range is 64 times four box sizes: a box size of 0.25 gives 64 blocks, so the
        // projectile renders below a squared distance of 4096. A NaN size falls back to 4, which
        // gives 256 blocks.
        double d0 = this.getBoundingBox().getSize() * 4.0D;
        if (Double.isNaN(d0))
        {
            d0 = 4.0D;
        }

        d0 = d0 * 64.0D;
        return distanceSq < d0 * d0;
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Entity2 shooter, WorldBase world)
    {
        // Spawns at the shooter's x and z, at eye height minus about 0.1.
        this(type, shooter.getX(), shooter.getEyeY() - (double) 0.1F, shooter.getZ(), world);
        this.setOwner(shooter);
    }

    @Override
    public void tick()
    {
        super.tick();
        HitResult raytraceresult = Targeting.rayTraceTarget(this, this::canHitEntity);
        // Set for portal and gateway hits so that onHit is skipped for them, whether or not the
        // gateway teleport happened.
        boolean isAirBlock = false;

        if (raytraceresult.getType() == HitResult.Type2.BLOCK)
        {
            BlockPos blockpos = ((BlockCacheResult) raytraceresult).getPos();
            BlockStateImpl blockstate = ((WorldBase) this.entityData[26]).getBlockState(blockpos);
            if (blockstate.is(Blocks.netherPortal))
            {
                this.handleInsidePortal(blockpos);
                isAirBlock = true;
            }
            else if (blockstate.is(Blocks.endGateway))
            {
                BlockEntity tileentity = ((WorldBase) this.entityData[26]).getTileEntity(blockpos);
                // Teleports only when the block entity really is an EndGatewayBlockEntity and
                // canEnter allows this projectile.
                if (tileentity instanceof EndGatewayBlockEntity && EndGatewayBlockEntity.canEnter(this))
                {
                    ((EndGatewayBlockEntity) tileentity).teleportEntity(this);
                }

                isAirBlock = true;
            }
        }

        if (raytraceresult.getType() != HitResult.Type2.MISS && !isAirBlock)
        {
            this.onHit(raytraceresult);
        }

        this.updateInWaterState();
        Vec3 vec3d = this.getDeltaMovement();
        // The target position is taken from the velocity before drag and gravity change it.
        double d0 = this.getX() + vec3d.x;
        double d1 = this.getY() + vec3d.y;
        double d2 = this.getZ() + vec3d.z;
        this.updateRotation();
        float f = 0.99F;
        if (this.isInWater())
        {
            // Each bubble starts a quarter velocity step behind the target position and moves with
            // the projectile's velocity.
            for (int i = 0; i < 4; ++i)
            {
                float f1 = 0.25F;
                ((WorldBase) this.entityData[26]).addParticle(ParticleTypes.BUBBLE, d0 - vec3d.x * (double) 0.25F,
                                               d1 - vec3d.y * (double) 0.25F,
                                               d2 - vec3d.z * (double) 0.25F, vec3d.x, vec3d.y, vec3d.z);
            }

            f = 0.8F;
        }

        this.setDeltaMovement(vec3d.scale((double) f));
        if (!this.isNoGravity())
        {
            Vec3 vec3d1 = this.getDeltaMovement();
            // Gravity lowers the velocity after drag, so it takes effect next tick at 0.03 per
            // tick.
            this.addDeltaMovement(vec3d1.x, vec3d1.y - this.getGravity(), vec3d1.z);
        }

        // Sets the position to the start position plus the unscaled velocity.
        this.setPos(d0, d1, d2);
    }
}
