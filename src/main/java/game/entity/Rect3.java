/*
 * Holds four integers exactly as given; nothing orders them, so a min may exceed its max, and
 * RectRenderer orders each pair itself before drawing.
 */
package game.entity;

public class Rect3 {
    private int minX;
    private int minY;
    private int maxX;
    private int maxY;

    public int getMinX() {
        return this.minX;
    }

    public int getMaxY() {
        return this.maxY;
    }

    public int getMinY() {
        return this.minY;
    }

    public int getMaxX() {
        return this.maxX;
    }

    public Rect3(int x0, int y0, int x1, int y1) {
        this.minX = x0;
        this.minY = y0;
        this.maxX = x1;
        this.maxY = y1;
    }
}
