package game.entity;

public class PigRenderer extends QuadrupedRenderer {
	public PigRenderer() {
		super(EntityType.PIG, "pig", 0.7F);
	}

	@Override
	public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
		RenderContext context = Minecraft.getRenderManager().getRenderContext();
		PigRenderer2 renderer = new PigRenderer2(context);
		// The model must be a PigModel, as createModel returns; otherwise the cast throws.
		renderer.model = (PigModel) model;
		renderer.shadowRadius = shadowRadius;
		return renderer;
	}

	@Override
	public ModelDefinition createModel() {
		return new PigModel<>();
	}
}
