/*
 * Supplies the swirl layer's three hooks: its own creeper model, a texture, and a wobble that
 * grows linearly with age.
 */
package game.entity;

/**
 * The charge swirl over a powered creeper, drawn on a second creeper model. The code names no
 * texture for it, so it is the missing texture.
 */
public class CreeperArmorLayer extends EnergySwirlLayer<Creeper, CreeperModel<Creeper>> {
    /**
     * A separate model instance from the creeper's own model, built with no expansion.
     */
    private final CreeperModel<Creeper> model = new CreeperModel<>();

    public CreeperArmorLayer(Provider<Creeper, CreeperModel<Creeper>> parent) {
        super(parent);
    }

    @Override
    protected float getWobble(float ageInTicks) {
        // Example: at 200 ticks the wobble is 2.0.
        return ageInTicks * 0.01F;
    }

    @Override
    protected ResourceLocation getTextureLocation() {
        return MissingTextureSprite.getMissingLocation();
    }

    @Override
    protected ModelBase<Creeper> getModel() {
        return this.model;
    }
}
