/*
 * Draws the block an enderman carries. It places the block through fixed translations and
 * rotations, halves and flips it, and renders it as a single block with the entity's packed light
 * and no overlay.
 */
package game.entity;

public class CarriedBlockLayer extends LayerRenderer<EnderMan, PoleModel<EnderMan>> {
   public CarriedBlockLayer(EntityRenderContext<EnderMan, PoleModel<EnderMan>> renderer) {
      super(renderer);
   }

   @Override
   public void render(MatrixStack matrixStack, BufferSupplier buffer, int packedLight, EnderMan livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      BlockState blockstate = livingEntity.getCarriedBlock();
      // Nothing is drawn when the enderman carries no block.
      if (blockstate != null) {
         // Push and pop keep these transforms from affecting later rendering.
         matrixStack.pushPose();
         matrixStack.translate(0.0D, (double)0.6875F, -0.75D);
         // The two rotations come before the second translation, so its 0.25, 0.1875, 0.25 offset
         // is measured along the already rotated axes.
         matrixStack.mulPose(Vector3f.XP.rotationDegrees(20.0F));
         matrixStack.mulPose(Vector3f.YP.rotationDegrees(45.0F));
         matrixStack.translate(0.25D, (double)0.1875F, 0.25D);
         float f = 0.5F;
         // The negative x and y scale flips the block and halves its size. The transforms apply in
         // the order written.
         matrixStack.scale(-0.5F, -0.5F, 0.5F);
         matrixStack.mulPose(Vector3f.YP.rotationDegrees(90.0F));
         Minecraft.getInstance().getBlockRenderer().renderSingleBlock(blockstate, matrixStack, buffer, packedLight, LightTexture.NO_OVERLAY);
         matrixStack.popPose();
      }
   }
}
