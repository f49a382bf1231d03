/*
 * Draws villagers with one fixed texture, scaling adults to 0.9375 and babies to half that, and
 * adds three extra layers.
 */
package game.entity;

public class VillagerRenderer extends MobRenderer<Villager, CreatureModel<Villager>>
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/villager/villager.png");

    @Override
    public ResourceLocation getTextureLocation(Villager entity)
    {
        return TEXTURE;
    }

    @Override
    protected void scale(Villager villager, MatrixStack matrixStack, float partialTicks)
    {
        float f = 0.9375F;

        if (villager.isBaby())
        {
            // Babies get 0.46875 and a 0.25 shadow, half the adult's 0.5.
            f = (float)((double)f * 0.5D);
            this.shadowSize = 0.25F;
        }
        else
        {
            this.shadowSize = 0.5F;
        }

        matrixStack.scale(f, f, f);
    }

    public VillagerRenderer(EntityShadowRenderer rendererManager, AsyncPipeline models)
    {
        super(rendererManager, new CreatureModel<Villager>(0.0F), 0.5F);
        // Layers are added in this order: skull head, the "villager" model layer, then held item.
        this.addLayer(new SkullHeadLayer<>(this));
        this.addLayer(new ModelLayer<>(this, models, "villager"));
        this.addLayer(new HeldItemLayer<>(this));
    }
}
