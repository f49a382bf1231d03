package game.entity;

/**
 * The two sprites of fire on the block atlas, drawn over a burning entity.
 */
public class FireTextures {
    public static final Material FIRE_0 = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("block/fire_0"));
    public static final Material FIRE_1 = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("block/fire_1"));

    private FireTextures() {
    }
}
