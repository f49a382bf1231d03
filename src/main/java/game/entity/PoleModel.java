/*
 * Builds a humanoid model with long, thin arms and legs: each limb is 2x30x2, and the model parts
 * are shifted up by 14. Each frame starts from the base humanoid pose. It then halves each limb's
 * Z rotation and clamps it to ±0.4, and overrides the arm rotations when isAngry is set. Finally
 * it fixes the limb and head offsets and copies the head's pose onto the hat, then lowers
 * head.offsetY by 5 when isSmall is set.
 */
package game.entity;

public class PoleModel<T extends Entity2> extends ArmedHumanoidModel<T> {
	public boolean isSmall;
	public boolean isAngry;

	public PoleModel(final float scale) {
		super(0.0F, -14.0F, 64, 32);
		final float yOffset = -14.0F;
		hat = new ModelPart2(this, 0, 16);
		// The hat is inflated by scale minus 0.5, so it sits half a unit tighter than the body and
		// limbs, which use scale as given.
		hat.addBoxExpanded(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, scale - 0.5F);
		hat.setOffset(0.0F, 0.0F + yOffset, 0.0F);
		body = new ModelPart2(this, 32, 16);
		body.addBoxExpanded(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, scale);
		body.setOffset(0.0F, 0.0F + yOffset, 0.0F);
		rightArm = new ModelPart2(this, 56, 0);
		rightArm.addBoxExpanded(-1.0F, -2.0F, -1.0F, 2.0F, 30.0F, 2.0F, scale);
		rightArm.setOffset(-3.0F, 2.0F + yOffset, 0.0F);
		leftArm = new ModelPart2(this, 56, 0);
		// mirror flips the shared texture region (56,0) so the left arm reuses the right arm's
		// texture.
		leftArm.mirror = true;
		leftArm.addBoxExpanded(-1.0F, -2.0F, -1.0F, 2.0F, 30.0F, 2.0F, scale);
		leftArm.setOffset(5.0F, 2.0F + yOffset, 0.0F);
		rightLeg = new ModelPart2(this, 56, 0);
		rightLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 30.0F, 2.0F, scale);
		rightLeg.setOffset(-2.0F, 12.0F + yOffset, 0.0F);
		leftLeg = new ModelPart2(this, 56, 0);
		leftLeg.mirror = true;
		leftLeg.addBoxExpanded(-1.0F, 0.0F, -1.0F, 2.0F, 30.0F, 2.0F, scale);
		leftLeg.setOffset(2.0F, 12.0F + yOffset, 0.0F);
	}

	@Override
	public void setAnglesForEntity(final T entityIn, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch) {
		super.setAnglesForEntity(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		head.visible = true;
		final float yOffset = -14.0F;
		body.rotationZ = 0.0F;
		body.offsetY = -14.0F;
		body.offsetZ = -0.0F;
		rightLeg.rotationZ -= 0.0F;
		leftLeg.rotationZ -= 0.0F;
		// Halving comes before clamping: a rotation of 1.0 becomes 0.5 and is then clamped to 0.4,
		// while 0.6 becomes 0.3 and is kept.
		rightArm.rotationZ *= (float) 0.5D;
		leftArm.rotationZ *= 0.5F;
		rightLeg.rotationZ *= 0.5F;
		leftLeg.rotationZ *= 0.5F;
		final float maxRotation = 0.4F;
		if (rightArm.rotationZ > 0.4F) {
			rightArm.rotationZ = 0.4F;
		}
		if (leftArm.rotationZ > 0.4F) {
			leftArm.rotationZ = 0.4F;
		}
		if (rightArm.rotationZ < -0.4F) {
			rightArm.rotationZ = -0.4F;
		}
		if (leftArm.rotationZ < -0.4F) {
			leftArm.rotationZ = -0.4F;
		}
		if (rightLeg.rotationZ > 0.4F) {
			rightLeg.rotationZ = 0.4F;
		}
		if (leftLeg.rotationZ > 0.4F) {
			leftLeg.rotationZ = 0.4F;
		}
		if (rightLeg.rotationZ < -0.4F) {
			rightLeg.rotationZ = -0.4F;
		}
		if (leftLeg.rotationZ < -0.4F) {
			leftLeg.rotationZ = -0.4F;
		}
		// Applied after the clamps, so the angry arm rotation of -0.5 falls outside the ±0.4 range
		// the clamps enforce.
		if (isAngry) {
			rightArm.rotationZ = -0.5F;
			leftArm.rotationZ = -0.5F;
			rightArm.rotationX = 0.05F;
			leftArm.rotationX = -0.05F;
		}
		rightArm.offsetZ = 0.0F;
		leftArm.offsetZ = 0.0F;
		rightLeg.offsetZ = 0.0F;
		leftLeg.offsetZ = 0.0F;
		// Absolute values that replace the leg offset the constructor set, which was 12 + -14 =
		// -2.
		rightLeg.offsetY = -5.0F;
		leftLeg.offsetY = -5.0F;
		head.offsetZ = -0.0F;
		// Puts the head at -13, one unit below the -14 shift used for the body.
		head.offsetY = yOffset + 1.0F;
		// hat copies head's pose here. Because the isSmall shift below comes later, it moves
		// head only, not hat.
		hat.offsetX = head.offsetX;
		hat.offsetY = head.offsetY;
		hat.offsetZ = head.offsetZ;
		hat.rotationX = head.rotationX;
		hat.rotationY = head.rotationY;
		hat.rotationZ = head.rotationZ;
		if (isSmall) {
			final float smallShift = 1.0F;
			head.offsetY -= 5.0F;
		}
		final float armYOffset = -14.0F;
		// Arm offsets are reset on every frame; the right arm is placed at -5 here, not the -3 set
		// in the constructor.
		rightArm.setOffset(-5.0F, 2.0F + yOffset, 0.0F);
		leftArm.setOffset(5.0F, 2.0F + yOffset, 0.0F);
	}
}
