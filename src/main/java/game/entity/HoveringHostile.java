/*
 * A homing projectile that flies toward a target in axis-aligned legs and is removed on any hit or
 * when hurt. On the server, pickNewDirection chooses a leg and stores a desired velocity in
 * motionX/Y/Z, and tick eases the real delta movement toward that velocity. Without a live target,
 * tick instead adds gravity. Hitting an entity deals 4 damage and applies levitation. The target,
 * direction, step count and desired velocity are saved. The target is restored as a UUID and
 * re-resolved lazily in tick.
 */
package game.entity;

import game.entity.Direction2.Axis;

import com.google.common.collect.Lists;
import game.entity.Direction2.Axis;

import java.util.List;
import java.util.Random;
import java.util.UUID;

public class HoveringHostile extends OwnedProjectile
{
    /**
     * The resolved target object. After loading, it stays null until tick looks it up from
     * targetUuid.
     */
    private Entity target;
    private UUID targetUuid;
    /**
     * The current leg's direction. Null means the projectile heads straight at the aim point.
     */
    private Direction2 moveDirection;
    /**
     * Ticks left in the current leg. When the count reaches 0, pickNewDirection runs again.
     */
    private int steps;
    /**
     * The desired velocity, which tick approaches by 20% of the gap each tick.
     */
    private double motionX;
    private double motionY;
    private double motionZ;

    /** A projectile keeps no home: it is at home in the block it flies through. */
    public BlockPos getHomePosition()
    {
        return this.blockPosition();
    }

    public HoveringHostile(WorldBase worldIn, double x, double y, double z, double xSpeedIn, double ySpeedIn, double zSpeedIn)
    {
        this(EntityType.SHULKER_BULLET, worldIn);
        // The size comes from the Float values held in entityData slots 69 and 68. No target is
        // set here, so tick lets this projectile fall under gravity.
        this.setPosAndSize(x, y, z, (Float) this.entityData[69], (Float) this.entityData[68]);
        this.setVelocity(xSpeedIn, ySpeedIn, zSpeedIn);
    }

    public HoveringHostile(WorldBase worldIn, Entity2 shooterIn, Entity targetIn, Axis axisIn)
    {
        this(EntityType.SHULKER_BULLET, worldIn);
        this.setOwner(shooterIn);
        BlockPos pos = shooterIn.blockPosition();
        // The projectile starts at the centre of the shooter's block, and its first leg is chosen
        // at once from there.
        this.setPosAndSize(pos.getX() + 0.5d, pos.getY() + 0.5d, pos.getZ() + 0.5d, (Float) this.entityData[69], (Float) this.entityData[68]);
        this.target = targetIn;
        this.moveDirection = Direction2.UP;
        this.pickNewDirection(axisIn);
    }

    public HoveringHostile(EntityType<? extends HoveringHostile> type, WorldBase world)
    {
        super(type, world);

        // This flag makes canHitEntity refuse any entity whose slot 47 is true, which includes
        // other projectiles of this type.
        this.entityData[47] = true;
    }

    @Override
    protected boolean canHitEntity(Entity entity)
    {
        return super.canHitEntity(entity) && !(Boolean) entity.entityData[47];
    }

    @Override
    protected void onHit(HitResult result)
    {
        super.onHit(result);
        // Removal follows every hit, entity or block, after the superclass handling.
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult result)
    {
        super.onHitEntity(result);

        Entity entity = result.getEntity();
        Entity entity1 = this.getOwner();
        // The owner is credited as the attacker only when it is an Entity2; otherwise the attacker
        // is null.
        Entity2 entitylivingbase = entity1 instanceof Entity2 ? (Entity2)entity1 : null;

        // Hit effects and levitation (duration 200) apply only when hurt reports that the damage
        // was taken.
        if (entity.hurt(DamageSource.mobAttack(this, entitylivingbase).setProjectile(), 4.0F))
        {
            this.applyHitEffects(entitylivingbase, entity);

            if (entity instanceof Entity2)
            {
                ((Entity2) entity).addEffect(new EffectInstance(MobEffects.LEVITATION, 200));
            }
        }
    }

    @Override
    protected void defineSynchedData()
    {

    }

    @Override
    protected void onHitBlock(BlockCacheResult blockraytraceresult)
    {
        super.onHitBlock(blockraytraceresult);
        ((ServerWorld) this.entityData[26]).sendParticles(ParticleTypes.IMPACT, this.getX(), this.getY(), this.getZ(), 2, 0.2D, 0.2D, 0.2D, 0.0D);
        this.playSound(SoundEvents.HONEY_BLOCK_BREAK, 1.0F, 1.0F);
    }

    @Override
    public Context getCreatureType()
    {
        return Context.HOSTILE;
    }

    @Override
    public boolean isAttackable()
    {
        return false;
    }

    /**
     * Called to update the entity's position/logic.
     */
    @Override
    public void tick()
    {
        super.tick();

        if (!((WorldBase) this.entityData[26]).isClientSide)
        {
            // The saved UUID is resolved on the first server tick after loading. If the lookup
            // fails, the UUID is cleared so the lookup is not retried every tick.
            if (this.target == null && this.targetUuid != null)
            {
                this.target = ((ServerWorld) this.entityData[26]).getEntity(this.targetUuid);

                if (this.target == null)
                {
                    this.targetUuid = null;
                }
            }

            // With no target, a dead one, or an Animal target that is in creative mode, the
            // projectile drops 0.04 per tick unless it has no gravity.
            if (this.target == null || !this.target.isAlive() || this.target instanceof Animal && ((Animal) this.target).isCreative())
            {
                if (!this.isNoGravity())
                {
                    this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.04D, 0.0D));
                }
            }
            else
            {
                // The desired speed grows 2.5% per tick, clamped to [-1, 1], and the delta moves a
                // fifth of the way toward it. Example: motionX 0.15 becomes 0.15375, and a delta x
                // of 0 becomes 0.03075.
                this.motionX = MathHelper.clamp(this.motionX * 1.025D, -1.0D, 1.0D);
                this.motionY = MathHelper.clamp(this.motionY * 1.025D, -1.0D, 1.0D);
                this.motionZ = MathHelper.clamp(this.motionZ * 1.025D, -1.0D, 1.0D);
                Vec3 vec3d = this.getDeltaMovement();
                this.setDeltaMovement(vec3d.add((this.motionX - vec3d.x) * 0.2D, (this.motionY - vec3d.y) * 0.2D, (this.motionZ - vec3d.z) * 0.2D));
            }

            // Hits are only detected on the server; any result other than MISS goes to onHit.
            HitResult raytraceresult = Targeting.rayTraceTarget(this, this::canHitEntity);

            if (raytraceresult.getType() != HitResult.Type2.MISS)
            {
                this.onHit(raytraceresult);
            }
        }

        // Position is advanced here on both sides by the current delta movement.
        this.updateHover();
        Vec3 vec3d1 = this.getDeltaMovement();
        this.setPos(this.getX() + vec3d1.x, this.getY() + vec3d1.y, this.getZ() + vec3d1.z);
        Targeting.smoothRotation(this, 0.5F);

        if (((WorldBase) this.entityData[26]).isClientSide)
        {
            ((WorldBase) this.entityData[26]).addAlwaysVisibleParticle(ParticleTypes.NAUTILUS, this.getX() - vec3d1.x, this.getY() - vec3d1.y + 0.15D, this.getZ() - vec3d1.z, 0.0D, 0.0D, 0.0D);
        }
        else if (this.target != null && !(Boolean) this.target.entityData[18])
        {
            // When steps is already 0 there is no countdown, so a new leg comes only from the
            // checks below.
            if (this.steps > 0)
            {
                --this.steps;

                if (this.steps == 0)
                {
                    // The current axis is passed so the next leg turns onto a different one. A
                    // null direction excludes no axis.
                    this.pickNewDirection(this.moveDirection == null ? null : this.moveDirection.getAxis());
                }
            }

            if (this.moveDirection != null)
            {
                BlockPos blockpos = this.blockPosition();
                Axis axis = this.moveDirection.getAxis();

                // If canPlaceAboveBlock reports true for the next block along the leg, a new leg
                // is chosen at once.
                if (((WorldBase) this.entityData[26]).canPlaceAboveBlock(blockpos.offset(this.moveDirection), this))
                {
                    this.pickNewDirection(axis);
                }
                else
                {
                    BlockPos blockpos1 = this.target.blockPosition();

                    // Once the projectile is lined up with the target's block on the axis it
                    // travels, that axis is finished. For example, moving EAST and reaching the
                    // target's x switches to another axis.
                    if (axis == Axis.X && blockpos.getX() == blockpos1.getX() || axis == Axis.Z && blockpos.getZ() == blockpos1.getZ() || axis == Axis.Y && blockpos.getY() == blockpos1.getY())
                    {
                        this.pickNewDirection(axis);
                    }
                }
            }
        }
    }

    @Override
    public boolean canBeCollidedWith()
    {
        return true;
    }

    /**
     * Called when the entity is attacked.
     */
    @Override
    public boolean hurt(DamageSource source, float amount)
    {
        if (!((WorldBase) this.entityData[26]).isClientSide)
        {
            this.playSound(SoundEvents.HONEY_BLOCK_HIT, 1.0F, 1.0F);
            ((ServerWorld) this.entityData[26]).sendParticles(ParticleTypes.SPARK, this.getX(), this.getY(), this.getZ(), 15, 0.2D, 0.2D, 0.2D, 0.0D);
            this.discard();
        }

        return true;
    }

    @Override
    public boolean isWithinRenderDistance(double distance)
    {
        return distance < 16384.0D;
    }

    @Override
    public float getEyeHeight()
    {
        return 1.0F;
    }

    /**
     * Writes subclass entity data to NBT.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tags)
    {
        super.addAdditionalSaveData(tags);

        if (this.target != null)
        {
            // Only a resolved target is written; its UUID is what readAdditionalSaveData restores.
            tags.putUUID("Target", this.target.getUUID());
        }

        if (this.moveDirection != null)
        {
            // Dir is omitted when there is no direction, so a loaded projectile keeps
            // moveDirection null.
            tags.putInt("Dir", this.moveDirection.get3DDataValue());
        }

        tags.putInt("Steps", this.steps);
        tags.putDouble("TXD", this.motionX);
        tags.putDouble("TYD", this.motionY);
        tags.putDouble("TZD", this.motionZ);
    }

    /**
     * Reads subclass entity data from NBT.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tags)
    {
        super.readAdditionalSaveData(tags);
        this.steps = tags.getInt("Steps");
        this.motionX = tags.getDouble("TXD");
        this.motionY = tags.getDouble("TYD");
        this.motionZ = tags.getDouble("TZD");

        if (tags.contains("Dir", 99))
        {
            this.moveDirection = Direction2.from3DDataValue(tags.getInt("Dir"));
        }

        // Only the UUID is kept here; tick turns it back into an entity.
        if (tags.hasUUID("Target"))
        {
            this.targetUuid = tags.getUUID("Target");
        }
    }

    @Override
    public void removeIfPeaceful()
    {
        if (((WorldBase) this.entityData[26]).getDifficulty() == Difficulty.PEACEFUL)
        {
            this.discard();
        }
    }

    @Override
    public PacketCodec<?> createMoveControl()
    {
        return new SpawnEntityPacket(this);
    }

    private void setMoveDirection(Direction2 moveDirection)
    {
        this.moveDirection = moveDirection;
    }

    /**
     * Chooses the next axis-aligned step towards the target and sets the velocity for it.
     */
    private void pickNewDirection(Axis axis)
    {
        // The vertical offset of the aim point: 0.5 without a target, or half the target's height.
        double d0 = 0.5D;
        BlockPos blockpos;

        if (this.target == null)
        {
            // Without a target, the aim is the block below the projectile.
            blockpos = this.blockPosition().down();
        }
        else
        {
            d0 = (double)this.target.getBbHeight() * 0.5D;
            blockpos = new BlockPos(this.target.getX(), this.target.getY() + d0, this.target.getZ());
        }

        double d1 = (double)blockpos.getX() + 0.5D;
        double d2 = (double)blockpos.getY() + d0;
        double d3 = (double)blockpos.getZ() + 0.5D;
        Direction2 direction = null;

        // When the aim block is within 2.0 of the projectile's own block, direction stays null and
        // the velocity points straight at the aim point.
        if (!blockpos.withinDistance(this.getHomePosition(), 2.0D))
        {
            BlockPos blockpos1 = this.blockPosition();
            List<Direction2> list = Lists.newArrayList();

            // For each axis other than the excluded one, at most one candidate is added: the step
            // toward the aim block on that axis, and only if that neighbouring block is empty.
            if (axis != Axis.X)
            {
                if (blockpos1.getX() < blockpos.getX() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.east()))
                {
                    list.add(Direction2.EAST);
                }
                else if (blockpos1.getX() > blockpos.getX() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.west()))
                {
                    list.add(Direction2.WEST);
                }
            }

            if (axis != Axis.Y)
            {
                if (blockpos1.getY() < blockpos.getY() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.up()))
                {
                    list.add(Direction2.UP);
                }
                else if (blockpos1.getY() > blockpos.getY() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.down()))
                {
                    list.add(Direction2.DOWN);
                }
            }

            if (axis != Axis.Z)
            {
                if (blockpos1.getZ() < blockpos.getZ() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.south()))
                {
                    list.add(Direction2.SOUTH);
                }
                else if (blockpos1.getZ() > blockpos.getZ() && ((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.north()))
                {
                    list.add(Direction2.NORTH);
                }
            }

            // This random pick is kept only when there are no candidates. In that case it is
            // re-rolled up to 5 times while the neighbour in that direction is not empty, and the
            // last roll is kept either way.
            direction = Direction2.getRandom((Random) this.entityData[14]);

            if (list.isEmpty())
            {
                int i = 5;

                while (!((WorldBase) this.entityData[26]).isBlockEmpty(blockpos1.offset(direction)) && i > 0)
                {
                    direction = Direction2.getRandom((Random) this.entityData[14]);
                    --i;
                }
            }
            else
            {
                // Example: at block (0,64,0), aiming at (5,64,-3) with X excluded, Y is level and
                // Z decreases, so the only candidate is NORTH, if that block is empty.
                direction = list.get(((Random) this.entityData[14]).nextInt(list.size()));
            }

            // The leg aims exactly one block away along the chosen direction.
            d1 = this.getX() + (double)direction.getStepX();
            d2 = this.getY() + (double)direction.getStepY();
            d3 = this.getZ() + (double)direction.getStepZ();
        }

        this.setMoveDirection(direction);
        double d6 = d1 - this.getX();
        double d7 = d2 - this.getY();
        double d4 = d3 - this.getZ();
        // The offset is scaled to length 0.15. Example: an offset of (3,4,0) has length 5 and
        // gives (0.09,0.12,0). A zero offset gives zero velocity instead of dividing by zero.
        double d5 = (double) MathHelper.sqrt(d6 * d6 + d7 * d7 + d4 * d4);

        if (d5 == 0.0D)
        {
            this.motionX = 0.0D;
            this.motionY = 0.0D;
            this.motionZ = 0.0D;
        }
        else
        {
            this.motionX = d6 / d5 * 0.15D;
            this.motionY = d7 / d5 * 0.15D;
            this.motionZ = d4 / d5 * 0.15D;
        }

        this.entityData[64] = true;
        // The leg lasts 10, 20, 30, 40 or 50 ticks.
        this.steps = 10 + ((Random) this.entityData[14]).nextInt(5) * 10;
    }
}
