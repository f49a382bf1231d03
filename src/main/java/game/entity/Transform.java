/*
 * Maps horizontal directions, and orientations built from them, through six fixed turns and
 * mirrors. The Direction2 overload does the work, and the OrientationType overload applies it to
 * both the front and the top.
 */
package game.entity;

/**
 * A turn or mirroring of the six faces, as applied to a block's facing when a structure is
 * rotated or mirrored.
 */
public enum Transform {
    IDENTITY,
    ROT_90_Y_NEG,
    ROT_180_FACE_XZ,
    ROT_90_Y_POS,
    INVERT_X,
    INVERT_Z;

    /** The face that the given face becomes. Up and down never change. */
    public Direction2 rotate(Direction2 direction) {
        // Both vertical faces return here, so no case below ever sees up or down.
        if (direction.getAxis() == Direction2.Axis.Y) {
            return direction;
        }
        switch (this) {
            case ROT_90_Y_NEG:
                return direction.getClockWise();
            case ROT_180_FACE_XZ:
                return direction.getOpposite();
            case ROT_90_Y_POS:
                return direction.getCounterClockWise();
            case INVERT_X:
                // Mirroring flips only the faces on the mirrored axis: INVERT_X turns east into
                // west and leaves north as north.
                return direction.getAxis() == Direction2.Axis.X ? direction.getOpposite() : direction;
            case INVERT_Z:
                return direction.getAxis() == Direction2.Axis.Z ? direction.getOpposite() : direction;
            default:
                // IDENTITY lands here and returns the face unchanged.
                return direction;
        }
    }

    /** The orientation whose front and top are this transform's images of the given one's. */
    public OrientationType rotate(OrientationType orientation) {
        return OrientationType.create(this.rotate(orientation.getFront()), this.rotate(orientation.getTop()));
    }
}
