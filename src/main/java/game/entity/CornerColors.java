/*
 * Holds four immutable int colours, one per corner, set once by the constructor.
 */
package game.entity;

/** The colours of a widget's four corners, clockwise from the top left. */
public class CornerColors {
    private final int topLeft;
    private final int topRight;
    private final int bottomRight;
    private final int bottomLeft;

    /**
     * Parameters come in clockwise order, so the third is bottom right and the fourth is bottom
     * left.
     */
    public CornerColors(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public int getTopLeft() {
        return this.topLeft;
    }

    public int getTopRight() {
        return this.topRight;
    }

    public int getBottomRight() {
        return this.bottomRight;
    }

    public int getBottomLeft() {
        return this.bottomLeft;
    }
}
