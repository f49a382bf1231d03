/*
 * Small six-part entity model on a 32-by-32 texture. Each part gets its texture origin, box and
 * pivot offset in the constructor. setupAnim swings the two legs in opposite phase over time.
 * getModelParts hands all six parts to the renderer.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class CrabModel<T extends Entity> extends CompositeModel<T> {
	private final ModelPart2 body;
	private final ModelPart2 base;
	private final ModelPart2 rightLeg;
	private final ModelPart2 head;
	private final ModelPart2 tail;
	private final ModelPart2 leftLeg;

	public CrabModel() {
		textureWidth = 32;
		textureHeight = 32;
		int i = 23;
		body = new ModelPart2(this, 0, 27);
		body.addBox(-1.5F, -2.0F, -1.5F, 3.0F, 2.0F, 3.0F);
		body.setOffset(0.0F, 23.0F, 0.0F);
		head = new ModelPart2(this, 24, 6);
		head.addBox(-1.5F, 0.0F, -1.5F, 1.0F, 1.0F, 1.0F);
		head.setOffset(0.0F, 20.0F, 0.0F);
		tail = new ModelPart2(this, 28, 6);
		tail.addBox(0.5F, 0.0F, -1.5F, 1.0F, 1.0F, 1.0F);
		tail.setOffset(0.0F, 20.0F, 0.0F);
		base = new ModelPart2(this, -3, 0);
		// A box with zero height is a flat plate; the base and both legs are drawn this way.
		base.addBox(-1.5F, 0.0F, 0.0F, 3.0F, 0.0F, 3.0F);
		base.setOffset(0.0F, 22.0F, 1.5F);
		leftLeg = new ModelPart2(this, 25, 0);
		leftLeg.addBox(-1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 2.0F);
		leftLeg.setOffset(-1.5F, 22.0F, -1.5F);
		rightLeg = new ModelPart2(this, 25, 0);
		rightLeg.addBox(0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 2.0F);
		rightLeg.setOffset(1.5F, 22.0F, -1.5F);
	}

	/**
	 * Sets this entity's model rotation angles
	 */
	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Only ageInTicks drives the motion. The left leg ranges from -0.6 to 0.2 and the right
		// from -0.2 to 0.6; when the sine is 1, left is 0.2 and right is -0.2.
		leftLeg.rotationX = -0.2F + 0.4F * MathHelper.sin(ageInTicks * 0.2F);
		rightLeg.rotationX = 0.2F - 0.4F * MathHelper.sin(ageInTicks * 0.2F);
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		return ImmutableList.of(body, head, tail, base, leftLeg, rightLeg);
	}
}
