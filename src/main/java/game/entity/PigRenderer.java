/*
 * Pairs a PigModel with a pig entity renderer whose shadow size comes from the given radius.
 */
package game.entity;

public class PigRenderer extends QuadrupedRenderer {
	public PigRenderer() {
		super(EntityType.PIG, "pig", 0.7F);
	}

	@Override
	public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
		EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
		PigEntityRenderer renderer = new PigEntityRenderer(context);
		// The model must be a PigModel, like the one createModel returns, or this cast throws
		// ClassCastException.
		renderer.model = (PigModel) model;
		renderer.shadowSize = shadowRadius;
		return renderer;
	}

	@Override
	public ArmPoseRenderer createModel() {
		return new PigModel<>();
	}
}
