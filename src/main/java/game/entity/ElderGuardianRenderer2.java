package game.entity;

public class ElderGuardianRenderer2 extends GuardianBaseRenderer {

    public ElderGuardianRenderer2() {
        super(EntityType.ELDER_GUARDIAN, "elder_guardian", 0.5F);
    }

    @Override
    public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
        RenderContext context = Minecraft.getRenderManager().getRenderContext();
        ElderGuardianRenderer renderer = new ElderGuardianRenderer(context);
        // The incoming model must be a MultiLegModel, or this cast throws ClassCastException
        // before any renderer is returned.
        renderer.model = (MultiLegModel) model;
        renderer.shadowRadius = shadowRadius;
        return renderer;
    }

}
