/*
 * Models a body box and two wing boxes. Its animation swings the wings from spread to closed as
 * progress grows and moves all three parts by one shared vertical offset.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class WingModel<T extends Entity> extends CompositeModel<T> {
	private final ModelPart2 body = new ModelPart2(this, 0, 0);
	private final ModelPart2 rightWing;
	private final ModelPart2 leftWing;

	public WingModel() {
		this.body.setOffset(-5.0F, 22.0F, -5.0F);
		this.body.addBox(0.0F, 0.0F, 0.0F, 10.0F, 12.0F, 10.0F);
		this.rightWing = new ModelPart2(this, 40, 0);
		this.rightWing.setOffset(1.5F, 22.0F, -4.0F);
		this.rightWing.addBox(0.0F, 0.0F, 0.0F, 4.0F, 14.0F, 8.0F);
		this.leftWing = new ModelPart2(this, 40, 0);
		this.leftWing.setOffset(-1.5F, 22.0F, 4.0F);
		this.leftWing.addBox(0.0F, 0.0F, 0.0F, 4.0F, 14.0F, 8.0F);
	}

	@Override
	public void setupAnim(T entity, float progress, float limbSwing, float limbSwingAmount, float headYaw, float headPitch) {
		// Progress is doubled and capped at 1, then cubed and inverted: progress 0.25 gives 0.5,
		// then 1 - 0.125 = 0.875. Progress of 0.5 or more gives 0, which leaves both wings at a
		// rotation of π.
		float spread = progress * 2.0F;
		if (spread > 1.0F) {
			spread = 1.0F;
		}

		spread = 1.0F - spread * spread * spread;
		this.rightWing.rotationX = (float)Math.PI - spread * 0.35F * (float)Math.PI;
		this.leftWing.rotationX = (float)Math.PI + spread * 0.35F * (float)Math.PI;
		this.leftWing.rotationY = (float)Math.PI;
		// All three parts share the offset 24 minus this height, so they move together; progress 0
		// gives height 0 and offset 24.
		float height = (progress + MathHelper.sin(progress * 2.7F)) * 0.6F * 12.0F;
		this.rightWing.offsetY = 24.0F - height;
		this.leftWing.offsetY = this.rightWing.offsetY;
		this.body.offsetY = this.rightWing.offsetY;
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		return ImmutableList.of(this.body, this.rightWing, this.leftWing);
	}
}
