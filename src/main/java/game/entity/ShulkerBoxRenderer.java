/*
 * Defines the shulker box block-entity model. getModelPart maps the names from getPartNames, base,
 * lid and head, to indices 0, 1 and 2 of the parts read reflectively from a HeadedModel, and
 * createRenderState writes the given model into the shulker box renderer's model field by
 * reflection.
 */
package game.entity;

public class ShulkerBoxRenderer extends ModelDefinition {
    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        if (!(model instanceof HeadedModel)) {
            return null;
        }

        HeadedModel box = (HeadedModel) model;

        if (partName.equals("base")) {
            return (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 0);
        } else if (partName.equals("lid")) {
            return (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 1);
        } else {
            // Names outside the three listed, such as "knob", return null.
            return partName.equals("head") ? (ModelPart2) ReflectorHelper.shulkerBoxParts.getPart(box, 2) : null;
        }
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new HeadedModel<>();
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityRenderDispatcher disp = EntityRenderDispatcher.instance;
        AbstractRenderer renderer = disp.getRenderer(BlockEntityType.SHULKER_BOX);

        // Returns null without a warning when the dispatcher has no ItemRotationRenderer
        // registered for shulker boxes.
        if (!(renderer instanceof ItemRotationRenderer)) {
            return null;
        }

        // Without a model supplier, a new ItemRotationRenderer built from the given model takes
        // the registered one's place and still gets its model field set below.
        if (renderer.getModelSupplier() == null) {
            renderer = new ItemRotationRenderer((HeadedModel) model, disp);
        }

        if (!ReflectorHelper.shulkerBoxModelField.exists()) {
            Config.warn("Field not found: TileEntityShulkerBoxRenderer.model");
            return null;
        }

        ReflectorHelper.setFieldValue(renderer, ReflectorHelper.shulkerBoxModelField, model);
        return renderer;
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

    public ShulkerBoxRenderer() {
        super(BlockEntityType.SHULKER_BOX, "shulker_box", 0);
    }
}
