/*
 * Builds a humanoid model whose head carries two ears, then animates the ears, head, body and arms
 * from the entity's state. The constructor snapshots the body, the head and both arms. setupAnim
 * restores those snapshots, runs the inherited animation and flaps the ears. It then applies
 * pose-specific arm and head changes for ConvertibleMob and SWORD_BLOCKER entities, and last
 * copies the limb poses onto the overlay parts. renderIfSwinging picks its own swing pose for a
 * BabyPiglin attacking with a melee weapon.
 */
package game.entity;

public class HumanoidModel2<T extends LivingEntity4>
extends PlayerModel<T> {
	public final ModelPart2 rightEar;
	private final ModelPart2 rightEarDefault;
	public final ModelPart2 leftEar;
	private final ModelPart2 headDefault;
	private final ModelPart2 bodyDefault;
	private final ModelPart2 leftArmDefault;

	public HumanoidModel2(float size, int texWidth, int texHeight) {
		super(size, false);
		this.textureWidth = texWidth;
		this.textureHeight = texHeight;
		this.body = new ModelPart2(this, 16, 16);
		this.body.addBox(-4.0f, 0.0f, -2.0f, 8.0f, 12.0f, 4.0f, size);
		this.head = new ModelPart2(this);
		this.head.setTextureOffset(0, 0).addBox(-5.0f, -8.0f, -4.0f, 10.0f, 8.0f, 8.0f, size);
		this.head.setTextureOffset(31, 1).addBox(-2.0f, -4.0f, -5.0f, 4.0f, 4.0f, 1.0f, size);
		this.head.setTextureOffset(2, 4).addBox(2.0f, -2.0f, -5.0f, 1.0f, 2.0f, 1.0f, size);
		this.head.setTextureOffset(2, 0).addBox(-3.0f, -2.0f, -5.0f, 1.0f, 2.0f, 1.0f, size);
		this.rightEar = new ModelPart2(this);
		this.rightEar.setOffset(4.5f, -6.0f, 0.0f);
		this.rightEar.setTextureOffset(51, 6).addBox(0.0f, 0.0f, -2.0f, 1.0f, 5.0f, 4.0f, size);
		// Ears are children of the head, so they follow its rotation and offsets.
		this.head.addChild(this.rightEar);
		this.leftEar = new ModelPart2(this);
		this.leftEar.setOffset(-4.5f, -6.0f, 0.0f);
		this.leftEar.setTextureOffset(39, 6).addBox(-1.0f, 0.0f, -2.0f, 1.0f, 5.0f, 4.0f, size);
		this.head.addChild(this.leftEar);
		this.hat = new ModelPart2(this);
		// Each snapshot copies the part it later restores: headDefault holds the body, bodyDefault
		// the head, rightEarDefault the left arm and leftArmDefault the right arm.
		this.headDefault = this.body.copy();
		this.bodyDefault = this.head.copy();
		this.rightEarDefault = this.leftArm.copy();
		this.leftArmDefault = this.rightArm.copy();
	}

	@Override
	protected void renderIfSwinging(T entity, float partialTick) {
		if (this.attackTime > 0.0f && entity instanceof BabyPiglin && ((BabyPiglin)entity).getArmPose() == game.entity.ArmPose.ATTACKING_WITH_MELEE_WEAPON) {
			ArmPoser.poseCrossbowHold(this.rightArm, this.leftArm, entity, this.attackTime, partialTick);
		} else {
			super.renderIfSwinging(entity, partialTick);
		}
	}

	/**
	 * Raises the main arm: rotationZ -1.8 goes to the left arm of a left-handed entity and to the
	 * right arm otherwise.
	 */
	private void resetArms(T entity) {
		if (entity.isLeftHanded()) {
			this.leftArm.rotationZ = -1.8f;
		} else {
			this.rightArm.rotationZ = -1.8f;
		}
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Restoring the snapshots first stops offsets and rotations from an earlier frame, such as
		// the dancing offsets, from carrying into this one.
		this.body.copyPose(this.headDefault);
		this.head.copyPose(this.bodyDefault);
		this.leftArm.copyPose(this.rightEarDefault);
		this.rightArm.copyPose(this.leftArmDefault);
		super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
		// Thirty degrees in radians, about 0.5236.
		float earAngle = 30.0f * 0.017453292f;
		float phase = ageInTicks * 0.1f + limbSwing * 0.5f;
		float amplitude = 0.08f + limbSwingAmount * 0.4f;
		// The right ear swings at 1.2 times the left ear's rate, so the ears drift out of step;
		// with every input at 0 they rest at -0.6036 and 0.6036.
		this.rightEar.rotationX = -earAngle - MathHelper.cos(phase * 1.2f) * amplitude;
		this.leftEar.rotationX = earAngle + MathHelper.cos(phase) * amplitude;
		if (entity instanceof ConvertibleMob) {
			game.entity.ArmPose pose = ((ConvertibleMob)entity).getConvertedType();
			if (pose == game.entity.ArmPose.DANCING) {
				float time = ageInTicks / 60.0f;
				// time = ageInTicks / 60, so each 60 ticks move the sine arguments on by 30, 10
				// and 40 radians.
				this.leftEar.rotationX = earAngle + 0.017453292f * MathHelper.sin(time * 30.0f) * 10.0f;
				this.rightEar.rotationX = -earAngle - 0.017453292f * MathHelper.cos(time * 30.0f) * 10.0f;
				this.head.offsetX = MathHelper.sin(time * 10.0f);
				this.head.offsetY = MathHelper.sin(time * 40.0f) + 0.4f;
				this.rightArm.rotationX = 0.017453292f * (70.0f + MathHelper.cos(time * 40.0f) * 10.0f);
				// The left arm mirrors the right arm's swing between 60 and 80 degrees.
				this.leftArm.rotationX = this.rightArm.rotationX * -1.0f;
				this.rightArm.offsetY = MathHelper.sin(time * 40.0f) * 0.5f + 1.5f;
				this.leftArm.offsetY = MathHelper.sin(time * 40.0f) * 0.5f + 1.5f;
				this.body.offsetY = MathHelper.sin(time * 40.0f) * 0.35f;
			} else if (pose == game.entity.ArmPose.ATTACKING_WITH_MELEE_WEAPON && this.attackTime == 0.0f) {
				this.resetArms(entity);
			} else if (pose == game.entity.ArmPose.CROSSBOW_HOLD) {
				ArmPoser.poseCrossbowCharge(this.rightArm, this.leftArm, this.head, !entity.isLeftHanded());
			} else if (pose == game.entity.ArmPose.CROSSBOW_CHARGE) {
				ArmPoser.poseBowDraw(this.rightArm, this.leftArm, entity, !entity.isLeftHanded());
			} else if (pose == game.entity.ArmPose.ADMIRING_ITEM) {
				this.head.rotationZ = 0.5f;
				this.head.rotationY = 0.0f;
				// For a left-handed entity the right arm moves, otherwise the left.
				if (entity.isLeftHanded()) {
					this.rightArm.rotationY = -0.5f;
					this.rightArm.rotationZ = -0.9f;
				} else {
					this.leftArm.rotationY = 0.5f;
					this.leftArm.rotationZ = -0.9f;
				}
			}
		} else if (entity.getType() == EntityType.SWORD_BLOCKER) {
			ArmPoser.poseSwordBlock(this.leftArm, this.rightArm, entity.isFlag4Set(), this.attackTime, ageInTicks);
		}
		// Must come last so the overlays pick up every change above.
		this.leftPants.copyPose(this.leftLeg);
		this.rightPants.copyPose(this.rightLeg);
		this.leftSleeve.copyPose(this.leftArm);
		this.rightSleeve.copyPose(this.rightArm);
		this.jacket.copyPose(this.body);
		this.hat.copyPose(this.head);
	}
}
