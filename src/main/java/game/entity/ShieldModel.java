/*
 * Sets a 64 by 64 texture, then builds the body from texture offset (0, 0) and the tail from (26,
 * 0). Both parts are fixed at construction, and renderArm draws them on every call.
 */
package game.entity;

/**
 * Model with two boxes, body and tail, both drawn in the arm pass.
 */
public class ShieldModel extends ArmPoseRenderer {
   private final ModelPart2 tail;
   private final ModelPart2 body;

   @Override
   public void renderArm(MatrixStack matrices, Buffer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
      // Body first, then tail, with the same light, overlay and colour.
      this.body.renderHierarchy(matrices, buffer, light, overlay, red, green, blue, alpha);
      this.tail.renderHierarchy(matrices, buffer, light, overlay, red, green, blue, alpha);
   }

   public ShieldModel() {
      super(BufferKeys::create);
      this.textureWidth = 64;
      this.textureHeight = 64;
      this.body = new ModelPart2(this, 0, 0);
      // The body spans -6 to 6 and -11 to 11, centred in x and y, and is one unit deep.
      this.body.addBoxExpanded(-6.0F, -11.0F, -2.0F, 12.0F, 22.0F, 1.0F, 0.0F);
      this.tail = new ModelPart2(this, 26, 0);
      // The tail box starts at (-1, -3, -1) and measures 2 by 6 by 6, so it spans x from -1 to 1,
      // y from -3 to 3 and z from -1 to 5, starting at the body's face at z -1.
      this.tail.addBoxExpanded(-1.0F, -3.0F, -1.0F, 2.0F, 6.0F, 6.0F, 0.0F);
   }

   public ModelPart2 getBody() {
      return this.body;
   }

   public ModelPart2 getTail() {
      return this.tail;
   }
}
