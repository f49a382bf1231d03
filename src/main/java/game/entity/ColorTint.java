/*
 * Passes scale and the armor flag straight to GenericEntityModel and adds nothing of its own.
 */
package game.entity;

/**
 * The model of a zombie villager.
 */
public class ColorTint<T extends Entity> extends GenericEntityModel<T> {
    public ColorTint(float scale, boolean armor) {
        super(scale, armor);
    }
}
