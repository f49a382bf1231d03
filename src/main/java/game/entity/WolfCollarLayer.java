/*
 * Render layer that draws the collar texture over a wolf model, only for wolves that are tame and
 * not invisible. The tint starts as the diffuse colors of the collar's dye. When custom colors are
 * enabled, SkyFogColors supplies the colors instead, receiving the dye and the default colors. The
 * first three components then tint the cutout model.
 */
package game.entity;

public class WolfCollarLayer extends LayerRenderer<Wolf, ModelBase<Wolf>>
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/wolf/wolf_collar.png");

    public WolfCollarLayer(Provider<Wolf, ModelBase<Wolf>> rendererIn)
    {
        super(rendererIn);
    }

    @Override
    public void render(MatrixStack matrixStackIn, BufferSupplier bufferIn, int packedLightIn, Wolf entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch)
    {
        if (entitylivingbaseIn.isTame() && !entitylivingbaseIn.isInvisible())
        {
            float[] colors = entitylivingbaseIn.getCollarColor().getTextureDiffuseColors();
            
            if (Config.isCustomColors())
            {
            	colors = SkyFogColors.getWolfCollarColors(entitylivingbaseIn.getCollarColor(), colors);
            }

            // Indices 0 to 2 are used as red, green and blue, so the array must hold at least
            // three values.
            renderColoredCutoutModel(this.getParentModel(), TEXTURE, matrixStackIn, bufferIn, packedLightIn, entitylivingbaseIn, colors[0], colors[1], colors[2]);
        }
    }
}
