/*
 * Wraps one 4×4 matrix, given directly or built by applying translation, left rotation, scale and
 * right rotation, in that order, to an identity matrix. multiply and inverse start from
 * getMatrix's result instead of the field, and each returns a new Transformation.
 */
package game.entity;

/**
 * An affine transform of a model: translation, then a left rotation, a scale and a right rotation,
 * held as one matrix. A null part counts as none.
 */
public final class Transformation {
    private final Matrix4f matrix;

    /**
     * Stores the given matrix reference as it is, so later changes to that matrix also change this
     * transform.
     */
    public Transformation(Matrix4f matrix) {
        this.matrix = matrix;
    }

    public Transformation(Vector3f translation, Quat4f leftRotation, Vector3f scale, Quat4f rightRotation) {
        this.matrix = new Matrix4f();
        this.matrix.setIdentity();
        // Each part is applied only when it is non-null, so passing four nulls leaves the
        // identity.
        if (translation != null) {
            this.matrix.multiply(Matrix4f.createTranslation(translation.x(), translation.y(), translation.z()));
        }
        if (leftRotation != null) {
            this.matrix.rotate(leftRotation);
        }
        if (scale != null) {
            this.matrix.multiply(Matrix4f.createScale(scale.x(), scale.y(), scale.z()));
        }
        if (rightRotation != null) {
            this.matrix.rotate(rightRotation);
        }
    }

    public static Transformation identity() {
        Matrix4f matrix = new Matrix4f();
        matrix.setIdentity();
        return new Transformation(matrix);
    }

    /** The transform that changes nothing. */
    public static Transformation getInstance() {
        // Delegates to identity, so each call builds a new object.
        return identity();
    }

    /** This transform applied after other: this * other. */
    public Transformation multiply(Transformation other) {
        Matrix4f result = this.getMatrix();
        result.multiply(other.matrix);
        return new Transformation(result);
    }

    /** The inverse, or null when the matrix has none. */
    public Transformation inverse() {
        Matrix4f result = this.getMatrix();
        return result.invert() ? new Transformation(result) : null;
    }

    public Matrix4f getMatrix() {
        return this.matrix.copy();
    }
}
