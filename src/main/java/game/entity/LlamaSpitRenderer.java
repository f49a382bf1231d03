/*
 * Draws llama spit as a textured cube, raised 0.15 and rotated by interpolated yaw and roll, and
 * then runs the base entity renderer.
 */
package game.entity;

public class LlamaSpitRenderer extends EntityRenderer<LlamaSpit> {
    private static final ResourceLocation spitTexture = new ResourceLocation("textures/entity/llama/spit.png");
    private final CubeModel<LlamaSpit> model = new CubeModel<>();

    public LlamaSpitRenderer(EntityShadowRenderer renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation getModel(LlamaSpit entity) {
        return spitTexture;
    }

    @Override
    public void render(LlamaSpit entity, float entityYaw, float partialTicks, MatrixStack matrixStack, BufferSupplier buffer, int packedLight) {
        // Push and pop keep these transforms out of super.render.
        matrixStack.push();
        matrixStack.translate(0.0D, 0.15F, 0.0D);
        // Yaw is interpolated with partialTicks between two stored rotation values and turned by
        // -90 degrees, and the Z rotation is interpolated the same way.
        matrixStack.mulPose(Vector3f.YP.rotationDegrees(MathHelper.lerp(partialTicks, (Float) entity.rotationData[27], (Float) entity.rotationData[69]) - 90.0F));
        matrixStack.mulPose(Vector3f.ZP.rotationDegrees(MathHelper.lerp(partialTicks, (Float) entity.rotationData[8], (Float) entity.rotationData[68])));
        model.setAngles(entity, partialTicks, 0F, -0.1F, 0F, 0F);
        Buffer vertexConsumer = buffer.getBuffer(model.renderType(spitTexture));

        model.render(matrixStack, vertexConsumer, packedLight, RenderConstants.FULL_BRIGHT, 1, 1, 1, 1);
        matrixStack.pop();
        super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
    }
}
