/*
 * Relabels the three axes by a cyclic shift of zero, one or two places, and the shift is each
 * constant's ordinal. map applies the shift. inverse gives the constant that undoes it. of finds
 * the shift that carries one axis to another. select reads a coordinate through the inverse map.
 */
package game.entity;

/**
 * A cyclic relabelling of the three axes: FORWARD takes x to y, y to z and z to x; BACKWARD
 * undoes it. Shape code uses it to write one routine for all three axes.
 */
public enum AxisPermutation {
    /**
     * Every method uses the ordinal as the shift, so the declaration order NONE, FORWARD, BACKWARD
     * must stay as it is.
     */
    NONE,
    FORWARD,
    BACKWARD;

    public static final AxisPermutation[] AXES = values();

    public Direction2.Axis map(Direction2.Axis axis) {
        Direction2.Axis[] axes = Direction2.Axis.VALUES;
        // Example: FORWARD on the axis with ordinal 2 gives (2 + 1) % 3 = 0, which wraps back to
        // the first axis.
        return axes[(axis.ordinal() + this.ordinal()) % 3];
    }

    public Direction2.Axis permute(Direction2.Axis axis) {
        return this.map(axis);
    }

    /** The coordinate of (x, y, z) that this relabelling places on the given axis. */
    public int select(int x, int y, int z, Direction2.Axis axis) {
        return this.inverse().map(axis).choose(x, y, z);
    }

    public double select(double x, double y, double z, Direction2.Axis axis) {
        return this.inverse().map(axis).choose(x, y, z);
    }

    public AxisPermutation inverse() {
        // This gives NONE for NONE, (3 - 1) % 3 = 2 (BACKWARD) for FORWARD, and (3 - 2) % 3 = 1
        // (FORWARD) for BACKWARD.
        return AXES[(3 - this.ordinal()) % 3];
    }

    /** The relabelling that takes the first axis to the second. */
    public static AxisPermutation of(Direction2.Axis from, Direction2.Axis to) {
        // Adding 3 keeps the difference non-negative before the modulo. Example: from ordinal 2 to
        // ordinal 0 gives (0 - 2 + 3) % 3 = 1, FORWARD.
        return AXES[(to.ordinal() - from.ordinal() + 3) % 3];
    }

    public static AxisPermutation between(Direction2.Axis from, Direction2.Axis to) {
        return of(from, to);
    }
}
