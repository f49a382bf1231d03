/*
 * Does single-precision vector math in place: almost every method overwrites x, y and z and
 * returns nothing, so a caller who needs the old value must copy() first. The named constants are
 * shared instances, and many are one object under several names: XP is also X_AXIS, AXIS,
 * X_POSITIVE and POSITIVE_X, and FORWARD is ZN. Calling mul or set on one of them changes it for
 * every user.
 */
package game.entity;

/**
 * A mutable vector of three floats, used by rendering: normals, axes and offsets. The unit axes
 * hand out rotations about themselves.
 */
public final class Vector3f {
    public static final Vector3f XN = new Vector3f(-1.0F, 0.0F, 0.0F);
    public static final Vector3f XP = new Vector3f(1.0F, 0.0F, 0.0F);
    public static final Vector3f YN = new Vector3f(0.0F, -1.0F, 0.0F);
    public static final Vector3f YP = new Vector3f(0.0F, 1.0F, 0.0F);
    public static final Vector3f ZN = new Vector3f(0.0F, 0.0F, -1.0F);
    public static final Vector3f ZP = new Vector3f(0.0F, 0.0F, 1.0F);
    public static final Vector3f X_AXIS = XP;
    public static final Vector3f AXIS = XP;
    public static final Vector3f Y_AXIS = YP;
    public static final Vector3f Z_AXIS = ZP;
    public static final Vector3f X_POSITIVE = XP;
    public static final Vector3f Y_POSITIVE = YP;
    public static final Vector3f Z_POSITIVE = ZP;
    public static final Vector3f POSITIVE_X = XP;
    public static final Vector3f POSITIVE_Z = ZP;
    public static final Vector3f UP = YP;
    public static final Vector3f FORWARD = ZN;

    public float x;
    public float y;
    public float z;

    public Vector3f() {
    }

    public Vector3f(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3f(Vec3 vec) {
        // Narrows each double to float, so large or very precise world coordinates lose digits.
        this((float) vec.x, (float) vec.y, (float) vec.z);
    }

    public float x() {
        return this.x;
    }

    public float y() {
        return this.y;
    }

    public float z() {
        return this.z;
    }

    public float getX() {
        return this.x;
    }

    public float getY() {
        return this.y;
    }

    public float getZ() {
        return this.z;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setAll(float x, float y, float z) {
        this.set(x, y, z);
    }

    public void scale(float factor) {
        this.mul(factor);
    }

    public void translate(float dx, float dy, float dz) {
        this.add(dx, dy, dz);
    }

    /** Moves each component the given part of the way to the other vector. */
    public void lerp(Vector3f to, float delta) {
        // Moving (0, 0, 0) toward (10, 0, 0) by 0.25 gives (2.5, 0, 0); a delta above 1
        // overshoots, as nothing clamps it.
        float keep = 1.0F - delta;
        this.set(this.x * keep + to.x * delta, this.y * keep + to.y * delta, this.z * keep + to.z * delta);
    }

    public void clamp(float min, float max) {
        this.set(MathHelper.clamp(this.x, min, max), MathHelper.clamp(this.y, min, max), MathHelper.clamp(this.z, min, max));
    }

    public void map(it.unimi.dsi.fastutil.floats.Float2FloatFunction function) {
        this.set(function.get(this.x), function.get(this.y), function.get(this.z));
    }

    public void mul(float factor) {
        this.x *= factor;
        this.y *= factor;
        this.z *= factor;
    }

    public void mul(float fx, float fy, float fz) {
        this.x *= fx;
        this.y *= fy;
        this.z *= fz;
    }

    public void add(float dx, float dy, float dz) {
        this.x += dx;
        this.y += dy;
        this.z += dz;
    }

    public void add(Vector3f other) {
        this.add(other.x, other.y, other.z);
    }

    public void sub(Vector3f other) {
        this.add(-other.x, -other.y, -other.z);
    }

    public float dot(Vector3f other) {
        return this.x * other.x + this.y * other.y + this.z * other.z;
    }

    /** Scales to unit length; returns false, unchanged, for a zero vector. */
    public boolean normalize() {
        float lengthSqr = this.x * this.x + this.y * this.y + this.z * this.z;
        // The cut-off is on the squared length: (0.001, 0, 0) has 1.0E-6, so it is left as it is
        // and false comes back, a looser cut than Vec3.normalize uses.
        if (lengthSqr < 1.0E-5F) {
            return false;
        }
        // One inverse square root and three multiplies instead of three divides.
        float inv = 1.0F / (float) Math.sqrt(lengthSqr);
        this.mul(inv);
        return true;
    }

    public void cross(Vector3f other) {
        // The three results go into temporaries before set, since writing x first would feed the
        // new x into ny and nz; this also lets other be this vector, which gives zero.
        float nx = this.y * other.z - this.z * other.y;
        float ny = this.z * other.x - this.x * other.z;
        float nz = this.x * other.y - this.y * other.x;
        this.set(nx, ny, nz);
    }

    /** Multiplies this column vector by the matrix, in place. */
    public void transform(Matrix3f matrix) {
        // m00 to m22 are read as row then column, so each new component is one matrix row dotted
        // with the old vector; temporaries keep the old components until all three are done.
        float nx = matrix.m00 * this.x + matrix.m01 * this.y + matrix.m02 * this.z;
        float ny = matrix.m10 * this.x + matrix.m11 * this.y + matrix.m12 * this.z;
        float nz = matrix.m20 * this.x + matrix.m21 * this.y + matrix.m22 * this.z;
        this.set(nx, ny, nz);
    }

    /** Turns this vector by the rotation, in place: q v q*. */
    public void transform(Quat4f rotation) {
        // The vector enters as a quaternion with w 0; the rotation is multiplied on the left and
        // its conjugate on the right, and the vector part of the product becomes the new x, y and
        // z.
        Quat4f q = new Quat4f(rotation);
        q.mul(new Quat4f(this.x, this.y, this.z, 0.0F));
        Quat4f conj = new Quat4f(rotation);
        conj.conj();
        q.mul(conj);
        this.set(q.x(), q.y(), q.z());
    }

    public Vector3f copy() {
        return new Vector3f(this.x, this.y, this.z);
    }

    /** The rotation about this axis by an angle in radians. */
    public Quat4f rotation(float angle) {
        return new Quat4f(this, angle, false);
    }

    /** The rotation about this axis by an angle in degrees. */
    public Quat4f rotationDegrees(float angle) {
        return new Quat4f(this, angle, true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Vector3f)) {
            return false;
        }
        Vector3f v = (Vector3f) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, matching
        // floatToIntBits in hashCode; a vector changed after going into a hash set is no longer
        // found there.
        return Float.compare(v.x, this.x) == 0 && Float.compare(v.y, this.y) == 0 && Float.compare(v.z, this.z) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(this.x);
        result = 31 * result + Float.floatToIntBits(this.y);
        return 31 * result + Float.floatToIntBits(this.z);
    }

    @Override
    public String toString() {
        return "[" + this.x + ", " + this.y + ", " + this.z + "]";
    }
}
