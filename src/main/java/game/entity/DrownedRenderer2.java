package game.entity;

public class DrownedRenderer2 extends ZombieRenderer {
    @Override
    public ModelDefinition createModel() {
        return new ModelBase4<>(0.0F, 0.0F, 64, 64);
    }


    public DrownedRenderer2() {
        super(EntityType.DROWNED, "drowned", 0.5F);
    }

    @Override
    public RendererBase createRenderer(ModelDefinition model, float shadowRadius) {
        RenderContext context = Minecraft.getRenderManager().getRenderContext();
        DrownedRenderer renderer = new DrownedRenderer(context);
        // This replaces the ZombieRenderer model with ModelBase4, and the cast requires it.
        // createModel and this cast must stay in step.
        renderer.model = (ModelBase4) model;
        renderer.shadowRadius = shadowRadius;
        return renderer;
    }


}
