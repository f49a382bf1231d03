/*
 * Declared for WitchEntity. getModel returns the same location for every entity, and everything
 * else is left to EntityRenderer.
 */
package game.entity;

/**
 * Stand-in for the renderer of the parrot, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class ParrotRenderer extends EntityRenderer<WitchEntity> {
    public ParrotRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(WitchEntity entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
