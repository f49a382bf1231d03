package game.entity;

public class PolarBearRenderer extends QuadrupedRenderer {

	public PolarBearRenderer() {
		super(EntityType.POLAR_BEAR, "polar_bear", 0.7F);
	}

	@Override
	public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
		RenderContext rendermanager = Minecraft.getRenderManager().getRenderContext();
		PolarBearEntityRenderer polarBearEntityRenderer = new PolarBearEntityRenderer(rendermanager);
		// The cast relies on createModel returning a PolarBearModel. Any other non-null model type
		// throws ClassCastException here.
		polarBearEntityRenderer.model = (PolarBearModel) model;
		polarBearEntityRenderer.shadowRadius = shadowRadius;
		return polarBearEntityRenderer;
	}

	@Override
	public ModelDefinition createModel() {
		return new PolarBearModel<>();
	}
}
