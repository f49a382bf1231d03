/*
 * Small client particles that move at a fixed velocity without physics and are removed after a
 * random lifetime of 16 to 80 ticks. Three factories build them. DefaultFactory uses the bluish
 * constructor, which takes no velocity. Factory adds a tiny Gaussian drift and a pinkish tint.
 * UpwardFactory gives a small non-positive vertical speed, a dark tint and an even smaller size.
 * Each factory attaches its sprite set before returning the particle.
 */
package game.entity;

import java.util.Random;

public class FallingLiquidParticle extends SizedEntity
{
	FallingLiquidParticle(ClientLevel world, double posX, double posY, double posZ, double xS, double yS, double zS)
	{
	    // The spawn point is lowered 0.125 below the requested y, as in the other constructor.
	    super(world, posX, posY - 0.125D, posZ, xS, yS, zS);
	    this.setSize(0.01F, 0.01F);
	    // Scale multiplier in [0.6, 1.2); the other constructor uses [0.2, 0.8).
	    this.swingScale *= this.random.nextFloat() * 0.6F + 0.6F;
	    // Math.random() is in [0,1), so the divisor is in [0.2,1.0) and the lifetime runs from 16
	    // to 80 ticks; 0.5 gives 16/0.6, truncated to 26.
	    this.maxAge = (int)(16.0D / (Math.random() * 0.8D + 0.2D));
	    this.hasPhysics = false;
	}

	@Override
	public ParticleRenderType getRenderType()
	{
	    return ParticleRenderType.CUSTOM;
	}
	
    FallingLiquidParticle(ClientLevel world, double posX, double posY, double posZ)
    {
        super(world, posX, posY - 0.125D, posZ);
        this.red = 0.4F;
        this.green = 0.4F;
        this.blue = 0.7F;
        this.setSize(0.01F, 0.01F);
        this.swingScale *= this.random.nextFloat() * 0.6F + 0.2F;
        this.maxAge = (int)(16.0D / (Math.random() * 0.8D + 0.2D));
        this.hasPhysics = false;
    }

    @Override
    public void tick()
    {
        // The position before this tick's move is kept as the previous position.
        this.prevX = this.posX;
        this.prevY = this.posY;
        this.prevZ = this.posZ;

        // The comparison happens before the decrement, so a lifetime of 16 moves 16 times and
        // stops on the 17th tick.
        if (this.maxAge-- <= 0)
        {
            this.stop();
        }
        else
        {
            this.move(this.velX, this.velY, this.velZ);
        }
    }

    public static class DefaultFactory implements Creator<ParticleType>
    {
        private final BlockPlacementFactory spriteSet;

        @Override
        public Particle create(ParticleType options, ClientLevel world, double posX, double posY, double posZ, double xS, double yS, double zS)
        {
            // The passed speeds and options are not used.
            FallingLiquidParticle behaviorParticle = new FallingLiquidParticle(world, posX, posY, posZ);
            behaviorParticle.setSprite(this.spriteSet);
            return behaviorParticle;
        }

        public DefaultFactory(BlockPlacementFactory spriteSet)
        {
            this.spriteSet = spriteSet;
        }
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
            Random random = world.random;
            // Gaussian speeds, with a vertical scale about a hundred times the horizontal one.
            double d0 = random.nextGaussian() * 9.999999974752427E-7D;
            double d1 = random.nextGaussian() * 9.999999747378752E-5D;
            double d2 = random.nextGaussian() * 9.999999974752427E-7D;
            FallingLiquidParticle behaviorParticle = new FallingLiquidParticle(world, posX, posY, posZ, d0, d1, d2);
            behaviorParticle.setSprite(this.spriteSet);
            behaviorParticle.setColor(0.9F, 0.4F, 0.5F);
            return behaviorParticle;
        }
    }

    public static class UpwardFactory implements Creator<ParticleType>
    {
        private final BlockPlacementFactory spriteSet;

        @Override
        public Particle create(ParticleType options, ClientLevel world, double posX, double posY, double posZ, double xS, double yS, double zS)
        {
            // The product of two floats in [0,1) times -0.19, so the speed is in (-0.19, 0].
            double d0 = world.random.nextFloat() * -1.9D * world.random.nextFloat() * 0.1D;
            FallingLiquidParticle behaviorParticle = new FallingLiquidParticle(world, posX, posY, posZ, 0.0D, d0, 0.0D);
            behaviorParticle.setSprite(this.spriteSet);
            behaviorParticle.setColor(0.1F, 0.1F, 0.3F);
            // Overrides the 0.01 size the constructor set.
            behaviorParticle.setSize(0.001F, 0.001F);
            return behaviorParticle;
        }

        public UpwardFactory(BlockPlacementFactory spriteSet)
        {
            this.spriteSet = spriteSet;
        }
    }
}
