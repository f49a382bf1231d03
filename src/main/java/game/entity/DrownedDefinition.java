/*
 * Ties the drowned entity type to its model and renderer. createModel supplies a DrownedModel with
 * a 64 by 64 texture, and createRenderer places the given model into a new DrownedRenderer along
 * with the shadow radius.
 */
package game.entity;

public class DrownedDefinition extends HumanoidDefinition {
    @Override
    public ArmPoseRenderer createModel() {
        return new DrownedModel<>(0.0F, 0.0F, 64, 64);
    }


    public DrownedDefinition() {
        super(EntityType.DROWNED, "drowned", 0.5F);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        DrownedRenderer renderer = new DrownedRenderer(context);
        // This replaces the ZombieRenderer model with DrownedModel, and the cast requires it.
        // createModel and this cast must stay in step.
        renderer.model = (DrownedModel) model;
        renderer.shadowSize = shadowRadius;
        return renderer;
    }


}
