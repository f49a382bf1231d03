/*
 * A mutable vector of four floats whose accessors read the same fields under three naming schemes:
 * x, y and z; the plane's a to d; and a rectangle's min and max. transform, rotate, scale and
 * normalize change it in place, so every holder of the object sees the change.
 */
package game.entity;

/**
 * Four floats x, y, z, w: a point or direction in homogeneous coordinates, a plane a*x + b*y +
 * c*z + d, or a screen rectangle (minX, minY, maxX, maxY).
 */
public class Insets {
    private float x;
    private float y;
    private float z;
    private float w;

    public Insets(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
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

    public float getA() {
        return this.x;
    }

    public float getB() {
        return this.y;
    }

    public float getC() {
        return this.z;
    }

    public float getD() {
        return this.w;
    }

    public float getMinX() {
        return this.x;
    }

    public float getMinY() {
        return this.y;
    }

    public float getMaxX() {
        return this.z;
    }

    public float getMaxY() {
        return this.w;
    }

    /**
     * The fields are reused in order, so after setBounds(1, 2, 3, 4) getMaxX returns 3 and getC
     * returns the same 3.
     */
    public void setBounds(float minX, float minY, float maxX, float maxY) {
        this.x = minX;
        this.y = minY;
        this.z = maxX;
        this.w = maxY;
    }

    /** Replaces this vector with matrix * this. */
    public void transform(Matrix4f matrix) {
        // All four new components are computed from the old values before any is written; writing
        // this.x first would feed the new x into the later rows.
        float nx = matrix.dotRow0(this.x, this.y, this.z, this.w);
        float ny = matrix.dotRow1(this.x, this.y, this.z, this.w);
        float nz = matrix.dotRow2(this.x, this.y, this.z, this.w);
        float nw = matrix.dotRow3(this.x, this.y, this.z, this.w);
        this.x = nx;
        this.y = ny;
        this.z = nz;
        this.w = nw;
    }

    /** Rotates x, y and z by the quaternion; w stays. */
    public void rotate(Quat4f rotation) {
        // w is fed as 0 to each row, so only the rotation part of the matrix acts on x, y and z.
        Matrix4f matrix = new Matrix4f(rotation);
        float nx = matrix.dotRow0(this.x, this.y, this.z, 0.0F);
        float ny = matrix.dotRow1(this.x, this.y, this.z, 0.0F);
        float nz = matrix.dotRow2(this.x, this.y, this.z, 0.0F);
        this.x = nx;
        this.y = ny;
        this.z = nz;
    }

    /** Multiplies x, y and z by the matching components of factors. */
    public void scale(Vector3f factors) {
        // w is left unscaled.
        this.x *= factors.x();
        this.y *= factors.y();
        this.z *= factors.z();
    }

    /** Divides all four components by the vector's length; a zero vector stays as it is. */
    public void normalize() {
        // All four components count towards the length: (3, 0, 0, 4) has length 5 and becomes
        // (0.6, 0, 0, 0.8).
        float length = (float) Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z + this.w * this.w);
        if (length > 0.0F) {
            this.x /= length;
            this.y /= length;
            this.z /= length;
            this.w /= length;
        }
    }
}
