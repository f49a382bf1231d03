/*
 * A drowned model that adds nothing to GenericEntityModel; both constructors pass their arguments
 * straight up.
 */
package game.entity;

/**
 * The model of a drowned zombie.
 */
public class DrownedModel<T extends Entity> extends GenericEntityModel<T> {
    public DrownedModel(float scale, float yOffset, int textureWidth, int textureHeight) {
        super(scale, yOffset, textureWidth, textureHeight);
    }

    public DrownedModel(float scale, boolean armor) {
        super(scale, armor);
    }
}
