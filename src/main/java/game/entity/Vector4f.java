package game.entity;

/** A point or direction in homogeneous coordinates. */
public class Vector4f {
    private float x;
    private float y;
    private float z;
    private float w;

    /** The vector as a point: w is 1. */
    public Vector4f(Vector3f vector) {
        this.x = vector.x();
        this.y = vector.y();
        this.z = vector.z();
        this.w = 1.0F;
    }

    /** Replaces this vector with matrix * this. */
    public void transform(Matrix4f matrix) {
        float nx = matrix.dotRow0(this.x, this.y, this.z, this.w);
        float ny = matrix.dotRow1(this.x, this.y, this.z, this.w);
        float nz = matrix.dotRow2(this.x, this.y, this.z, this.w);
        float nw = matrix.dotRow3(this.x, this.y, this.z, this.w);
        this.x = nx;
        this.y = ny;
        this.z = nz;
        this.w = nw;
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
}
