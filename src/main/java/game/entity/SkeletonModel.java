/*
 * Builds the skeleton's armed humanoid model by handing the scale to the base class; the
 * no-argument form uses scale 0.
 */
package game.entity;

/**
 * The model of a skeleton, on the base model's default texture size whether it is the skeleton's
 * own or its armour's.
 */
public class SkeletonModel<T extends Entity2> extends ArmedHumanoidModel<T> {
    public SkeletonModel() {
        this(0.0F, false);
    }

    public SkeletonModel(float scale, boolean armor) {
        super(scale);
    }
}
