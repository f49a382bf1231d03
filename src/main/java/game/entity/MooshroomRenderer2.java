package game.entity;

public class MooshroomRenderer2 extends QuadrupedRenderer {
    @Override
    public ArmPoseRenderer createModel() {
        return new CowModel<>();
    }

    public MooshroomRenderer2() {
        super(EntityType.MOOSHROOM, "mooshroom", 0.7F);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        EntityShadowRenderer ctx = Minecraft.getInstance().getShadowRenderer();
        MooshroomRenderer renderer = new MooshroomRenderer(ctx);
        // The model must be a CowModel. Any other non-null model type throws ClassCastException at
        // this cast.
        renderer.model = (CowModel) model;
        renderer.shadowSize = shadowRadius;
        return renderer;
    }

}
