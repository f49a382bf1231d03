/*
 * Renderer using SpiderModel with a SpiderEyesLayer, one fixed texture and a death rotation of
 * 180. The Entity and Entity2 overrides cast unchecked to T and forward to the typed methods, so
 * every path returns the same values.
 */
package game.entity;

public class SpiderRenderer<T extends Ravager> extends MobRenderer {
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/spider/spider.png");

	public SpiderRenderer(EntityShadowRenderer renderManager) {
		super(renderManager, new SpiderModel<>(), 0.8F);
		this.addLayer(new SpiderEyesLayer<>(this));
	}

	protected float getDeathMaxRotationFor(T entity) {
		return 180.0F;
	}

	public ResourceLocation getTextureLocation(T entity) {
		return TEXTURE;
	}

	@Override
	public ResourceLocation getTextureLocation(Entity entity) {
		return this.getTextureLocation((T) entity);
	}

	@Override
	public ResourceLocation getTextureLocation(Entity2 entity) {
		// Goes through the Entity overload, which then reaches the typed method.
		return this.getTextureLocation((Entity) entity);
	}

	@Override
	protected float getDeathMaxRotation(Entity2 entity) {
		return this.getDeathMaxRotationFor((T) entity);
	}
}
