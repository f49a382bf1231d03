/*
 * Render layer that draws one of two tinted models on top of a DualModelEntity's parent model. The
 * entity's variant chooses the model, and the entity supplies the texture and colour values passed
 * on to renderModelLayer.
 */
package game.entity;

public class DualModelLayer extends LayerRenderer<DualModelEntity, ModelBase<DualModelEntity>> {
	/**
	 * Both models are built once per layer with the same 0.008 argument and reused on every frame.
	 */
	private final PrimaryEntityModel<DualModelEntity> primaryModel = new PrimaryEntityModel<>(0.008f);
	private final SecondaryEntityModel<DualModelEntity> secondaryModel = new SecondaryEntityModel<>(0.008f);

	public DualModelLayer(Provider<DualModelEntity, ModelBase<DualModelEntity>> provider) {
		super(provider);
	}

	@Override
	public void render(MatrixStack matrixStack, BufferSupplier bufferSupplier, int light, DualModelEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		// Variant 0 selects the primary model; any other value, such as 1 or 5, selects the
		// secondary one.
		TintedModel scaledmodel = entity.getVariant() == 0 ? this.primaryModel : this.secondaryModel;
		// The colour array must hold at least three values, since its first three entries are
		// passed on.
		float[] afloat = entity.getColor();
		renderModelLayer(getParentModel(), scaledmodel, entity.getTexture(), matrixStack, bufferSupplier, light, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, afloat[0], afloat[1], afloat[2]);
	}
}
