/*
 * Draws a collar over tamed cats only, using the collar texture on a second model inflated by 0.01
 * and posed from the parent model. The color is the collar dye's diffuse RGB. When Config enables
 * collar colors, that RGB is first passed through SkyFogColors.tint.
 */
package game.entity;

public class CatCollarRenderer extends LayerRenderer<Animatable, PoseAnimation<Animatable>>
{
    private static final ResourceLocation CAT_COLLAR_TEXTURE = new ResourceLocation("textures/entity/cat/cat_collar.png");
    private final PoseAnimation<Animatable> model;

    public CatCollarRenderer(Provider<Animatable, PoseAnimation<Animatable>> provider)
    {
        super(provider);
        this.model = new PoseAnimation<>(0.01F);
    }

    @Override
    public void render(MatrixStack matrixStack, BufferSupplier buffers, int light, Animatable cat, float limbSwing, float limbSwingAmount, float delta, float partialTicks, float headYaw, float headPitch)
    {
        if (cat.isTamed())
        {
            // Three floats, used as the red, green and blue multipliers in renderLayer.
            float[] afloat = cat.getCollarColor().getTextureDiffuseColor();

            if (Config.isCollarColorEnabled())
            {
                afloat = SkyFogColors.tint(cat.getCollarColor(), afloat);
            }

            renderLayer(this.getParentModel(), this.model, CAT_COLLAR_TEXTURE, matrixStack, buffers, light, cat, limbSwing, limbSwingAmount, partialTicks, headYaw, headPitch, delta, afloat[0], afloat[1], afloat[2]);
        }
    }
}
