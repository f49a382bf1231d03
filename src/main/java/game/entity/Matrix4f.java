/*
 * Holds a 4x4 float matrix as sixteen public fields named by row and column, and changes it in
 * place. Factory methods build scale, translation and projection matrices, while multiply, rotate,
 * translateLocal and scaleColumns post-multiply the current matrix, so the transform added last is
 * the first one applied to a column vector. determinant overwrites the matrix with its adjugate,
 * and invert relies on that by scaling the adjugate by 1/det. copyToArray writes values in
 * row-major order and store writes them column-major, so the two layouts are transposes of each
 * other.
 */
package game.entity;

import java.nio.FloatBuffer;
import java.util.Random;

public final class Matrix4f {
    /**
     * Field mRC is the element at row R, column C, which is how multiply and the dotRow methods
     * combine them; all sixteen start at 0, so a new matrix is the zero matrix, not the identity.
     */
    public float m00;
    public float m10;
    public float m20;
    public float m30;

    public float m01;
    public float m11;
    public float m21;
    public float m31;

    public float m02;
    public float m12;
    public float m22;
    public float m32;

    public float m03;
    public float m13;
    public float m23;
    public float m33;

    // Column-major buffer index
    private static int index(int row, int col) {
        // For example, row 1, column 3 gives 3 * 4 + 1 = 13, so m13 lands in buffer slot 13,
        // whereas copyToArray puts it at index 7.
        return col * 4 + row;
    }

    /**
     * Leaves every element at zero; call setIdentity before composing transforms onto it.
     */
    public Matrix4f() {
    }

    /**
     * Reads the array in row-major order, the same layout copyToArray writes, so the two
     * round-trip; an array shorter than 16 makes Java throw ArrayIndexOutOfBoundsException.
     */
    public Matrix4f(float[] values) {
        m00 = values[0];
        m01 = values[1];
        m02 = values[2];
        m03 = values[3];
        m10 = values[4];
        m11 = values[5];
        m12 = values[6];
        m13 = values[7];
        m20 = values[8];
        m21 = values[9];
        m22 = values[10];
        m23 = values[11];
        m30 = values[12];
        m31 = values[13];
        m32 = values[14];
        m33 = values[15];
    }

    /**
     * Copies every element, so later changes to either matrix do not affect the other.
     */
    public Matrix4f(Matrix4f other) {
        m00 = other.m00;
        m01 = other.m01;
        m02 = other.m02;
        m03 = other.m03;
        m10 = other.m10;
        m11 = other.m11;
        m12 = other.m12;
        m13 = other.m13;
        m20 = other.m20;
        m21 = other.m21;
        m22 = other.m22;
        m23 = other.m23;
        m30 = other.m30;
        m31 = other.m31;
        m32 = other.m32;
        m33 = other.m33;
    }

    /**
     * Builds the standard rotation matrix of a quaternion, which is a pure rotation only when the
     * quaternion has unit length; the translation column and bottom row keep their zero defaults,
     * and m33 is set to 1.
     */
    public Matrix4f(Quat4f quat) {
        float qx = quat.x();
        float qy = quat.y();
        float qz = quat.z();
        float qw = quat.w();

        // The doubled squares feed the diagonal as 1 - 2(y² + z²) and its cyclic variants; a zero
        // quaternion apart from w yields the identity here.
        float xx = 2.0f * qx * qx;
        float yy = 2.0f * qy * qy;
        float zz = 2.0f * qz * qz;
        m00 = 1.0f - yy - zz;
        m11 = 1.0f - zz - xx;
        m22 = 1.0f - xx - yy;
        m33 = 1.0f;

        float xy = qx * qy;
        float yz = qy * qz;
        float zx = qz * qx;
        float xw = qx * qw;
        float yw = qy * qw;
        float zw = qz * qw;
        // Each off-diagonal pair shares the product of two axes and differs only in the sign of
        // the w term, which gives the rotation its direction.
        m10 = 2.0f * (xy + zw);
        m01 = 2.0f * (xy - zw);
        m20 = 2.0f * (zx - yw);
        m02 = 2.0f * (zx + yw);
        m21 = 2.0f * (yz + xw);
        m12 = 2.0f * (yz - xw);
    }

    /**
     * Only the diagonal is set, so the result scales x, y and z and leaves w unchanged.
     */
    public static Matrix4f createScale(float sx, float sy, float sz) {
        Matrix4f result = new Matrix4f();
        result.m00 = sx;
        result.m11 = sy;
        result.m22 = sz;
        result.m33 = 1.0f;
        return result;
    }

    /**
     * Translation sits in column 3, so a vector with w = 1 is moved and one with w = 0 is not.
     */
    public static Matrix4f createTranslation(float tx, float ty, float tz) {
        Matrix4f result = new Matrix4f();
        result.m00 = 1.0f;
        result.m11 = 1.0f;
        result.m22 = 1.0f;
        result.m33 = 1.0f;
        result.m03 = tx;
        result.m13 = ty;
        result.m23 = tz;
        return result;
    }

    public static Matrix4f perspective(double fovYDegrees, float aspect, float zNear, float zFar) {
        // degrees to radians
        float f = (float) (1.0 / Math.tan(fovYDegrees * 0.01745329238474369 / 2.0));
        Matrix4f result = new Matrix4f();
        // Example: a 90 degree field of view gives tan(45°) = 1, so f = 1; with aspect 2 the x
        // scale becomes 0.5.
        result.m00 = f / aspect;
        result.m11 = f;
        // Maps view-space z = -zNear to -1 and z = -zFar to +1 after division by w; with zNear 1
        // and zFar 3, m22 = -2 and m23 = -3, so z = -1 gives -1/1 and z = -3 gives 3/3.
        result.m22 = (zFar + zNear) / (zNear - zFar);
        // With m33 left at 0, this row makes the output w equal to -z, which supplies the
        // perspective divide.
        result.m32 = -1.0f;
        result.m23 = 2.0f * zFar * zNear / (zNear - zFar);
        return result;
    }

    /**
     * Despite the perspective-free body, this maps x in [0, width] and y in [0, height] linearly
     * to [-1, 1], for example x = 0 to -1 and x = width to 1.
     */
    public static Matrix4f frustum(float width, float height, float zNear, float zFar) {
        Matrix4f result = new Matrix4f();
        result.m00 = 2.0f / width;
        result.m11 = 2.0f / height;
        float depth = zFar - zNear;
        // Depth maps z = -zNear to -1 and z = -zFar to +1; with zNear 0 and zFar 10, z = -10 gives
        // 2 - 1 = 1.
        result.m22 = -2.0f / depth;
        result.m33 = 1.0f;
        result.m03 = -1.0f;
        result.m13 = -1.0f;
        result.m23 = -(zFar + zNear) / depth;
        return result;
    }

    public void setIdentity() {
        m00 = 1.0f;
        m01 = 0.0f;
        m02 = 0.0f;
        m03 = 0.0f;
        m10 = 0.0f;
        m11 = 1.0f;
        m12 = 0.0f;
        m13 = 0.0f;
        m20 = 0.0f;
        m21 = 0.0f;
        m22 = 1.0f;
        m23 = 0.0f;
        m30 = 0.0f;
        m31 = 0.0f;
        m32 = 0.0f;
        m33 = 1.0f;
    }

    // Replaces this matrix with its adjugate and returns the determinant.
    public float determinant() {
        // The a terms are 2x2 minors of rows 0 and 1 and the b terms are 2x2 minors of rows 2 and
        // 3; the determinant is the sum of the products of complementary minor pairs with
        // alternating signs.
        float a00 = m00 * m11 - m01 * m10;
        float a01 = m00 * m12 - m02 * m10;
        float a02 = m00 * m13 - m03 * m10;
        float a10 = m01 * m12 - m02 * m11;
        float a11 = m01 * m13 - m03 * m11;
        float a12 = m02 * m13 - m03 * m12;
        float b00 = m20 * m31 - m21 * m30;
        float b01 = m20 * m32 - m22 * m30;
        float b02 = m20 * m33 - m23 * m30;
        float b10 = m21 * m32 - m22 * m31;
        float b11 = m21 * m33 - m23 * m31;
        float b12 = m22 * m33 - m23 * m32;

        // All sixteen cofactors are computed into locals before any field is overwritten, since
        // each one reads the original elements.
        float newM00 = m11 * b12 - m12 * b11 + m13 * b10;
        float newM10 = -m10 * b12 + m12 * b02 - m13 * b01;
        float newM20 = m10 * b11 - m11 * b02 + m13 * b00;
        float newM30 = -m10 * b10 + m11 * b01 - m12 * b00;

        float newM01 = -m01 * b12 + m02 * b11 - m03 * b10;
        float newM11 = m00 * b12 - m02 * b02 + m03 * b01;
        float newM21 = -m00 * b11 + m01 * b02 - m03 * b00;
        float newM31 = m00 * b10 - m01 * b01 + m02 * b00;

        float newM02 = m31 * a12 - m32 * a11 + m33 * a10;
        float newM12 = -m30 * a12 + m32 * a02 - m33 * a01;
        float newM22 = m30 * a11 - m31 * a02 + m33 * a00;
        float newM32 = -m30 * a10 + m31 * a01 - m32 * a00;

        float newM03 = -m21 * a12 + m22 * a11 - m23 * a10;
        float newM13 = m20 * a12 - m22 * a02 + m23 * a01;
        float newM23 = -m20 * a11 + m21 * a02 - m23 * a00;
        float newM33 = m20 * a10 - m21 * a01 + m22 * a00;

        m00 = newM00;
        m10 = newM10;
        m20 = newM20;
        m30 = newM30;
        m01 = newM01;
        m11 = newM11;
        m21 = newM21;
        m31 = newM31;
        m02 = newM02;
        m12 = newM12;
        m22 = newM22;
        m32 = newM32;
        m03 = newM03;
        m13 = newM13;
        m23 = newM23;
        m33 = newM33;

        // Example: for the identity only a00 and b12 are 1 and the other minors are 0, so the
        // result is 1 * 1 = 1.
        return a00 * b12 - a01 * b11 + a02 * b10 + a10 * b02 - a11 * b01 + a12 * b00;
    }

    /**
     * Swaps the six pairs above and below the diagonal; the diagonal stays in place.
     */
    public void transpose() {
        float tmp;

        tmp = m10;
        m10 = m01;
        m01 = tmp;

        tmp = m20;
        m20 = m02;
        m02 = tmp;

        tmp = m21;
        m21 = m12;
        m12 = tmp;

        tmp = m30;
        m30 = m03;
        m03 = tmp;

        tmp = m31;
        m31 = m13;
        m13 = tmp;

        tmp = m32;
        m32 = m23;
        m23 = tmp;
    }

    /**
     * Returns component 0 of this matrix times the vector (x, y, z, w); pass w = 1 for a point so
     * the translation column counts, or w = 0 for a direction.
     */
    public float dotRow0(float x, float y, float z, float w) {
        return m00 * x + m01 * y + m02 * z + m03 * w;
    }

    public float dotRow1(float x, float y, float z, float w) {
        return m10 * x + m11 * y + m12 * z + m13 * w;
    }

    public float dotRow2(float x, float y, float z, float w) {
        return m20 * x + m21 * y + m22 * z + m23 * w;
    }

    public float dotRow3(float x, float y, float z, float w) {
        return m30 * x + m31 * y + m32 * z + m33 * w;
    }

    /**
     * Multiplies all sixteen elements, including the bottom row; invert uses this to turn the
     * adjugate into the inverse.
     */
    public void scale(float value) {
        m00 *= value;
        m01 *= value;
        m02 *= value;
        m03 *= value;
        m10 *= value;
        m11 *= value;
        m12 *= value;
        m13 *= value;
        m20 *= value;
        m21 *= value;
        m22 *= value;
        m23 *= value;
        m30 *= value;
        m31 *= value;
        m32 *= value;
        m33 *= value;
    }

    /**
     * Scales columns 0 to 2 in all four rows, which equals post-multiplying by createScale(sx, sy,
     * sz); the translation column is left unchanged.
     */
    public void scaleColumns(float sx, float sy, float sz) {
        m00 *= sx;
        m01 *= sy;
        m02 *= sz;
        m10 *= sx;
        m11 *= sy;
        m12 *= sz;
        m20 *= sx;
        m21 *= sy;
        m22 *= sz;
        m30 *= sx;
        m31 *= sy;
        m32 *= sz;
    }

    /**
     * Compares squared lengths of the three basis columns and takes one square root at the end;
     * after scaleColumns(1, 2, 3) on an identity it returns 3.
     */
    public float maxAxisLength() {
        float len0 = m00 * m00 + m10 * m10 + m20 * m20;
        float len1 = m01 * m01 + m11 * m11 + m21 * m21;
        float len2 = m02 * m02 + m12 * m12 + m22 * m22;
        float maxLenSq = Math.max(Math.max(len0, len1), len2);
        return (float) Math.sqrt(maxLenSq);
    }

    public void add(Matrix4f other) {
        m00 += other.m00;
        m01 += other.m01;
        m02 += other.m02;
        m03 += other.m03;
        m10 += other.m10;
        m11 += other.m11;
        m12 += other.m12;
        m13 += other.m13;
        m20 += other.m20;
        m21 += other.m21;
        m22 += other.m22;
        m23 += other.m23;
        m30 += other.m30;
        m31 += other.m31;
        m32 += other.m32;
        m33 += other.m33;
    }

    /**
     * Equals post-multiplying by a translation matrix: the offset is first sent through columns 0
     * to 2 and then added to column 3, including its bottom-row element m33.
     */
    public void translateLocal(float x, float y, float z) {
        m03 += m00 * x + m01 * y + m02 * z;
        m13 += m10 * x + m11 * y + m12 * z;
        m23 += m20 * x + m21 * y + m22 * z;
        m33 += m30 * x + m31 * y + m32 * z;
    }

    /**
     * Adds the offset straight onto the translation column without passing it through the matrix,
     * which matches pre-multiplying by a translation only while the bottom row is 0, 0, 0, 1.
     */
    public void translate(Vector3f translation) {
        m03 += translation.x();
        m13 += translation.y();
        m23 += translation.z();
    }

    /**
     * Post-multiplies by the rotation of the quaternion and picks a cheaper single-axis path when
     * only one of x, y, z is nonzero; when all three are zero nothing changes, which is the
     * identity rotation for a unit quaternion.
     */
    public void rotate(Quat4f quat) {
        boolean hasX = quat.x() != 0.0f;
        boolean hasY = quat.y() != 0.0f;
        boolean hasZ = quat.z() != 0.0f;

        if (hasX) {
            if (!hasY && !hasZ) {
                multiplyQuatX(quat);
            } else {
                multiplyQuatFull(quat);
            }
        } else if (hasY) {
            if (!hasZ) {
                multiplyQuatY(quat);
            } else {
                multiplyQuatFull(quat);
            }
        } else if (hasZ) {
            multiplyQuatZ(quat);
        }
    }

    /**
     * Computes this = this * other, each new element being row i of this dotted with column j of
     * other; since every result is held in a local first, other may be this matrix itself.
     */
    public void multiply(Matrix4f other) {
        float newM00 = m00 * other.m00 + m01 * other.m10 + m02 * other.m20 + m03 * other.m30;
        float newM01 = m00 * other.m01 + m01 * other.m11 + m02 * other.m21 + m03 * other.m31;
        float newM02 = m00 * other.m02 + m01 * other.m12 + m02 * other.m22 + m03 * other.m32;
        float newM03 = m00 * other.m03 + m01 * other.m13 + m02 * other.m23 + m03 * other.m33;

        float newM10 = m10 * other.m00 + m11 * other.m10 + m12 * other.m20 + m13 * other.m30;
        float newM11 = m10 * other.m01 + m11 * other.m11 + m12 * other.m21 + m13 * other.m31;
        float newM12 = m10 * other.m02 + m11 * other.m12 + m12 * other.m22 + m13 * other.m32;
        float newM13 = m10 * other.m03 + m11 * other.m13 + m12 * other.m23 + m13 * other.m33;

        float newM20 = m20 * other.m00 + m21 * other.m10 + m22 * other.m20 + m23 * other.m30;
        float newM21 = m20 * other.m01 + m21 * other.m11 + m22 * other.m21 + m23 * other.m31;
        float newM22 = m20 * other.m02 + m21 * other.m12 + m22 * other.m22 + m23 * other.m32;
        float newM23 = m20 * other.m03 + m21 * other.m13 + m22 * other.m23 + m23 * other.m33;

        float newM30 = m30 * other.m00 + m31 * other.m10 + m32 * other.m20 + m33 * other.m30;
        float newM31 = m30 * other.m01 + m31 * other.m11 + m32 * other.m21 + m33 * other.m31;
        float newM32 = m30 * other.m02 + m31 * other.m12 + m32 * other.m22 + m33 * other.m32;
        float newM33 = m30 * other.m03 + m31 * other.m13 + m32 * other.m23 + m33 * other.m33;

        m00 = newM00;
        m01 = newM01;
        m02 = newM02;
        m03 = newM03;
        m10 = newM10;
        m11 = newM11;
        m12 = newM12;
        m13 = newM13;
        m20 = newM20;
        m21 = newM21;
        m22 = newM22;
        m23 = newM23;
        m30 = newM30;
        m31 = newM31;
        m32 = newM32;
        m33 = newM33;
    }

    /**
     * determinant has already replaced the matrix with its adjugate, so dividing by det yields the
     * inverse; when |det| is at most 1e-6 the method returns false and the matrix is left as the
     * adjugate, not the original.
     */
    public boolean invert() {
        float det = determinant();
        if (Math.abs(det) > 1.0E-6f) {
            // Example: for createScale(2, 2, 2) the determinant is 8 and the adjugate has 4 on the
            // first three diagonal entries and 8 at m33, so scaling by 1/8 gives 0.5, 0.5, 0.5 and
            // 1.
            scale(1.0f / det);
            return true;
        }
        return false;
    }

    public void set(Matrix4f other) {
        m00 = other.m00;
        m01 = other.m01;
        m02 = other.m02;
        m03 = other.m03;
        m10 = other.m10;
        m11 = other.m11;
        m12 = other.m12;
        m13 = other.m13;
        m20 = other.m20;
        m21 = other.m21;
        m22 = other.m22;
        m23 = other.m23;
        m30 = other.m30;
        m31 = other.m31;
        m32 = other.m32;
        m33 = other.m33;
    }

    public Matrix4f copy() {
        return new Matrix4f(this);
    }

    /**
     * Writes row by row into the first sixteen slots, matching the array constructor; the array
     * must hold at least 16 elements.
     */
    public void copyToArray(float[] values) {
        values[0] = m00;
        values[1] = m01;
        values[2] = m02;
        values[3] = m03;
        values[4] = m10;
        values[5] = m11;
        values[6] = m12;
        values[7] = m13;
        values[8] = m20;
        values[9] = m21;
        values[10] = m22;
        values[11] = m23;
        values[12] = m30;
        values[13] = m31;
        values[14] = m32;
        values[15] = m33;
    }

    /**
     * Uses absolute puts at indexes 0 to 15 in column-major order, so the buffer's position is not
     * moved and needs no flip before it is read.
     */
    public void store(FloatBuffer buffer) {
        buffer.put(index(0, 0), m00);
        buffer.put(index(0, 1), m01);
        buffer.put(index(0, 2), m02);
        buffer.put(index(0, 3), m03);
        buffer.put(index(1, 0), m10);
        buffer.put(index(1, 1), m11);
        buffer.put(index(1, 2), m12);
        buffer.put(index(1, 3), m13);
        buffer.put(index(2, 0), m20);
        buffer.put(index(2, 1), m21);
        buffer.put(index(2, 2), m22);
        buffer.put(index(2, 3), m23);
        buffer.put(index(3, 0), m30);
        buffer.put(index(3, 1), m31);
        buffer.put(index(3, 2), m32);
        buffer.put(index(3, 3), m33);
    }

    /**
     * Each element becomes an independent value in [0, 1) from the given generator, so a seeded
     * Random reproduces the same matrix.
     */
    public void randomize(Random random) {
        m00 = random.nextFloat();
        m01 = random.nextFloat();
        m02 = random.nextFloat();
        m03 = random.nextFloat();
        m10 = random.nextFloat();
        m11 = random.nextFloat();
        m12 = random.nextFloat();
        m13 = random.nextFloat();
        m20 = random.nextFloat();
        m21 = random.nextFloat();
        m22 = random.nextFloat();
        m23 = random.nextFloat();
        m30 = random.nextFloat();
        m31 = random.nextFloat();
        m32 = random.nextFloat();
        m33 = random.nextFloat();
    }

    /**
     * Uses exact float equality with no tolerance, so a product that should be identity but
     * carries rounding error returns false; -0.0f counts as zero here.
     */
    public boolean isIdentity() {
        if (m00 == 1.0f && m01 == 0.0f && m02 == 0.0f && m03 == 0.0f) {
            if (m10 == 0.0f && m11 == 1.0f && m12 == 0.0f && m13 == 0.0f) {
                if (m20 == 0.0f && m21 == 0.0f && m22 == 1.0f && m23 == 0.0f) {
                    return m30 == 0.0f && m31 == 0.0f && m32 == 0.0f && m33 == 1.0f;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * The z-axis rotation mixes only columns 0 and 1: a and b are its diagonal cosines, d the row
     * 1 column 0 sine term and e the opposite one; columns 2 and 3 are untouched.
     */
    private void multiplyQuatZ(Quat4f quat) {
        float z = quat.z();
        float w = quat.w();

        float zz = 2.0f * z * z;
        float a = 1.0f - zz;
        float b = 1.0f - zz;
        float c = z * w;
        float d = 2.0f * c;
        float e = 2.0f * -c;

        // New column 0 is old column 0 times a plus old column 1 times d, and new column 1 is old
        // column 0 times e plus old column 1 times b, all read before any field is written.
        float x0 = m00 * a + m01 * d;
        float y0 = m00 * e + m01 * b;
        float x1 = m10 * a + m11 * d;
        float y1 = m10 * e + m11 * b;
        float x2 = m20 * a + m21 * d;
        float y2 = m20 * e + m21 * b;
        float x3 = m30 * a + m31 * d;
        float y3 = m30 * e + m31 * b;

        m00 = x0;
        m01 = y0;
        m10 = x1;
        m11 = y1;
        m20 = x2;
        m21 = y2;
        m30 = x3;
        m31 = y3;
    }

    /**
     * The y-axis version mixes columns 0 and 2 with the sine signs reversed relative to z, as a y
     * rotation requires, and leaves columns 1 and 3 alone.
     */
    private void multiplyQuatY(Quat4f quat) {
        float y = quat.y();
        float w = quat.w();

        float yy = 2.0f * y * y;
        float a = 1.0f - yy;
        float b = 1.0f - yy;
        float c = y * w;
        float d = 2.0f * -c;
        float e = 2.0f * c;

        float x0 = m00 * a + m02 * d;
        float y0 = m00 * e + m02 * b;
        float x1 = m10 * a + m12 * d;
        float y1 = m10 * e + m12 * b;
        float x2 = m20 * a + m22 * d;
        float y2 = m20 * e + m22 * b;
        float x3 = m30 * a + m32 * d;
        float y3 = m30 * e + m32 * b;

        m00 = x0;
        m02 = y0;
        m10 = x1;
        m12 = y1;
        m20 = x2;
        m22 = y2;
        m30 = x3;
        m32 = y3;
    }

    /**
     * The x-axis version mixes columns 1 and 2 only, so column 0 and the translation column keep
     * their values.
     */
    private void multiplyQuatX(Quat4f quat) {
        float x = quat.x();
        float w = quat.w();

        float xx = 2.0f * x * x;
        float a = 1.0f - xx;
        float b = 1.0f - xx;
        float c = x * w;
        float d = 2.0f * c;
        float e = 2.0f * -c;

        float y0 = m01 * a + m02 * d;
        float y1 = m01 * e + m02 * b;
        float y2 = m11 * a + m12 * d;
        float y3 = m11 * e + m12 * b;
        float y4 = m21 * a + m22 * d;
        float y5 = m21 * e + m22 * b;
        float y6 = m31 * a + m32 * d;
        float y7 = m31 * e + m32 * b;

        m01 = y0;
        m02 = y1;
        m11 = y2;
        m12 = y3;
        m21 = y4;
        m22 = y5;
        m31 = y6;
        m32 = y7;
    }

    /**
     * Builds the same rotation entries as the quaternion constructor and post-multiplies them into
     * columns 0 to 2, leaving column 3 unchanged.
     */
    private void multiplyQuatFull(Quat4f quat) {
        float x = quat.x();
        float y = quat.y();
        float z = quat.z();
        float w = quat.w();

        float xx = 2.0f * x * x;
        float yy = 2.0f * y * y;
        float zz = 2.0f * z * z;

        float mXX = 1.0f - yy - zz;
        float mYY = 1.0f - zz - xx;
        float mZZ = 1.0f - xx - yy;

        float xy = x * y;
        float yz = y * z;
        float zx = z * x;
        float xw = x * w;
        float yw = y * w;
        float zw = z * w;

        float mXY = 2.0f * (xy + zw);
        float mYX = 2.0f * (xy - zw);
        float mXZ = 2.0f * (zx - yw);
        float mZX = 2.0f * (zx + yw);
        float mYZ = 2.0f * (yz + xw);
        float mZY = 2.0f * (yz - xw);

        // Each new element is row i of this matrix dotted with a column of the rotation: mXX, mXY
        // and mXZ form rotation column 0, and the other two groups form columns 1 and 2.
        float r00 = mXX * m00 + mXY * m01 + mXZ * m02;
        float r01 = mYX * m00 + mYY * m01 + mYZ * m02;
        float r02 = mZX * m00 + mZY * m01 + mZZ * m02;

        float r10 = mXX * m10 + mXY * m11 + mXZ * this.m12;
        float r11 = mYX * m10 + mYY * m11 + mYZ * this.m12;
        float r12 = mZX * m10 + mZY * m11 + mZZ * this.m12;

        float r20 = mXX * m20 + mXY * m21 + mXZ * this.m22;
        float r21 = mYX * m20 + mYY * m21 + mYZ * this.m22;
        float r22 = mZX * m20 + mZY * m21 + mZZ * this.m22;

        float r30 = mXX * m30 + mXY * m31 + mXZ * m32;
        float r31 = mYX * m30 + mYY * m31 + mYZ * m32;
        float r32 = mZX * m30 + mZY * m31 + mZZ * m32;

        // Fields are written only after all twelve results exist, since every result reads the old
        // columns.
        m00 = r00;
        m01 = r01;
        m02 = r02;
        m10 = r10;
        m11 = r11;
        this.m12 = r12;
        m20 = r20;
        m21 = r21;
        this.m22 = r22;
        m30 = r30;
        m31 = r31;
        m32 = r32;
    }

    @Override
    public int hashCode() {
        // Combines the elements in row-major order with the usual multiply-by-31 scheme; a zero
        // element, whether +0.0 or -0.0, contributes 0 instead of its raw bits.
        int hash;
        if (m00 != 0.0f) {
            hash = java.lang.Float.floatToIntBits(m00);
        } else {
            hash = 0;
        }
        int tmp;
        if (m01 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m01);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m02 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m02);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m03 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m03);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m10 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m10);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m11 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m11);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m12 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m12);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m13 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m13);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m20 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m20);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m21 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m21);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m22 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m22);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m23 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m23);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m30 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m30);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m31 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m31);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m32 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m32);
        } else {
            tmp = 0;
        }
        hash = hash * 31 + tmp;
        if (m33 != 0.0f) {
            tmp = java.lang.Float.floatToIntBits(m33);
        } else {
            tmp = 0;
        }
        return hash * 31 + tmp;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclasses never compare equal to a Matrix4f.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Matrix4f other = (Matrix4f) obj;
        // Float.compare treats NaN as equal to NaN and tells -0.0 apart from 0.0, unlike ==, which
        // keeps equal matrices on equal hash codes because floatToIntBits maps every NaN to one
        // value.
        return java.lang.Float.compare(other.m00, m00) == 0 &&
                java.lang.Float.compare(other.m01, m01) == 0 &&
                java.lang.Float.compare(other.m02, m02) == 0 &&
                java.lang.Float.compare(other.m03, m03) == 0 &&
                java.lang.Float.compare(other.m10, m10) == 0 &&
                java.lang.Float.compare(other.m11, m11) == 0 &&
                java.lang.Float.compare(other.m12, m12) == 0 &&
                java.lang.Float.compare(other.m13, m13) == 0 &&
                java.lang.Float.compare(other.m20, m20) == 0 &&
                java.lang.Float.compare(other.m21, m21) == 0 &&
                java.lang.Float.compare(other.m22, m22) == 0 &&
                java.lang.Float.compare(other.m23, m23) == 0 &&
                java.lang.Float.compare(other.m30, m30) == 0 &&
                java.lang.Float.compare(other.m31, m31) == 0 &&
                java.lang.Float.compare(other.m32, m32) == 0 &&
                java.lang.Float.compare(other.m33, m33) == 0;
    }

    @Override
    public String toString() {
        // Prints one row per line in row-major order, the same layout as copyToArray.
        return "Matrix4f:\n" +
                m00 + " " + m01 + " " + m02 + " " + m03 + "\n" +
                m10 + " " + m11 + " " + m12 + " " + m13 + "\n" +
                m20 + " " + m21 + " " + m22 + " " + m23 + "\n" +
                m30 + " " + m31 + " " + m32 + " " + m33 + "\n";
    }
}
