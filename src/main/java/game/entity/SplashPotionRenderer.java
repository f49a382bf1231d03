/*
 * Renders a thrown potion through EntityRenderer's shared drawing and answers the missing-texture
 * location for its model.
 */
package game.entity;

/**
 * Stand-in for the renderer of the thrown potion, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class SplashPotionRenderer extends EntityRenderer<SplashPotionEntity> {
    public SplashPotionRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(SplashPotionEntity entity) {
        // Every potion gets the same location, whatever its contents.
        return MissingTextureSprite.getMissingLocation();
    }
}
