/*
 * Reports no part names and a null model. It builds an armour layer renderer from the client's
 * shadow and item renderers and sets the requested shadow size on it.
 */
package game.entity;

/**
 * Stand-in for the custom model adapter of the piglins, which the code names and holds no model
 * for: there are no parts to replace and no model to make, and the renderer it builds is the one
 * the entity render manager registers for the piglins.
 */
public class PiglinRenderer extends ModelDefinition {
    public PiglinRenderer(EntityType entityType, String name, float shadowSize) {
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
        // The variable uses the raw ArmorLayer type, so its generic types are not checked here.
        ArmorLayer renderer = new ArmorLayer<>(Minecraft.getInstance().getShadowRenderer(), Minecraft.getInstance().getItemRenderer());
        // The model argument is not read, so the null from createModel never reaches the renderer.
        renderer.shadowSize = shadowSize;
        return renderer;
    }
}
