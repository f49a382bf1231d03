/*
 * Builds the model as one root part holding a long box and four attached child parts. renderArm
 * forwards all its arguments to the root's renderHierarchy. TEXTURE gives the trident texture
 * location.
 */
package game.entity;

public class TridentModel extends ArmPoseRenderer {
   public static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/trident.png");
   private final ModelPart2 model = new ModelPart2(32, 32, 0, 6);

   @Override
   public void renderArm(
      MatrixStack matrixStack, Buffer buffer, int i, int j, float f, float g, float h, float k
   ) {
      this.model
         .renderHierarchy(
            matrixStack, buffer, i, j, f, g, h, k
         );
   }

   public TridentModel() {
      super(BufferKeys::createModel);
      // This 25-unit box is the longest one; the parts below are attached as children so that
      // rendering the root draws them too.
      this.model.addBoxExpanded(-0.5F, 2.0F, -0.5F, 1.0F, 25.0F, 1.0F, 0.0F);
      ModelPart2 spunodel = new ModelPart2(32, 32, 4, 0);
      spunodel.addBox(-1.5F, 0.0F, -0.5F, 3.0F, 2.0F, 1.0F);
      this.model.addChild(spunodel);
      // The local variable is reused for the next part, which has different constructor values and
      // a box further left.
      spunodel = new ModelPart2(32, 32, 4, 3);
      spunodel.addBox(-2.5F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F);
      this.model.addChild(spunodel);
      ModelPart2 spunodel4 = new ModelPart2(32, 32, 0, 0);
      spunodel4.addBoxExpanded(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F, 0.0F);
      this.model.addChild(spunodel4);
      ModelPart2 spunodel5 = new ModelPart2(32, 32, 4, 3);
      // This mirrored part repeats the size and constructor values of the part at x -2.5, placed
      // on the other side at x 1.5.
      spunodel5.mirror = true;
      spunodel5.addBox(1.5F, -3.0F, -0.5F, 1.0F, 4.0F, 1.0F);
      this.model.addChild(spunodel5);
   }
}
