/*
 * Renders hostile humanoid mobs with the zombie texture on a generic model, with elytra and armour
 * layers. Everything is scaled uniformly by the constructor's factor, which also sets the shadow
 * to 0.5 times that factor.
 */
package game.entity;

public class ZombieStyleRenderer extends MobRenderer<AbstractHostileMob, ArmedHumanoidModel<AbstractHostileMob>>
{
	private static final ResourceLocation ZOMBIE_TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");
	private final float scale;

	@Override
	protected void renderPose(AbstractHostileMob entity, MatrixStack matrixStack, float scale)
	{
		// Uses the stored factor, not the scale argument.
		matrixStack.scale(this.scale, this.scale, this.scale);
	}

	public ZombieStyleRenderer(EntityShadowRenderer context, float scale)
	{
		super(context, new GenericEntityModel<AbstractHostileMob>(), 0.5F * scale);
		this.scale = scale;
		this.addLayer(new ElytraLayer<>(this));
		this.addLayer(new HumanoidArmorLayer<>(this, new GenericEntityModel<>(0.5F, true), new GenericEntityModel<>(1.0F, true)));
	}

	@Override
	public ResourceLocation getTextureLocation(AbstractHostileMob entity)
	{
		return ZOMBIE_TEXTURE;
	}
}
