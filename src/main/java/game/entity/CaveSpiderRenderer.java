/*
 * Spider renderer variant that uses the cave spider texture and draws the model and its shadow at
 * 0.7 of normal size.
 */
package game.entity;

public class CaveSpiderRenderer extends SpiderRenderer<ThrowableItem> {
	private static final ResourceLocation TEXTURE3 = new ResourceLocation(
			"textures/entity/spider/cave_spider.png");

	@Override
	public ResourceLocation getTextureLocation(ThrowableItem entity) {
		return TEXTURE3;
	}

	@Override
	protected void scale(Entity2 entity, MatrixStack poseStack, float partialTicks) {
		poseStack.scale(0.7F, 0.7F, 0.7F);
	}

	public CaveSpiderRenderer(EntityShadowRenderer renderer) {
		super(renderer);
		// shadowSize is scaled after super, so it shrinks whatever size the parent set, matching
		// the 0.7 model scale in scale().
		this.shadowSize *= 0.7F;
	}
}
