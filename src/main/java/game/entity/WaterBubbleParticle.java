/*
 * Creates a tiny particle that lives only in water. The constructor gives it a random scale, a
 * damped start velocity and a random lifetime. Each tick it gets an upward push, moves and slows,
 * and it stops when its age runs out or it leaves water. Factory builds one per spawn and attaches
 * its sprite set.
 */
package game.entity;

public class WaterBubbleParticle extends SizedEntity
{
    WaterBubbleParticle(ClientLevel world, double posX, double posY, double posZ, double xS, double yS, double zS)
    {
        super(world, posX, posY, posZ);
        this.setSize(0.02F, 0.02F);
        // This scales the quad by 0.2 to 0.8.
        this.swingScale *= this.random.nextFloat() * 0.6F + 0.2F;
        // The velocity is 20% of the given speed plus random jitter of up to ±0.02.
        this.velX = xS * 0.20000000298023224D + (Math.random() * 2.0D - 1.0D) * 0.019999999552965164D;
        this.velY = yS * 0.20000000298023224D + (Math.random() * 2.0D - 1.0D) * 0.019999999552965164D;
        this.velZ = zS * 0.20000000298023224D + (Math.random() * 2.0D - 1.0D) * 0.019999999552965164D;
        // Dividing 40 by a value in [0.2, 1.0) gives a lifetime of 40 to 200 ticks.
        this.maxAge = (int)(40.0D / (Math.random() * 0.8D + 0.2D));
    }

    @Override
    public void tick()
    {
        this.prevX = this.posX;
        this.prevY = this.posY;
        this.prevZ = this.posZ;
        // The particle drifts up by 0.005 per tick before drag is applied.
        this.velY += 0.005D;

        // The old value is tested before the decrement, so with maxAge 40 the particle moves on 40
        // ticks and stops on the 41st.
        if (this.maxAge-- <= 0)
        {
            this.stop();
        }
        else
        {
            // The upward push comes before the move, so even a still bubble rises: from zero
            // velocity it moves 0.005 up, then keeps 0.00425.
            this.move(this.velX, this.velY, this.velZ);
            // After each move, speed loses 15% on every axis.
            this.velX *= 0.8500000238418579D;
            this.velY *= 0.8500000238418579D;
            this.velZ *= 0.8500000238418579D;

            // Only lives while inside water
            if (!this.world.getFluidState(new BlockPos(this.posX, this.posY, this.posZ)).is(FluidTags.WATER))
            {
                this.stop();
            }
        }
    }

    @Override
    public ParticleRenderType getRenderType()
    {
        return ParticleRenderType.CUSTOM;
    }

    public static class Factory implements Creator<ParticleType>
    {
        private final BlockPlacementFactory spriteSet;

        public Factory(BlockPlacementFactory spriteSet)
        {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle create(ParticleType options, ClientLevel world, double posX, double posY, double posZ, double xS, double yS, double zS)
        {
            // Every particle gets the factory's sprite set before it is returned.
            WaterBubbleParticle dripparticle = new WaterBubbleParticle(world, posX, posY, posZ, xS, yS, zS);
            dripparticle.setSprite(this.spriteSet);
            return dripparticle;
        }
    }
}
