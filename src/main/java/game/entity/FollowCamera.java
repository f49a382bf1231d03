/*
 * Turns the mob's yaw value in floatStates[20] and the value in objectStates[68] toward a stored
 * look target, by a limited step per tick. Every setter overload ends in setTarget(x, y, z, yaw,
 * pitch), which stores the point and turn limits and sets ready. update clears ready on its first
 * call, so a target lasts one tick and must be set again each tick to keep the mob looking;
 * without a target, floatStates[20] eases back toward floatStates[64].
 */
package game.entity;

public class FollowCamera
{
    protected final LivingEntity4 mob;
    /** X of the look target. */
    protected double x;

    /** Y of the look target. */
    protected double y;

    /** Z of the look target. */
    protected double z;

    /** Yaw follow arc. */
    protected float yaw;

    /** Pitch follow arc. */
    protected float pitch;

    /** true if with a target. */
    protected boolean ready;

    public FollowCamera(LivingEntity4 entitylivingIn)
    {
        this.mob = entitylivingIn;
    }

    public void setLookAt(Entity entity, float yawIn, float pitchIn)
    {
        this.followEntity(entity, yawIn, pitchIn);
    }

    public void lookAt(Entity entity, float yawIn, float pitchIn)
    {
        this.setLookAt(entity, yawIn, pitchIn);
    }

    /** Asks the mob's jump toggle for a jump on its next tick. */
    public void jump()
    {
        this.mob.getJumpControl().activate();
    }

    /** Drops the look target, so the mob stops turning toward it. */
    public void stop()
    {
        this.ready = false;
    }

    public void setLookAt(double x, double y, double z, float yaw, float pitch)
    {
        this.setTarget(x, y, z, yaw, pitch);
    }

    /** Looks at the point with the mob's own turn limits. */
    public void setLookAt(double x, double y, double z)
    {
        this.setPositionXYZ(x, y, z);
    }

    public void followEntity(Entity entity, float yawIn, float pitchIn)
    {
        this.setTarget(entity.getX(), getTargetY(entity), entity.getZ(), yawIn, pitchIn);
    }

    public void setPositionXYZ(double x, double y, double z)
    {
        this.setTarget(x, y, z, this.mob.getHeadYawSpeed(), this.mob.getHeadPitchLimit());
    }

    public void setPosition(Vec3 vec)
    {
        this.setPositionXYZ(vec.x, vec.y, vec.z);
    }

    /** Looks at the point with the mob's own turn limits, under the name the look behaviour calls. */
    public void setTarget(Vec3 vec)
    {
        this.setPosition(vec);
    }

    /**
     * Entity2 instances are aimed at their eyes and any other entity at the middle of its bounding
     * box, so a box from 64.0 to 65.0 gives 64.5.
     */
    private static double getTargetY(Entity entityIn)
    {
        return entityIn instanceof Entity2 ? entityIn.getEyeY() : (entityIn.getBoundingBox().minY + entityIn.getBoundingBox().maxY) / 2.0D;
    }

    public void setTarget(double x, double y, double z, float yaw, float pitch)
    {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.ready = true;
    }

    public void update()
    {
        // isActive returns true here, so objectStates[68] restarts from 0 every tick and the pitch
        // step below starts from zero: a target of -30 with a pitch limit of 20 yields -20.
        if (this.isActive())
        {
            this.mob.objectStates[68] = Float.valueOf(0.0F);
        }

        if (this.ready)
        {
            this.ready = false;
            this.mob.floatStates[20] = this.smoothRotation((Float)this.mob.floatStates[20], this.computeYawTarget(), this.yaw);
            this.mob.objectStates[68] = this.smoothRotation((Float)this.mob.objectStates[68], this.computePitchTarget(), this.pitch);
        }
        else
        {
            // With no target, the yaw value moves at most 10 degrees per tick toward
            // floatStates[64].
            this.mob.floatStates[20] = this.smoothRotation((Float)this.mob.floatStates[20], (Float)this.mob.floatStates[64], 10.0F);
        }

        // This runs after both branches, so when the body control is inactive it has the final say
        // on floatStates[20] for the tick.
        if (!this.mob.getBodyControl().isActive())
        {
            this.mob.floatStates[20] = MathHelper.rotLerp((Float)this.mob.floatStates[20], (Float)this.mob.floatStates[64], this.mob.getHeadYawLimit());
        }
    }

    public void tick()
    {
        this.update();
    }

    protected boolean isActive()
    {
        return true;
    }

    public boolean isReady()
    {
        return this.ready;
    }

    protected float computePitchTarget()
    {
        double d0 = this.x - this.mob.getX();
        double d1 = this.y - this.mob.getEyeY();
        double d2 = this.z - this.mob.getZ();
        double d3 = (double)MathHelper.sqrt(d0 * d0 + d2 * d2);
        // Gives the elevation angle in degrees, negated: a target 1 above eye level and 1 away
        // horizontally gives -45.
        return (float)(-(MathHelper.atan2(d1, d3) * (double)(180F / (float)Math.PI)));
    }

    protected float computeYawTarget()
    {
        double d0 = this.x - this.mob.getX();
        double d1 = this.z - this.mob.getZ();
        // Takes atan2 of z over x in degrees and shifts it by -90, so a target straight along +Z
        // gives 0 and one along +X gives -90.
        return (float)(MathHelper.atan2(d1, d0) * (double)(180F / (float)Math.PI)) - 90.0F;
    }

    protected float smoothRotation(float origAngle, float dstAngle, float dvMax)
    {
        // Moves by the angle difference clamped to plus or minus dvMax; a difference of 30 with
        // dvMax 10 moves only 10.
        float f = MathHelper.angleDifference(origAngle, dstAngle);
        f = MathHelper.clamp(f, -dvMax, dvMax);
        return origAngle + f;
    }

    public double getYaw()
    {
        return this.y;
    }

    public double getZ()
    {
        return this.z;
    }

    public double getPitch()
    {
        return this.x;
    }
}
