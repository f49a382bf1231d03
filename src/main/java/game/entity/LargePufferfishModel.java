/*
 * Builds a 13-part model in the constructor: the head cube plus flat planes around its edges, each
 * cut from the texture at its own origin and placed by an offset. setupAnim moves only the two
 * ears, and getModelParts hands every part to CompositeModel for drawing.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

/**
 * The texture is 32x32. Boxes with a zero dimension are flat planes.
 */
public class LargePufferfishModel<T extends Entity> extends CompositeModel<T>{
	private final ModelPart2 rightAntenna;
	private final ModelPart2 leftHorn;
	private final ModelPart2 body;
	private final ModelPart2 leftWing;
	private final ModelPart2 leftAntenna;
	private final ModelPart2 nose;
	private final ModelPart2 leftEar;
	private final ModelPart2 rightEar;
	private final ModelPart2 rightWing;
	private final ModelPart2 rightHorn;
	private final ModelPart2 mouth;
	private final ModelPart2 head;
	private final ModelPart2 chin;

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The ears swing in mirror image with a period of about 31.4 ticks. The left ear spans
		// -0.6 to 0.2 radians and the right spans -0.2 to 0.6.
		this.leftEar.rotationX = -0.2F + 0.4F * MathHelper.sin(ageInTicks * 0.2F);
		// Worked example: at ageInTicks 7.85 the sine argument is about 1.57, so the sine is 1,
		// the left ear sits at 0.2 and this ear at -0.2.
		this.rightEar.rotationX = 0.2F - 0.4F * MathHelper.sin(ageInTicks * 0.2F);
	}

	public LargePufferfishModel() {
		// The texture origins given to each part below are pixel positions in this 32 by 32 sheet.
		this.textureWidth = 32;
		this.textureHeight = 32;
		int i = 22;
		this.head = new ModelPart2(this, 0, 0);
		// An 8 by 8 by 8 cube from y -8 to 0. With the y offset of 22, its faces lie at y 22 and y
		// 14, and the planes placed at y 14 below line up with the top face.
		this.head.addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F);
		this.head.setOffset(0.0F, 22.0F, 0.0F);
		this.leftEar = new ModelPart2(this, 24, 0);
		this.leftEar.addBox(-2.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F);
		// The ears sit on the head's sides at x -4 and 4, at y 15, one unit from the head's top
		// face at 14.
		this.leftEar.setOffset(-4.0F, 15.0F, -2.0F);
		this.rightEar = new ModelPart2(this, 24, 3);
		this.rightEar.addBox(0.0F, 0.0F, -1.0F, 2.0F, 1.0F, 2.0F);
		this.rightEar.setOffset(4.0F, 15.0F, -2.0F);
		this.leftWing = new ModelPart2(this, 15, 17);
		// A flat 8 by 1 plane along the head's top front edge at z -4, tilted by the rotation set
		// next.
		this.leftWing.addBox(-4.0F, -1.0F, 0.0F, 8.0F, 1.0F, 0.0F);
		this.leftWing.setOffset(0.0F, 14.0F, -4.0F);
		// The value 0.7853982 is pi/4, or 45 degrees.
		this.leftWing.rotationZ = 0.7853982F;
		this.body = new ModelPart2(this, 14, 16);
		// Unlike the two wings, it has a depth of 1, and it runs across the middle of the top at z
		// 0.
		this.body.addBox(-4.0F, -1.0F, 0.0F, 8.0F, 1.0F, 1.0F);
		this.body.setOffset(0.0F, 14.0F, 0.0F);
		this.rightWing = new ModelPart2(this, 23, 18);
		this.rightWing.addBox(-4.0F, -1.0F, 0.0F, 8.0F, 1.0F, 0.0F);
		// Mirrors leftWing on the back edge at z 4, with the opposite tilt.
		this.rightWing.setOffset(0.0F, 14.0F, 4.0F);
		this.rightWing.rotationZ = -0.7853982F;
		this.leftHorn = new ModelPart2(this, 5, 17);
		// Eight units tall, matching the head's height, standing at the front left corner (x -4, z
		// -4) and turned about y.
		this.leftHorn.addBox(-1.0F, -8.0F, 0.0F, 1.0F, 8.0F, 0.0F);
		this.leftHorn.setOffset(-4.0F, 22.0F, -4.0F);
		this.leftHorn.rotationY = -0.7853982F;
		this.rightHorn = new ModelPart2(this, 1, 17);
		// Mirrors the left horn at the front right corner, turned the other way.
		this.rightHorn.addBox(0.0F, -8.0F, 0.0F, 1.0F, 8.0F, 0.0F);
		this.rightHorn.setOffset(4.0F, 22.0F, -4.0F);
		this.rightHorn.rotationY = 0.7853982F;
		// Nose, mouth and chin share texture origin (15, 20) and sit at z -4, 0 and 4.
		this.nose = new ModelPart2(this, 15, 20);
		this.nose.addBox(-4.0F, 0.0F, 0.0F, 8.0F, 1.0F, 0.0F);
		this.nose.setOffset(0.0F, 22.0F, -4.0F);
		// Tilted opposite to the chin, while the mouth between them keeps no rotation.
		this.nose.rotationZ = -0.7853982F;
		this.mouth = new ModelPart2(this, 15, 20);
		this.mouth.addBox(-4.0F, 0.0F, 0.0F, 8.0F, 1.0F, 0.0F);
		this.mouth.setOffset(0.0F, 22.0F, 0.0F);
		this.chin = new ModelPart2(this, 15, 20);
		this.chin.addBox(-4.0F, 0.0F, 0.0F, 8.0F, 1.0F, 0.0F);
		this.chin.setOffset(0.0F, 22.0F, 4.0F);
		this.chin.rotationZ = 0.7853982F;
		this.leftAntenna = new ModelPart2(this, 9, 17);
		// The antennae stand at the back corners (z 4), both drawn from texture origin (9, 17),
		// and are turned about y the opposite way from the horns at the front.
		this.leftAntenna.addBox(-1.0F, -8.0F, 0.0F, 1.0F, 8.0F, 0.0F);
		this.leftAntenna.setOffset(-4.0F, 22.0F, 4.0F);
		this.leftAntenna.rotationY = 0.7853982F;
		this.rightAntenna = new ModelPart2(this, 9, 17);
		this.rightAntenna.addBox(0.0F, -8.0F, 0.0F, 1.0F, 8.0F, 0.0F);
		this.rightAntenna.setOffset(4.0F, 22.0F, 4.0F);
		this.rightAntenna.rotationY = -0.7853982F;
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		// Lists every part field, so it must stay in step with the fields.
		return ImmutableList.of(this.head, this.leftEar, this.rightEar, this.leftWing, this.body, this.rightWing, this.leftHorn, this.rightHorn, this.nose, this.mouth, this.chin, this.leftAntenna, this.rightAntenna);
	}

}
