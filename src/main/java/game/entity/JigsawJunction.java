/*
 * An immutable record of one junction: a source x and z and a vertical delta, set once in the
 * constructor and read through getters.
 */
package game.entity;

/**
 * Where a jigsaw piece joins the piece it grew from: the source block's x and z and the height
 * that the terrain is pulled to around it.
 */
public class JigsawJunction {
    private final int sourceX;
    /**
     * Kept between the two source coordinates, in the same order as the constructor's arguments.
     */
    private final int deltaY;
    private final int sourceZ;

    public JigsawJunction(int sourceX, int deltaY, int sourceZ) {
        this.sourceX = sourceX;
        this.deltaY = deltaY;
        this.sourceZ = sourceZ;
    }

    public int getSourceX() {
        return this.sourceX;
    }

    public int getDeltaY() {
        return this.deltaY;
    }

    public int getSourceZ() {
        return this.sourceZ;
    }
}
