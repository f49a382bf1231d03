/*
 * A render layer that draws a second model with its own texture over the parent model, but only
 * when the entity's isReady() is true. Each frame it copies the parent model's properties into its
 * own model, then applies living animations and rotation angles, and renders with no overlay and
 * colour and alpha all set to 1.
 */
package game.entity;

public class MobLayerRenderer<T extends Entity & Tickable, M extends ModelBase<T>> extends LayerRenderer<T, M> {

	private final M model;
	private final ResourceLocation modelRef;

	public MobLayerRenderer(Provider<T, M> renderer, M model, ResourceLocation resLoc) {
		super(renderer);
		this.model = model;
		this.modelRef = resLoc;
	}

	@Override
	public void render(MatrixStack matrixStack, BufferSupplier bufferProvider, int packedLight, T entityLiving, float limbSwing,
			float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		if (entityLiving.isReady()) {
			// The copy comes first so that the animations are applied on top of the parent's
			// current state.
			this.getParentModel().copyPropertiesTo(this.model);
			this.model.setLivingAnimations(entityLiving, limbSwing, limbSwingAmount, partialTicks);
			this.model.setRotationAngles(entityLiving, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
			Buffer vertexBuffer = bufferProvider.getBuffer(BufferKeys.getRenderType(modelRef));
			this.model.render(matrixStack, vertexBuffer, packedLight, RenderConstants.NO_OVERLAY, 1.0F, 1.0F, 1.0F, 1.0F);
		}
	}

}
