/*
 * Supplies a PandaModel and wraps a given model in a panda entity renderer that uses the shared
 * shadow renderer and the given shadow radius.
 */
package game.entity;

public class PandaRenderer extends QuadrupedRenderer {

    @Override
    public ArmPoseRenderer createModel() {
        return new PandaModel<>(9, 0.0F);
    }

    public PandaRenderer() {
        super(EntityType.PANDA, "panda", 0.9F);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        RenderContext rendermanager = Minecraft.getInstance().getShadowRenderer();
        PandaEntityRenderer render = new PandaEntityRenderer(rendermanager);
        // The model must be a PandaModel, like the one createModel returns, or this cast throws
        // ClassCastException.
        render.model = (PandaModel) model;
        render.shadowSize = shadowRadius;
        return render;
    }
}
