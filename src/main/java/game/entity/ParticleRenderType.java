package game.entity;

/**
 * How a group of particles is drawn: what begin sets up and binds before their vertices, and how
 * end draws them. Particles are drawn grouped by their type, in the order of these constants.
 */
public interface ParticleRenderType {
    ParticleRenderType TERRAIN_SHEET = new ParticleRenderType$1();
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType$2();
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType$3();
    ParticleRenderType PARTICLE_SHEET_LIT = new ParticleRenderType$4();
    /** Particles that draw themselves. */
    ParticleRenderType CUSTOM = new ParticleRenderType$5();
    ParticleRenderType NO_RENDER = new ParticleRenderType$6();

    // The same types under the names that some particles use.
    ParticleRenderType TERRAIN = TERRAIN_SHEET;
    ParticleRenderType OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType OPAQUE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SHEET_OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SPRITE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType RENDER_TYPE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType TRANSLUCENT = PARTICLE_SHEET_TRANSLUCENT;
    /** Sparks glow: they are drawn lit. */
    ParticleRenderType SPARK = PARTICLE_SHEET_LIT;

    void begin(BufferBuilder bufferBuilder, ModelBaker textures);

    void end(Tessellator tessellator);
}
