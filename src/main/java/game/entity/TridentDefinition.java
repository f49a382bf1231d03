/*
 * Sets up the trident for custom models: one part, body; a TridentModel factory; and a renderer
 * built around a given model. The renderer gets the model by a reflective write into
 * TridentRenderer, and innerModel becomes its shadow size.
 */
package game.entity;

public class TridentDefinition extends ModelDefinition {
    public TridentDefinition() {
        super(EntityType.TRIDENT, "trident", 0);
    }

    @Override
    public String[] getPartNames() {
        // Returns a new array on each call, so callers may change it without affecting later
        // calls.
        return new String[] {
            "body"
        };
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer model, float innerModel) {
        // A new trident renderer is made per call. If the field check fails, it is discarded.
        EntityShadowRenderer renderer = Minecraft.getInstance().getShadowRenderer();
        TridentRenderer tridentRenderer = new TridentRenderer(renderer);

        // The model can only be set by reflection. A missing field gives a warning and null.
        if (!ReflectorHelper.tridentModelField.exists()) {
            Config.warn("Field not found: RenderTrident.modelTrident");
            // Callers of createRenderState and createRenderer must accept null here.
            return null;
        }

        ReflectorHelper.setFieldValue(tridentRenderer, ReflectorHelper.tridentModelField, model);
        // The shadow is set only after the reflective model write succeeds.
        tridentRenderer.shadowSize = innerModel;
        return tridentRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float innerModel) {
        // Both renderer entry points share one path, so they fail the same way.
        return this.createRenderState(model, innerModel);
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new TridentModel();
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        if (!(model instanceof TridentModel)) {
            return null;
        }

        TridentModel trident = (TridentModel) model;
        // Any other name, or a model that is not a TridentModel, gives null.
        return partName.equals("body") ? (ModelPart2)ReflectorHelper.tridentBodyPart.get(trident) : null;
    }
}
