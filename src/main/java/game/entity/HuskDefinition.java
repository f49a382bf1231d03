/*
 * Pairs a husk renderer with a GenericEntityModel built from 0.0F and false, copying the model and
 * shadow size into a renderer made from the shared shadow renderer context.
 */
package game.entity;

public class HuskDefinition extends MobDefinition
{
    public HuskDefinition()
    {
        super(EntityType.HUSK, "husk", 0.5F);
    }

    public ArmPoseRenderer createModel()
    {
        return new GenericEntityModel(0.0F, false);
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        HuskRenderer rendererHusk = new HuskRenderer(context);
        rendererHusk.model = (GenericEntityModel)model;
        rendererHusk.shadowSize = shadowSize;
        return rendererHusk;
    }
}
