/*
 * Moves the entity without gravity handling of its own. Each travel call applies input
 * acceleration, moves by the current velocity, then damps the velocity by a factor chosen by the
 * medium: 0.8 in water, 0.5 in lava, otherwise a friction factor. Fall state updates are ignored,
 * fall damage is never taken and the entity is not pushable.
 */
package game.entity;

public abstract class WalkingEntity extends LivingEntity4
{
    @Override
    protected void updateFallState(double heightDifference, boolean onGround, BlockStateImpl state, BlockPos pos) {}

    @Override
    public void travel(Vec3 travelVector)
    {
        if (this.isInWater())
        {
            this.moveRelative(0.02F, travelVector);
            this.moveEntity(CauseType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale((double)0.8F));
        }
        else if (this.isInLava())
        {
            this.moveRelative(0.02F, travelVector);
            this.moveEntity(CauseType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.5D));
        }
        else
        {
            float f = 0.91F;

            // Only when the boolean at dataArray index 72 is true is the friction taken from the
            // block one below the entity, multiplied by 0.91.
            if ((boolean)this.dataArray[72])
            {
                f = ((WorldBase)this.dataArray[26]).getBlockState(new BlockPos(this.getX(), this.getY() - 1.0D, this.getZ())).getBlock().getFriction() * 0.91F;
            }

            // Acceleration scales inversely with the friction cubed: for f = 0.91, f³ ≈ 0.7536, so
            // f1 ≈ 0.216 and the applied value 0.1 * f1 ≈ 0.0216.
            float f1 = 0.16277137F / (f * f * f);
            // The damping factor is worked out again under the same flag, giving 0.91 or the block
            // friction times 0.91.
            f = 0.91F;

            if ((boolean)this.dataArray[72])
            {
                f = ((WorldBase)this.dataArray[26]).getBlockState(new BlockPos(this.getX(), this.getY() - 1.0D, this.getZ())).getBlock().getFriction() * 0.91F;
            }

            // When the flag is false, acceleration is the fixed 0.02, the same as in water or
            // lava.
            this.moveRelative((boolean)this.dataArray[72] ? 0.1F * f1 : 0.02F, travelVector);
            this.moveEntity(CauseType.SELF, this.getDeltaMovement());
            // Velocity is damped after the move, so the next tick starts from the reduced speed.
            this.setDeltaMovement(this.getDeltaMovement().scale((double)f));
        }

        this.updatePassenger(this, false);
    }

    protected WalkingEntity(EntityType <? extends WalkingEntity > circulator, WorldBase worldIn)
    {
        super(circulator, worldIn);
    }

    @Override
    public boolean causeFallDamage(float f1, float f2)
    {
        return false;
    }

    @Override
    public boolean isPushable()
    {
        return false;
    }
}
