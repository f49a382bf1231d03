package game.entity;

/**
 * The charge swirl over a powered creeper, drawn on a second creeper model. The code names no
 * texture for it, so it is the missing texture.
 */
public class CreeperArmorLayer extends EnergySwirlLayer<Creeper, QuadrupedModel4<Creeper>> {
    private final QuadrupedModel4<Creeper> model = new QuadrupedModel4<>();

    public CreeperArmorLayer(Provider<Creeper, QuadrupedModel4<Creeper>> parent) {
        super(parent);
    }

    @Override
    protected float getWobble(float ageInTicks) {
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
