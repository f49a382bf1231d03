/*
 * Renders Wolf entities through the base EntityRenderer, passing the shadow renderer up and
 * returning the missing-texture location as the model for every wolf.
 */
package game.entity;

/**
 * Stand-in for the renderer of the wolf, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class WolfRenderer extends EntityRenderer<Wolf> {
    public WolfRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Wolf entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
