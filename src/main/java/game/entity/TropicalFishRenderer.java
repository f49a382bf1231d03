/*
 * Renders tropical fish with only the base EntityRenderer behaviour and reports the
 * missing-texture location as every fish's model.
 */
package game.entity;

/**
 * Stand-in for the renderer of the tropical fish, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class TropicalFishRenderer extends EntityRenderer<TropicalFish> {
    public TropicalFishRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(TropicalFish entity) {
        // The same location is returned whatever fish is passed.
        return MissingTextureSprite.getMissingLocation();
    }
}
