/*
 * Defines the stray model: createModel supplies a SkeletonModel, and createRenderState wraps it in
 * a new StrayEntityRenderer on the game's shadow renderer with innerModel as shadow size.
 */
package game.entity;

public class StrayDefinition extends MobDefinition {
    public StrayDefinition() {
        super(EntityType.STRAY, "stray", 0.7f);
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        StrayEntityRenderer skeletonRenderer = new StrayEntityRenderer(renderer);
        // Models of any other type make this cast throw ClassCastException.
        skeletonRenderer.model = (SkeletonModel) model;
        skeletonRenderer.shadowSize = innerModel;
        return skeletonRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new SkeletonModel<>();
    }
}
