/*
 * Nothing in this class changes x or y, so both getters always return 0.0.
 */
package game.entity;

/**
 * Stands in for the mouse. There is no window, so no pointer moves: the position, in window
 * pixels, stays where it starts.
 */
public class MouseHandler {
    private double x;
    private double y;

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }
}
