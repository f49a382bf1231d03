package game.entity;

public class CodRenderer extends MobRenderer<CustomMobEntity, PartModel<CustomMobEntity>>
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/fish/cod.png");

	@Override
	public ResourceLocation getTextureLocation(CustomMobEntity fish)
	{
		return TEXTURE;
	}

	public CodRenderer(EntityShadowRenderer renderManagerIn)
	{
		super(renderManagerIn, new PartModel<CustomMobEntity>(), 0.3F);
	}

	@Override
	protected void setupRotations(CustomMobEntity fish, MatrixStack matrixStack, float ageInTicks, float rotationYaw, float partialTicks)
	{
		super.setupRotations(fish, matrixStack, ageInTicks, rotationYaw, partialTicks);
		// The fish sways ±4.3 degrees around X with a period of about 10.5 ticks (2π/0.6). This
		// applies both in and out of water.
		float f = 4.3F * MathHelper.sin(0.6F * ageInTicks);
		matrixStack.mulPose(Vector3f.XP.rotationDegrees(f));

		// Out of water the fish lies on its side
		if (!fish.isInWater())
		{
			// The shift is applied before the 90° Z turn and on top of the sway rotation.
			matrixStack.translate((double)0.1F, (double)0.1F, (double) - 0.1F);
			matrixStack.mulPose(Vector3f.ZP.rotationDegrees(90.0F));
		}
	}
}
