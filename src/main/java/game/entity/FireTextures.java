/*
 * Holds two fire materials on the block atlas, created once when the class initializes; both point
 * at the same location, so the two fire layers draw alike.
 */
package game.entity;

/**
 * The two sprites of fire on the block atlas, drawn over a burning entity. The code names no fire
 * sprites, so both are the missing sprite.
 */
public class FireTextures {
    public static final Material FIRE_0 = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());
    public static final Material FIRE_1 = new Material(BoundTexture.BLOCK_ATLAS, MissingTextureSprite.getMissingLocation());

    private FireTextures() {
    }
}
