/*
 * Gives the guardians' model definition an empty list of replaceable part names and a new
 * MultiLegModel from each createModel call, and leaves entity type, name and shadow size to
 * ModelDefinition.
 */
package game.entity;

/**
 * The custom model adapter of the guardians: the guardian model that their renderers draw, and a
 * renderer built by each kind of guardian. The code names no parts of the guardian model that a
 * custom model may replace.
 */
public abstract class GuardianBaseRenderer extends ModelDefinition {
    public GuardianBaseRenderer(EntityType entityType, String name, float shadowSize) {
        super(entityType, name, shadowSize);
    }

    @Override
    public String[] getPartNames() {
        // A new empty array is made on each call.
        return new String[0];
    }

    @Override
    public ArmPoseRenderer createModel() {
        return new MultiLegModel();
    }
}
