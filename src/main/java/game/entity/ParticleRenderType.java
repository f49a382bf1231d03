/*
 * Supplies the render-state strategies for particle groups. Each constant is an anonymous
 * implementation whose begin sets blending, depth writes and the bound texture through global
 * RenderSystem calls and then opens a quads buffer. Its end flushes that buffer through the
 * tessellator. Because the state is global, anything one begin leaves set carries into the next
 * group unless that group's begin overrides it. The alias fields refer to the same instances.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * How a group of particles is drawn: what begin sets up and binds before their vertices, and how
 * end draws them. Particles are drawn grouped by their type, in the order of these constants.
 */
public interface ParticleRenderType {
    /**
     * Terrain sheet: default blending over the terrain atlas.
     */
    ParticleRenderType TERRAIN_SHEET = new ParticleRenderType() {
        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.depthMask(true);
            // Binds the terrain atlas instead of the particle atlas, so this group's texture
            // coordinates index the terrain texture.
            modelBaker.bindTexture(BoundTexture.TERRAIN);
            // 7 is the GL quads mode. Vertices carry position, texture, color and lightmap.
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
        }

        @Override
        public void end(Tessellator tessellator) {
            tessellator.end();
        }

        @Override
        public String toString() {
            return "TERRAIN_SHEET";
        }
    };

    /**
     * Opaque sheet: blending off, depth writes on, particle atlas bound.
     */
    ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType() {
        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
            modelBaker.bindTexture(BoundTexture.PARTICLES);
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
        }

        @Override
        public void end(Tessellator tessellator) {
            tessellator.end();
        }

        @Override
        public String toString() {
            return "PARTICLE_SHEET_OPAQUE";
        }
    };

    /**
     * Translucent sheet: color is alpha-blended, while alpha uses ONE so it accumulates.
     */
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
            RenderSystem.depthMask(true);
            modelBaker.bindTexture(BoundTexture.PARTICLES);
            RenderSystem.enableBlend();
            // Colour blends with SRC_ALPHA/ONE_MINUS_SRC_ALPHA and alpha with
            // ONE/ONE_MINUS_SRC_ALPHA. Example: a source alpha of 0.5 over a destination alpha of
            // 0.5 stores 0.5 + 0.5*0.5 = 0.75, where plain alpha blending would store 0.5*0.5 +
            // 0.5*0.5 = 0.5.
            RenderSystem.blendFuncSeparate(
                GlState.SourceFactor.SRC_ALPHA,
                GlState.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlState.SourceFactor.ONE,
                GlState.DestFactor.ONE_MINUS_SRC_ALPHA
            );
            // 516 is GL_GREATER and 0.003921569 is 1/255, so fully transparent fragments are discarded.
            RenderSystem.alphaFunc(516, 0.003921569F);
            // Neither end nor any other type's begin resets the alpha test set above, so it stays
            // in effect for the groups drawn after this one.
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
        }

        @Override
        public void end(Tessellator tessellator) {
            tessellator.end();
        }

        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };

    /**
     * Setup identical to the opaque sheet. Only the name differs.
     */
    ParticleRenderType PARTICLE_SHEET_LIT = new ParticleRenderType() {
        @Override
        public void end(Tessellator tessellator) {
            tessellator.end();
        }

        @Override
        public String toString() {
            // Aliases print their target's name, so SPARK prints PARTICLE_SHEET_LIT.
            return "PARTICLE_SHEET_LIT";
        }

        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
            // Any change here makes lit and opaque differ, and SPARK particles take this path.
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
            modelBaker.bindTexture(BoundTexture.PARTICLES);
            bufferBuilder.begin(7, CurveConstants.POSITION_TEX_COLOR_LIGHTMAP);
        }
    };

    /**
     * Particles that draw themselves.
     * Begins no buffer, and end draws nothing through the tessellator.
     */
    ParticleRenderType CUSTOM = new ParticleRenderType() {
        // Empty to match begin, which opens no buffer for the tessellator to finish.
        @Override
        public void end(Tessellator tessellator) {
        }

        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
            // No texture is bound, so whatever atlas the previous group bound stays bound.
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
        }

        @Override
        public String toString() {
            return "CUSTOM";
        }
    };

    /**
     * Both hooks are empty: no state changes and no drawing.
     */
    ParticleRenderType NO_RENDER = new ParticleRenderType() {
        @Override
        public String toString() {
            return "NO_RENDER";
        }

        @Override
        public void end(Tessellator tessellator) {
        }

        @Override
        public void begin(BufferBuilder bufferBuilder, ModelBaker modelBaker) {
        }
    };

    // The same types under the names that some particles use.
    ParticleRenderType TERRAIN = TERRAIN_SHEET;
    /**
     * The aliases hold the same instances, not copies, so OPAQUE == SPRITE_SHEET ==
     * PARTICLE_SHEET_OPAQUE is true. Each alias must stay below the constant it names, because a
     * simple-name use before the declaration does not compile.
     */
    ParticleRenderType OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType OPAQUE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SHEET_OPAQUE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType SPRITE_SHEET = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType RENDER_TYPE = PARTICLE_SHEET_OPAQUE;
    ParticleRenderType TRANSLUCENT = PARTICLE_SHEET_TRANSLUCENT;
    /** Sparks glow: they are drawn lit. */
    ParticleRenderType SPARK = PARTICLE_SHEET_LIT;

    /**
     * The buffered types open the builder in mode 7 with POSITION_TEX_COLOR_LIGHTMAP, so every
     * vertex written afterwards must supply all four parts.
     */
    void begin(BufferBuilder bufferBuilder, ModelBaker textures);

    /**
     * For the four buffered types this only calls tessellator.end. CUSTOM and NO_RENDER do nothing
     * here.
     */
    void end(Tessellator tessellator);
}
