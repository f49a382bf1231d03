/*
 * Builds a static model with a single part holding seven 2×2×2 boxes. One box sits at the origin,
 * one is 2 units along each positive axis and one is 4 units along each negative axis. All boxes
 * share texture offset 0,0, and setAngles does nothing, so animation calls leave the part
 * unchanged.
 */
package game.entity;

import com.google.common.collect.ImmutableList;

public class CubeModel<T extends Entity> extends CompositeModel<T> {
	private final ModelPart2 head = new ModelPart2(this);

	public CubeModel() {
		// The default passes 0 as the amount each box is expanded.
		this(0.0f);
	}

	public CubeModel(float scale) {
		int i = 2;
		this.head.setTextureOffset(0, 0).addBoxExpanded(-4.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(0.0f, -4.0f, 0.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(0.0f, 0.0f, -4.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(0.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(2.0f, 0.0f, 0.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(0.0f, 2.0f, 0.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setTextureOffset(0, 0).addBoxExpanded(0.0f, 0.0f, 2.0f, 2.0f, 2.0f, 2.0f, scale);
		this.head.setOffset(0.0f, 0.0f, 0.0f);
	}

	@Override
	public Iterable<ModelPart2> getModelParts() {
		// The single part is the whole model, so anything rendering these parts draws all seven
		// boxes.
		return ImmutableList.of(this.head);
	}

	@Override
	public void setAngles(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Delegates to setAngles, which is empty, so the model never animates.
		this.setAngles(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
	}
}
