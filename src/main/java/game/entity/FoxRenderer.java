/*
 * The constructor only passes the shadow renderer up, and getModel answers every fox with the
 * missing-texture sprite's location.
 */
package game.entity;

/**
 * Stand-in for the renderer of the fox, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class FoxRenderer extends EntityRenderer<Fox> {
    public FoxRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Fox entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
