/*
 * Draws slimes with a fixed texture and an overlay layer, scaling the model by slime size plus an
 * interpolated squish, and setting the shadow radius from size before each render.
 */
package game.entity;

public class SlimeRenderer extends MobRenderer<Slime, OverlayModel<Slime>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/slime/slime.png");

	@Override
	public ResourceLocation getTextureLocation(Slime entity) {
		return TEXTURE;
	}

	@Override
	protected void scale(Slime entitylivingbaseIn, MatrixStack matrixStackIn, float partialTickTime) {
		// Before the size scaling, the model is shrunk to 0.999 and raised by 0.001.
		float f1 = 0.999F;
		matrixStackIn.scale(f1, f1, f1);
		matrixStackIn.translate(0.0, (double)0.001F, 0.0);
		float f = (float)entitylivingbaseIn.getSize();
		// Example: size 2 and interpolated squish 0.5 give f2 = 0.5 / 2 = 0.25 and f3 = 0.8. Width
		// becomes 0.8 × 2 = 1.6 and height 1.25 × 2 = 2.5. A negative squish makes the slime wider
		// and shorter.
		float f2 = MathHelper.lerp(partialTickTime, entitylivingbaseIn.prevSquish, entitylivingbaseIn.squish) / (f * 0.5F + 1.0F);
		float f3 = 1.0F / (f2 + 1.0F);
		matrixStackIn.scale(f3 * f, 1.0F / f3 * f, f3 * f);
	}

	public SlimeRenderer(RenderContext renderManager) {
		super(renderManager, new OverlayModel<>(16), 0.25F);
		this.addLayer(new OverlayLayer<>(this));
	}

	/**
	 * Renders the desired {@code T} type Entity.
	 */
	@Override
	public void render(Slime entity, float entityYaw, float partialTicks, MatrixStack matrixStackIn, BufferSupplier bufferIn, int packedLightIn) {
		// The shadow is 0.25 per size unit, so size 4 gives 1.0. It is set before the inherited
		// render draws it.
		this.shadowSize = 0.25F * (float)entity.getSize();
		super.render(entity, entityYaw, partialTicks, matrixStackIn, bufferIn, packedLightIn);
	}
}
