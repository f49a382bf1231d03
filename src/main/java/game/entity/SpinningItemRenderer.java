/*
 * Draws a primed TNT entity as a TNT block that swells and flashes as its fuse runs down, then
 * calls the base render.
 */
package game.entity;

public class SpinningItemRenderer extends EntityRenderer<PrimedTnt> {

public SpinningItemRenderer(EntityShadowRenderer context) {
		super(context);
		this . shadowSize = 0.5F;
	}

@Override
public void render(PrimedTnt tnt, float yaw, float partialTicks, MatrixStack matrices, BufferSupplier buffers, int light) {
		matrices.pushPose();
		matrices.translate(0.0D, 0.5D, 0.0D);
		// swell during the last ticks before exploding
		if ((float)tnt.getFuseTicks() - partialTicks + 1.0F < 10.0F) {
			// The swell factor is the fraction of the last 10 ticks used, raised to the 4th power
			// and scaled up to 1.3. For example, fuse 4 at partial 0 gives 5, so f = 0.5, then
			// 0.0625, for a scale of about 1.019.
			float f = 1.0F - ((float)tnt.getFuseTicks() - partialTicks + 1.0F) / 10.0F;
			f = MathHelper.clamp(f, 0.0F, 1.0F);
			f = f * f;
			f = f * f;
			float f1 = 1.0F + f * 0.3F;
			matrices.scale(f1, f1, f1);
		}

		// The rotations and half-block shift place the unit block model around the entity's
		// origin.
		matrices.mulPose(Vector3f.Y_AXIS.rotationDegrees(-90.0F));
		matrices.translate(-0.5D, -0.5D, 0.5D);
		matrices.mulPose(Vector3f.Y_AXIS.rotationDegrees(90.0F));
		// The flash toggles every 5 fuse ticks, depending on whether fuse / 5 is even or odd.
		FlashingEntityRenderer.renderFlashing(Blocks.TNT.getDefaultState(), matrices, buffers, light, tnt.getFuseTicks() / 5 % 2 == 0);
		matrices.popPose();
		super.render(tnt, yaw, partialTicks, matrices, buffers, light);
	}

/**
	 * Returns the location of an entity's texture.
	 */
@Override
public ResourceLocation getModel(PrimedTnt tnt) {
		return BoundTexture.BLOCK_ATLAS;
	}
}
