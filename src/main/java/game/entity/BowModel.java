/*
 * Builds an eleven-part box model on a 32 by 32 texture and animates two of its parts with a
 * time-based sine swing. The constructor creates and places every part once, and tilts several of
 * them by a quarter of pi, which is 45 degrees. Each frame, setupAnim forwards to
 * setRotationAngles, which changes only the X rotation of the two limbs. getModelParts hands all
 * eleven parts to the composite base.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class BowModel<T extends Entity> extends CompositeModel<T> {
	private final ModelPart2 mainBody;
	private final ModelPart2 leftLimb;
	private final ModelPart2 rightLimb;
	private final ModelPart2 upperRightFin;
	private final ModelPart2 upperLeftFin;
	private final ModelPart2 lowerLeftFin;
	private final ModelPart2 lowerRightFin;
	private final ModelPart2 rightPin;
	private final ModelPart2 leftPin;
	private final ModelPart2 arrowTip;
	private final ModelPart2 stringAnchor;

	public BowModel() {
		// Every texture offset given to the parts below lies inside this 32 by 32 texture.
		this.textureWidth = 32;
		this.textureHeight = 32;
		int i = 22;
		this.mainBody = new ModelPart2(this, 12, 22);
		this.mainBody.addBox(-2.5F, -5.0F, -2.5F, 5.0F, 5.0F, 5.0F);
		// The box runs from -5 to 0 on Y relative to this offset of 22, so the body's top sits at
		// 17. That is the height where the limbs and upper fins are attached.
		this.mainBody.setOffset(0.0F, 22.0F, 0.0F);
		this.leftLimb = new ModelPart2(this, 24, 0);
		this.leftLimb.addBox(-2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F);
		this.leftLimb.setOffset(-2.5F, 17.0F, -1.5F);
		this.rightLimb = new ModelPart2(this, 24, 3);
		this.rightLimb.addBox(0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F);
		this.rightLimb.setOffset(2.5F, 17.0F, -1.5F);
		this.upperRightFin = new ModelPart2(this, 15, 16);
		this.upperRightFin.addBox(-2.5F, -1.0F, 0.0F, 5.0F, 1.0F, 1.0F);
		this.upperRightFin.setOffset(0.0F, 17.0F, -2.5F);
		// 0.7853982 radians is a quarter of pi, so this fin tilts 45 degrees about Z. The upper
		// left fin below uses the negative value to mirror it.
		this.upperRightFin.rotationZ = 0.7853982F;
		this.upperLeftFin = new ModelPart2(this, 10, 16);
		this.upperLeftFin.addBox(-2.5F, -1.0F, -1.0F, 5.0F, 1.0F, 1.0F);
		this.upperLeftFin.setOffset(0.0F, 17.0F, 2.5F);
		this.upperLeftFin.rotationZ = -0.7853982F;
		this.lowerLeftFin = new ModelPart2(this, 8, 16);
		this.lowerLeftFin.addBox(-1.0F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F);
		this.lowerLeftFin.setOffset(-2.5F, 22.0F, -2.5F);
		// The four corner pieces sit at the body corners, with x and z each at plus or minus 2.5.
		// Each turns 45 degrees about Y, and the sign alternates from corner to corner.
		this.lowerLeftFin.rotationY = -0.7853982F;
		this.lowerRightFin = new ModelPart2(this, 8, 16);
		this.lowerRightFin.addBox(-1.0F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F);
		this.lowerRightFin.setOffset(-2.5F, 22.0F, 2.5F);
		this.lowerRightFin.rotationY = 0.7853982F;
		this.rightPin = new ModelPart2(this, 4, 16);
		this.rightPin.addBox(0.0F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F);
		this.rightPin.setOffset(2.5F, 22.0F, 2.5F);
		this.rightPin.rotationY = -0.7853982F;
		this.leftPin = new ModelPart2(this, 0, 16);
		this.leftPin.addBox(0.0F, -5.0F, 0.0F, 1.0F, 5.0F, 1.0F);
		this.leftPin.setOffset(2.5F, 22.0F, -2.5F);
		this.leftPin.rotationY = 0.7853982F;
		this.arrowTip = new ModelPart2(this, 8, 22);
		this.arrowTip.addBox(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
		this.arrowTip.setOffset(0.5F, 22.0F, 2.5F);
		this.arrowTip.rotationZ = 0.7853982F;
		this.stringAnchor = new ModelPart2(this, 17, 21);
		this.stringAnchor.addBox(-2.5F, 0.0F, 0.0F, 5.0F, 1.0F, 1.0F);
		this.stringAnchor.setOffset(0.0F, 22.0F, -2.5F);
		this.stringAnchor.rotationZ = -0.7853982F;
	}

	@Override
	public void setRotationAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// The two limbs swing in opposite phase. At ageInTicks 0 the left limb is at -0.2 radians
		// and the right at 0.2. Each moves 0.4 either side of its base, over a period of 2π/0.2,
		// about 31.4 ticks. The other parameters are ignored.
		this.leftLimb.rotationX = -0.2F + 0.4F * MathHelper.sin(ageInTicks * 0.2F);
		this.rightLimb.rotationX = 0.2F - 0.4F * MathHelper.sin(ageInTicks * 0.2F);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Both animation entry points therefore pose the model the same way.
		this.setRotationAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		// A new list of all eleven parts is built on each call. A part added in the constructor
		// must also be added here before it can be returned.
		return ImmutableList.of(this.mainBody, this.leftLimb, this.rightLimb, this.upperRightFin, this.upperLeftFin,
				this.lowerLeftFin, this.lowerRightFin, this.rightPin, this.leftPin, this.arrowTip, this.stringAnchor);
	}
}
