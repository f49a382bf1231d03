package game.entity;

/**
 * The sprites of flowing lava and water, and the water overlay drawn against some neighbours, on
 * the block atlas.
 */
public class FluidTextures {
    public static final Material LAVA_FLOW = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("block/lava_flow"));
    public static final Material WATER_FLOW = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("block/water_flow"));
    public static final Material WATER_OVERLAY = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("block/water_overlay"));

    private FluidTextures() {
    }
}
