/*
 * Describes the turtle to the custom entity model system: it builds the model, wraps a given model
 * in a new renderer with a chosen shadow size, and exposes an extra "body2" part. createRenderer
 * just delegates to createRenderState. getPartNames and getModelPart agree on the added name.
 */
package game.entity;

public class TurtleMobType extends QuadrupedRenderer
{
    @Override
    public ArmPoseRenderer createModel() {
        return new QuadrupedModel<>(0.0f);
    }

    public TurtleMobType() {
        super(EntityType.TURTLE, "turtle", 0.7f);
    }

    @Override
    public Renderable createRenderState(ArmPoseRenderer modelBase, float shadowSize) {
        EntityShadowRenderer renderContext = Minecraft.getInstance().getShadowRenderer();
        // A new renderer is built on every call; the cast below fails for a model that is not a
        // QuadrupedModel.
        BigSeaTurtleRenderer turtleRenderer = new BigSeaTurtleRenderer(renderContext);
        turtleRenderer.model = (QuadrupedModel) modelBase;
        turtleRenderer.shadowSize = shadowSize;
        return turtleRenderer;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer modelBase, float shadowSize) {
        return this.createRenderState(modelBase, shadowSize);
    }

    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer modelBase, String modelPart) {
        // Any model that is not an AnimalModel yields null for every part name.
        if (!(modelBase instanceof AnimalModel)) {
            return null;
        }
        QuadrupedModel model = (QuadrupedModel)modelBase;
        // "body2" is read through the reflection helper; every other name falls back to the
        // superclass.
        return modelPart.equals("body2") ? (ModelPart2) ReflectorHelper.turtleBody2Field.getBodyPart(model) : super.getModelPart(modelBase, modelPart);
    }

    @Override
    public String[] getPartNames() {
        // Appends "body2" after the inherited names, matching the name getModelPart handles.
        return (String[]) Config.appendStrings(super.getPartNames(), "body2");
    }
}
