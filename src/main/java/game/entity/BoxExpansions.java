/*
 * Builds a thin box lying against one chosen face of a given box, `dist` thick along that face's
 * axis, while the other two axes keep the source box's extents. The signed offset is split into a
 * min part and a max part, so the new box's min never exceeds its max whichever way the axis step
 * points.
 */
package game.entity;

public class BoxExpansions
{
    /**
     * Returns the slab of thickness {@code dist} that lies against the face of {@code array} given by {@code side}
     */
    public static AxisAlignedBox expandTowards(AxisAlignedBox array, Direction2 side, double dist)
    {
        // d1 takes the negative part and d2 the positive part of the signed offset. For example,
        // with a step of -1 and dist 0.5, d0 is -0.5, so a face at x = 3 yields a slab from 2.5 to
        // 3.
        double d0 = dist * (double)side.getAxisDirection().getStep();
        double d1 = Math.min(d0, 0.0D);
        double d2 = Math.max(d0, 0.0D);

        switch(side)
        {
            case WEST:
                return new AxisAlignedBox(array.minX + d1, array.minY, array.minZ, array.minX + d2, array.maxY, array.maxZ);
            case EAST:
                return new AxisAlignedBox(array.maxX + d1, array.minY, array.minZ, array.maxX + d2, array.maxY, array.maxZ);
            case DOWN:
                return new AxisAlignedBox(array.minX, array.minY + d1, array.minZ, array.maxX, array.minY + d2, array.maxZ);
            case NORTH:
                return new AxisAlignedBox(array.minX, array.minY, array.minZ + d1, array.maxX, array.maxY, array.minZ + d2);
            case SOUTH:
                return new AxisAlignedBox(array.minX, array.minY, array.maxZ + d1, array.maxX, array.maxY, array.maxZ + d2);
            // UP and any other side not listed fall here, putting the slab against maxY.
            default:
                return new AxisAlignedBox(array.minX, array.maxY + d1, array.minZ, array.maxX, array.maxY + d2, array.maxZ);
        }
    }
}
