/*
 * Holds the model parts attached to one player and draws them in order, but only while enabled.
 */
package game.entity;

public class ModelConfig {
	/**
	 * A new config starts disabled, so a placeholder created before its download finishes draws
	 * nothing.
	 */
	private boolean enabled = false;
	private ModelPart[] models = new ModelPart[0];

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public ModelPart[] getModels() {
		return this.models;
	}

	public void addModel(ModelPart modelConfig) {
		this.models = (ModelPart[]) Config.addToArray(this.models, modelConfig);
	}

	public void renderModels(ArmedHumanoidModel model, AbstractClientPlayer player, MatrixStack matrices, BufferSupplier buffers, int light, int overlay) {
		if (!this.enabled) {
			return;
		}
		// Each part gets the same matrices, buffers, light and overlay, and each part restores the
		// matrix stack for its own layers.
		for (int i = 0; i < this.models.length; ++i) {
			ModelPart modelConfig = this.models[i];
			modelConfig.render(model, player, matrices, buffers, light, overlay);
		}
	}
}
