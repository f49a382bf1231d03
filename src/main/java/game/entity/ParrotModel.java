/*
 * Builds and poses a small bird model rendered for a WitchEntity. A pose is picked from the
 * entity's state. resetPose then sets that pose's fixed angles and offsets, and applyPose adds
 * motion from head angles, limb swing, bob and tick count. The reset must come first, since
 * applyPose adds to leg angles that only the reset restores. prepareMobModel and
 * setLivingAnimations run the reset and setupAnim runs applyPose, while renderOnShoulder does both
 * with ON_SHOULDER and draws the parts itself.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class ParrotModel extends CompositeModel<WitchEntity> {
	private final ModelPart2 head;
	private final ModelPart2 rightLeg;
	private final ModelPart2 leftLeg;
	private final ModelPart2 body;
	private final ModelPart2 plume;
	private final ModelPart2 rightWing;
	private final ModelPart2 cheek;
	private final ModelPart2 leftWing;
	private final ModelPart2 beak;
	private final ModelPart2 crest;
	private final ModelPart2 tail;

	/**
	 * Starts from a shared base, so values changed by an earlier pose are put back each time. The
	 * leg rotationZ base of -0.0299 is what later increments build on.
	 */
	private void resetPose(ParrotModel.Pose pose) {
		this.plume.rotationZ = -0.2214F;
		this.body.rotationZ = 0.4937F;
		this.leftWing.rotationZ = -0.69813174F;
		this.leftWing.rotationY = -3.1415927F;
		this.rightWing.rotationZ = -0.69813174F;
		this.rightWing.rotationY = -3.1415927F;
		this.leftLeg.rotationZ = -0.0299F;
		this.rightLeg.rotationZ = -0.0299F;
		this.leftLeg.offsetY = 22.0F;
		this.rightLeg.offsetY = 22.0F;
		this.leftLeg.rotationX = 0.0F;
		this.rightLeg.rotationX = 0.0F;
		switch (pose) {
		case SITTING:
			float f = 1.9F;
			this.head.offsetY = 17.59F;
			this.tail.rotationZ = 1.5388988F;
			this.tail.offsetY = 22.97F;
			this.body.offsetY = 18.4F;
			this.leftWing.rotationX = -0.0873F;
			this.leftWing.offsetY = 18.84F;
			this.rightWing.rotationX = 0.0873F;
			this.rightWing.offsetY = 18.84F;
			// In SITTING the legs end at offsetY 23.0 and rotationZ 0.9701. Control then falls
			// through to the break under ON_SHOULDER.
			this.leftLeg.offsetY += 1.0F;
			this.rightLeg.offsetY += 1.0F;
			this.leftLeg.rotationZ += 1.0F;
			this.rightLeg.rotationZ += 1.0F;
		case ON_SHOULDER:
		default:
			break;
		case PARTY:
			this.leftLeg.rotationX = -0.34906584F;
			this.rightLeg.rotationX = 0.34906584F;
			break;
		case FLYING:
			// FLYING spreads the legs by the same 0.69813174 used for the wings' base angle, then
			// falls into the empty STANDING case.
			this.leftLeg.rotationZ += 0.69813174F;
			this.rightLeg.rotationZ += 0.69813174F;
		case STANDING:
		}

	}

	/** The buffer kind that the model draws with the given texture. */
	public BufferKeys getRenderType(ResourceLocation texture) {
		return this.renderType(texture);
	}

	public void renderOnShoulder(MatrixStack matrixStack, Buffer vertexBuilder, int light, int overlay, float move, float swing,
			float headYaw, float headPitch, int ticks) {
		// Bob is passed as 0, so the parts sit at their base heights and the wings at their base
		// tilt.
		this.resetPose(ParrotModel.Pose.ON_SHOULDER);
		this.applyPose(ParrotModel.Pose.ON_SHOULDER, ticks, move, swing, 0.0F, headYaw, headPitch);
		this.getModelParts().forEach((part) -> {
			part.render(matrixStack, vertexBuilder, light, overlay);
		});
	}

	/**
	 * Checks run in order, so an aggressive entity shows PARTY even while sitting. FLYING is
	 * chosen when isNotSilent is true, STANDING otherwise.
	 */
	private static ParrotModel.Pose getPose(WitchEntity parrot) {
		if (parrot.isAggressive()) {
			return ParrotModel.Pose.PARTY;
		} else if (parrot.isInSittingPose()) {
			return ParrotModel.Pose.SITTING;
		} else {
			return parrot.isNotSilent() ? ParrotModel.Pose.FLYING : ParrotModel.Pose.STANDING;
		}
	}

	public ParrotModel() {
		this.textureWidth = 32;
		this.textureHeight = 32;
		this.body = new ModelPart2(this, 2, 8);
		this.body.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 6.0F, 3.0F);
		this.body.setOffset(0.0F, 16.5F, -3.0F);
		this.tail = new ModelPart2(this, 22, 1);
		this.tail.addBox(-1.5F, -1.0F, -1.0F, 3.0F, 4.0F, 1.0F);
		this.tail.setOffset(0.0F, 21.07F, 1.16F);
		this.leftWing = new ModelPart2(this, 19, 8);
		this.leftWing.addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F);
		this.leftWing.setOffset(1.5F, 16.94F, -2.76F);
		this.rightWing = new ModelPart2(this, 19, 8);
		this.rightWing.addBox(-0.5F, 0.0F, -1.5F, 1.0F, 5.0F, 3.0F);
		this.rightWing.setOffset(-1.5F, 16.94F, -2.76F);
		this.head = new ModelPart2(this, 2, 2);
		this.head.addBox(-1.0F, -1.5F, -1.0F, 2.0F, 3.0F, 2.0F);
		this.head.setOffset(0.0F, 15.69F, -2.76F);
		this.beak = new ModelPart2(this, 10, 0);
		this.beak.addBox(-1.0F, -0.5F, -2.0F, 2.0F, 1.0F, 4.0F);
		this.beak.setOffset(0.0F, -2.0F, -1.0F);
		// Beak, crest, cheek and plume are attached to head with addChild and are not listed in
		// getModelParts.
		this.head.addChild(this.beak);
		this.crest = new ModelPart2(this, 11, 7);
		this.crest.addBox(-0.5F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F);
		this.crest.setOffset(0.0F, -0.5F, -1.5F);
		this.head.addChild(this.crest);
		this.cheek = new ModelPart2(this, 16, 7);
		this.cheek.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
		this.cheek.setOffset(0.0F, -1.75F, -2.45F);
		this.head.addChild(this.cheek);
		this.plume = new ModelPart2(this, 2, 18);
		this.plume.addBox(0.0F, -4.0F, -2.0F, 0.0F, 5.0F, 4.0F);
		this.plume.setOffset(0.0F, -2.15F, 0.15F);
		this.head.addChild(this.plume);
		this.leftLeg = new ModelPart2(this, 14, 18);
		this.leftLeg.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
		this.leftLeg.setOffset(1.0F, 22.0F, -1.05F);
		this.rightLeg = new ModelPart2(this, 14, 18);
		this.rightLeg.addBox(-0.5F, 0.0F, -0.5F, 1.0F, 2.0F, 1.0F);
		this.rightLeg.setOffset(-1.0F, 22.0F, -1.05F);
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		return ImmutableList.of(this.body, this.leftWing, this.rightWing, this.tail, this.head, this.leftLeg, this.rightLeg);
	}

	@Override
	public void setupAnim(WitchEntity witch, float move, float swing, float bob, float headYaw, float headPitch) {
		// The tick count comes from fields[19], cast to Integer.
		this.applyPose(getPose(witch), (Integer) witch.fields[19], move, swing, bob, headYaw, headPitch);
	}

	private void applyPose(ParrotModel.Pose pose, int ticks, float move, float swing, float bob,
			float headYaw, float headPitch) {
		// Head angles arrive in degrees and are turned into radians; a headYaw of 90 gives about
		// 1.5708.
		this.head.rotationZ = headPitch * ((float) Math.PI / 180F);
		this.head.rotationY = headYaw * ((float) Math.PI / 180F);
		this.head.rotationX = 0.0F;
		this.head.offsetX = 0.0F;
		this.body.offsetX = 0.0F;
		this.tail.offsetX = 0.0F;
		this.rightWing.offsetX = -1.5F;
		this.leftWing.offsetX = 1.5F;
		switch (pose) {
		case SITTING:
			// SITTING keeps the offsets resetPose set and ignores bob and swing.
			break;
		case PARTY:
			// PARTY moves head, body, wings and tail together around a circle of radius 1 driven
			// by ticks. It replaces the look angles with a head tilt of sin(ticks) times 0.4.
			float f = MathHelper.cos(ticks);
			float f1 = MathHelper.sin(ticks);
			this.head.offsetX = f;
			this.head.offsetY = 15.69F + f1;
			this.head.rotationZ = 0.0F;
			this.head.rotationY = 0.0F;
			this.head.rotationX = MathHelper.sin(ticks) * 0.4F;
			this.body.offsetX = f;
			this.body.offsetY = 16.5F + f1;
			this.leftWing.rotationX = -0.0873F - bob;
			this.leftWing.offsetX = 1.5F + f;
			this.leftWing.offsetY = 16.94F + f1;
			this.rightWing.rotationX = 0.0873F + bob;
			this.rightWing.offsetX = -1.5F + f;
			this.rightWing.offsetY = 16.94F + f1;
			this.tail.offsetX = f;
			this.tail.offsetY = 21.07F + f1;
			break;
		case STANDING:
			// STANDING adds leg swings half a turn apart on top of the reset angle, then falls
			// through to the shared bob code.
			this.leftLeg.rotationZ += MathHelper.cos(move * 0.6662F) * 1.4F * swing;
			this.rightLeg.rotationZ += MathHelper.cos(move * 0.6662F + (float) Math.PI) * 1.4F * swing;
		case ON_SHOULDER:
		case FLYING:
		default:
			// Bob shifts offsetY by 0.3 of its value: bob 1.0 moves the head from 15.69 to 15.99.
			// The wings tilt by the full bob, and the tail swings with the walk cycle.
			float f2 = bob * 0.3F;
			this.head.offsetY = 15.69F + f2;
			this.tail.rotationZ = 1.015F + MathHelper.cos(move * 0.6662F) * 0.3F * swing;
			this.tail.offsetY = 21.07F + f2;
			this.body.offsetY = 16.5F + f2;
			this.leftWing.rotationX = -0.0873F - bob;
			this.leftWing.offsetY = 16.94F + f2;
			this.rightWing.rotationX = 0.0873F + bob;
			this.rightWing.offsetY = 16.94F + f2;
			this.leftLeg.offsetY = 22.0F + f2;
			this.rightLeg.offsetY = 22.0F + f2;
		}

	}

	@Override
	public void prepareMobModel(WitchEntity entity, float move, float swing, float partialTicks) {
		this.resetPose(getPose(entity));
	}

	@Override
	public void setLivingAnimations(WitchEntity entity, float move, float swing, float partialTicks) {
		this.prepareMobModel(entity, move, swing, partialTicks);
	}

	public static enum Pose {
		FLYING, STANDING, SITTING, PARTY, ON_SHOULDER;
	}
}
