/*
 * Extends a skull model with a second 8x8x8 head box, taken from texture offset 32,0 and inflated
 * by 0.25. Each pose copies the base head's Y and Z rotation onto that box, and the box is drawn
 * after the base parts.
 */
package game.entity;

public class HeadModel extends SkullModel {
	private final ModelPart2 head2 = new ModelPart2(this, 32, 0);

	public HeadModel() {
		super(0, 0, 64, 64);
		head2.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.25F);
		head2.setOffset(0.0F, 0.0F, 0.0F);
	}

	@Override
	public void setHeadAngles(final float netHeadYaw, final float headPitch, final float bipedHeadYaw) {
		super.setHeadAngles(netHeadYaw, headPitch, bipedHeadYaw);
		// Only Y and Z rotation are copied; head2's X rotation stays as it was.
		head2.rotationY = head.rotationY;
		head2.rotationZ = head.rotationZ;
	}

	@Override
	public void renderArm(final MatrixStack matrixStackIn, final Buffer bufferIn, final int packedLightIn, final int packedOverlayIn, final float red, final float green, final float blue, final float alpha) {
		super.renderArm(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
		head2.renderHierarchy(matrixStackIn, bufferIn, packedLightIn, packedOverlayIn, red, green, blue, alpha);
	}
}
