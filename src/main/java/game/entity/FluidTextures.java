/*
 * Holds three materials on the block atlas, created once at class initialization; all three point
 * at the same missing-texture location, so flowing lava, flowing water and the overlay draw with
 * one sprite.
 */
package game.entity;

/**
 * The sprites of flowing lava and water, and the water overlay drawn against some neighbours, on
 * the block atlas. The code names none of these sprites, so each is the missing sprite.
 */
public class FluidTextures {
    public static final Material LAVA_FLOW = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());
    public static final Material WATER_FLOW = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());
    public static final Material WATER_OVERLAY = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());

    private FluidTextures() {
    }
}
