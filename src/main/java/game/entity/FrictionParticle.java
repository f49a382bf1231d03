/*
 * A short-lived, rising particle that the nested factory builds with the factory's sprite source.
 * The constructor randomizes velocity, grey tint, scale and lifespan. Each tick then moves the
 * particle with a slight upward push and drag until its age reaches maxAge, and then calls stop().
 */
package game.entity;

public class FrictionParticle extends SizedEntity {

    private final BlockPlacementFactory sprite;

    public static class FrictionParticleFactory implements Creator<ParticleType> {

        private final BlockPlacementFactory sprite;

        @Override
        public Particle create(ParticleType t, ClientLevel w, double x, double y, double z, double dx, double dy, double dz) {
            return new FrictionParticle(w, x, y, z, dx, dy, dz, sprite);
        }

        public FrictionParticleFactory(BlockPlacementFactory sprite) {
            this.sprite = sprite;
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.TERRAIN;
    }

    protected FrictionParticle(ClientLevel world, double x, double y, double z, double dx, double dy, double dz, BlockPlacementFactory sprite) {
        super(world, x, y, z);

        this.sprite = sprite;

        // Each axis adds jitter in [-0.05, 0.05) to the given velocity.
        velX = dx + (Math.random() * 2.0D - 1.0D) * 0.05F;
        velY = dy + (Math.random() * 2.0D - 1.0D) * 0.05F;
        velZ = dz + (Math.random() * 2.0D - 1.0D) * 0.05F;

        // Using one random value for all three channels keeps the colour a grey between 0.7 and
        // 1.0.
        red = green = blue = random.nextFloat() * 0.3F + 0.7F;
        // The product of two randoms biases the scale toward the low end of 0.1 to 0.7.
        swingScale = 0.1F * (random.nextFloat() * random.nextFloat() * 6.0F + 1.0F);
        // The divisor falls in [0.2, 1.0), so the lifespan runs from 18 ticks (divisor near 1) to
        // 82 ticks (divisor 0.2).
        maxAge = (int) (16.0D / (random.nextFloat() * 0.8D + 0.2D)) + 2;

        loadFromStorage(sprite);
    }

    @Override
    public void tick() {
        prevX = posX;
        prevY = posY;
        prevZ = posZ;

        // Post-increment compares the old age, so the particle ticks maxAge times before it stops.
        if (age++ >= maxAge) {
            stop();
        }

        else {
            loadFromStorage(sprite);
            // Added before the move, so the particle drifts upward even from rest.
            velY += 0.004D;
            move(velX, velY, velZ);

            velX *= 0.9f;
            velY *= 0.9f;
            velZ *= 0.9f;

            if (onGround) {
                // Stacked on the 0.9 drag, horizontal speed on the ground drops to 0.63 of its
                // value per tick.
                velX *= 0.7f;
                velZ *= 0.7f;
            }
        }
    }
}
