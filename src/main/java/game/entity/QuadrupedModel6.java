/*
 * Builds and poses a quadruped model for Wolf entities. The constructor lays out a head pivot
 * holding the head, a body, a chest, four legs, and a neck holding a mane. Each frame,
 * setLivingAnimations picks a sitting or standing pose and then layers the wolf's shake angles on
 * top. setRotationAngles turns the head pivot from degree inputs. The head pivot is the only head
 * part; the neck, and with it the mane, renders among the body parts.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class QuadrupedModel6<T extends Wolf> extends Scaled<T> {
	private final ModelPart2 rightHindLeg;
	private final ModelPart2 mane;
	private final ModelPart2 rightFrontLeg;
	/**
	 * The head is a child of this pivot, so turning the pivot moves every head box.
	 */
	private final ModelPart2 headPivot = new ModelPart2(this, 0, 0);
	private final ModelPart2 head;
	private final ModelPart2 chest;
	private final ModelPart2 leftHindLeg;
	private final ModelPart2 neck;
	private final ModelPart2 body;
	private final ModelPart2 leftFrontLeg;

	@Override
	protected Iterable<ModelPart2> getHeadParts() {
		return ImmutableList.of(headPivot);
	}

	public QuadrupedModel6() {
		headPivot.setOffset(-1.0F, 13.5F, -7.0F);
		head = new ModelPart2(this, 0, 0);
		head.addBoxExpanded(-2.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F, 0.0F);
		headPivot.addChild(head);
		body = new ModelPart2(this, 18, 14);
		body.addBoxExpanded(-3.0F, -2.0F, -3.0F, 6.0F, 9.0F, 6.0F, 0.0F);
		body.setOffset(0.0F, 14.0F, 2.0F);
		chest = new ModelPart2(this, 21, 0);
		chest.addBoxExpanded(-3.0F, -3.0F, -3.0F, 8.0F, 6.0F, 7.0F, 0.0F);
		chest.setOffset(-1.0F, 14.0F, 2.0F);
		rightFrontLeg = new ModelPart2(this, 0, 18);
		rightFrontLeg.addBoxExpanded(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, 0.0F);
		rightFrontLeg.setOffset(-2.5F, 16.0F, 7.0F);
		leftFrontLeg = new ModelPart2(this, 0, 18);
		leftFrontLeg.addBoxExpanded(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, 0.0F);
		leftFrontLeg.setOffset(0.5F, 16.0F, 7.0F);
		rightHindLeg = new ModelPart2(this, 0, 18);
		rightHindLeg.addBoxExpanded(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, 0.0F);
		rightHindLeg.setOffset(-2.5F, 16.0F, -4.0F);
		leftHindLeg = new ModelPart2(this, 0, 18);
		leftHindLeg.addBoxExpanded(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, 0.0F);
		leftHindLeg.setOffset(0.5F, 16.0F, -4.0F);
		neck = new ModelPart2(this, 9, 18);
		// The neck has no box of its own; it only positions and swings its mane child.
		neck.setOffset(-1.0F, 12.0F, 8.0F);
		mane = new ModelPart2(this, 9, 18);
		mane.addBoxExpanded(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, 0.0F);
		neck.addChild(mane);
		// The texture offset changes before each extra head box, so each box samples its own
		// region of the texture.
		head.setTextureOffset(16, 14).addBoxExpanded(-2.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F, 0.0F);
		head.setTextureOffset(16, 14).addBoxExpanded(2.0F, -5.0F, 0.0F, 2.0F, 2.0F, 1.0F, 0.0F);
		head.setTextureOffset(0, 10).addBoxExpanded(-0.5F, 0.0F, -5.0F, 3.0F, 3.0F, 4.0F, 0.0F);
	}

	@Override
	public void setRotationAngles(T wolfEntity, float f, float g, float h, float i, float j) {
		// 0.017453292 is pi/180, so j and i arrive in degrees and become Z and Y rotations in
		// radians.
		headPivot.rotationZ = j * 0.017453292F;
		headPivot.rotationY = i * 0.017453292F;
		// The neck's Z rotation takes h directly, with no conversion.
		neck.rotationZ = h;
	}

	@Override
	public void setupAnim(T wolfEntity, float f, float g, float h, float i, float j) {
		this.setRotationAngles(wolfEntity, f, g, h, i, j);
	}

	@Override
	protected Iterable<ModelPart2> getBodyParts() {
		return ImmutableList.of(body, rightFrontLeg, leftFrontLeg, rightHindLeg, leftHindLeg, neck, chest);
	}

	@Override
	public void setLivingAnimations(T wolfEntity, float f, float g, float h) {
		if (wolfEntity.isAngry()) {
			neck.rotationY = 0.0F;
		} else {
			// The neck swings by cos(f*0.6662)*1.4*g, e.g. g=0 gives 0 whatever f is; an angry
			// wolf holds it at 0.
			neck.rotationY = MathHelper.cos(f * 0.6662F) * 1.4F * g;
		}

		if (wolfEntity.isSitting()) {
			// The sitting pose lowers the parts and rotates them: 1.2566371 is 2pi/5 (72°),
			// 0.7853982 is pi/4 (45°), 4.712389 is 3pi/2 (270°), and 5.811947 is about 333°.
			chest.setOffset(-1.0F, 16.0F, -3.0F);
			chest.rotationZ = 1.2566371F;
			chest.rotationY = 0.0F;
			body.setOffset(0.0F, 18.0F, 0.0F);
			body.rotationZ = 0.7853982F;
			neck.setOffset(-1.0F, 21.0F, 6.0F);
			rightFrontLeg.setOffset(-2.5F, 22.7F, 2.0F);
			rightFrontLeg.rotationZ = 4.712389F;
			leftFrontLeg.setOffset(0.5F, 22.7F, 2.0F);
			leftFrontLeg.rotationZ = 4.712389F;
			rightHindLeg.rotationZ = 5.811947F;
			rightHindLeg.setOffset(-2.49F, 17.0F, -4.0F);
			leftHindLeg.rotationZ = 5.811947F;
			leftHindLeg.setOffset(0.51F, 17.0F, -4.0F);
		} else {
			// The standing pose resets the offsets and turns the body and chest by pi/2. The legs
			// swing in diagonal pairs: right front with left hind, and left front with right hind
			// shifted by pi.
			body.setOffset(0.0F, 14.0F, 2.0F);
			body.rotationZ = 1.5707964F;
			chest.setOffset(-1.0F, 14.0F, -3.0F);
			chest.rotationZ = body.rotationZ;
			neck.setOffset(-1.0F, 12.0F, 8.0F);
			rightFrontLeg.setOffset(-2.5F, 16.0F, 7.0F);
			leftFrontLeg.setOffset(0.5F, 16.0F, 7.0F);
			rightHindLeg.setOffset(-2.5F, 16.0F, -4.0F);
			leftHindLeg.setOffset(0.5F, 16.0F, -4.0F);
			rightFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F) * 1.4F * g;
			leftFrontLeg.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F) * 1.4F * g;
			rightHindLeg.rotationZ = MathHelper.cos(f * 0.6662F + 3.1415927F) * 1.4F * g;
			leftHindLeg.rotationZ = MathHelper.cos(f * 0.6662F) * 1.4F * g;
		}

		// Shake angles are added after either pose, with offsets growing along the model: 0 for
		// the head, then -0.08, -0.16 and -0.2 for the chest, body and mane.
		head.rotationX = wolfEntity.getSittingRotation(h) + wolfEntity.getShakeAngle(h, 0.0F);
		chest.rotationX = wolfEntity.getShakeAngle(h, -0.08F);
		body.rotationX = wolfEntity.getShakeAngle(h, -0.16F);
		mane.rotationX = wolfEntity.getShakeAngle(h, -0.2F);
	}
}
