/*
 * Render layer that draws spinning copies of one tall box around an entity while it performs an
 * auto spin attack. The box is built once in the constructor, and render stacks several scaled and
 * rotated copies using the riptide texture.
 */
package game.entity;

public class TridentRiptideLayer<T extends Entity2> extends LayerRenderer<T, ModelBase<T>> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/trident_riptide.png");
	private final ModelPart2 model = new ModelPart2(64, 64, 0, 0);

	public TridentRiptideLayer(EntityRenderContext<T, ModelBase<T>> renderContext) {
		super(renderContext);
		// A 16 by 32 by 16 box centred on x and z, running from -16 to 16 on y.
		this.model.addBox(-8.0F, -16.0F, -8.0F, 16.0F, 32.0F, 16.0F);
	}

	@Override
	public void render(MatrixStack matrixStack, BufferSupplier multiBufferSource, int packedLight, T livingEntity,
			float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw,
			float headPitch) {
		if (livingEntity.isAutoSpinAttack()) {
			Buffer vertexconsumer = multiBufferSource
					.getBuffer(BufferKeys.entityCutoutNoCull(TEXTURE));
			// Each copy pushes and pops its own transform, so scale and rotation do not build up
			// between copies. Example for i = 1: spin of -50 degrees per tick, scale 0.75, and a y
			// offset of 0.4 applied after scaling.
			for (int i = 0; i < 3; ++i) {
				matrixStack.push();
				matrixStack.mulPose(Vector3f.Y_AXIS.rotationDegrees(ageInTicks * (float) (-(45 + i * 5))));
				// The scale grows linearly with i: 0, 0.75, then 1.5.
				float f3 = 0.75F * (float) i;
				matrixStack.scale(f3, f3, f3);
				matrixStack.translate(0.0D, (double) (-0.2F + 0.6F * (float) i), 0.0D);
				this.model.render(matrixStack, vertexconsumer, packedLight, LightTexture.NO_OVERLAY);
				matrixStack.popPose();
			}
		}
	}
}
