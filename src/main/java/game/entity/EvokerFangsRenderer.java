/*
 * Renders evoker fangs through the base entity renderer. getModel ignores the entity and always
 * returns the missing-texture location from MissingTextureSprite.
 */
package game.entity;

/**
 * Stand-in for the renderer of the evoker fangs, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class EvokerFangsRenderer extends EntityRenderer<OwnedWarmupEntity> {
    public EvokerFangsRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(OwnedWarmupEntity entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
