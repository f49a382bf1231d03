package game.entity;

/**
 * The model of a drowned zombie.
 */
public class ModelBase4<T extends Entity> extends GenericEntityModel<T> {
    public ModelBase4(float scale, float yOffset, int textureWidth, int textureHeight) {
        super(scale, yOffset, textureWidth, textureHeight);
    }

    public ModelBase4(float scale, boolean armor) {
        super(scale, armor);
    }
}
