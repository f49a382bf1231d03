/*
 * Path node that also keeps the smallest distance offered so far with its node, and can be read
 * back from a packet buffer.
 */
package game.entity;

public class NearestHitResult extends PathNode
{
    /**
     * Starting at Float.MAX_VALUE lets the first finite offer win; ties keep the earlier node, and
     * a NaN distance never replaces anything.
     */
    private float bestDistance = Float.MAX_VALUE;
    private PathNode bestResult;
    private boolean found;

    public PathNode getBestResult() {
        return this.bestResult;
    }

    /**
     * If the provided score is less than the recorded best score, it will replace the recorded result.
     */
    public void offer(float distance, PathNode result) {
        if (distance < this.bestDistance) {
            this.bestDistance = distance;
            this.bestResult = result;
        }
    }

    public void markFound() {
        this.found = true;
    }

    public NearestHitResult(int x, int y, int z)
    {
        super(x, y, z);
    }

    public static NearestHitResult read2(PacketBuffer buf)
    {
        // Read order must match the writer: x, y, z, then hCost, cost, closed, the PathType
        // ordinal and weight; an ordinal outside PathType.values() throws.
        NearestHitResult pathpoint = new NearestHitResult(buf.readInt(), buf.readInt(), buf.readInt());
        pathpoint.hCost = buf.readFloat();
        pathpoint.cost = buf.readFloat();
        pathpoint.closed = buf.readBoolean();
        pathpoint.state = PathType.values()[buf.readInt()];
        pathpoint.weight = buf.readFloat();
        return pathpoint;
    }

    public NearestHitResult(PathNode point)
    {
        // Only the coordinates are copied here.
        super(point.x, point.y, point.z);
    }
}
