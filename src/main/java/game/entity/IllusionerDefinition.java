/*
 * Defines the illusioner, alias "illusion_illager", on a 64 by 64 biped model, then hands that
 * model and the shadow size to a new IllusionerRenderer.
 */
package game.entity;

public class IllusionerDefinition extends HumanoidDefinition
{
    public IllusionerDefinition()
    {
        super(EntityType.ILLUSIONER, "illusioner", 0.5F, new String[] {"illusion_illager"});
    }

    public ArmPoseRenderer createModel()
    {
        BipedArmsModel modelIllusioner = new BipedArmsModel(0.0F, 0.0F, 64, 64);
        // The hat part is switched on when the model is created, so each model from this
        // definition shows it.
        modelIllusioner.getHat().visible = true;
        return modelIllusioner;
    }

    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize)
    {
        EntityShadowRenderer context = Minecraft.getInstance().getShadowRenderer();
        IllusionerRenderer renderer = new IllusionerRenderer(context);
        renderer.model = (BipedArmsModel)model;
        renderer.shadowSize = shadowSize;
        return renderer;
    }
}
