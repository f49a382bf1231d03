/*
 * Draws HoveringHostile entities with only what EntityRenderer supplies, handing it the shadow
 * renderer; getModel gives the missing-texture location for every entity.
 */
package game.entity;

/**
 * Stand-in for the renderer of the shulker bullet, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class ShulkerBulletRenderer extends EntityRenderer<HoveringHostile> {
    public ShulkerBulletRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(HoveringHostile entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
