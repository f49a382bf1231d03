/*
 * Holds a view position and orientation derived from an entity. setup marks the camera
 * initialized, stores the reader and entity, and sets yaw and pitch, which rebuilds a quaternion
 * and three basis vectors. It then places the camera at the entity's interpolated position, raised
 * by a smoothed eye height. In third person or while the entity sleeps, it shifts the camera along
 * those vectors. Block and fluid queries read the level at a cached block position and return air
 * or empty fluid until setup runs or after reset. updateSmooth must be called each tick to advance
 * the eye-height easing that setup blends.
 */
package game.entity;

public class Camera {
    private BlockCollisionView reader;
    private Entity entity;
    /**
     * setPosition keeps this in step with position, so block and fluid lookups reuse it without
     * allocating.
     */
    private final BlockPos.MutableBlockPos blockPos = new BlockPos.MutableBlockPos();
    private final Vector3f look = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f right = new Vector3f(1.0F, 0.0F, 0.0F);
    private float pitch;
    private float yaw;
    /**
     * Starts as the identity quaternion; setRotation rebuilds it from yaw, then pitch.
     */
    private final Quat4f rotation = new Quat4f(0.0F, 0.0F, 0.0F, 1.0F);
    private boolean initialized;
    private boolean thirdPerson;
    private boolean mirrored;
    private Vec3 position = Vec3.ZERO;
    /**
     * Eased eye height for the current and previous tick; setup and interpolate blend between them
     * with partialTicks.
     */
    private float smooth, prevSmooth;

    public Entity getEntity()
    {
        return this.entity;
    }

    public BlockPos getBlockPos()
    {
        return this.blockPos;
    }

    public BlockStateImpl getBlockAtCamera()
    {
        // Before setup, or after reset, reader is null, so air is returned instead of reading it.
        return !this.initialized ? Blocks2.AIR.getDefaultState() : this.reader.getBlockState(this.blockPos);
    }

    public Vec3 getPosition()
    {
        return this.position;
    }

    public void setup(BlockCollisionView reader, Entity entity, boolean thirdPerson, boolean mirrored, float partialTicks)
    {
        this.initialized = true;
        this.reader = reader;
        this.entity = entity;
        this.thirdPerson = thirdPerson;
        this.mirrored = mirrored;
        // Rotation is set before position because the move calls below use the look, up and right
        // vectors computed here.
        this.setRotation(entity.getViewYRot(partialTicks), entity.getViewXRot(partialTicks));
        // previous-tick coordinates are read from the entity's value store
        this.setPositionXYZ(MathHelper.lerp((double)partialTicks, (Double)entity.storedValues[40], entity.getX()), MathHelper.lerp((double)partialTicks, (Double)entity.storedValues[16], entity.getY()) + (double)MathHelper.lerp(partialTicks, this.prevSmooth, this.smooth), MathHelper.lerp((double)partialTicks, (Double)entity.storedValues[17], entity.getZ()));

        if (thirdPerson)
        {
            if (mirrored)
            {
                // Turns the view to face back toward the entity: yaw gains 180 and pitch is
                // negated, so yaw 30 and pitch 10 become 210 and -10.
                this.setRotation(this.yaw + 180.0F, -this.pitch);
            }

            // Backs the camera 4 units along the negative look vector; identity returns its
            // argument unchanged.
            this.move(-this.identity(4.0D), 0.0D, 0.0D);
        }
        else if (entity instanceof Entity2 && ((Entity2)entity).isSleeping())
        {
            // A null direction gives yaw 0; otherwise yaw is the direction's horizontal angle
            // minus 180.
            Direction2 direction = ((Entity2)entity).getControllingDirection();
            this.setRotation(direction != null ? direction.getHorizontalAngle() - 180.0F : 0.0F, 0.0F);
            // Raises the camera 0.3 along the up vector, which points straight up because pitch
            // was just set to 0.
            this.move(0.0D, 0.3D, 0.0D);
        }
    }

    protected void setRotation(float yaw, float pitch)
    {
        this.pitch = pitch;
        this.yaw = yaw;
        // Resetting to identity first keeps repeated calls from compounding; yaw about Y, negated,
        // is applied before pitch about X.
        this.rotation.set(0.0F, 0.0F, 0.0F, 1.0F);
        this.rotation.mul(Vector3f.YP.rotationDegrees(-yaw));
        this.rotation.mul(Vector3f.XP.rotationDegrees(pitch));
        // Each axis is reset to its unit vector before the transform, so the basis reflects only
        // the current rotation.
        this.look.set(0.0F, 0.0F, 1.0F);
        this.look.transform(this.rotation);
        this.up.set(0.0F, 1.0F, 0.0F);
        this.up.transform(this.rotation);
        this.right.set(1.0F, 0.0F, 0.0F);
        this.right.transform(this.rotation);
    }

    public float getYaw()
    {
        return this.yaw;
    }

    public float getPitch()
    {
        return this.pitch;
    }

    protected void setPositionXYZ(double x, double y, double z)
    {
        this.setPosition(new Vec3(x, y, z));
    }

    protected void setPosition(Vec3 position)
    {
        this.position = position;
        // Every position change in this class passes through here, which keeps blockPos matching
        // position.
        this.blockPos.set(position.x, position.y, position.z);
    }

    protected void move(double forwards, double upwards, double sideways)
    {
        // The offset is a weighted sum of the three basis vectors; with look (0,0,1), forwards -4
        // shifts z by -4.
        double d0 = (double)this.look.x() * forwards + (double)this.up.x() * upwards + (double)this.right.x() * sideways;
        double d1 = (double)this.look.y() * forwards + (double)this.up.y() * upwards + (double)this.right.y() * sideways;
        double d2 = (double)this.look.z() * forwards + (double)this.up.z() * upwards + (double)this.right.z() * sideways;
        this.setPosition(new Vec3(this.position.x + d0, this.position.y + d1, this.position.z + d2));
    }

    public void updateSmooth()
    {
        if (this.entity != null)
        {
            this.prevSmooth = this.smooth;
            // Closes half the remaining gap to the eye height on each call: 1.0 toward 1.6 becomes
            // 1.3, then 1.45.
            this.smooth += (this.entity.getEyeHeight() - this.smooth) * 0.5F;
        }
    }

    public float interpolate(float partialTicks)
    {
        return MathHelper.lerp(partialTicks, this.prevSmooth, this.smooth);
    }

    public float getZoom()
    {
        return this.smooth;
    }

    private double identity(double value)
    {
        return value;
    }

    public BlockStateImpl getBlockStateAtCamera()
    {
        if (!this.initialized)
        {
            return Blocks2.AIR.getDefaultState();
        }
        else
        {
            BlockStateImpl blockstate = this.reader.getBlockState(this.blockPos);
            // The state is passed through ReflectorHelper for adjustment only when the reflected
            // field is present.
            if(ReflectorHelper.reflectedField.isPresent())blockstate = (BlockStateImpl)ReflectorHelper.adjustBlockState(blockstate, ReflectorHelper.reflectedField, reader, blockPos, position);
            return blockstate;
        }
    }

    public void reset()
    {
        // Clearing initialized makes the block and fluid lookups return air or empty fluid until
        // the next setup.
        this.reader = null;
        this.entity = null;
        this.initialized = false;
    }

    public FluidState getFluidAtCamera()
    {
        if (!this.initialized)
        {
            return Fluids.EMPTY.defaultFluidState();
        }
        else
        {
            FluidState fluidstate = this.reader.getFluidState(this.blockPos);
            // A non-liquid fluid state counts as empty when the camera is at or above the block's
            // y plus its shade level; with block y 5 and shade 0.4, a camera at 5.5 gets empty
            // fluid.
            return !fluidstate.isLiquid() && this.position.y >= (double)((float)this.blockPos.getY() + fluidstate.getShadeLevel(this.reader, this.blockPos)) ? Fluids.EMPTY.defaultFluidState() : fluidstate;
        }
    }

    public boolean isThirdPerson()
    {
        return this.thirdPerson;
    }

    public Quat4f getRotation()
    {
        // Returns the internal quaternion itself, so a caller that changes it changes the camera's
        // state.
        return this.rotation;
    }

    public final Vector3f getUp()
    {
        return this.up;
    }

    public final Vector3f getLook()
    {
        return this.look;
    }

    public final Vector3f getRight()
    {
        return this.right;
    }

    public void setYawPitch(float yaw, float pitch)
    {
        // Unlike setRotation, this only stores the angles; the quaternion and basis vectors are
        // left as they were.
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public boolean isInitialized()
    {
        return this.initialized;
    }

}
