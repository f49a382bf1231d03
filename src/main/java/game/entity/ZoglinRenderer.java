/*
 * Renders the zoglin with a quadruped model and one fixed texture, whatever the entity's state.
 */
package game.entity;

public class ZoglinRenderer extends MobRenderer<Zoglin, ModelQuadruped<Zoglin>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/hoglin/zoglin.png");

	public ZoglinRenderer(EntityShadowRenderer renderManager) {
		super(renderManager, new ModelQuadruped<>(), 0.7F);
	}

	@Override
	public ResourceLocation getTextureLocation(Zoglin entity) {
		return TEXTURE;
	}
}
