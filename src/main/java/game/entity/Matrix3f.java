/*
 * Holds a 3x3 float matrix in nine fields named by row and column, and most methods change it in
 * place. Multiplication, quaternion rotation and adjugate inversion compute every new entry into
 * locals before writing any back, because each new entry reads several old ones. computeSvd builds
 * AᵀA, runs five Jacobi sweeps through computeEigenRotation to build the right rotation, then
 * applies three Givens QR steps to A·V to get the left rotation and the diagonal scale. The
 * private helpers return (sin, cos) pairs that callers expand into double-angle rotation entries,
 * scaled by the pair's squared length.
 */
package game.entity;

import com.mojang.datafixers.util.Pair;

import java.util.Random;

import org.apache.commons.lang3.tuple.Triple;

public final class Matrix3f {
  protected float m22;
  /**
   * Threshold factor in computeGivensAngles, about 5.83: the computed rotation is used only while
   * this times the squared off-diagonal stays below the squared diagonal difference term.
   */
  private static final float THREE_PLUS_TWO_SQRT2 = 3.0F + 2.0F * (float) Math.sqrt(2.0D);
  protected float m20;
  protected float m01;
  protected float m12;
  protected float m11;
  private static final float SIN_PI_8 = (float) Math.sin(0.39269908169872414D);
  protected float m21;
  protected float m10;
  protected float m00;
  private static final float COS_PI_8 = (float) Math.cos(0.39269908169872414D);
  private static final float INV_SQRT2 = 1.0F / (float) Math.sqrt(2.0D);
  protected float m02;


  /**
   * tryInvert uses this to divide the adjugate by the determinant.
   */
  public void scale(float scale) {
    m00 = m00 * scale;
    m01 = m01 * scale;
    m02 = m02 * scale;
    m10 = m10 * scale;
    m11 = m11 * scale;
    m12 = m12 * scale;
    m20 = m20 * scale;
    m21 = m21 * scale;
    m22 = m22 * scale;
  }

  /**
   * Sets this = this · matrix, with the argument on the right. The temporaries keep old entries
   * readable until all nine are computed, so passing this itself also works; for example, the new
   * m01 is m00·b01 + m01·b11 + m02·b21.
   */
  public void multiply(Matrix3f matrix) {
    float temp11 = m00 * matrix.m00 + m01 * matrix.m10 + m02 * matrix.m20;
    float temp12 = m00 * matrix.m01 + m01 * matrix.m11 + m02 * matrix.m21;
    float temp13 = m00 * matrix.m02 + m01 * matrix.m12 + m02 * matrix.m22;
    float temp21 = m10 * matrix.m00 + m11 * matrix.m10 + m12 * matrix.m20;
    float temp22 = m10 * matrix.m01 + m11 * matrix.m11 + m12 * matrix.m21;
    float temp23 = m10 * matrix.m02 + m11 * matrix.m12 + m12 * matrix.m22;
    float temp31 = m20 * matrix.m00 + m21 * matrix.m10 + m22 * matrix.m20;
    float temp32 = m20 * matrix.m01 + m21 * matrix.m11 + m22 * matrix.m21;
    float temp33 = m20 * matrix.m02 + m21 * matrix.m12 + m22 * matrix.m22;
    this.m00 = temp11;
    this.m01 = temp12;
    this.m02 = temp13;
    this.m10 = temp21;
    this.m11 = temp22;
    this.m12 = temp23;
    this.m20 = temp31;
    this.m21 = temp32;
    this.m22 = temp33;
  }

  /**
   * Row 0 dotted with (x, y, z), the first component of M·v; transformY and transformZ use rows 1
   * and 2.
   */
  public float transformX(float x, float y, float z) {
    return x * this.m00 + y * this.m01 + z * this.m02;
  }

  public Matrix3f(Matrix3f matrix) {
    m00 = matrix.m00;
    m01 = matrix.m01;
    m02 = matrix.m02;
    m10 = matrix.m10;
    m11 = matrix.m11;
    m12 = matrix.m12;
    m20 = matrix.m20;
    m21 = matrix.m21;
    m22 = matrix.m22;
  }

  // One Jacobi sweep over a symmetric matrix, reducing its off-diagonal pairs; returns the accumulated rotation.
  private static Quat4f computeEigenRotation(Matrix3f matrix) {
    // temp is reused for all three plane rotations, so each block calls setIdentity first to clear
    // entries left by the previous one.
    Matrix3f temp = new Matrix3f();
    Quat4f result = Quat4f.IDENTITY.copy();
    float eps = 1.0E-6F;
    // A plane is skipped when its squared off-diagonal pair is already below eps, so a diagonal
    // input returns the identity copy unchanged.
    if (matrix.m01 * matrix.m01 + matrix.m10 * matrix.m10 > eps) {
      // The off-diagonal pair is averaged because the input is treated as symmetric.
      Pair<Float, Float> givens = computeGivensAngles(matrix.m00, 0.5F * (matrix.m01 + matrix.m10), matrix.m11);
      Float sin = givens.getFirst();
      Float cos = givens.getSecond();
      // Only z and w are set, so this is a rotation about z that acts on the (0,1) plane.
      Quat4f quat = new Quat4f(0.0F, 0.0F, sin, cos);
      // These are double-angle terms: ss is cos²−sin², sc is −2·sin·cos, and cc is the pair's
      // squared length. The filled temp is therefore a rotation scaled by cc, and cc also sits on
      // the untouched axis.
      float ss = cos * cos - sin * sin;
      float sc = -2.0F * sin * cos;
      float cc = cos * cos + sin * sin;
      result.mul(quat);
      temp.setIdentity();
      temp.m00 = ss;
      temp.m11 = ss;
      temp.m10 = -sc;
      temp.m01 = sc;
      temp.m22 = cc;
      // These four steps form Tᵀ·M·T. M is multiplied by T on the right, T is transposed only
      // after that use, and the product is then copied back into the caller's matrix, which
      // changes it.
      matrix.multiply(temp);
      temp.transpose();
      temp.multiply(matrix);
      matrix.set(temp);
    }

    if (matrix.m02 * matrix.m02 + matrix.m20 * matrix.m20 > eps) {
      Pair<Float, Float> givens = computeGivensAngles(matrix.m00, 0.5F * (matrix.m02 + matrix.m20), matrix.m22);
      // The sine is negated here, and the (0,2) entries below use the opposite sign pattern to the
      // z case.
      float sin = -givens.getFirst();
      Float cos = givens.getSecond();
      Quat4f quat = new Quat4f(0.0F, sin, 0.0F, cos);
      float ss = cos * cos - sin * sin;
      float sc = -2.0F * sin * cos;
      float cc = cos * cos + sin * sin;
      result.mul(quat);
      temp.setIdentity();
      temp.m00 = ss;
      temp.m22 = ss;
      temp.m20 = sc;
      temp.m02 = -sc;
      temp.m11 = cc;
      matrix.multiply(temp);
      temp.transpose();
      temp.multiply(matrix);
      matrix.set(temp);
    }

    if (matrix.m12 * matrix.m12 + matrix.m21 * matrix.m21 > eps) {
      Pair<Float, Float> givens = computeGivensAngles(matrix.m11, 0.5F * (matrix.m12 + matrix.m21), matrix.m22);
      Float sin = givens.getFirst();
      Float cos = givens.getSecond();
      Quat4f quat = new Quat4f(sin, 0.0F, 0.0F, cos);
      float ss = cos * cos - sin * sin;
      float sc = -2.0F * sin * cos;
      float cc = cos * cos + sin * sin;
      result.mul(quat);
      temp.setIdentity();
      temp.m11 = ss;
      temp.m22 = ss;
      temp.m21 = -sc;
      temp.m12 = sc;
      temp.m00 = cc;
      matrix.multiply(temp);
      temp.transpose();
      temp.multiply(matrix);
      matrix.set(temp);
    }

    return result;
  }

  /**
   * Fills row by row from nextFloat, each entry in [0, 1), so one seed always yields the same
   * matrix.
   */
  public void randomize(Random rand) {
    this.m00 = rand.nextFloat();
    this.m01 = rand.nextFloat();
    this.m02 = rand.nextFloat();
    this.m10 = rand.nextFloat();
    this.m11 = rand.nextFloat();
    this.m12 = rand.nextFloat();
    this.m20 = rand.nextFloat();
    this.m21 = rand.nextFloat();
    this.m22 = rand.nextFloat();
  }

  /**
   * Builds the quaternion's rotation matrix with the same formula as the Quat4f constructor, then
   * sets this = this · R. The formula assumes a unit quaternion; otherwise R is not orthogonal.
   */
  public void applyRotation(Quat4f quat) {
    float x = quat.getX();
    float y = quat.getY();
    float z = quat.getZ();
    float w = quat.getW();
    float x2 = 2.0F * x * x;
    float y2 = 2.0F * y * y;
    float z2 = 2.0F * z * z;
    float xy = x * y;
    float yz = y * z;
    float zx = z * x;
    float xw = x * w;
    float yw = y * w;
    float zw = z * w;
    float qm00 = 1.0F - y2 - z2;
    float qm01 = 2.0F * (xy - zw);
    float qm02 = 2.0F * (zx + yw);
    float qm10 = 2.0F * (xy + zw);
    float qm11 = 1.0F - z2 - x2;
    float qm12 = 2.0F * (yz - xw);
    float qm20 = 2.0F * (zx - yw);
    float qm21 = 2.0F * (yz + xw);
    float qm22 = 1.0F - x2 - y2;
    float nm00 = m00 * qm00 + m01 * qm10 + m02 * qm20;
    float nm01 = m00 * qm01 + m01 * qm11 + m02 * qm21;
    float nm02 = m00 * qm02 + m01 * qm12 + m02 * qm22;
    float nm10 = m10 * qm00 + m11 * qm10 + m12 * qm20;
    float nm11 = m10 * qm01 + m11 * qm11 + m12 * qm21;
    float nm12 = m10 * qm02 + m11 * qm12 + m12 * qm22;
    float nm20 = m20 * qm00 + m21 * qm10 + m22 * qm20;
    float nm21 = m20 * qm01 + m21 * qm11 + m22 * qm21;
    float nm22 = m20 * qm02 + m21 * qm12 + m22 * qm22;
    m00 = nm00;
    m01 = nm01;
    m02 = nm02;
    m10 = nm10;
    m11 = nm11;
    m12 = nm12;
    m20 = nm20;
    m21 = nm21;
    m22 = nm22;
  }

  public void transpose() {
    float temp;
    temp = m01;
    m01 = m10;
    m10 = temp;
    temp = m02;
    m02 = m20;
    m20 = temp;
    temp = m12;
    m12 = m21;
    m21 = temp;
  }

  public void set(Matrix3f matrix) {
    m00 = matrix.m00;
    m01 = matrix.m01;
    m02 = matrix.m02;
    m10 = matrix.m10;
    m11 = matrix.m11;
    m12 = matrix.m12;
    m20 = matrix.m20;
    m21 = matrix.m21;
    m22 = matrix.m22;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Matrix3f:\n");
    builder.append(m00).append(" ").append(m01).append(" ").append(m02).append("\n");
    builder.append(m10).append(" ").append(m11).append(" ").append(m12).append("\n");
    builder.append(m20).append(" ").append(m21).append(" ").append(m22).append("\n");
    return builder.toString();
  }

  public float transformY(float x, float y, float z) {
    return x * this.m10 + y * this.m11 + z * this.m12;
  }

  // Singular value decomposition: left rotation, scale vector, right rotation.
  public Triple<Quat4f, Vector3f, Quat4f> computeSvd() {
    Quat4f quatU = Quat4f.IDENTITY.copy();
    Quat4f quatV = Quat4f.IDENTITY.copy();
    // Copy, transpose, then multiply by this gives AᵀA. This is symmetric, which the Jacobi sweeps
    // rely on.
    Matrix3f aTa = copy();
    aTa.transpose();
    aTa.multiply(this);
    // Runs a fixed five sweeps with no convergence test. Each sweep changes aTa in place and
    // multiplies its rotation into quatV.
    for (int i = 0; i < 5; ++i) {
      quatV.mul(computeEigenRotation(aTa));
    }

    quatV.normalize();
    // temp = A·V, where V is quatV turned into a matrix.
    Matrix3f temp = new Matrix3f(this);
    temp.multiply(new Matrix3f(quatV));
    // Collects the cc scale of each of the three Givens matrices, so it can be divided out of the
    // diagonal and of quatU.
    float sigma = 1.0F;
    // The first QR step uses column 0's m00 and m10 to reduce the (1,0) entry, then applies the
    // rotation from the left with matr.multiply(temp).
    Pair<Float, Float> givens = computeQrAngles(temp.m00, temp.m10);
    Float sin = givens.getFirst();
    Float cos = givens.getSecond();
    float ss = cos * cos - sin * sin;
    float sc = -2.0F * sin * cos;
    float cc = cos * cos + sin * sin;
    quatU.mul(new Quat4f(0.0F, 0.0F, sin, cos));
    Matrix3f matr = new Matrix3f();
    matr.setIdentity();
    matr.m00 = ss;
    matr.m11 = ss;
    matr.m10 = sc;
    matr.m01 = -sc;
    matr.m22 = cc;
    sigma *= cc;
    matr.multiply(temp);
    // The second step reduces (2,0) with a rotation about y, whose sine is negated as in the eigen
    // sweep.
    givens = computeQrAngles(matr.m00, matr.m20);
    float mSin = -givens.getFirst();
    cos = givens.getSecond();
    ss = cos * cos - mSin * mSin;
    sc = -2.0F * mSin * cos;
    cc = cos * cos + mSin * mSin;
    quatU.mul(new Quat4f(0f, mSin, 0f, cos));
    Matrix3f matr2 = new Matrix3f();
    matr2.setIdentity();
    matr2.m00 = ss;
    matr2.m22 = ss;
    matr2.m20 = -sc;
    matr2.m02 = sc;
    matr2.m11 = cc;
    sigma *= cc;
    matr2.multiply(matr);
    // The third step reduces (2,1) from m11 and m21 with a rotation about x.
    givens = computeQrAngles(matr2.m11, matr2.m21);
    sin = givens.getFirst();
    cos = givens.getSecond();
    ss = cos * cos - sin * sin;
    sc = -2.0F * sin * cos;
    cc = cos * cos + sin * sin;
    quatU.mul(new Quat4f(sin, 0f, 0f, cos));
    Matrix3f matr3 = new Matrix3f();
    matr3.setIdentity();
    matr3.m11 = ss;
    matr3.m22 = ss;
    matr3.m21 = sc;
    matr3.m12 = -sc;
    matr3.m00 = cc;
    sigma *= cc;
    matr3.multiply(matr2);
    // matr3's diagonal, divided by sigma, gives the scale vector. The three quaternions multiplied
    // into quatU have squared lengths whose product is sigma, so scaling by sqrt(1/sigma) returns
    // it to unit length.
    float oneOverSigma = 1.0F / sigma;
    quatU.scale((float) Math.sqrt(oneOverSigma));
    return Triple.of(quatU, new Vector3f(matr3.m00 * oneOverSigma, matr3.m11 * oneOverSigma, matr3.m22 * oneOverSigma), quatV);
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      Matrix3f matrix3f = (Matrix3f) obj;
      // Float.compare treats NaN as equal to NaN and 0.0 as different from −0.0.
      return Float.compare(matrix3f.m00, this.m00) == 0 &&
              Float.compare(matrix3f.m01, this.m01) == 0 &&
              Float.compare(matrix3f.m02, this.m02) == 0 &&
              Float.compare(matrix3f.m10, this.m10) == 0 &&
              Float.compare(matrix3f.m11, this.m11) == 0 &&
              Float.compare(matrix3f.m12, this.m12) == 0 &&
              Float.compare(matrix3f.m20, this.m20) == 0 &&
              Float.compare(matrix3f.m21, this.m21) == 0 &&
              Float.compare(matrix3f.m22, this.m22) == 0;
    } else {
      return false;
    }
  }

  public void setIdentity() {
    m00 = 1.0F;
    m01 = 0.0F;
    m02 = 0.0F;
    m10 = 0.0F;
    m11 = 1.0F;
    m12 = 0.0F;
    m20 = 0.0F;
    m21 = 0.0F;
    m22 = 1.0F;
  }

  public Matrix3f copy() {
    return new Matrix3f(this);
  }

  public float transformZ(float x, float y, float z) {
    return x * this.m20 + y * this.m21 + z * this.m22;
  }

  /**
   * invert leaves the adjugate in place and returns the determinant. If |det| ≤ 1e-6 this returns
   * false and the matrix keeps the adjugate. Example: diag(2,3,4) gives adjugate diag(12,8,6) and
   * det 24, so it scales to diag(0.5, 0.333, 0.25).
   */
  public boolean tryInvert() {
    float count = invert();
    if (Math.abs(count) > 1.0E-6F) {
      this.scale(1.0F / count);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Any row other than 0 or 1 means row 2, and likewise for columns, so (5, −1) writes m22.
   */
  public void setElement(int row, int column, float value) {
    if (row == 0) {
      if (column == 0) {
        this.m00 = value;
      } else if (column == 1) {
        this.m01 = value;
      } else {
        this.m02 = value;
      }
    } else if (row == 1) {
      if (column == 0) {
        this.m10 = value;
      } else if (column == 1) {
        this.m11 = value;
      } else {
        this.m12 = value;
      }
    } else if (column == 0) {
      this.m20 = value;
    } else if (column == 1) {
      this.m21 = value;
    } else {
      this.m22 = value;
    }
  }

  public Matrix3f() {
  }

  // Replaces this matrix with its adjugate and returns the determinant.
  public float invert() {
    // Cofactors computed from the original entries; the writes below store them transposed, giving
    // the adjugate.
    float temp11 = m11 * m22 - m12 * m21;
    float temp12 = -(m10 * m22 - m12 * m20);
    float temp13 = m10 * m21 - m11 * m20;
    float temp21 = -(m01 * m22 - m02 * m21);
    float temp22 = m00 * m22 - m02 * m20;
    float temp23 = -(m00 * m21 - m01 * m20);
    float temp31 = m01 * m12 - m02 * m11;
    float temp32 = -(m00 * m12 - m02 * m10);
    float temp33 = m00 * m11 - m01 * m10;
    // The determinant is expanded along row 0 before any entry is overwritten.
    float d = m00 * temp11 + m01 * temp12 + m02 * temp13;
    m00 = temp11;
    m10 = temp12;
    m20 = temp13;
    m01 = temp21;
    m11 = temp22;
    m21 = temp23;
    m02 = temp31;
    m12 = temp32;
    m22 = temp33;
    return d;
  }

  /**
   * A zero entry of either sign contributes 0, so 0.0 and −0.0 hash alike. Hashes may coincide for
   * matrices that equals keeps apart.
   */
  public int hashCode() {
    int result = m00 != 0.0F ? Float.floatToIntBits(m00) : 0;
    result = 31 * result + (m01 != 0.0F ? Float.floatToIntBits(m01) : 0);
    result = 31 * result + (m02 != 0.0F ? Float.floatToIntBits(m02) : 0);
    result = 31 * result + (m10 != 0.0F ? Float.floatToIntBits(m10) : 0);
    result = 31 * result + (m11 != 0.0F ? Float.floatToIntBits(m11) : 0);
    result = 31 * result + (m12 != 0.0F ? Float.floatToIntBits(m12) : 0);
    result = 31 * result + (m20 != 0.0F ? Float.floatToIntBits(m20) : 0);
    result = 31 * result + (m21 != 0.0F ? Float.floatToIntBits(m21) : 0);
    result = 31 * result + (m22 != 0.0F ? Float.floatToIntBits(m22) : 0);
    return result;
  }

  /**
   * Takes the upper-left 3x3 block; the fourth row and column are dropped.
   */
  public Matrix3f(Matrix4f matrix) {
    this.m00 = matrix.m00;
    this.m01 = matrix.m01;
    this.m02 = matrix.m02;
    this.m10 = matrix.m10;
    this.m11 = matrix.m11;
    this.m12 = matrix.m12;
    this.m20 = matrix.m20;
    this.m21 = matrix.m21;
    this.m22 = matrix.m22;
  }

  /**
   * Rotation matrix of a unit quaternion. x2, y2 and z2 already include the factor 2, which the
   * diagonal formulas rely on.
   */
  public Matrix3f(Quat4f quat) {
    float x = quat.getX();
    float y = quat.getY();
    float z = quat.getZ();
    float w = quat.getW();
    float x2 = 2.0F * x * x;
    float y2 = 2.0F * y * y;
    float z2 = 2.0F * z * z;
    float xy = x * y;
    float yz = y * z;
    float zx = z * x;
    float xw = x * w;
    float yw = y * w;
    float zw = z * w;
    m00 = 1.0F - y2 - z2;
    m11 = 1.0F - z2 - x2;
    m22 = 1.0F - x2 - y2;
    m10 = 2.0F * (xy + zw);
    m01 = 2.0F * (xy - zw);
    m20 = 2.0F * (zx - yw);
    m02 = 2.0F * (zx + yw);
    m21 = 2.0F * (yz + xw);
    m12 = 2.0F * (yz - xw);
  }

  /**
   * Sets this = matrix · this. The product is built in a copy, so the argument itself is not
   * changed.
   */
  public void multiplyLeft(Matrix3f matrix) {
    Matrix3f other = matrix.copy();
    other.multiply(this);
    set(other);
  }

  /**
   * Off-diagonal entries keep the default 0 from field initialization.
   */
  public static Matrix3f fromDiagonal(float d0, float d1, float d2) {
    Matrix3f matrix = new Matrix3f();
    matrix.m00 = d0;
    matrix.m11 = d1;
    matrix.m22 = d2;
    return matrix;
  }

  // Approximate Givens rotation (sin, cos) for a symmetric 2x2 block; falls back to a fixed pi/8 rotation.
  private static Pair<Float, Float> computeGivensAngles(float m00, float m10, float m11) {
    // For example, m00=3, m11=1 and m10=0.5 give p=4. Since 5.83·0.25 < 16, the computed branch is
    // taken. When m00 equals m11, p is 0 and the fixed pi/8 pair is always returned.
    float p = 2.0F * (m00 - m11);
    if (THREE_PLUS_TWO_SQRT2 * m10 * m10 < p * p) {
      float h = MathHelper.sqrt(m10 * m10 + p * p);
      return Pair.of(h * m10, h * p);
    } else {
      return Pair.of(SIN_PI_8, COS_PI_8);
    }
  }

  // Givens rotation (sin, cos) used by the QR step of the decomposition.
  private static Pair<Float, Float> computeQrAngles(float g1, float g2) {
    // h is the length of (g1, g2). When it is at most 1e-6, rho drops to 0 and theta falls back to
    // |g1| + 1e-6, which avoids a degenerate pair.
    float h = (float) Math.hypot(g1, g2);
    float rho = h > 1.0E-6F ? g2 : 0.0F;
    float theta = Math.abs(g1) + Math.max(h, 1.0E-6F);
    // For negative g1, rho and theta swap roles. For example, g1=3 and g2=4 give rho=4 and
    // theta=8, which are then scaled by the same factor h.
    if (g1 < 0.0F) {
      float sin = rho;
      rho = theta;
      theta = sin;
    }

    h = MathHelper.sqrt(theta * theta + rho * rho);
    return Pair.of(rho * h, theta * h);
  }
}
