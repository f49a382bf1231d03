/*
 * Defines the sign block-entity model with two parts: getModelPart maps board and stick to indices
 * 0 and 1 of the reflected sign parts of a CreatureRenderer.BooleanModel, and createRenderState
 * injects the given model into the sign renderer's model field by reflection.
 */
package game.entity;

public class SignRenderer extends ModelDefinition {
    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        // Any other model type, including null, gives null for every name.
        if (!(model instanceof CreatureRenderer.BooleanModel)) {
            return null;
        }

        CreatureRenderer.BooleanModel box = (CreatureRenderer.BooleanModel) model;

        if (partName.equals("board")) {
            return (ModelPart2) ReflectorHelper.signBoardParts.getPart(box, 0);
        } else {
            return partName.equals("stick") ? (ModelPart2) ReflectorHelper.signBoardParts.getPart(box, 1) : null;
        }
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        EntityRenderDispatcher disp = EntityRenderDispatcher.instance;
        AbstractRenderer renderer = disp.getRenderer(BlockEntityType.SIGN);

        // Returns null silently when the dispatcher's sign renderer is missing or not a
        // CreatureRenderer.
        if (!(renderer instanceof CreatureRenderer)) {
            return null;
        }

        // When the registered renderer has no model supplier, a new CreatureRenderer is created
        // and receives the model instead.
        if (renderer.getModelSupplier() == null) {
            renderer = new CreatureRenderer(disp);
        }

        // Without the reflected field the model cannot be installed, so a warning is logged and
        // null returned.
        if (!ReflectorHelper.signModelField.exists()) {
            Config.warn("Field not found: TileEntitySignRenderer.model");
            return null;
        }

        ReflectorHelper.setFieldValue(renderer, ReflectorHelper.signModelField, model);
        return renderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new CreatureRenderer.BooleanModel();
    }

    @Override
    public String[] getPartNames() {
        return new String[] {
            "board",
            "stick"
        };
    }

    public SignRenderer() {
        super(BlockEntityType.SIGN, "sign", 0);
    }
}
