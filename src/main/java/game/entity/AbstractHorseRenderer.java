/*
 * Supplies every horse renderer with a fresh ModelCreature, built with 0.0F on each createModel
 * call; the constructor only forwards the entity type, name and shadow size.
 */
package game.entity;

/**
 * The custom model adapter of the horses: the horse model that their renderers draw, and a renderer
 * built by each kind of horse. The code names no parts of the horse model that a custom model may
 * replace.
 */
public abstract class AbstractHorseRenderer extends ModelDefinition {
    public AbstractHorseRenderer(EntityType entityType, String name, float shadowSize) {
        super(entityType, name, shadowSize);
    }

    @Override
    public String[] getPartNames() {
        return new String[0];
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new ModelCreature<>(0.0F);
    }
}
