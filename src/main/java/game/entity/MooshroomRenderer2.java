package game.entity;

public class MooshroomRenderer2 extends QuadrupedRenderer {
    @Override
    public ModelDefinition createModel() {
        return new CowModel<>();
    }

    public MooshroomRenderer2() {
        super(EntityType.MOOSHROOM, "mooshroom", 0.7F);
    }

    @Override
    public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
        RenderContext ctx = Minecraft.getRenderManager().getRenderContext();
        MooshroomRenderer renderer = new MooshroomRenderer(ctx);
        // The model must be a CowModel. Any other non-null model type throws ClassCastException at
        // this cast.
        renderer.model = (CowModel) model;
        renderer.shadowRadius = shadowRadius;
        return renderer;
    }

}
