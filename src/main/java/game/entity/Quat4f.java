/*
 * A mutable quaternion that holds a rotation. The axis-angle constructor builds one, mul composes
 * two in place, conj inverts a unit one and normalize rescales to unit length. Every mutator
 * changes this instance, so a caller that must keep a value calls copy or the copy constructor
 * first.
 */
package game.entity;

/**
 * A mutable rotation quaternion (x, y, z, w); w is the real part.
 */
public final class Quat4f {
    /**
     * A zero vector part with w of 1 leaves any quaternion unchanged when multiplied by it.
     */
    public static final Quat4f IDENTITY = new Quat4f(0.0F, 0.0F, 0.0F, 1.0F);

    private float x;
    private float y;
    private float z;
    private float w;

    public Quat4f(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /** The rotation about a unit axis by the angle, in degrees or radians. */
    public Quat4f(Vector3f axis, float angle, boolean degrees) {
        if (degrees) {
            // π/180 converts degrees to radians: 90 becomes about 1.5708.
            angle *= (float) Math.PI / 180F;
        }
        // Half the angle feeds both parts. A 180° turn about the y axis gives (0, 1, 0, 0), since
        // sin 90° is 1 and cos 90° is 0. The result is a unit quaternion only when the axis has
        // unit length.
        float sin = (float) Math.sin(angle / 2.0F);
        this.x = axis.x() * sin;
        this.y = axis.y() * sin;
        this.z = axis.z() * sin;
        this.w = (float) Math.cos(angle / 2.0F);
    }

    public Quat4f(Quat4f other) {
        this(other.x, other.y, other.z, other.w);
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

    public float w() {
        return this.w;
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

    public float getW() {
        return this.w;
    }

    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void set(Quat4f other) {
        this.set(other.x, other.y, other.z, other.w);
    }

    /** This = this * other: the other rotation is applied first. */
    public void mul(Quat4f other) {
        // All four products are computed into locals before set, because writing x first would
        // corrupt the lines below that still read it.
        float nx = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
        float ny = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
        float nz = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
        float nw = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
        this.set(nx, ny, nz, nw);
    }

    public void multiply(Quat4f other) {
        this.mul(other);
    }

    public void mul(float factor) {
        this.set(this.x * factor, this.y * factor, this.z * factor, this.w * factor);
    }

    public void scale(float factor) {
        this.mul(factor);
    }

    /** Replaces this rotation by its inverse (for a unit quaternion). */
    public void conj() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
    }

    public void normalize() {
        // The squared length is compared with 1.0E-6, so lengths under about 0.001 count as zero
        // and become all zeros instead of being divided. For example, (0, 0, 0, 2) has a squared
        // length of 4 and is scaled by 0.5 to (0, 0, 0, 1).
        float lengthSqr = this.x * this.x + this.y * this.y + this.z * this.z + this.w * this.w;
        if (lengthSqr > 1.0E-6F) {
            this.mul(1.0F / (float) Math.sqrt(lengthSqr));
        } else {
            this.set(0.0F, 0.0F, 0.0F, 0.0F);
        }
    }

    public Quat4f copy() {
        return new Quat4f(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Quat4f)) {
            return false;
        }
        Quat4f q = (Quat4f) other;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the floatToIntBits values that hashCode uses, so equal values always hash alike.
        return Float.compare(q.x, this.x) == 0 && Float.compare(q.y, this.y) == 0
                && Float.compare(q.z, this.z) == 0 && Float.compare(q.w, this.w) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(this.x);
        result = 31 * result + Float.floatToIntBits(this.y);
        result = 31 * result + Float.floatToIntBits(this.z);
        return 31 * result + Float.floatToIntBits(this.w);
    }

    @Override
    public String toString() {
        // The real part w is printed first, followed by the i, j and k parts.
        return "Quaternion[" + this.w + " + " + this.x + "i + " + this.y + "j + " + this.z + "k]";
    }
}
