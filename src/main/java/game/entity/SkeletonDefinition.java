/*
 * Defines the skeleton mob: it makes a new skeleton model and builds a renderer that joins the
 * given model and shadow size with the game's shared shadow renderer.
 */
package game.entity;

public class SkeletonDefinition extends MobDefinition {
    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer(renderer);
        // The cast requires the model to be a SkeletonModel, such as the one createModel returns;
        // any other model throws ClassCastException.
        skeletonRenderer.model = (SkeletonModel) model;
        skeletonRenderer.shadowSize = innerModel;
        return skeletonRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        // Both creation methods take the same path, so every call returns a new renderer object.
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new SkeletonModel<>();
    }

    public SkeletonDefinition() {
        super(EntityType.SKELETON, "skeleton", 0.7f);
    }
}
