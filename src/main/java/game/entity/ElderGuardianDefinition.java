/*
 * Describes the elder guardian for the renderer set-up. createRenderer builds an
 * ElderGuardianRenderer on the client's shadow renderer and then gives it the model and shadow
 * radius that the caller passes.
 */
package game.entity;

public class ElderGuardianDefinition extends GuardianBaseRenderer {

    /**
     * Hands the base class the entity type, the name "elder_guardian" and 0.5F.
     */
    public ElderGuardianDefinition() {
        super(EntityType.ELDER_GUARDIAN, "elder_guardian", 0.5F);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        ElderGuardianRenderer renderer = new ElderGuardianRenderer(context);
        // The incoming model must be a MultiLegModel, or this cast throws ClassCastException
        // before any renderer is returned.
        renderer.model = (MultiLegModel) model;
        renderer.shadowSize = shadowRadius;
        return renderer;
    }

}
