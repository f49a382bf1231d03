package game.entity;

/**
 * How a group of particles is drawn: begin sets the render state and starts the buffer, end
 * draws it. The sheets are the six kinds in ParticleRenderType$1 to $6; the other names are the
 * ones the particles use for the same sheets.
 */
public interface ParticleRenderType {
    ParticleRenderType TERRAIN_SHEET = new ParticleRenderType$1();
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType$2();
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType$3();
    ParticleRenderType PARTICLE_SHEET_LIT = new ParticleRenderType$4();
    ParticleRenderType CUSTOM = new ParticleRenderType$5();
    ParticleRenderType NO_RENDER = new ParticleRenderType$6();
    ParticleRenderType TERRAIN = TERRAIN_SHEET;
    ParticleRenderType OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType OPAQUE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SHEET_OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SPRITE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType RENDER_TYPE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType TRANSLUCENT = PARTICLE_SHEET_TRANSLUCENT;
    ParticleRenderType SPARK = PARTICLE_SHEET_TRANSLUCENT;

    void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker);

    void end(Tessellator tessellator);
}
