/*
 * Renders squids with a fixed texture and with body rotations interpolated between the previous
 * and current tick.
 */
package game.entity;

public class SquidRenderer extends MobRenderer<Squid, SpinnerModel<Squid>> {

	private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/squid.png");

	public SquidRenderer(EntityShadowRenderer renderManagerIn) {
		super(renderManagerIn, new SpinnerModel<>(), 0.7F);
	}

	@Override
	public ResourceLocation getTextureLocation(Squid entity) {
		return TEXTURE;
	}

	@Override
	protected void setupRotations(Squid entityLiving, MatrixStack matrixStack, float ageInTicks, float rotationYawIn, float partialTicks) {
		float f = MathHelper.lerp(partialTicks, entityLiving.prevBodyPitch, entityLiving.bodyPitch);
		float f1 = MathHelper.lerp(partialTicks, entityLiving.prevBodyYaw, entityLiving.bodyYaw);
		// Lifts the pivot by 0.5 and applies facing yaw, body pitch and body yaw about it. It then
		// drops 1.2, so the model is drawn rotated about that raised point.
		matrixStack.translate(0.0D, 0.5D, 0.0D);
		matrixStack.mulPose(Vector3f.YP.rotationDegrees(180.0F - rotationYawIn));
		matrixStack.mulPose(Vector3f.XP.rotationDegrees(f));
		matrixStack.mulPose(Vector3f.YP.rotationDegrees(f1));
		matrixStack.translate(0.0D, -1.2000000476837158D, 0.0D);
	}

	@Override
	protected float getBob(Squid livingBase, float partialTicks) {
		// Tentacle pitch is used as the bob value.
		return MathHelper.lerp(partialTicks, livingBase.prevTentaclePitch, livingBase.tentaclePitch);
	}
}
