/*
 * Renders any LivingEntity2 with only the base EntityRenderer behaviour and reports the
 * missing-texture location as its model.
 */
package game.entity;

/**
 * Stand-in for the renderer of the turtle, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class TurtleRenderer extends EntityRenderer<LivingEntity2> {
    public TurtleRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(LivingEntity2 entity) {
        // The same location is returned for every entity passed.
        return MissingTextureSprite.getMissingLocation();
    }
}
