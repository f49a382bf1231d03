/*
 * A pathfinding grid node with fixed x, y and z, a packed hash used by equals and hashCode, and
 * public mutable search fields: heap index, costs, closed flag, predecessor and path type. It
 * offers three distance measures to other nodes or positions, network decoding through read, and
 * copyAt, which carries a node's search state to new coordinates.
 */
package game.entity;

public class PathNode
{
    public final int z;
    /**
     * -1 means the node is not in the heap; isInHeap counts any index of 0 or above.
     */
    public int heapIndex = -1;
    public boolean closed;
    public float gCost;
    public PathNode cameFrom;
    public float hCost;
    public float penalty;
    public final int x;
    public PathType state = PathType.BLOCKED;
    public float weight;
    public float cost;
    private final int hash;
    public final int y;

    public PathNode(int pX, int pY, int pZ)
    {
        this.x = pX;
        this.y = pY;
        this.z = pZ;
        this.hash = pack(pX, pY, pZ);
    }

    public boolean isInHeap()
    {
        return this.heapIndex >= 0;
    }

    public BlockPos toVector()
    {
        return new BlockPos(this.x, this.y, this.z);
    }

    public float manhattanDistance(PathNode other)
    {
        return (float)Math.abs(other.x - this.x) + Math.abs(other.y - this.y) + Math.abs(other.z - this.z);
    }

    @Override
    public int hashCode()
    {
        return this.hash;
    }

    /**
     * Reads fields in a fixed order: x, y, z, hCost, cost, closed, the PathType ordinal and
     * weight. All other search fields keep their defaults, and an out-of-range ordinal throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PathNode read(PacketBuffer pBuf)
    {
        PathNode pathpoint = new PathNode(pBuf.readInt(), pBuf.readInt(), pBuf.readInt());
        pathpoint.hCost = pBuf.readFloat();
        pathpoint.cost = pBuf.readFloat();
        pathpoint.closed = pBuf.readBoolean();
        pathpoint.state = PathType.values()[pBuf.readInt()];
        pathpoint.weight = pBuf.readFloat();
        return pathpoint;
    }

    @Override
    public boolean equals(Object pOther)
    {
        if (!(pOther instanceof PathNode))
        {
            return false;
        }
        else
        {
            PathNode pathpoint = (PathNode)pOther;
            // Comparing coordinates after the hash keeps two nodes whose packed values collide
            // from counting as equal.
            return this.hash == pathpoint.hash && this.x == pathpoint.x && this.y == pathpoint.y && this.z == pathpoint.z;
        }
    }

    public float squaredDistance(PathNode other)
    {
        float f = (float)(other.x - this.x);
        float f1 = (float)(other.y - this.y);
        float f2 = (float)(other.z - this.z);
        return f * f + f1 * f1 + f2 * f2;
    }

    public float manhattanDistanceToVector(BlockPos pos)
    {
        return (float)Math.abs(pos.getX() - this.x) + Math.abs(pos.getY() - this.y) + Math.abs(pos.getZ() - this.z);
    }

    /**
     * Keeps the low 8 bits of y, 15 bits of x from bit 8 and the low 8 bits of z in the top byte.
     * x's sign sets the top bit, and z's sign sets 32768, which lies inside x's field. For
     * example, pack(1, 2, 3) = 2 + 256 + 50331648 = 50331906.
     */
    public static int pack(int x, int y, int z)
    {
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? -2147483648 : 0) | (z < 0 ? 32768 : 0);
    }

    public float distance(PathNode other)
    {
        float f = (float)(other.x - this.x);
        float f1 = (float)(other.y - this.y);
        float f2 = (float)(other.z - this.z);
        return MathHelper.sqrt(f * f + f1 * f1 + f2 * f2);
    }

    @Override
    public String toString()
    {
        return "Node{x=" + this.x + ", y=" + this.y + ", z=" + this.z + "}";
    }

    /**
     * Copies every mutable search field, including cameFrom and heapIndex, while the hash is
     * recomputed for the new coordinates.
     */
    public PathNode copyAt(int pX, int pY, int pZ)
    {
        PathNode pathpoint = new PathNode(pX, pY, pZ);
        pathpoint.heapIndex = this.heapIndex;
        pathpoint.gCost = this.gCost;
        pathpoint.penalty = this.penalty;
        pathpoint.weight = this.weight;
        pathpoint.cameFrom = this.cameFrom;
        pathpoint.closed = this.closed;
        pathpoint.hCost = this.hCost;
        pathpoint.cost = this.cost;
        pathpoint.state = this.state;
        return pathpoint;
    }
}
