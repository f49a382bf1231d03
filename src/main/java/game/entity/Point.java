package game.entity;

/**
 * An immutable pair of floats: a point on screen, a size, or a pitch and yaw rotation.
 */
public class Point {
    public static final Point ZERO = new Point(0.0F, 0.0F);

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isSameAs(Point other) {
        return this.x == other.x && this.y == other.y;
    }
}
