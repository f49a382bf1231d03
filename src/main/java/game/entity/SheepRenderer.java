/*
 * Defines the sheep body model: createModel supplies a SheepModel, and createRenderState builds a
 * new SheepEntityRenderer on the game's shadow renderer with that model and innerModel as shadow
 * size.
 */
package game.entity;

public class SheepRenderer extends QuadrupedRenderer {
    public SheepRenderer() {
        super(EntityType.SHEEP, "sheep", 0.7f);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new SheepModel<>();
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        SheepEntityRenderer sheepRenderer = new SheepEntityRenderer(renderer);
        // Any model that is not a SheepModel makes this cast throw.
        sheepRenderer.model = (SheepModel) model;
        sheepRenderer.shadowSize = innerModel;
        return sheepRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }
}
