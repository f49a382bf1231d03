/*
 * Tiny particle that lives only in water. Each tick it ages, drifts slightly upward, damps its
 * velocity, and stops once its lifetime runs out or it leaves water. The nested factory creates
 * one per spawn request and loads its sprite.
 */
package game.entity;

public class FallingParticle
extends SizedEntity {
    @Override
    public void tick() {
        // Previous position is saved before moving, so it holds last tick's position.
        this.prevX = this.posX;
        this.prevY = this.posY;
        this.prevZ = this.posZ;
        // Post-decrement compares the old value: maxAge 3 moves on three ticks and stops on the
        // fourth.
        if (this.maxAge-- <= 0) {
            this.stop();
        } else {
            this.velY += 0.002;
            this.move(this.velX, this.velY, this.velZ);
            // Each tick keeps 85% of the velocity, so 0.1 becomes 0.085.
            this.velX *= (double)0.85f;
            this.velY *= (double)0.85f;
            this.velZ *= (double)0.85f;
            if (!this.world.getFluidState(new BlockPos(this.posX, this.posY, this.posZ)).isIn(FluidTags.WATER)) {
                this.stop();
            }
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.TERRAIN_SHEET;
    }

    FallingParticle(ClientLevel world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z);
        this.setSize(0.02f, 0.02f);
        // Scales gravity to between 0.2 and 0.8 of its initial value.
        this.gravity *= this.random.nextFloat() * 0.6f + 0.2f;
        // Uses one fifth of the requested velocity plus jitter of up to 0.02 in either direction.
        this.velX = velocityX * 0.2f + (Math.random() * 2.0 - 1.0) * (double)0.02f;
        this.velY = velocityY * 0.2f + (Math.random() * 2.0 - 1.0) * (double)0.02f;
        this.velZ = velocityZ * 0.2f + (Math.random() * 2.0 - 1.0) * (double)0.02f;
        // The divisor lies in [0.2, 1.0), so lifetime is between 8 and 40 ticks.
        this.maxAge = (int)(8.0 / (Math.random() * 0.8 + 0.2));
    }

    public static class Factory
    implements Creator<ParticleType> {
        private final BlockPlacementFactory sprites;

        @Override
        public Particle create(ParticleType particleType, ClientLevel level, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
            FallingParticle fallingParticle = new FallingParticle(level, x, y, z, velocityX, velocityY, velocityZ);
            fallingParticle.loadFromData(this.sprites);
            return fallingParticle;
        }

        public Factory(BlockPlacementFactory sprites) {
            this.sprites = sprites;
        }
    }
}
