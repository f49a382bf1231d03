/*
 * Holds the x and z of a block column and drops y. Unlike ChunkPos, it keeps block coordinates
 * without shifting them. Its hash uses the same formula as ChunkPos, but it is recomputed on each
 * call rather than cached.
 */
package game.entity;

public class ColumnPos {
    public final int columnZ;
    public final int columnX;

    @Override
    public int hashCode() {
        return 1664525 * this.columnX + 1013904223 ^ 1664525 * (this.columnZ ^ 0xDEADBEEF) + 1013904223;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ColumnPos)) {
            return false;
        } else {
            ColumnPos columnpos = (ColumnPos)other;
            return this.columnX == columnpos.columnX && this.columnZ == columnpos.columnZ;
        }
    }

    public ColumnPos(int x, int z) {
        this.columnX = x;
        this.columnZ = z;
    }

    @Override
    public String toString() {
        return "[" + this.columnX + ", " + this.columnZ + "]";
    }

    public ColumnPos(BlockPos pos) {
        this.columnX = pos.getX();
        this.columnZ = pos.getZ();
    }
}
