/*
 * Keeps the live particles and emitters and advances them once per tick. Emitters run first and
 * send bursts through the client level. Then every particle ticks and is dropped once it reports
 * itself dead. Particles come from per-type factories stored by register. addParticle looks up the
 * factory for the options' type, builds the particle against the client level and keeps it.
 */
package game.entity;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

    /** The factory of each particle type; a type without one makes no particle. */
    private final Map<ParticleType<?>, Creator<?>> factories = Maps.newHashMap();

    public <T extends CommandArgumentType> void register(ParticleType<T> type, Creator<T> factory) {
        this.factories.put(type, factory);
    }

    /**
     * Makes a particle of the options' type at the point through the type's factory and adds it.
     * Null when the type has no factory, the client has no level, or the factory makes none.
     */
    @SuppressWarnings("unchecked")
    public Particle addParticle(CommandArgumentType options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // The unchecked cast rests on register pairing each type with a factory of the same T, so
        // the factory found for options.getType() accepts these options.
        Creator<CommandArgumentType> factory = (Creator<CommandArgumentType>) this.factories.get(options.getType());
        ClientLevel level = (ClientLevel) Minecraft.getInstance().fields[16];
        // The level is checked before the factory runs, so a factory is never given a null level.
        if (factory == null || level == null) {
            return null;
        }
        Particle particle = factory.create(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            this.add(particle);
        }
        return particle;
    }

    /** An emitter of the shortest life: three ticks. */
    public void addEmitter(Entity entity, ParticleType<?> type) {
        this.addEmitterWithAge(entity, type, 3);
    }

    public void addEmitterWithAge(Entity entity, ParticleType<?> type, int maxAge) {
        this.emitters.add(new Emitter(entity, type, maxAge));
    }

    public void tick() {
        // removeIf ticks each emitter and, in the same pass, drops those whose tick returns false.
        this.emitters.removeIf(emitter -> !emitter.tick());
        // The explicit iterator lets dead particles be removed during the loop. A particle that
        // dies this tick is still ticked once before removal.
        Iterator<Particle> iterator = this.particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            particle.tick();
            if (!particle.isAlive()) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps its own age. The entity's position is read fresh on each tick, so every burst follows
     * the entity as it moves.
     */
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
            // An entity not in a client level sends nothing, but the age still advances below, so
            // the emitter still expires on time.
            if (this.entity.getLevel() instanceof ClientLevel) {
                ClientLevel level = (ClientLevel) this.entity.getLevel();
                // Makes 16 tries per tick. Points outside the unit sphere are rejected, so on
                // average about π/6 of them, roughly 8, become particles.
                for (int i = 0; i < 16; ++i) {
                    double dx = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    double dy = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    double dz = ParticleEngine.this.random.nextFloat() * 2.0F - 1.0F;
                    if (dx * dx + dy * dy + dz * dz <= 1.0D) {
                        // Offsets are scaled to a quarter of the box, around mid-height. For a box
                        // 0.6 wide and 1.8 tall, x moves at most 0.15 and y stays within 0.9 ±
                        // 0.45 above getY.
                        double x = this.entity.getX() + dx * this.entity.getBbWidth() / 4.0D;
                        double y = this.entity.getY() + this.entity.getBbHeight() / 2.0D + dy * this.entity.getBbHeight() / 4.0D;
                        double z = this.entity.getZ() + dz * this.entity.getBbWidth() / 4.0D;
                        // The same random vector is used as the speed, with 0.2 added upward.
                        level.addParticle(this.type, x, y, z, dx, dy + 0.2D, dz);
                    }
                }
            }
            // Pre-increment: with maxAge 3 the calls return true, true, false, so a three-tick
            // emitter bursts three times.
            return ++this.age < this.maxAge;
        }
    }
}
