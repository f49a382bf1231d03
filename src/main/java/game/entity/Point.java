/*
 * Two public mutable floats; set overwrites both in place, so every holder of a shared instance
 * sees the change.
 */
package game.entity;

/**
 * A pair of floats: a point on screen, a size, or a pitch and yaw rotation. Only TEMP is
 * changed after it is made.
 */
public class Point {
    public static final Point ZERO = new Point(0.0F, 0.0F);
    /** A shared scratch point that screen projections overwrite; read it right after each call. */
    public static final Point TEMP = new Point(0.0F, 0.0F);

    public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isSameAs(Point other) {
        // Exact float comparison: 0.0 matches -0.0, and NaN never matches, not even itself.
        return this.x == other.x && this.y == other.y;
    }
}
