/*
 * Three int coordinates with helpers for offsets, distances, the cross product and ordering. Moves
 * build a new Position, or return this when nothing changes. Equality, hashing and ordering use
 * only the three coordinates, so any subclass with equal coordinates is equal to a Position.
 */
package game.entity;

import com.google.common.base.MoreObjects;

/**
 * An immutable vector of three ints: a grid offset, or the coordinates of a block. BlockPos
 * extends it; methods that move return a new position.
 */
public class Position implements Comparable<Position> {
    public static final Position ZERO = new Position(0, 0, 0);
    /**
     * The same instance as ZERO.
     */
    public static final Position NULL_VECTOR = ZERO;

    private int x;
    private int y;
    private int z;

    public Position(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Position(double x, double y, double z) {
        // Floors each value, so -0.5 becomes -1 and 2.9 becomes 2.
        this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getZ() {
        return this.z;
    }

    /** Only mutable subclasses write the coordinates. */
    protected void setX(int x) {
        this.x = x;
    }

    protected void setY(int y) {
        this.y = y;
    }

    protected void setZ(int z) {
        this.z = z;
    }

    public Position offset(int dx, int dy, int dz) {
        // A zero offset returns this instance; any other offset gives a plain Position, even when
        // this is a subclass.
        return dx == 0 && dy == 0 && dz == 0 ? this : new Position(this.x + dx, this.y + dy, this.z + dz);
    }

    public Position offset(Direction2 direction, int n) {
        // Each step of the direction is scaled by n, so a negative n moves against the direction
        // and n of 0 returns this.
        return n == 0 ? this : offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public Position up() {
        return up(1);
    }

    public Position up(int n) {
        return offset(Direction2.UP, n);
    }

    public Position down() {
        return down(1);
    }

    public Position down(int n) {
        return offset(Direction2.DOWN, n);
    }

    public int get(Direction2.Axis axis) {
        return axis.choose(this.x, this.y, this.z);
    }

    public int getCoordinate(Direction2.Axis axis) {
        return this.get(axis);
    }

    /** The cross product of the two vectors. */
    public Position cross(Position other) {
        // Example: (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1).
        return new Position(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z,
                this.x * other.y - this.y * other.x);
    }

    /** True when the centre of the other block lies strictly within the given distance. */
    public boolean withinDistance(Position other, double distance) {
        // Measures between the two coordinates without any centre offset: (0,0,0) and (3,4,0) are
        // exactly 5 apart, so a distance of 5 gives false.
        return this.distanceSq(other.getX(), other.getY(), other.getZ(), false) < distance * distance;
    }

    /** True when the point lies strictly within the given distance of this block's centre. */
    public boolean withinDistance(Vec3 point, double distance) {
        return this.distanceSq(point.x, point.y, point.z, true) < distance * distance;
    }

    public boolean closerThan(Position other, double distance) {
        return withinDistance(other, distance);
    }

    public double distanceSq(Position other) {
        // Centered, from this block's centre to the other's coordinates, so a block measured
        // against itself gives 0.75.
        return this.distanceSq(other.getX(), other.getY(), other.getZ(), true);
    }

    /** Squared distance to a point; with centered, measured from this block's centre. */
    public double distanceSq(double px, double py, double pz, boolean centered) {
        double offset = centered ? 0.5D : 0.0D;
        double dx = this.x + offset - px;
        double dy = this.y + offset - py;
        double dz = this.z + offset - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceSq(Position other, boolean centered) {
        return this.distanceSq(other.getX(), other.getY(), other.getZ(), centered);
    }

    public double distanceSq(Vec3 point, boolean centered) {
        return this.distanceSq(point.x, point.y, point.z, centered);
    }

    public int manhattanDistance(Position other) {
        // Example: from (0,0,0) to (1,-2,3) gives 6.
        return Math.abs(other.getX() - this.x) + Math.abs(other.getY() - this.y) + Math.abs(other.getZ() - this.z);
    }

    @Override
    public int compareTo(Position other) {
        // Orders by y, then z, then x, so (5,0,0) comes before (0,1,0).
        if (this.y != other.getY()) {
            return this.y - other.getY();
        }
        return this.z == other.getZ() ? this.x - other.getX() : this.z - other.getZ();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Position)) {
            return false;
        }
        Position p = (Position) other;
        return this.x == p.getX() && this.y == p.getY() && this.z == p.getZ();
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) hashes to (2 + 3 * 31) * 31 + 1 = 2946.
        return (this.y + this.z * 31) * 31 + this.x;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("x", this.x).add("y", this.y).add("z", this.z).toString();
    }

    /** The coordinates as "x, y, z". */
    public String toShortString() {
        // Example: "1, 2, 3", without the field names that toString adds.
        return this.x + ", " + this.y + ", " + this.z;
    }
}
