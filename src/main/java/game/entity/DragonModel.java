/*
 * Builds a small creature model on a 32 by 32 texture from a head, body, tail and two legs, with
 * flat fins attached as children of the head and body. The constructor lays out every box and
 * offset once; setupAnim later changes only the body's Y rotation, and getModelParts hands the
 * five top-level parts to the renderer.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class DragonModel<T extends Entity> extends CompositeModel<T> {
	private final ModelPart2 tail;
	private final ModelPart2 body;
	private final ModelPart2 leftLeg;
	private final ModelPart2 rightLeg;
	private final ModelPart2 head;

	@Override
	public Iterable<ModelPart2> getModelParts() {
		// Fins are left out here because they are drawn through the head and body they were added
		// to.
		return ImmutableList.of(this.head, this.body, this.tail, this.leftLeg, this.rightLeg);
	}

	@Override
	public void setupAnim(T entity, float f, float g, float h, float i, float j) {
		float k = 1.0F;
		float l = 1.0F;
		// Off the ground the sway grows both wider and faster: the amplitude goes from 0.25 to 1.3
		// × 0.25 = 0.325 and the rate from 0.6 to 1.7 × 0.6 = 1.02 per unit of h.
		if (!entity.isOnGround()) {
			k = 1.3F;
			l = 1.7F;
		}
		this.body.rotationY = -k * 0.25F * MathUtil.sin(l * 0.6F * h);
	}

	public DragonModel() {
		this.textureWidth = 32;
		this.textureHeight = 32;
		int j = 20;
		this.head = new ModelPart2(this, 0, 0);
		this.head.addBox(-1.5F, -2.5F, 0.0F, 3.0F, 5.0F, 8.0F);
		this.head.setOffset(0.0F, 20.0F, 0.0F);
		this.body = new ModelPart2(this, 0, 13);
		this.body.addBox(-1.5F, -2.5F, 0.0F, 3.0F, 5.0F, 8.0F);
		this.body.setOffset(0.0F, 20.0F, 8.0F);
		this.tail = new ModelPart2(this, 22, 0);
		this.tail.addBox(-1.0F, -2.0F, -3.0F, 2.0F, 4.0F, 3.0F);
		this.tail.setOffset(0.0F, 20.0F, 0.0F);
		ModelPart2 bodyFin = new ModelPart2(this, 20, 10);
		bodyFin.addBox(0.0F, -2.5F, 0.0F, 0.0F, 5.0F, 6.0F);
		bodyFin.setOffset(0.0F, 0.0F, 8.0F);
		this.body.addChild(bodyFin);
		ModelPart2 headFin = new ModelPart2(this, 2, 1);
		headFin.addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 3.0F);
		headFin.setOffset(0.0F, -4.5F, 5.0F);
		this.head.addChild(headFin);
		ModelPart2 bodyTopFin = new ModelPart2(this, 0, 2);
		bodyTopFin.addBox(0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 4.0F);
		bodyTopFin.setOffset(0.0F, -4.5F, -1.0F);
		this.body.addChild(bodyTopFin);
		this.leftLeg = new ModelPart2(this, -4, 0);
		this.leftLeg.addBox(-2.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F);
		this.leftLeg.setOffset(-1.5F, 21.5F, 0.0F);
		// The two legs are tilted by π/4 in opposite directions, so they splay apart instead of
		// lying in line.
		this.leftLeg.rotationX = -0.7853982F;
		this.rightLeg = new ModelPart2(this, 0, 0);
		this.rightLeg.addBox(0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 2.0F);
		this.rightLeg.setOffset(1.5F, 21.5F, 0.0F);
		this.rightLeg.rotationX = 0.7853982F;
	}
}
