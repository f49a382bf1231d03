/*
 * Renders timed entities with one fixed spectral arrow texture, which getModel returns whatever
 * entity it is passed.
 */
package game.entity;

public class SpectralArrowRenderer extends BaseModelRenderer<TimedEntity> {
	public static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/projectiles/spectral_arrow.png");

	@Override
	public ResourceLocation getModel(TimedEntity entity) {
		return TEXTURE;
	}

	public SpectralArrowRenderer(EntityShadowRenderer context) {
		super(context);
	}

}
