/*
 * Adds nothing to Point; its constructor only passes both floats up.
 */
package game.entity;

/**
 * A point of two floats under the name that some widgets use; see Point.
 */
public class Point2 extends Point {
    public Point2(float x, float y) {
        super(x, y);
    }
}
