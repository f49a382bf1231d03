/*
 * Supplies a PolarBearModel and wraps a given model in a polar bear entity renderer whose shadow
 * size comes from the given radius.
 */
package game.entity;

public class PolarBearRenderer extends QuadrupedRenderer {

	public PolarBearRenderer() {
		super(EntityType.POLAR_BEAR, "polar_bear", 0.7F);
	}

	@Override
	public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
		RenderContext rendermanager = Minecraft.getInstance().getShadowRenderer();
		PolarBearEntityRenderer polarBearEntityRenderer = new PolarBearEntityRenderer(rendermanager);
		// The model must be a PolarBearModel, like the one createModel returns, or this cast
		// throws ClassCastException.
		polarBearEntityRenderer.model = (PolarBearModel) model;
		polarBearEntityRenderer.shadowSize = shadowRadius;
		return polarBearEntityRenderer;
	}

	@Override
	public ArmPoseRenderer createModel() {
		return new PolarBearModel<>();
	}
}
