/*
 * Collects one vertex through the setter calls: its position (pivot), normal (rotation), texture
 * offset and packed light. On render it maps the normal and position back through the inverted
 * matrices to derive a two-value scale, then writes the whole vertex to the wrapped buffer. The
 * differently named setters (createDoubleVector, fromLightPair and the like) forward to these. The
 * size, dimension, scale and mirror setters discard their arguments, and colour is always sent as
 * opaque white. After each render every field returns to its default, so each vertex must be fed
 * again in full.
 */
package game.entity;

/**
 * Holds one vertex's attributes until render, then forwards them to the wrapped Buffer with a
 * scale derived from the position.
 */
public class GlintVertexConsumer extends AbstractVertexConsumer {
   private final Buffer renderer;
   private final Matrix4f bookCover;
   private final Matrix3f texture;
   private float rotationX;
   private float rotationY;
   private float rotationZ;
   private float pivotX;
   private float pivotY;
   private float pivotZ;
   private int textureU;
   private int textureV;
   private int packedLight;

   public GlintVertexConsumer(Buffer renderer, Matrix4f pose, Matrix3f normal) {
      this.renderer = renderer;
      // The inverses of the pose and normal matrices map rendered positions and normals back to
      // model space.
      this.bookCover = pose.copy();
      this.bookCover.invert();
      this.texture = normal.copy();
      this.texture.tryInvert();
      this.resetPose();
   }

   private void resetPose() {
      this.pivotX = 0.0F;
      this.pivotY = 0.0F;
      this.pivotZ = 0.0F;
      this.textureU = 0;
      this.textureV = 10;
      // The default light packs 240 into both halves: 240 | 240 << 16 = 15728880. This matches
      // setPackedLight.
      this.packedLight = 15728880;
      this.rotationX = 0.0F;
      // The default normal points along +Y.
      this.rotationY = 1.0F;
      this.rotationZ = 0.0F;
   }

   @Override
   public Buffer setTextureSize(int u, int v, int width, int height) {
      // The values are discarded; render always sends opaque white as the colour.
      return this;
   }

   @Override
   public Buffer createColorInt(int red, int green, int blue, int alpha) {
      // Colour ints pass through setTextureSize, so they are discarded too.
      return this.setTextureSize(red, green, blue, alpha);
   }

   @Override
   public Buffer setPivot(double x, double y, double z) {
      this.pivotX = (float) x;
      this.pivotY = (float) y;
      this.pivotZ = (float) z;
      return this;
   }

   @Override
   public Buffer createDoubleVector(double x, double y, double z) {
      return this.setPivot(x, y, z);
   }

   @Override
   public Buffer setRotation(float x, float y, float z) {
      this.rotationX = x;
      this.rotationY = y;
      this.rotationZ = z;
      return this;
   }

   @Override
   public Buffer createFloatVector(float x, float y, float z) {
      return this.setRotation(x, y, z);
   }

   @Override
   public Buffer setDimensions(int width, int height) {
      return this;
   }

   @Override
   public Buffer fromCoords(int u, int v) {
      return this.setDimensions(u, v);
   }

   @Override
   public Buffer setScale(float sx, float sy) {
      // The incoming scale is discarded, because render computes its own from the position.
      return this;
   }

   @Override
   public Buffer fromUv(float u, float v) {
      return this.setScale(u, v);
   }

   @Override
   public Buffer setPackedLight(int u, int v) {
      // u fills the low 16 bits and v the bits from 16 up.
      this.packedLight = u | v << 16;
      return this;
   }

   @Override
   public Buffer fromLightPair(int u, int v) {
      return this.setPackedLight(u, v);
   }

   @Override
   public Buffer setTextureOffset(int u, int v) {
      this.textureU = u;
      this.textureV = v;
      return this;
   }

   @Override
   public Buffer fromLightCoords(int u, int v) {
      return this.setTextureOffset(u, v);
   }

   @Override
   public Buffer setMirror(int value) {
      // The value is discarded.
      return this;
   }

   @Override
   public Buffer fromPacked(int color) {
      return this.setMirror(color);
   }

   @Override
   public void render() {
      // The back-mapped normal picks the nearest axis direction. Its rotation, after the fixed
      // 180° Y and -90° X turns, orients the position.
      Vector3f vector3f = new Vector3f(this.rotationX, this.rotationY, this.rotationZ);
      vector3f.transform(this.texture);
      // With an identity normal matrix the default normal (0, 1, 0) stays unchanged and picks the
      // +Y direction.
      Direction2 direction = Direction2.getNearest(vector3f.getX(), vector3f.getY(), vector3f.getZ());
      Insets matrix4f = new Insets(this.pivotX, this.pivotY, this.pivotZ, 1.0F);
      // Transforming by the inverted pose brings the position back to model space before the
      // rotations are applied in turn.
      matrix4f.transform(this.bookCover);
      matrix4f.rotate(Vector3f.Y_POSITIVE.rotationDegrees(180.0F));
      matrix4f.rotate(Vector3f.X_POSITIVE.rotationDegrees(-90.0F));
      matrix4f.rotate(direction.getRotation());
      // The negated X and Y of the rotated position become the scale passed on.
      float f = -matrix4f.getX();
      float f1 = -matrix4f.getY();
      // The pivot, rotation, texture offset and light pass through unchanged; only the scale is
      // derived. The chain ends in the wrapped buffer's render, so that vertex is complete before
      // the fields reset.
      this.renderer.setPivot(this.pivotX, this.pivotY, this.pivotZ).fromColorFloats(1.0F, 1.0F, 1.0F, 1.0F).setScale(f, f1).setTextureOffset(this.textureU, this.textureV).fromPackedLightmap(this.packedLight).setRotation(this.rotationX, this.rotationY, this.rotationZ).render();
      // Everything is reset after each vertex, so no value carries into the next one.
      this.resetPose();
   }

   @Override
   public void initialize() {
      // Does the same as render, so calling either one ends the vertex and clears the collected
      // values.
      this.render();
   }
}
