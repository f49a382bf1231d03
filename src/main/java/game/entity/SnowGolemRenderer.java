/*
 * Draws SnowGolem with a ModelWolf model, an AttachedItemLayer and one fixed texture for every
 * instance.
 */
package game.entity;

public class SnowGolemRenderer extends MobRenderer<SnowGolem, ModelWolf<SnowGolem>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/snow_golem.png");

    public SnowGolemRenderer(EntityShadowRenderer context) {
        super(context, new ModelWolf<>(), 0.5F);
        this.addLayer(new AttachedItemLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(SnowGolem snowGolem) {
        return TEXTURE;
    }
}
