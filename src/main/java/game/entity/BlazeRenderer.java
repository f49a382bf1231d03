/*
 * Renders the blaze with only the shared entity-renderer drawing and the shadow renderer it is
 * given, and reports the missing-texture location as its model.
 */
package game.entity;

/**
 * Stand-in for the renderer of the blaze, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class BlazeRenderer extends EntityRenderer<BlazeMob> {
    public BlazeRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(BlazeMob entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
