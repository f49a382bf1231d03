/*
 * Draws one box attached to a body part. It first applies that part's transform to the matrix
 * stack when the stored index maps to a part, then renders the box in that space.
 */
package game.entity;

public class ModelPartLayer {
	private int partIndex = 0;
	private ModelPart2 renderer = null;

	public ModelPartLayer(int partIndex, ModelPart2 box) {
		this.partIndex = partIndex;
		this.renderer = box;
	}

	public void render(ArmedHumanoidModel model, MatrixStack matrices, Buffer buffer, int light, int overlay) {
		ModelPart2 part = ModelPart.getPartByIndex(model, this.partIndex);
		if (part != null) {
			part.applyTransform(matrices);
		}
		this.renderer.render(matrices, buffer, light, overlay);
	}

	public ModelPart2 getRenderer() {
		return this.renderer;
	}
}
