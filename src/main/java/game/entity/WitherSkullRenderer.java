/*
 * Renders FlaggedMob entities through the base EntityRenderer, passing the shadow renderer up and
 * returning the missing-texture location as the model for every one of them.
 */
package game.entity;

/**
 * Stand-in for the renderer of the wither skull, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class WitherSkullRenderer extends EntityRenderer<FlaggedMob> {
    public WitherSkullRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(FlaggedMob entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
