/*
 * Renders any Entity through the base EntityRenderer, passing the shadow renderer up and returning
 * the missing-texture location as the model for every entity.
 */
package game.entity;

/**
 * Stand-in for the renderer of the witch, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class WitchRenderer extends EntityRenderer<Entity> {
    public WitchRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Entity entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
