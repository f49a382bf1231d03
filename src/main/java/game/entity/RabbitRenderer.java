/*
 * Renders RabbitEntity with nothing beyond the base entity renderer's drawing. getModel answers
 * the missing-texture location for every entity.
 */
package game.entity;

/**
 * Stand-in for the renderer of the rabbit, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class RabbitRenderer extends EntityRenderer<RabbitEntity> {
    public RabbitRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(RabbitEntity entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
