package game.entity;

public class OverlayLayer<T extends Entity2> extends LayerRenderer<T, OverlayModel<T>> {
	private final ModelBase<T> model = new OverlayModel<>(0);

	@Override
	public void render(MatrixStack matrixStack, BufferSupplier bufferSupplier, int light, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// Invisible entities get no overlay at all.
		if (!entity.isInvisible()) {
			// Copy the parent model's state first so the overlay starts from the base pose before
			// its own animation is applied.
			getParentModel().copyPropertiesTo(this.model);
			this.model.prepareMobModel(entity, limbSwing, limbSwingAmount, partialTicks);
			this.model.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			// All three color multipliers are 1.0, so the texture is drawn untinted.
			float f = 1.0f;
			float f1 = 1.0f;
			float f2 = 1.0f;
			Buffer vertexconsumer = bufferSupplier.getBuffer(BufferKeys.renderType(getTextureLocation(entity)));
			this.model.render(matrixStack, vertexconsumer, light, LivingRenderer.getOverlayCoords(entity, 0.0f), 1.0f, f, f1, f2);
		}
	}

	public OverlayLayer(Provider<T, OverlayModel<T>> provider) {
		super(provider);
	}
}
