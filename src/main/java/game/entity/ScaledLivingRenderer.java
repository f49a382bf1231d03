/*
 * Passes a new ModelCreature and the given scale up to ScaledRenderer, which applies the scale.
 * getTextureLocation returns null for every entity.
 */
package game.entity;

/**
 * The horse-kind renderer drawn at a scale of its own, as the dispatcher registers it for the
 * smaller kinds: the horse model, scaled by ScaledRenderer before it is drawn.
 */
public class ScaledLivingRenderer<T extends AbstractTameableRideable> extends ScaledRenderer<T, ModelCreature<T>> {
    public ScaledLivingRenderer(EntityShadowRenderer renderer, float scale) {
        super(renderer, new ModelCreature<>(0.0F), scale);
    }

    /** No file names a texture for these kinds, so they have none. */
    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return null;
    }
}
