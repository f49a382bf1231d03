/*
 * Defines the shulker mob model: createRenderState builds a new HookRenderer on the game's shadow
 * renderer with the given HeadedModel and innerModel as shadow size, while getModelPart resolves
 * base, lid and head to reflected parts 0, 1 and 2 of that model, the same mapping
 * ShulkerBoxRenderer uses.
 */
package game.entity;

public class ShulkerRenderer extends ModelDefinition {
    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityShadowRenderer shadowRenderer = Minecraft.getInstance().getShadowRenderer();
        HookRenderer hookRenderer = new HookRenderer(shadowRenderer);
        hookRenderer.model = (HeadedModel) model;
        hookRenderer.shadowSize = innerModel;
        return hookRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    @Override
    public String[] getPartNames() {
        return new String[] {
            "base",
            "lid",
            "head"
        };
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new HeadedModel<>();
    }

    public ShulkerRenderer() {
        super(EntityType.SHULKER, "shulker", 0);
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        // Any model that is not a HeadedModel, including null, gives null for every part name.
        if (!(model instanceof HeadedModel)) {
            return null;
        } else {
            HeadedModel box = (HeadedModel) model;

            if (partName.equals("base")) {
                return (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 0);
            } else if (partName.equals("lid")) {
                return (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 1);
            } else {
                // Names outside getPartNames, such as "knob", return null.
                return partName.equals("head") ? (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 2) : null;
            }
        }
    }
}
