/*
 * Does double-precision vector math for world positions and motions: factories build vectors from
 * blocks, colours and angles, and every arithmetic method returns a fresh Vec3 rather than
 * changing this one. Several methods are second names for another, such as fromBlockPos for
 * atLowerCornerOf or rotateYaw for yRot, so callers may use either. Fields are public and
 * writable, and equals and hashCode read them directly.
 */
package game.entity;

/**
 * A vector of three doubles: a position in the world, a motion or a look direction. Every
 * operation returns a new vector; the mod layer's movement events set x, y and z in place.
 */
public class Vec3 {
    /**
     * normalize hands out this same instance, so setting x, y or z on it would change every holder
     * of ZERO.
     */
    public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);

    public double x;
    public double y;
    public double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3(Vector3f vector) {
        this(vector.x(), vector.y(), vector.z());
    }

    /** The centre of the block. */
    public static Vec3 atCenterOf(Position pos) {
        // For a block at (1, 64, -3) this gives (1.5, 64.5, -2.5).
        return new Vec3(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D);
    }

    /** The middle of the block's bottom face. */
    public static Vec3 atBottomCenterOf(Position pos) {
        return new Vec3(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D);
    }

    public static Vec3 atBottomCenterOf(Position pos, double height) {
        return upFromBottomCenterOf(pos, height);
    }

    public static Vec3 ofBlockAndY(Position pos, double height) {
        return upFromBottomCenterOf(pos, height);
    }

    public static Vec3 fromPosition(Position pos, double height) {
        return upFromBottomCenterOf(pos, height);
    }

    public static Vec3 fromBlockPos(Position pos) {
        return atLowerCornerOf(pos);
    }

    public static Vec3 ofCenter(Position pos) {
        return atCenterOf(pos);
    }

    public static Vec3 fromPosition(Position pos) {
        return atLowerCornerOf(pos);
    }

    /** The block's centre moved up by the given height from its bottom face. */
    public static Vec3 upFromBottomCenterOf(Position pos, double height) {
        // With height 0 this equals atBottomCenterOf; with 0.5 it equals atCenterOf.
        return new Vec3(pos.getX() + 0.5D, pos.getY() + height, pos.getZ() + 0.5D);
    }

    /** The block's corner with the lowest coordinates. */
    public static Vec3 atLowerCornerOf(Position pos) {
        return new Vec3(pos.getX(), pos.getY(), pos.getZ());
    }

    /** Unpacks a 0xRRGGBB colour into three components from 0 to 1. */
    public static Vec3 fromRGB24(int rgb) {
        // 0xFF8000 gives (1.0, 128/255 ≈ 0.502, 0.0).
        return new Vec3((rgb >> 16 & 255) / 255.0D, (rgb >> 8 & 255) / 255.0D, (rgb & 255) / 255.0D);
    }

    /** The unit look vector for a pitch and a yaw in degrees. */
    public static Vec3 directionFromRotation(float pitch, float yaw) {
        // Traced: pitch 0 and yaw 0 give cy = -1, sy about 0, cp = -1 and sp = 0, so (0, 0, 1),
        // facing +z; yaw 90 gives (-1, 0, 0), and pitch 90 gives (0, -1, 0), facing down. The math
        // runs in float, so results carry float rounding.
        float cy = MathHelper.cos(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
        float sy = MathHelper.sin(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
        float cp = -MathHelper.cos(-pitch * ((float) Math.PI / 180F));
        float sp = MathHelper.sin(-pitch * ((float) Math.PI / 180F));
        return new Vec3(sy * cp, sp, cy * cp);
    }

    public double x() {
        return this.x;
    }

    public double y() {
        return this.y;
    }

    public double z() {
        return this.z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public double get(Direction2.Axis axis) {
        return axis.choose(this.x, this.y, this.z);
    }

    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(this.x + dx, this.y + dy, this.z + dz);
    }

    public Vec3 add(Vec3 other) {
        return this.add(other.x, other.y, other.z);
    }

    /** The point at the given offset from this one, for a test of whether it can be seen. */
    public Vec3 isPointVisible(double dx, double dy, double dz) {
        return this.add(dx, dy, dz);
    }

    /**
     * Gives this minus the offset; vectorTo runs the other way, giving other minus this.
     */
    public Vec3 subtract(double dx, double dy, double dz) {
        return this.add(-dx, -dy, -dz);
    }

    public Vec3 subtract(Vec3 other) {
        return this.subtract(other.x, other.y, other.z);
    }

    /** The vector from this point to the other one. */
    public Vec3 vectorTo(Vec3 other) {
        return new Vec3(other.x - this.x, other.y - this.y, other.z - this.z);
    }

    public Vec3 vectorTo(double px, double py, double pz) {
        return new Vec3(px - this.x, py - this.y, pz - this.z);
    }

    public Vec3 scale(double factor) {
        return this.multiply(factor, factor, factor);
    }

    public Vec3 multiply(double fx, double fy, double fz) {
        return new Vec3(this.x * fx, this.y * fy, this.z * fz);
    }

    public Vec3 multiply(Vec3 factors) {
        return this.multiply(factors.x, factors.y, factors.z);
    }

    public Vec3 reverse() {
        return this.scale(-1.0D);
    }

    /** The unit vector the same way; a vector shorter than 1.0E-4 gives ZERO. */
    public Vec3 normalize() {
        double length = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        // The cut-off is on the length, not its square: (0.00005, 0, 0) has length 5.0E-5 and
        // gives ZERO, so nothing is ever divided by a near-zero length.
        return length < 1.0E-4D ? ZERO : new Vec3(this.x / length, this.y / length, this.z / length);
    }

    public double dot(Vec3 other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    public Vec3 cross(Vec3 other) {
        // Right-handed: (1, 0, 0) cross (0, 1, 0) is (0, 0, 1); the result is perpendicular to
        // both inputs and zero for parallel ones.
        return new Vec3(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z,
                this.x * other.y - this.y * other.x);
    }

    public double length() {
        return Math.sqrt(this.lengthSqr());
    }

    public double lengthSqr() {
        return this.x * this.x + this.y * this.y + this.z * this.z;
    }

    public double lengthSquared() {
        return this.lengthSqr();
    }

    public double horizontalDistance() {
        return Math.sqrt(this.horizontalDistanceSqr());
    }

    public double horizontalDistanceSqr() {
        // Leaves out y, so a fall straight down has horizontal distance 0.
        return this.x * this.x + this.z * this.z;
    }

    public double distanceTo(Vec3 other) {
        return Math.sqrt(this.distanceToSqr(other));
    }

    /** The squared distance from this point to the entity's position. */
    public double distanceToSqr(Entity entity) {
        // The work is done by Entity.distanceToSqr with this point as argument.
        return entity.distanceToSqr(this);
    }

    public double distanceToSqr(Vec3 other) {
        return this.distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = px - this.x;
        double dy = py - this.y;
        double dz = pz - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceSqr(Vec3 other) {
        return this.distanceToSqr(other);
    }

    public boolean closerThan(Vec3 other, double distance) {
        // Compares squares to skip a square root; the test is strict, so a point exactly distance
        // away is not closer.
        return this.distanceToSqr(other) < distance * distance;
    }

    public Vec3 lerp(Vec3 to, double delta) {
        return new Vec3(MathHelper.lerp(delta, this.x, to.x), MathHelper.lerp(delta, this.y, to.y),
                MathHelper.lerp(delta, this.z, to.z));
    }

    /** Turns the vector about the x axis by an angle in radians. */
    public Vec3 xRot(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // Turning (0, 1, 0) by π/2 gives (0, 0, -1); the angle, cos and sin are float, so
        // precision drops below double.
        return new Vec3(this.x, this.y * cos + this.z * sin, this.z * cos - this.y * sin);
    }

    /** Turns the vector about the y axis by an angle in radians. */
    public Vec3 yRot(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // Turning (1, 0, 0) by π/2 gives (0, 0, -1).
        return new Vec3(this.x * cos + this.z * sin, this.y, this.z * cos - this.x * sin);
    }

    public Vec3 rotateX(float angle) {
        return this.xRot(angle);
    }

    public Vec3 rotateY(float angle) {
        return this.yRot(angle);
    }

    public Vec3 rotateYaw(float angle) {
        return this.yRot(angle);
    }

    /** Turns the vector about the z axis by an angle in radians. */
    public Vec3 zRot(float angle) {
        float cos = MathHelper.cos(angle);
        float sin = MathHelper.sin(angle);
        // Turning (1, 0, 0) by π/2 gives (0, -1, 0).
        return new Vec3(this.x * cos + this.y * sin, this.y * cos - this.x * sin, this.z);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vec3)) {
            return false;
        }
        Vec3 v = (Vec3) other;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, matching the
        // doubleToLongBits hash below.
        return Double.compare(v.x, this.x) == 0 && Double.compare(v.y, this.y) == 0 && Double.compare(v.z, this.z) == 0;
    }

    @Override
    public int hashCode() {
        // Folds each 64-bit pattern to 32 bits by XOR of its halves, then combines them with 31 as
        // multiplier; since the fields are mutable, a Vec3 changed after going into a hash set or
        // used as a map key is no longer found under its new hash.
        long h = Double.doubleToLongBits(this.x);
        int result = (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(this.y);
        result = 31 * result + (int) (h ^ h >>> 32);
        h = Double.doubleToLongBits(this.z);
        return 31 * result + (int) (h ^ h >>> 32);
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }
}
