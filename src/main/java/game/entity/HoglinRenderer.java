/*
 * Adds nothing to the base entity renderer except the resource location it reports for each
 * hoglin.
 */
package game.entity;

/**
 * Stand-in for the renderer of the hoglin, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class HoglinRenderer extends EntityRenderer<Hoglin> {
    public HoglinRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Hoglin entity) {
        // Every hoglin gets the same missing-texture location, whatever its state.
        return MissingTextureSprite.getMissingLocation();
    }
}
