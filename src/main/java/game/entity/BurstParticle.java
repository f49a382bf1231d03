/*
 * Emits a short particle burst: each tick it scatters six particles around its own position,
 * passes its progress as the first speed value, and stops itself once burstLimit ticks have run.
 */
package game.entity;

public class BurstParticle extends SimpleEntityBase {
    private final int burstLimit = 8;
    private int elapsedTicks;

    BurstParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z, 0.0D, 0.0D, 0.0D);
    }

    @Override
    public void tick() {
        for(int i = 0; i < 6; ++i) {
            // Subtracting two uniform samples gives an offset in (-4, 4) that clusters toward
            // zero.
            double d0 = this.posX + (this.random.nextDouble() - this.random.nextDouble()) * 4.0D;
            double d1 = this.posY + (this.random.nextDouble() - this.random.nextDouble()) * 4.0D;
            double d2 = this.posZ + (this.random.nextDouble() - this.random.nextDouble()) * 4.0D;
            // Progress runs from 0/8 = 0.0 on the first tick up to 7/8 = 0.875 on the last.
            this.world.addParticle(CodecHolder.BURST, d0, d1, d2, (float)this.elapsedTicks / (float)this.burstLimit, 0.0D, 0.0D);
        }

        ++this.elapsedTicks;
        if (this.elapsedTicks == this.burstLimit) {
            this.stop();
        }

    }

    public static class BurstParticleFactory implements Creator<ParticleType> {
        @Override
        public Particle create(ParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new BurstParticle(level, x, y, z);
        }
    }
}
