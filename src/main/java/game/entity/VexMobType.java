/*
 * Describes the vex to the custom entity model system: it builds its model, makes a renderer for a
 * given model and shadow size, and adds two wing parts. Part lookup asks the superclass first,
 * then reads the wings through reflection, and returns null for anything else. getPartNames lists
 * the same two wing names after the inherited ones.
 */
package game.entity;

public class VexMobType extends MobDefinition
{
    @Override
    public ArmPoseRenderer createModel() {
        return new VexModel();
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer modelBase, String modelPart) {
        // Any other model yields null, even for names the superclass would know.
        if (!(modelBase instanceof VexModel)) {
            return null;
        }
        // Inherited names take priority; wings are looked up only when the superclass finds
        // nothing.
        ModelPart2 part = super.getModelPart(modelBase, modelPart);
        if (part != null) {
            return part;
        }
        VexModel model = (VexModel)modelBase;
        if (modelPart.equals("left_wing")) {
            return (ModelPart2) ReflectorHelper.getPart(model, ReflectorHelper.leftWingField);
        }
        // Unknown names yield null.
        return modelPart.equals("right_wing") ? (ModelPart2)ReflectorHelper.getPart(model, ReflectorHelper.rightWingField) : null;
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer modelBase, float scaleIn) {
        EntityShadowRenderer renderContext = Minecraft.getInstance().getShadowRenderer();
        // Each call builds a new renderer bound to the given model. The cast fails for anything
        // but VexModel.
        VexRenderer vexRenderer = new VexRenderer(renderContext);
        vexRenderer.model = (VexModel) modelBase;
        vexRenderer.shadowSize = scaleIn;
        return vexRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer modelBase, float scaleIn) {
        // Same object as createRenderState returns; nothing is cached.
        return this.createRenderState(modelBase, scaleIn);
    }

    public VexMobType() {
        super(EntityType.VEX, "vex", 0.3f);
    }

    @Override
    public String[] getPartNames() {
        // Wing names follow the inherited names, left before right.
        return (String[]) Config.concat(super.getPartNames(), new String[] { "left_wing", "right_wing" } );
    }
}
