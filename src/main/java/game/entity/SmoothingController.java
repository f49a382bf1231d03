/*
 * Steers the entity's trackedFloats slots 64 and 20 toward each other with MathHelper.rotLerp at
 * the entity's rotation speed, once per tick call. While the entity moves in X/Z, slot 64 is
 * reloaded from trackedValues[69] and slot 20 follows it. While it is still and has no
 * LivingEntity4 as first passenger, slot 64 follows slot 20, but only after slot 20 shifts by over
 * 15 from lastYaw; after more than ten still ticks that pull fades. lastYaw and stuckTicks carry
 * this between calls.
 */
package game.entity;

public class SmoothingController
{
    private float lastYaw;
    private int stuckTicks;
    private final LivingEntity4 entity;

    public void tick()
    {
        if (this.hasMoved())
        {
            this.entity.trackedFloats[64] = ((Float) this.entity.trackedValues[69]).floatValue();
            this.applyYaw();
            this.lastYaw = (Float) this.entity.trackedFloats[20];
            this.stuckTicks = 0;
        }
        else if (this.hasNonPlayerRider())
        {
            if (Math.abs(((Float) this.entity.trackedFloats[20]).floatValue() - this.lastYaw) > 15.0F)
            {
                this.stuckTicks = 0;
                this.lastYaw = (Float) this.entity.trackedFloats[20];
                this.applySmoothing();
            }
            else
            {
                ++this.stuckTicks;

                if (this.stuckTicks > 10)
                {
                    this.applyDamping();
                }
            }
        }
    }

    private void applySmoothing()
    {
        this.entity.trackedFloats[64] = MathHelper.rotLerp((Float) this.entity.trackedFloats[64], (Float) this.entity.trackedFloats[20], this.entity.getRotationSpeed());
    }

    private boolean hasNonPlayerRider()
    {
        // True when there is no passenger or the first one isn't a LivingEntity4.
        return this.entity.getPassengers().isEmpty() || !(this.entity.getPassengers().get(0) instanceof LivingEntity4);
    }

    private void applyYaw()
    {
        this.entity.trackedFloats[20] = MathHelper.rotLerp((Float) this.entity.trackedFloats[20], (Float) this.entity.trackedFloats[64], this.entity.getRotationSpeed());
    }

    private void applyDamping()
    {
        // Runs only past ten ticks: stuckTicks 15 gives f 0.5 and half the turn speed, and from 20
        // on the speed is zero.
        float f = MathHelper.clamp((float)(this.stuckTicks - 10) / 10.0F, 0.0F, 1.0F);
        float f1 = this.entity.getRotationSpeed() * (1.0F - f);
        this.entity.trackedFloats[64] = MathHelper.rotLerp((Float) this.entity.trackedFloats[64], (Float) this.entity.trackedFloats[20], f1);
    }

    private boolean hasMoved()
    {
    	double d0 = this.entity.getX() - (Double) this.entity.trackedValues[40];
        double d1 = this.entity.getZ() - (Double) this.entity.trackedValues[17];
        // Compares squared X/Z movement, so the threshold is a step of about 0.0005; Y movement is
        // ignored.
        return d0 * d0 + d1 * d1 > (double)2.5000003E-7F;
    }

    public SmoothingController(LivingEntity4 entity)
    {
        this.entity = entity;
    }
}
