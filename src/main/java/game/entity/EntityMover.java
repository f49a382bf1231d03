/*
 * Turns movement requests into a mob's per-tick motion through a small state machine. Callers set
 * a wanted position or a strafe, and tick converts that into a yaw turn, a forward speed and
 * possibly a jump. A request is consumed in one tick and drops back to WAIT, except that a jump
 * holds JUMPING until the mob lands. The look and jump helpers just forward to the mob's look and
 * jump controls.
 */
package game.entity;

public class EntityMover
{
    protected final LivingEntity4 mob;
    protected double speed;
    /**
     * Starts in WAIT, so tick only zeroes the speed until a request arrives.
     */
    protected MoveState state = MoveState.WAIT;
    /**
     * Strafe inputs set by strafe; tick replaces them with 1 and 0 when the strafe cell is
     * blocked.
     */
    protected float motionZ;
    protected double targetZ;
    protected double targetX;
    protected double targetY;
    protected float motionX;
    /**
     * Floors the mob's position offset by x and z and asks the navigation's node evaluator what
     * lies there. It returns true when there is no navigation or no evaluator, so only a
     * non-WALKABLE result blocks.
     */
    private boolean isPathClear(float x, float z)
    {
        PathNavigation pathnavigate = this.mob.getBodyControl();

        if (pathnavigate != null)
        {
            AbstractNodeEvaluator pathnodemaker = pathnavigate.getNodeEvaluator();

            if (pathnodemaker != null && pathnodemaker.findPath((WorldBase)this.mob.dataValues[26], MathHelper.floor(this.mob.getX() + (double)x), MathHelper.floor(this.mob.getY()), MathHelper.floor(this.mob.getZ() + (double)z)) != PathType.WALKABLE)
            {
                return false;
            }
        }

        return true;
    }

    /** Turns the mob's look toward the point. */
    public void setLookAt(double x, double y, double z)
    {
        this.mob.getLookControl().setPositionXYZ(x, y, z);
    }

    /** Turns the mob's look toward the point. */
    public void setWantedPosition(double x, double y, double z)
    {
        this.mob.getLookControl().setPositionXYZ(x, y, z);
    }

    /** Turns the mob's look toward the entity. */
    public void lookAt(Entity entity, float yaw, float pitch)
    {
        this.mob.getLookControl().setLookAt(entity, yaw, pitch);
    }

    /** Turns the mob's look toward the entity: lookAt under the name that the spell goals call. */
    public void moveTo(Entity entity, float yaw, float pitch)
    {
        this.lookAt(entity, yaw, pitch);
    }

    /** Asks the mob's jump toggle for a jump on its next tick. */
    public void jump()
    {
        this.mob.getJumpControl().activate();
    }

    public double getSpeed()
    {
        return this.speed;
    }

    /**
     * Wraps the difference, clamps it to plus or minus maxDelta, then brings the sum back into 0
     * to 360. For example, current 5, target -40 and max 90 give a difference of -45 and a sum of
     * -40, which becomes 320.
     */
    protected float rotateTowards(float current, float target, float maxDelta)
    {
        float f = MathHelper.wrapDegrees(target - current);

        if (f > maxDelta)
        {
            f = maxDelta;
        }

        if (f < -maxDelta)
        {
            f = -maxDelta;
        }

        float f1 = current + f;

        if (f1 < 0.0F)
        {
            f1 += 360.0F;
        }
        else if (f1 > 360.0F)
        {
            f1 -= 360.0F;
        }

        return f1;
    }

    /**
     * Fixes the speed multiplier at 0.25 and overrides any MOVE_TO or JUMPING state; it lasts one
     * tick.
     */
    public void strafe(float motionX, float motionZ)
    {
        this.state = EntityMover.MoveState.STRAFE;
        this.motionX = motionX;
        this.motionZ = motionZ;
        this.speed = 0.25D;
    }

    public double getTargetZ()
    {
        return this.targetZ;
    }

    public EntityMover(LivingEntity4 entitylivingbaseIn)
    {
        this.mob = entitylivingbaseIn;
    }

    /**
     * A jump in progress is not interrupted. The target is stored, but once the mob lands tick
     * resets to WAIT, so the target is acted on only after another call.
     */
    public void setWantedPosition(double x, double y, double z, double speed)
    {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;

        if (this.state != EntityMover.MoveState.JUMPING)
        {
            this.state = EntityMover.MoveState.MOVE_TO;
        }
    }

    public double getTargetY()
    {
        return this.targetY;
    }

    public double getWantedX()
    {
        return this.getTargetX();
    }

    public double getWantedY()
    {
        return this.getTargetY();
    }

    public double getWantedZ()
    {
        return this.getTargetZ();
    }

    /**
     * True only while a MOVE_TO request is pending; false while strafing or jumping.
     */
    public boolean isMoving()
    {
        return this.isMovingTo();
    }

    public boolean isMovingTo()
    {
        return this.state == EntityMover.MoveState.MOVE_TO;
    }

    public double getTargetX()
    {
        return this.targetX;
    }

    public void tick()
    {
        if (this.state == EntityMover.MoveState.STRAFE)
        {
            float f8 = (float)this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
            float f1 = (float)this.speed * f8;
            float f2 = this.motionX;
            float f3 = this.motionZ;
            // The input vector is divided by its length, but never by less than 1. Inputs of
            // length 2 therefore end up with length f1, while inputs of length 0.5 end up with 0.5
            // × f1.
            float f4 = MathHelper.sqrt(f2 * f2 + f3 * f3);

            if (f4 < 1.0F)
            {
                f4 = 1.0F;
            }

            f4 = f1 / f4;
            f2 = f2 * f4;
            f3 = f3 * f4;
            // Rotates the inputs by the yaw in data slot 69, converted from degrees to radians, to
            // get the world offset that the path check needs.
            float f5 = MathHelper.sin((Float)this.mob.dataValues[69] * 0.017453292F);
            float f6 = MathHelper.cos((Float)this.mob.dataValues[69] * 0.017453292F);
            float f7 = f2 * f6 - f3 * f5;
            float f9 = f3 * f6 + f2 * f5;

            // The rotated offset is used only for this check. What goes to the mob afterwards is
            // the stored, unrotated pair.
            if (!this.isPathClear(f7, f9))
            {
                this.motionX = 1.0F;
                this.motionZ = 0.0F;
            }

            this.mob.updateMovement(f1);
            this.mob.setMoveSpeed(this.motionX);
            this.mob.setArmorBonus(this.motionZ);
            // Strafe is one-shot; keeping it up needs strafe to be called every tick.
            this.state = EntityMover.MoveState.WAIT;
        }
        else if (this.state == EntityMover.MoveState.MOVE_TO)
        {
            // Resets to WAIT first, so the mob stops next tick unless a new target is set or a
            // jump below starts.
            this.state = EntityMover.MoveState.WAIT;
            double d0 = this.targetX - this.mob.getX();
            double d2 = this.targetZ - this.mob.getZ();
            double d1 = this.targetY - this.mob.getY();
            double d3 = d0 * d0 + d1 * d1 + d2 * d2;

            // This compares squared distance, so the mob counts as arrived within about 0.0005 of
            // the target, and then speed is zeroed without turning.
            if (d3 < (double)2.5000003E-7F)
            {
                this.mob.setMoveSpeed(0.0F);
                return;
            }

            // atan2 minus 90° makes yaw 0 face +Z. A target straight along +Z gives 90 − 90 = 0.
            float f10 = (float)(MathHelper.atan2(d2, d0) * (double)(180F / (float)Math.PI)) - 90.0F;
            // The turn is capped at 90 degrees per tick.
            this.mob.dataValues[69] = this.rotateTowards((Float)this.mob.dataValues[69], f10, 90.0F);
            this.mob.updateMovement((float)(this.speed * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            BlockPos blockpos = this.mob.blockPosition();
            BlockStateImpl iblockstate = ((WorldBase)this.mob.dataValues[26]).getBlockState(blockpos);
            Block block = iblockstate.getBlock();
            VoxelShape voxelshape = iblockstate.getCachedShape((WorldBase)this.mob.dataValues[26], blockpos);

            // The mob jumps in two cases. The first is when the target is higher than the data
            // slot 32 value and the squared horizontal distance is below max(1, width). The second
            // is when the mob stands below the top of the collision shape at its block, unless
            // that block is a door or fence.
            if (d1 > (double)((Float)this.mob.dataValues[32]).floatValue() && d0 * d0 + d2 * d2 < (double)Math.max(1.0F, this.mob.getBbWidth()) || !voxelshape.isEmpty() && this.mob.getY() < voxelshape.max(Direction2.Axis.Y) + (double)blockpos.getY() && !block.isIn(BlockTags.DOORS) && !block.isIn(BlockTags.FENCES))
            {
                this.mob.getJumpControl().jump();
                this.state = EntityMover.MoveState.JUMPING;
            }
        }
        else if (this.state == EntityMover.MoveState.JUMPING)
        {
            // Forward speed keeps being applied through the jump, and JUMPING ends only on
            // landing.
            this.mob.updateMovement((float)(this.speed * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));

            if (this.mob.isOnGround())
            {
                this.state = EntityMover.MoveState.WAIT;
            }
        }
        else
        {
            // While idle, the speed is forced to zero every tick.
            this.mob.setMoveSpeed(0.0F);
        }
    }

    public static enum MoveState
    {
        WAIT,
        MOVE_TO,
        STRAFE,
        JUMPING;
    }
}
