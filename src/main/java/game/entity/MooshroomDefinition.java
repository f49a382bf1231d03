/*
 * Binds the mooshroom entity type to a cow model and a shadow radius of 0.7. It builds the
 * renderer from the game's shadow renderer and the model and shadow size it is given.
 */
package game.entity;

public class MooshroomDefinition extends QuadrupedRenderer {
    @Override
    public ArmPoseRenderer createModel() {
        return new CowModel<>();
    }

    public MooshroomDefinition() {
        super(EntityType.MOOSHROOM, "mooshroom", 0.7F);
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowRadius) {
        // Each call builds a new renderer, and only the game's shadow renderer is shared between
        // them.
        EntityShadowRenderer ctx = Minecraft.getInstance().getShadowRenderer();
        MooshroomRenderer renderer = new MooshroomRenderer(ctx);
        // The model must be a CowModel. Any other non-null model type throws ClassCastException at
        // this cast.
        renderer.model = (CowModel) model;
        renderer.shadowSize = shadowRadius;
        return renderer;
    }

}
