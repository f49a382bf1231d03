/*
 * Defines the evoker, also known by the alias "evocation_illager", on a 64 by 64 biped model; the
 * renderer gets that model and the shadow size, and part lookup comes from HumanoidDefinition.
 */
package game.entity;

public class EvokerDefinition extends HumanoidDefinition
{
    public EvokerDefinition()
    {
        super(EntityType.EVOKER, "evoker", 0.5F, new String[] {"evocation_illager"});
    }

    public ArmPoseRenderer createModel()
    {
        return new BipedArmsModel(0.0F, 0.0F, 64, 64);
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        EvokerRenderer rendererEvoker = new EvokerRenderer(context);
        rendererEvoker.model = (ModelBase)model;
        rendererEvoker.shadowSize = shadowSize;
        return rendererEvoker;
    }
}
