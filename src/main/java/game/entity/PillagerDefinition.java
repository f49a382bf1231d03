/*
 * Describes how a pillager is rendered: createModel builds an arms model with a 64 by 64 texture,
 * and createRenderer puts the given model and shadow radius on a new PillagerRenderer.
 */
package game.entity;

public class PillagerDefinition extends HumanoidDefinition {

    public PillagerDefinition() {
        // 0.5 is passed to the parent as the pillager's default shadow size.
        super(EntityType.PILLAGER, "pillager", 0.5F);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new BipedArmsModel<>(0.0F, 0.0F, 64, 64);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        EntityShadowRenderer ctx = Minecraft.getInstance().getShadowRenderer();
        PillagerRenderer renderer = new PillagerRenderer(ctx);
        // The cast relies on createModel producing a BipedArmsModel. A model of another type makes
        // this throw ClassCastException.
        renderer.model = (BipedArmsModel) model;
        renderer.shadowSize = shadowRadius;
        return renderer;
    }

}
