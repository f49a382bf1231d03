/*
 * Turns a baked model into quads in a Buffer. The in-world renderModel walks the six face
 * directions and then the unculled quads. It reseeds the caller's random each time, culls faces by
 * their neighbour and lights each group from the block it faces; renderQuads then resolves the
 * tint colour per quad. A static light cache, shared by every instance, can be switched on between
 * enableCaching and clearCache so that each position's light is read once. The outside-world
 * renderModel skips culling and light lookups and uses the caller's colour and light.
 */
package game.entity;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;

import java.util.List;
import java.util.Random;

/**
 * Draws the quads of baked block models into a buffer: the faces that the neighbours leave open,
 * each lit by the block in front of it and tinted by the block colours where the quad asks for a
 * tint.
 */
public class RenderFlagsKt {
    /**
     * Kept once, since values() returns a fresh array on every call.
     */
    private static final Direction2[] DIRECTIONS = Direction2.values();
    /** The light of the positions looked up while caching is on, so that a batch reads each once. */
    private static final Long2IntOpenHashMap LIGHT_CACHE = new Long2IntOpenHashMap();
    /**
     * Static like the cache, so switching it on affects every instance.
     */
    private static boolean caching;
    private final ItemColorRegistry blockColors;
    /**
     * Used only by the outside-world renderModel, which never seeds it.
     */
    private final Random random = new Random();

    public RenderFlagsKt(ItemColorRegistry blockColors) {
        this.blockColors = blockColors;
    }

    /** The client's model manager, which holds the models that are not a block state's own. */
    public SectionRenderer getModelShaper() {
        return Minecraft.getInstance().getBlockRenderer().getBlockModelShaper().getBakery();
    }

    /** A packed light as a brightness from 0 to 1: the brighter of its block and sky light, over 15. */
    public static float toBrightness(int packedLight) {
        // Example: block light 12 and sky light 5 give 12 / 15 = 0.8.
        return (float) Math.max(LightMapper.unpackBlock(packedLight), LightMapper.unpackSky(packedLight)) / 15.0F;
    }

    public static void enableCaching() {
        caching = true;
    }

    public static void clearCache() {
        // Turns caching off as well as emptying the cache, so each batch must call enableCaching
        // again.
        caching = false;
        LIGHT_CACHE.clear();
    }

    public boolean tesselateBlock(LightingAccess world, Layer model, BlockStateImpl state, BlockPos pos, MatrixStack matrixStack, Buffer buffer, boolean checkSides, Random rand, long seed, int overlay, Shape modelData) {
        // The modelData argument is not passed on; the block draws exactly as renderModel draws
        // it.
        return this.renderModel(world, model, state, pos, matrixStack, buffer, checkSides, rand, seed, overlay);
    }

    /**
     * Draws the model of the block at pos in the world. The random is seeded again before each
     * face, so the model picks the same quads every time. Returns whether any quad was drawn.
     */
    public boolean renderModel(BlockCollisionView world, Layer model, BlockStateImpl state, BlockPos pos, MatrixStack matrixStack, Buffer buffer, boolean checkSides, Random rand, long seed, int overlay) {
        boolean drawn = false;
        for (Direction2 direction : DIRECTIONS) {
            // The same seed for every face keeps the random choice of quads the same on each
            // redraw of the block.
            rand.setSeed(seed);
            List<QuadData> quads = model.getQuads(state, direction, rand);
            // With checkSides false, every non-empty face is drawn, covered or not.
            if (!quads.isEmpty() && (!checkSides || Block.shouldRenderFace(state, world, pos, direction))) {
                // The light comes from the neighbour the face looks toward, the space lit in front
                // of it.
                this.renderQuads(world, state, pos, getLight(world, pos.offset(direction)), overlay, matrixStack, buffer, quads);
                drawn = true;
            }
        }

        rand.setSeed(seed);
        // A null direction asks for the quads bound to no face. These are never culled and take
        // the light at pos itself.
        List<QuadData> quads = model.getQuads(state, null, rand);
        if (!quads.isEmpty()) {
            this.renderQuads(world, state, pos, getLight(world, pos), overlay, matrixStack, buffer, quads);
            drawn = true;
        }

        return drawn;
    }

    /** Draws a model outside the world, in one colour and at the light given. */
    public void renderModel(MatrixStack.Entry entry, Buffer buffer, BlockStateImpl state, Layer model, float red, float green, float blue, int light, int overlay) {
        for (Direction2 direction : DIRECTIONS) {
            // Nothing is culled and no light is looked up here; light and colour come from the
            // caller.
            renderQuads(entry, buffer, model.getQuads(state, direction, this.random), red, green, blue, light, overlay);
        }

        renderQuads(entry, buffer, model.getQuads(state, null, this.random), red, green, blue, light, overlay);
    }

    public void renderVarsFinder(MatrixStack.Entry entry, Buffer buffer, BlockStateImpl state, Layer model, float red, float green, float blue, int light, int overlay, Shape modelData) {
        // modelData is ignored.
        this.renderModel(entry, buffer, state, model, red, green, blue, light, overlay);
    }

    private void renderQuads(BlockCollisionView world, BlockStateImpl state, BlockPos pos, int light, int overlay, MatrixStack matrixStack, Buffer buffer, List<QuadData> quads) {
        for (QuadData quad : quads) {
            float red = 1.0F;
            float green = 1.0F;
            float blue = 1.0F;
            if (quad.hasTint()) {
                // The colour registry receives the world only when it is a LightingAccess, and
                // null otherwise.
                int color = this.blockColors.getStackColor(state, world instanceof LightingAccess ? (LightingAccess) world : null, pos, quad.getTint());
                // The channels unpack from 0xRRGGBB: 0xFF8000 gives red 1.0, green 128 / 255 ≈
                // 0.502 and blue 0.
                red = (float) (color >> 16 & 255) / 255.0F;
                green = (float) (color >> 8 & 255) / 255.0F;
                blue = (float) (color & 255) / 255.0F;
            }

            // An untinted quad draws with white, which leaves its texture colours as they are.
            buffer.renderQuad(matrixStack.last(), quad, red, green, blue, light, overlay);
        }
    }

    private static void renderQuads(MatrixStack.Entry entry, Buffer buffer, List<QuadData> quads, float red, float green, float blue, int light, int overlay) {
        for (QuadData quad : quads) {
            // Only the quads that ask for a tint take the colour; the others keep their own.
            if (quad.hasTint()) {
                buffer.renderQuad(entry, quad, red, green, blue, light, overlay);
            } else {
                buffer.renderQuad(entry, quad, 1.0F, 1.0F, 1.0F, light, overlay);
            }
        }
    }

    /** The packed light at pos, from a level of the client or of the server. */
    private static int getLight(BlockCollisionView world, BlockPos pos) {
        if (!caching) {
            return readLight(world, pos);
        }

        // The key holds the position alone, not the world, so cached values fit only the one world
        // whose light is read between enableCaching and clearCache.
        long key = pos.toLong();
        // containsKey comes before get because the map returns 0 for a missing key, and 0 is also
        // a valid packed light.
        if (LIGHT_CACHE.containsKey(key)) {
            return LIGHT_CACHE.get(key);
        }

        int light = readLight(world, pos);
        LIGHT_CACHE.put(key, light);
        return light;
    }

    private static int readLight(BlockCollisionView world, BlockPos pos) {
        // Any world that is not a LightingAccess is cast to RegionView; a world of another type
        // throws ClassCastException.
        return world instanceof LightingAccess ? LevelRenderer.getLightColor((LightingAccess) world, pos) : LevelRenderer.getLightColor((RegionView) world, pos);
    }
}
