/*
 * A chicken model made of a body, two legs and six flat wing panels, three on each side, all
 * attached as children of the body and built once in the constructor. Each frame,
 * setRotationAngles poses the parts from limbSwing, with the swing size capped by min(0.25,
 * limbSwingAmount), and adds an idle wing wave driven by ageInTicks. The wing angles are set back
 * to their rest values on every call before any offsets are added, so nothing builds up from one
 * frame to the next. getModelParts returns only the body and the legs; the wings are reached
 * through the body.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class ChickenModel<T extends JockeyMob> extends CompositeModel<T> {

	private final ModelPart2 body;
	private final ModelPart2 leftWingBase;
	private final ModelPart2 rightWing;
	private final ModelPart2 leftWing;
	private final ModelPart2 rightWingTip;
	private final ModelPart2 leftLeg;
	private final ModelPart2 rightWingBase;
	private final ModelPart2 leftWingTip;
	private final ModelPart2 rightLeg;

	@Override
	public void setRotationAngles(JockeyMob entity, float limbSwing, float limbSwingAmount, float ageInTicks,
			float netHeadYaw, float headPitch) {
		// m caps the size of the swing: a limbSwingAmount of 0.8 gives 0.25, and 0.1 stays 0.1.
		float m = Math.min(0.25F, limbSwingAmount);

		// 未被骑乘时身体跟随头部转动
		if (entity.getPassengers().size() > 0) {
			this.body.rotationZ = 0;
			this.body.rotationY = 0;
		} else {
			// Head pitch goes into the body's rotationZ and head yaw into its rotationY, both
			// converted from degrees to radians.
			this.body.rotationZ = headPitch * ((float)Math.PI / 180F);
			this.body.rotationY = netHeadYaw * ((float)Math.PI / 180F);
		}
		
		// n sets the stride rate for the body and wings; the legs run at half that rate (0.75).
		float n = 1.5F;
		// The body rocks by up to 0.4·m, which is 0.1 at m = 0.25.
		this.body.rotationX = 0.1F * MathHelper.sin(limbSwing * n) * 4.0F * m;
		// offsetY is set to 2 first, so the bob does not build up: 2 − 4·m·cos, which ranges from
		// 1 to 3 at m = 0.25.
		this.body.offsetY = 2.0F;
		this.body.offsetY -= 2.0F * MathHelper.cos(limbSwing * n) * 2.0F * m;
		// The right leg is offset by π, so the legs swing in opposite phase; the rotationZ
		// amplitude is 2·m.
		this.leftLeg.rotationZ = MathHelper.sin(limbSwing * n * 0.5F) * 2.0F * m;
		this.rightLeg.rotationZ = MathHelper.sin(limbSwing * n * 0.5F + (float)Math.PI) * 2.0F * m;
		// 0.17453292 is π/18, so each leg tips forward and back by up to π/18·m.
		this.leftLeg.rotationX = 0.17453292F * MathHelper.cos(limbSwing * n * 0.5F) * m;
		this.rightLeg.rotationX = 0.17453292F * MathHelper.cos(limbSwing * n * 0.5F + (float)Math.PI) * m;
		// Each leg's height is 8 ± 4·m, opposite in phase to its own rotationZ; at m = 0.25 it
		// moves between 7 and 9.
		this.leftLeg.offsetY = 8.0F + 2.0F * MathHelper.sin(limbSwing * n * 0.5F + (float)Math.PI) * 2.0F * m;
		this.rightLeg.offsetY = 8.0F + 2.0F * MathHelper.sin(limbSwing * n * 0.5F) * 2.0F * m;
		// These are the same rest angles the constructor sets, with the right side negative and
		// the left side positive.
		this.rightWing.rotationX = -1.2217305F;
		this.rightWingTip.rotationX = -1.134464F;
		this.rightWingBase.rotationX = -0.87266463F;
		this.leftWingBase.rotationX = 0.87266463F;
		this.leftWingTip.rotationX = 1.134464F;
		this.leftWing.rotationX = 1.2217305F;
		// o equals −cos(limbSwing·n)·m, and each side gets the same o, scaled 1.3, 1.2 and 0.6 for
		// the wing, tip and base panels.
		float o = MathHelper.cos(limbSwing * n + (float)Math.PI) * m;
		this.rightWing.rotationX += o * 1.3F;
		this.rightWingTip.rotationX += o * 1.2F;
		this.rightWingBase.rotationX += o * 0.6F;
		this.leftWingBase.rotationX += o * 0.6F;
		this.leftWingTip.rotationX += o * 1.2F;
		this.leftWing.rotationX += o * 1.3F;
		float flapScale = 1.0F;
		float flapRate = 1.0F;
		// The idle wave runs even when standing still: amplitude 0.05 at rate −0.4 for the wing
		// panels, and 0.1 at rates 0.2 and 0.4 for the tip and base panels.
		this.rightWing.rotationX += 0.05F * MathHelper.sin(ageInTicks * 1.0F * -0.4F);
		this.rightWingTip.rotationX += 0.1F * MathHelper.sin(ageInTicks * 1.0F * 0.2F);
		this.rightWingBase.rotationX += 0.1F* MathHelper.sin(ageInTicks * 1.0F * 0.4F);
		this.leftWingBase.rotationX += 0.1F * MathHelper.sin(ageInTicks * 1.0F * 0.4F);
		this.leftWingTip.rotationX += 0.1F * MathHelper.sin(ageInTicks * 1.0F * 0.2F);
		this.leftWing.rotationX += 0.05F * MathHelper.sin(ageInTicks * 1.0F * -0.4F);
	}

	@Override
	public void setupAnim(JockeyMob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Delegates the whole pose to setRotationAngles.
		this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	public ChickenModel() {
	      // The texture is 64×128; panels with the same name on the two sides share a pair:
	      // (16,33), (16,49) and (16,65).
	      this.textureWidth = 64;
	      this.textureHeight = 128;
	      this.rightLeg = new ModelPart2(this, 0, 32);
	      this.rightLeg.setOffset(-4.0F, 8.0F, 0.0F);
	      this.rightLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 16.0F, 4.0F, 0.0F);
	      this.leftLeg = new ModelPart2(this, 0, 55);
	      this.leftLeg.setOffset(4.0F, 8.0F, 0.0F);
	      this.leftLeg.addBoxExpanded(-2.0F, 0.0F, -2.0F, 4.0F, 16.0F, 4.0F, 0.0F);
	      this.body = new ModelPart2(this, 0, 0);
	      this.body.setOffset(0.0F, 1.0F, 0.0F);
	      this.body.addBoxExpanded(-8.0F, -6.0F, -8.0F, 16.0F, 14.0F, 16.0F, 0.0F);
	      this.rightWing = new ModelPart2(this, 16, 65);
	      this.rightWing.setOffset(-8.0F, 4.0F, -8.0F);
	      // The right panels start at x −12 and use the mirrored variant; the left panels start at
	      // 0, so each side reaches outward from a pivot at x ±8.
	      this.rightWing.addBoxExpandedMirrored(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F,true);
	      // setRotationAngle takes its arguments as (z, y, x), so this value goes into rotationX.
	      this.setRotationAngle(this.rightWing, 0.0F, 0.0F, -1.2217305F);
	      this.rightWingTip = new ModelPart2(this, 16, 49);
	      // On the right, the pivot heights are 4, −1 and −5; on the left they are 3, −2 and −6.
	      this.rightWingTip.setOffset(-8.0F, -1.0F, -8.0F);
	      this.rightWingTip.addBoxExpandedMirrored(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F,true);
	      this.setRotationAngle(this.rightWingTip, 0.0F, 0.0F, -1.134464F);
	      this.rightWingBase = new ModelPart2(this, 16, 33);
	      this.rightWingBase.setOffset(-8.0F, -5.0F, -8.0F);
	      this.rightWingBase.addBoxExpandedMirrored(-12.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F,true);
	      this.setRotationAngle(this.rightWingBase, 0.0F, 0.0F, -0.87266463F);
	      this.leftWingBase = new ModelPart2(this, 16, 33);
	      this.leftWingBase.setOffset(8.0F, -6.0F, -8.0F);
	      this.leftWingBase.addBoxExpanded(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
	      this.setRotationAngle(this.leftWingBase, 0.0F, 0.0F, 0.87266463F);
	      this.leftWingTip = new ModelPart2(this, 16, 49);
	      this.leftWingTip.setOffset(8.0F, -2.0F, -8.0F);
	      this.leftWingTip.addBoxExpanded(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
	      this.setRotationAngle(this.leftWingTip, 0.0F, 0.0F, 1.134464F);
	      this.leftWing = new ModelPart2(this, 16, 65);
	      this.leftWing.setOffset(8.0F, 3.0F, -8.0F);
	      this.leftWing.addBoxExpanded(0.0F, 0.0F, 0.0F, 12.0F, 0.0F, 16.0F, 0.0F);
	      this.setRotationAngle(this.leftWing, 0.0F, 0.0F, 1.2217305F);
	      // Because the wings are children of the body, they follow the body's rock and bob.
	      this.body.addChild(this.rightWing);
	      this.body.addChild(this.rightWingTip);
	      this.body.addChild(this.rightWingBase);
	      this.body.addChild(this.leftWingBase);
	      this.body.addChild(this.leftWingTip);
	      this.body.addChild(this.leftWing);
	}

	/**
	 * The arguments are assigned in order: the first to rotationZ and the third to rotationX.
	 */
	public void setRotationAngle(ModelPart2 male, float rotationZ, float rotationY, float rotationX) {
		male.rotationZ = rotationZ;
		male.rotationY = rotationY;
		male.rotationX = rotationX;
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		// Only these three roots are returned; the six wings come in through the body.
		return ImmutableList.of(this.body, this.leftLeg, this.rightLeg);
	}

}
