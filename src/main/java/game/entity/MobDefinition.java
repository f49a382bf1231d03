/*
 * Maps the seven humanoid part names to the matching fields of an ArmedHumanoidModel, so that a
 * custom model can find and replace each part. The entity type, name and shadow size go unchanged
 * to ModelDefinition, with no aliases, and subclasses still supply createModel and createRenderer.
 */
package game.entity;

/**
 * The custom model adapter of the mobs drawn with a humanoid model: the parts of that model by
 * the names of its fields.
 */
public abstract class MobDefinition extends ModelDefinition {
    public MobDefinition(EntityType entityType, String name, float shadowSize) {
        super(entityType, name, shadowSize);
    }

    @Override
    public String[] getPartNames() {
        // A fresh array is built on every call, so a caller that changes it changes no other
        // caller's list.
        return new String[]{"head", "hat", "body", "left_arm", "right_arm", "left_leg", "right_leg"};
    }

    /** A model that is not a humanoid model, and a name outside getPartNames, give null. */
    @Override
    public ModelPart2 getModelPart(ArmPoseRenderer model, String partName) {
        if (!(model instanceof ArmedHumanoidModel humanoid)) {
            return null;
        }
        // A null part name throws NullPointerException here, because a switch on a String reads
        // the string; only humanoid models get this far.
        switch (partName) {
            case "head":
                return humanoid.head;
            case "hat":
                return humanoid.hat;
            case "body":
                return humanoid.body;
            case "left_arm":
                return humanoid.leftArm;
            case "right_arm":
                return humanoid.rightArm;
            case "left_leg":
                return humanoid.leftLeg;
            case "right_leg":
                return humanoid.rightLeg;
            default:
                return null;
        }
    }
}
