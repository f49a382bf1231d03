/*
 * Renders Mule entities with the base EntityRenderer behaviour only; getModel returns
 * MissingTextureSprite's missing-texture location for any entity passed.
 */
package game.entity;

/**
 * Stand-in for the renderer of the zombie horse, which the entity render dispatcher registers and no file
 * holds: it has no model or texture of its own, so it draws only what every entity renderer
 * draws.
 */
public class ZombieHorseRenderer extends EntityRenderer<Mule> {
    public ZombieHorseRenderer(EntityShadowRenderer renderer) {
        super(renderer);
    }

    @Override
    public ResourceLocation getModel(Mule entity) {
        return MissingTextureSprite.getMissingLocation();
    }
}
