/*
 * Draws a trident model for a Drowned, rotated about X then Y by angles interpolated from its
 * animation values, with the trident texture choosing the render type, then hands over to the base
 * renderer.
 */
package game.entity;

/**
 * Renders a trident entity.
 */
public class TridentRenderer extends EntityRenderer<Drowned> {
    public static final ResourceLocation TRIDENT_TEXTURE = new ResourceLocation("textures/entity/trident.png");

    private final TridentModel model = new TridentModel();

    @Override
    public void render(Drowned drowned, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier bufferSource, int packedLight) {
        matrixStack.pushPose();
        // Lerp by partialTicks, then subtract 90: values 10 and 20 at 0.5 give 15 - 90 = -75
        // degrees.
        matrixStack.mulPose(Vector3f.X_AXIS.rotationDegrees(MathHelper.lerp(partialTicks, (Float) drowned.animationValues[27], (Float) drowned.animationValues[69]) - 90.0F));
        // Same interpolation on Y, but adding 90 degrees.
        matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(MathHelper.lerp(partialTicks, (Float) drowned.animationValues[8], (Float) drowned.animationValues[68]) + 90.0F));
        Buffer vertexconsumer = ItemRenderer.getFoilBuffer(bufferSource, model.getRenderType(getModel(drowned)), false, drowned.isStillInBlock());
        model.render(matrixStack, vertexconsumer, packedLight, RenderConstants.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
        // Restores the pose before super.render so its drawing is not rotated.
        matrixStack.popPose();

        super.render(drowned, entityYaw, partialTicks, matrixStack, bufferSource, packedLight);
    }

    @Override
    public ResourceLocation getModel(Drowned drowned) {
        return TRIDENT_TEXTURE;
    }

    public TridentRenderer(EntityShadowRenderer context) {
        super(context);
    }
}
