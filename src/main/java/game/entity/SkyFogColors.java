/*
 * Groups colour hooks for the sky, fog, lightmap, dye, fluid, durability bar, sign text and item
 * tint. Except for swapChannels and getFluidColor, every method returns its colour input
 * unchanged. applyNightVision always returns false, so a caller keeps the colour it passed in.
 * getFluidColor picks a biome sample for water and white for any other fluid.
 */
package game.entity;

/**
 * Colours that a resource pack may replace: sky and fog, durability bars, item tints and the
 * experience text. The colours are taken from a pack's colour tables; this client reads no pack,
 * so each colour passes through as the game gives it.
 */
public class SkyFogColors {
    private SkyFogColors() {
    }

    /** The colour with its red and blue channels swapped (0xRRGGBB becomes 0xBBGGRR). */
    public static int swapChannels(int color) {
        // The masks keep alpha and green, shift the low byte up 16 and bring the third byte down
        // 16. The final & 0xFF strips the sign bits that >> copies from a negative colour.
        // Example: 0x80112233 becomes 0x80332211.
        return color & 0xFF00FF00 | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }

    /**
     * Fills the lightmap from the pack's own lightmap image and says whether it did; without a
     * pack it leaves the lightmap to the game.
     */
    public static boolean applyNightVision(ClientLevel level, float flicker, NativeImage pixels, boolean nightVision, float partialTicks) {
        // Returning false tells the caller that this hook did not write into pixels.
        return false;
    }

    /** The wool or collar colour of a dye, as red, green and blue from 0 to 1. */
    public static float[] adjust(DyeColor color, float[] rgb) {
        // The same array object comes back, so a caller that changes the result also changes its
        // input; the same holds for getWolfCollarColors and tint.
        return rgb;
    }

    public static float[] getWolfCollarColors(DyeColor color, float[] rgb) {
        return rgb;
    }

    public static float[] tint(DyeColor color, float[] rgb) {
        return rgb;
    }

    /** The sky colour seen from the entity. */
    public static Vec3 getFogColor(Vec3 color, ClientLevel level, Entity entity, float partialTicks) {
        return color;
    }

    /** The fog colour seen from the entity. */
    public static Vec3 computeFogColor(Vec3 color, ClientLevel level, Entity entity, float partialTicks) {
        return color;
    }

    /** The colour of the fluid in the block at pos: water takes its biome's water colour, any other fluid none (white). */
    public static int getFluidColor(LightingAccess world, BlockStateImpl state, BlockPos pos, TraversalState cache) {
        // Only membership of the block state's fluid in the water tag counts, so a block with no
        // fluid also gets 0xFFFFFF.
        return state.getFluidState().isIn(FluidTags.WATER) ? BiomeSampling.sampleZ(world, pos) : 0xFFFFFF;
    }

    /** The durability bar colour for the remaining fraction max. */
    public static int adjustColor(float max, int color) {
        return color;
    }

    /** The sign text colour that a pack puts in place of the given one: no pack, the same. */
    public static int adjustColor(int color) {
        return color;
    }

    /** The tint of the stack's quads with the given tint index. */
    public static int adjustTint(ItemStack stack, int tintIndex, int color) {
        return color;
    }
}
