package game.entity;

public class GiantDefinition extends HumanoidDefinition
{
    public GiantDefinition()
    {
        super(EntityType.GIANT, "giant", 3.0F);
    }

    public ArmPoseRenderer createModel()
    {
        return new GenericEntityModel();
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        // The fixed 6.0F is passed apart from shadowSize, which is written to the shadow size afterwards;
        // model must be a GiantModel.
        ZombieStyleRenderer rendererGiantZombie = new ZombieStyleRenderer(context, 6.0F);
        rendererGiantZombie.model = (GenericEntityModel)model;
        rendererGiantZombie.shadowSize = shadowSize;
        return rendererGiantZombie;
    }
}
