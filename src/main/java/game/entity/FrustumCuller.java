/*
 * Tests axis-aligned boxes against a list of planes, each stored as four floats (a, b, c, d),
 * where a point's signed distance is a*x + b*y + c*z + d. addPlane copies each plane into the next
 * row of planes2 and advances planeCount. intersectsBox2 then reads only those first planeCount
 * rows. getInstance hands out one shared object after calling update on it. The private helpers do
 * small vector math on float arrays: normalizing, cross and dot products, distances, and deriving
 * a plane from three others.
 */
package game.entity;

public class FrustumCuller extends CullingFrustum {
   /**
    * The one object that every getInstance call returns, so its planes and planeCount carry over
    * between callers.
    */
   private static FrustumCuller INSTANCE = new FrustumCuller();
   float[][] planes2;
   /**
    * Number of filled rows in planes2; with zero planes, intersectsBox2 accepts every box.
    */
   int planeCount;
   private float[] planeScratch = new float[6];

   /**
    * Always returns the same object, refreshed by update first.
    */
   public static CullingFrustum getInstance() {
      INSTANCE.update();
      return INSTANCE;
   }

   /**
    * The base class gets null matrices; planes2 holds at most ten planes of four floats each.
    */
   public FrustumCuller() {
      super((Matrix4f) null, (Matrix4f) null);
      this.planes2 = new float[10][4];
   }

   /**
    * Scales the first three components to unit length, for example (3, 0, 4) to (0.6, 0, 0.8). A
    * zero vector is divided by 1 and stays zero instead of becoming NaN.
    */
   private void normalize3(float[] vec) {
      float length = MathHelper.sqrt(vec[0] * vec[0] + vec[1] * vec[1] + vec[2] * vec[2]);
      if (length == 0.0F) {
         length = 1.0F;
      }

      vec[0] /= length;
      vec[1] /= length;
      vec[2] /= length;
   }

   /**
    * out must be a separate array from a and b, because out[0] is written before a[0] and b[0] are
    * read again for out[1].
    */
   private void cross(float[] out, float[] a, float[] b) {
      out[0] = a[1] * b[2] - a[2] * b[1];
      out[1] = a[2] * b[0] - a[0] * b[2];
      out[2] = a[0] * b[1] - a[1] * b[0];
   }

   // The box is rejected only when all eight corners lie on or behind one plane.
   public boolean intersectsBox2(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
      // Each plane is checked on its own, and a corner exactly on a plane counts as behind it. For
      // plane (0, 1, 0, -5) and a box with y from 0 to 5, every corner distance is at most 0, so
      // the box is rejected.
      for (int i = 0; i < this.planeCount; i++) {
         float[] plane = this.planes2[i];
         if (this.planeDistance(plane, minX, minY, minZ) <= 0.0
            && this.planeDistance(plane, maxX, minY, minZ) <= 0.0
            && this.planeDistance(plane, minX, maxY, minZ) <= 0.0
            && this.planeDistance(plane, maxX, maxY, minZ) <= 0.0
            && this.planeDistance(plane, minX, minY, maxZ) <= 0.0
            && this.planeDistance(plane, maxX, minY, maxZ) <= 0.0
            && this.planeDistance(plane, minX, maxY, maxZ) <= 0.0
            && this.planeDistance(plane, maxX, maxY, maxZ) <= 0.0) {
            return false;
         }
      }

      return true;
   }

   private void copyVec4(float[] dest, float[] src) {
      dest[0] = src[0];
      dest[1] = src[1];
      dest[2] = src[2];
      dest[3] = src[3];
   }

   // Builds a plane through the intersection line of the first two planes, oriented by the third.
   private void intersectPlanes(float[] out, float[] first, float[] second, float[] third) {
      // The shared scratch field holds first × second, the direction of the line where the two
      // planes meet; out then becomes that direction crossed with third. Because scratch is
      // shared, calls must not overlap.
      this.cross(this.scratch, first, second);
      this.cross(out, this.scratch, third);
      this.normalize3(out);
      float firstDotSecond = (float)this.dot3(first, second);
      float outDotSecond = (float)this.dot3(out, second);
      // Each denominator is the length of one normal minus its projection onto the other. For
      // parallel first and second planes that length is 0, so the division gives Infinity or NaN.
      float firstScale = this.distance3(
            out[0], out[1], out[2], second[0] * outDotSecond, second[1] * outDotSecond, second[2] * outDotSecond
         )
         / this.distance3(
            first[0], first[1], first[2], second[0] * firstDotSecond, second[1] * firstDotSecond, second[2] * firstDotSecond
         );
      float outDotFirst = (float)this.dot3(out, first);
      float secondScale = this.distance3(
            out[0], out[1], out[2], first[0] * outDotFirst, first[1] * outDotFirst, first[2] * outDotFirst
         )
         / this.distance3(second[0], second[1], second[2], first[0] * firstDotSecond, first[1] * firstDotSecond, first[2] * firstDotSecond);
      // The offset is the two source offsets, weighted by the distance ratios computed above.
      out[3] = first[3] * firstScale + second[3] * secondScale;
   }

   private double dot3(float[] a, float[] b) {
      return (double)a[0] * b[0] + (double)a[1] * b[1] + (double)a[2] * b[2];
   }

   /**
    * Has no body here, so getInstance returns the planes exactly as they were last set.
    */
   public void update() {
   }

   /**
    * Divides all four values by the normal's length so that planeDistance returns true distances;
    * for example (0, 2, 0, 4) becomes (0, 1, 0, 2). A zero normal has no guard here and gives NaN
    * or Infinity.
    */
   private void setPlane(float[] plane, float x, float y, float z, float w) {
      float length = (float)Math.sqrt(x * x + y * y + z * z);
      plane[0] = x / length;
      plane[1] = y / length;
      plane[2] = z / length;
      plane[3] = w / length;
   }

   private float length3(float x, float y, float z) {
      return (float)Math.sqrt(x * x + y * y + z * z);
   }

   private float distance3(float x1, float y1, float z1, float x2, float y2, float z2) {
      return this.length3(x1 - x2, y1 - y2, z1 - z2);
   }

   /**
    * Does in place what setPlane does; unlike normalize3, it has no guard for a zero-length
    * normal.
    */
   private void normalize4(float[] plane) {
      float length = MathHelper.sqrt(plane[0] * plane[0] + plane[1] * plane[1] + plane[2] * plane[2]);
      plane[0] /= length;
      plane[1] /= length;
      plane[2] /= length;
      plane[3] /= length;
   }

   /**
    * Copies the values, so the caller may reuse its array. An eleventh plane throws
    * ArrayIndexOutOfBoundsException because planes2 has ten rows.
    */
   private void addPlane(float[] plane) {
      this.copyVec4(this.planes2[this.planeCount++], plane);
   }

   /**
    * Positive in front of the plane, zero on it, negative behind; the sum is computed in double to
    * match the box coordinates.
    */
   private double planeDistance(float[] plane, double x, double y, double z) {
      return plane[0] * x + plane[1] * y + plane[2] * z + plane[3];
   }

   float[] matrix = new float[16];

   float[][] cullPlanes;

   float[] scratch = new float[4];
}
