/*
 * Renders the players that the client knows with a player model chosen by the slim flag, wide arms
 * by default, and takes each entity's texture from its own skin.
 */
package game.entity;

/**
 * Draws the players that the client knows, in their own skins, on the wide-armed or the
 * slim-armed player model.
 */
public class SkinRenderer extends PlayerRenderer {
    public SkinRenderer(EntityShadowRenderer renderer) {
        this(renderer, false);
    }

    public SkinRenderer(EntityShadowRenderer renderer, boolean slim) {
        super(renderer, new PlayerModel<AbstractClientPlayer>(0.0F, slim), 0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(Entity entity) {
        // The cast means the entity must be an AbstractClientPlayer; any other entity throws
        // ClassCastException.
        return ((AbstractClientPlayer) entity).getSkinTexture();
    }
}
