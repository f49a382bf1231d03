/*
 * Turns a mirror choice into its effect on rotation indices, facings, block rotations and
 * coordinate transforms. mirror and getRotation act on the same cases: a facing that mirror flips
 * is exactly one that getRotation turns 180 degrees.
 */
package game.entity;

/**
 * A mirroring of a block or structure: LEFT_RIGHT swaps north and south, FRONT_BACK swaps east and
 * west.
 */
public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** Mirrors an index out of the given number of steps a full turn (a sign's 16 steps, say). */
    public int mirrorIndex(int index, int steps) {
        switch (this) {
            case FRONT_BACK:
                // Worked case with 16 steps: index 4 gives (16 - 4) % 16 = 12, and index 0 stays
                // 0.
                return (steps - index % steps) % steps;
            case LEFT_RIGHT:
                // Reflects about steps / 2, and the added steps lifts a negative remainder back
                // into range. With 16 steps, index 2 gives 6; index 12 gives -4 % 16 = -4, then
                // (-4 + 16) % 16 = 12.
                return ((steps / 2 - index) % steps + steps) % steps;
            default:
                return index;
        }
    }

    /** The turn that takes a block facing this way to its mirrored facing. */
    public BlockRotation getRotation(Direction2 direction) {
        Direction2.Axis axis = direction.getAxis();
        // CLOCKWISE_180 comes back only for LEFT_RIGHT on the Z axis or FRONT_BACK on the X axis.
        // Every other case gets NONE, including the NONE mirror and Y-axis facings.
        return (this != LEFT_RIGHT || axis != Direction2.Axis.Z) && (this != FRONT_BACK || axis != Direction2.Axis.X)
                ? BlockRotation.NONE : BlockRotation.CLOCKWISE_180;
    }

    public Transform getTransform() {
        switch (this) {
            case LEFT_RIGHT:
                return Transform.INVERT_Z;
            case FRONT_BACK:
                return Transform.INVERT_X;
            default:
                return Transform.IDENTITY;
        }
    }

    public BlockRotation toRotation(Direction2 direction) {
        return this.getRotation(direction);
    }

    public Direction2 mirror(Direction2 direction) {
        // Flips exactly the facings for which getRotation gives CLOCKWISE_180 and leaves all
        // others as they are.
        if (this == FRONT_BACK && direction.getAxis() == Direction2.Axis.X
                || this == LEFT_RIGHT && direction.getAxis() == Direction2.Axis.Z) {
            return direction.getOpposite();
        }
        return direction;
    }
}
