/*
 * Builds a head-only model from one 8-unit cube and renders it through that single part. Head
 * angles are taken in degrees and stored in radians. The default constructor uses texture offset
 * 0,35 on a 64 by 64 texture.
 */
package game.entity;

public class SkullModel extends ArmPoseRenderer {
	protected final ModelPart2 head;

	public SkullModel() {
		this(0, 35, 64, 64);
	}

	public SkullModel(int texOffX, int texOffY, int textureWidthIn, int textureHeightIn) {
		// The model hands BufferKeys::getRenderType to the base class as its render-type function.
		super(BufferKeys::getRenderType);
		this.textureWidth = textureWidthIn;
		this.textureHeight = textureHeightIn;
		this.head = new ModelPart2(this, texOffX, texOffY);
		// An 8-unit cube centred on x and z, extending 8 units upward from the pivot.
		this.head.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, 0.0F);
		// A zero offset leaves the cube's placement to its box coordinates around the pivot.
		this.head.setOffset(0.0F, 0.0F, 0.0F);
	}

	@Override
	public void renderArm(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
		this.head.renderHierarchy(matrices, buffer, light, overlay, red, green, blue, alpha);
	}

	public ModelPart2 getHead() {
		return this.head;
	}

	/**
	 * Example: 90 degrees becomes about 1.5708 radians. netHeadYaw drives rotation about Y, and
	 * headPitch drives rotation about Z.
	 */
	public void setHeadAngles(float yaw, float netHeadYaw, float headPitch) {
		// 0.017453292 is pi / 180, which converts degrees to radians.
		this.head.rotationY = netHeadYaw * 0.017453292F;
		this.head.rotationZ = headPitch * 0.017453292F;
	}
}
