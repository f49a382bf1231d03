package game.entity;

public class GiantDefinition extends SimpleDefinition
{
    public GiantDefinition()
    {
        super(EntityType.GIANT, "giant", 3.0F);
    }

    public ArmPoseRenderer createModel()
    {
        return new GiantModel();
    }

    public Renderer createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getRenderManager().getContext();
        // The fixed 6.0F is passed apart from shadowSize, which is written to scale afterwards;
        // model must be a GiantModel.
        ZombieStyleRenderer rendererGiantZombie = new ZombieStyleRenderer(context, 6.0F);
        rendererGiantZombie.model = (GiantModel)model;
        rendererGiantZombie.scale = shadowSize;
        return rendererGiantZombie;
    }
}
