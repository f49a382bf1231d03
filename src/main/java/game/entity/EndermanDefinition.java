/*
 * Builds an enderman model and wraps it in a new EndermanRenderer made from the shared shadow
 * renderer context, then copies in the model and the given shadow size.
 */
package game.entity;

public class EndermanDefinition extends MobDefinition
{
    public EndermanDefinition()
    {
        super(EntityType.ENDERMAN, "enderman", 0.5F);
    }

    public ArmPoseRenderer createModel()
    {
        return new PoleModel(0.0F);
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        EndermanRenderer rendererEnderman = new EndermanRenderer(context);
        // The cast requires a PoleModel, which createModel supplies.
        rendererEnderman.model = (PoleModel)model;
        rendererEnderman.shadowSize = shadowSize;
        return rendererEnderman;
    }
}
