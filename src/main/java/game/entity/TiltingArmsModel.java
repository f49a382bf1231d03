/*
 * A two-part model with mirrored right and left arms and no head parts. setupAnim picks target
 * angles in radians from the entity's state: a default pose, a blend toward a spread pose while
 * fall flying, or a fixed crouch pose. For client players those angles are eased into the player's
 * animationState slots 6 to 8 on each call. The left arm then copies the right, with its X offset
 * and its Y and X rotations negated.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class TiltingArmsModel<T extends Entity2> extends TwoPartModel<T> {
	private final ModelPart2 rightArm;
	private final ModelPart2 leftArm;

	public TiltingArmsModel() {
		// Both arms share texture offset 22, 0; the left arm is mirrored and its box starts at x 0
		// instead of -10, so the two extend to opposite sides.
		this.rightArm = new ModelPart2(this, 22, 0);
		this.rightArm.addBoxExpanded(-10.0f, 0.0f, 0.0f, 10.0f, 20.0f, 2.0f, 1.0f);
		this.leftArm = new ModelPart2(this, 22, 0);
		this.leftArm.mirror = true;
		this.leftArm.addBoxExpanded(0.0f, 0.0f, 0.0f, 10.0f, 20.0f, 2.0f, 1.0f);
	}

	@Override
	public void setupAnim(T livingEntity, float f, float g, float h, float i, float j) {
		// The default angles are plus and minus 15 degrees (pi / 12); m and n stay zero unless
		// crouching.
		float k = 0.2617994f;
		float l = -0.2617994f;
		float m = 0.0f;
		float n = 0.0f;
		if (livingEntity.isFallFlying()) {
			float o = 1.0f;
			Vec3 vec3 = livingEntity.getDeltaMovement();
			if (vec3.y < 0.0) {
				// o is 1 when not descending and falls toward 0 as the motion points straight
				// down; e.g. a normalized y of -1 gives o = 0 and keeps the defaults, while o = 1
				// gives 20 and -90 degrees.
				o = 1.0f - (float) Math.pow(-vec3.normalize().y, 1.5);
			}
			k = o * 0.34906584f + (1.0f - o) * k;
			l = o * -1.5707964f + (1.0f - o) * l;
		} else if (livingEntity.isCrouching()) {
			// Crouching uses 40 and -45 degrees, a Y offset of 3 and 5 degrees of X rotation.
			k = 0.69813174f;
			l = -0.7853982f;
			m = 3.0f;
			n = 0.08726646f;
		}
		this.rightArm.offsetX = 5.0f;
		this.rightArm.offsetY = m;
		if (livingEntity instanceof AbstractClientPlayer) {
			AbstractClientPlayer player = (AbstractClientPlayer) livingEntity;
			// ease the stored rotations toward the targets
			Float float_ = (float)(((Float) player.animationState[6]).floatValue() + (k - (Float) player.animationState[6]) * 0.1);
			player.animationState[6] = float_;
			Float float_2 = (float)(((Float) player.animationState[7]).floatValue() + (n - (Float) player.animationState[7]) * 0.1);
			player.animationState[7] = float_2;
			Float float_3 = (float)(((Float) player.animationState[8]).floatValue() + (l - (Float) player.animationState[8]) * 0.1);
			player.animationState[8] = float_3;
			
			// Slot 6 feeds rotationZ, slot 7 rotationX and slot 8 rotationY, matching the k, n and
			// l targets used in the other branch.
			this.rightArm.rotationZ = (float) player.animationState[6];
			this.rightArm.rotationX = (float) player.animationState[7];
			this.rightArm.rotationY = (float) player.animationState[8];
		} else {
			this.rightArm.rotationZ = k;
			this.rightArm.rotationY = l;
			this.rightArm.rotationX = n;
		}
		this.leftArm.offsetX = -this.rightArm.offsetX;
		this.leftArm.rotationY = -this.rightArm.rotationY;
		this.leftArm.offsetY = this.rightArm.offsetY;
		this.leftArm.rotationZ = this.rightArm.rotationZ;
		this.leftArm.rotationX = -this.rightArm.rotationX;
	}

	@Override
	protected Iterable<ModelPart2> headParts() {
		return ImmutableList.of();
	}

	@Override
	protected Iterable<ModelPart2> bodyParts() {
		return ImmutableList.of(this.rightArm, this.leftArm);
	}

}
