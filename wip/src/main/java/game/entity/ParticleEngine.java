package game.entity;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The particles that the client shows (it holds this at index 63). Each ticks until it dies. An
 * emitter sends out particles of one type from an entity's box for a number of ticks. Nothing is
 * drawn here.
 */
public class ParticleEngine {
    private final List<Particle> particles = Lists.newArrayList();
    private final List<Emitter> emitters = Lists.newArrayList();
    private final Random random = new Random();

    public void add(Particle particle) {
        this.particles.add(particle);
    }

    /** An emitter of the shortest life: three ticks. */
    public void addEmitter(Entity entity, ParticleType<?> type) {
        this.addEmitterWithAge(entity, type, 3);
    }

    public void addEmitterWithAge(Entity entity, ParticleType<?> type, int maxAge) {
        this.emitters.add(new Emitter(entity, type, maxAge));
    }

    public void tick() {
        this.emitters.removeIf(emitter -> !emitter.tick());
        Iterator<Particle> iterator = this.particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            particle.tick();
            if (!particle.isAlive()) {
                iterator.remove();
            }
        }
    }

    private class Emitter {
        private final Entity entity;
        private final ParticleType<?> type;
        private final int maxAge;
        private int age;

        Emitter(Entity entity, ParticleType<?> type, int maxAge) {
            this.entity = entity;
            this.type = type;
            this.maxAge = maxAge;
        }

        /** Sends out a burst from a point of the entity's box; false once the emitter is spent. */
        boolean tick() {
            if (this.entity.getLevel() instanceof ClientLevel) {
                ClientLevel level = (ClientLevel) this.entity.getLevel();
                for (int i = 0; i < 16; ++i) {
                    double dx = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    double dy = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    double dz = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    if (dx * dx + dy * dy + dz * dz <= 1.0D) {
                        double x = this.entity.getX() + dx * this.entity.getBbWidth() / 4.0D;
                        double y = this.entity.getY() + this.entity.getBbHeight() / 2.0D + dy * this.entity.getBbHeight() / 4.0D;
                        double z = this.entity.getZ() + dz * this.entity.getBbWidth() / 4.0D;
                        level.addParticle(this.type, x, y, z, dx, dy + 0.2D, dz);
                    }
                }
            }
            return ++this.age < this.maxAge;
        }
    }
}
