/*
 * Adapts llamas to the custom-model system: it offers no replaceable parts and builds no model, so
 * only createRenderer does any work, producing a LlamaEntityRenderer.
 */
package game.entity;

/**
 * Stand-in for the custom model adapter of the llamas, which the code names and holds no model
 * for: there are no parts to replace and no model to make, and the renderer it builds is the
 * llamas' own renderer, which draws without a model.
 */
public class LlamaRenderer extends ModelDefinition {
    public LlamaRenderer(EntityType entityType, String name, float shadowSize) {
        super(entityType, name, shadowSize);
    }

    @Override
    public String[] getPartNames() {
        return new String[0];
    }

    @Override
    public ArmPoseRenderer createModel() {
        return null;
    }

    @Override
    public Renderable createRenderer(ArmPoseRenderer model, float shadowSize) {
        // The model argument is ignored, so the null from createModel does no harm here; the
        // renderer is built on the client's shared shadow renderer.
        LlamaEntityRenderer renderer = new LlamaEntityRenderer(Minecraft.getInstance().getShadowRenderer());
        // The size the caller passes is written onto the renderer after construction, so it is the
        // one used.
        renderer.shadowSize = shadowSize;
        return renderer;
    }
}
