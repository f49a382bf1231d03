/*
 * Energy-swirl layer for BossMob that supplies a fixed armor texture, its own BookModel built with
 * 0.5F, and a wobble that oscillates with its input.
 */
package game.entity;

public class WitherArmorLayer extends EnergySwirlLayer<BossMob, BookModel<BossMob>>
{
    private final BookModel<BossMob> model = new BookModel<>(0.5F);
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/wither/wither_armor.png");

    public WitherArmorLayer(EntityRenderContext<BossMob, BookModel<BossMob>> renderer)
    {
        super(renderer);
    }

    @Override
    protected float getWobble(float pLivingBase)
    {
        // Ranges from -3 to 3 with a period of about 314 in the input; an input of 0 gives 3.0.
        return MathHelper.cos(pLivingBase * 0.02F) * 3.0F;
    }

    @Override
    protected ResourceLocation getTextureLocation()
    {
        return TEXTURE;
    }

    @Override
    protected ModelBase<BossMob> getModel()
    {
        return this.model;
    }
}
