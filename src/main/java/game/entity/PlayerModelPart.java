/*
 * The skin parts a player can show or hide, each given one bit by its position in the enum.
 */
package game.entity;

/**
 * The parts of a player's skin that the player may choose to show or hide.
 */
public enum PlayerModelPart {
    CAPE,
    HAT;

    /** The bit of the part in a mask of shown parts. */
    public int getMask() {
        // CAPE gives 1 and HAT gives 2, so reordering or inserting constants changes the masks of
        // those after it.
        return 1 << this.ordinal();
    }
}
