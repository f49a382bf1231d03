package game.entity;

public class PandaRenderer extends QuadrupedRenderer {

    @Override
    public ModelDefinition createModel() {
        return new PandaModel<>(9, 0.0F);
    }

    public PandaRenderer() {
        super(EntityType.PANDA, "panda", 0.9F);
    }

    @Override
    public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
        RenderContext rendermanager = Minecraft.getRenderManager().getRenderContext();
        PandaEntityRenderer render = new PandaEntityRenderer(rendermanager);
        // The cast assumes the model came from createModel; any other non-null model type throws
        // ClassCastException here.
        render.model = (PandaModel) model;
        render.shadowRadius = shadowRadius;
        return render;
    }
}
