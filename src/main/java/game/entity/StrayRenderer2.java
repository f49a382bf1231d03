package game.entity;

public class StrayRenderer2 extends HumanoidRenderer {
    public StrayRenderer2() {
        super(EntityType.STRAY, "stray", 0.7f);
    }

    @Override
    public RendererBase createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        StrayRenderer skeletonRenderer = new StrayRenderer(renderer);
        skeletonRenderer.model = (SkeletonModel) model;
        skeletonRenderer.shadowSize = innerModel;
        return skeletonRenderer;
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new SkeletonModel<>();
    }
}
