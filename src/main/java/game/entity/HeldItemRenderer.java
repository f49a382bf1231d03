/*
 * Render layer that draws the item a TreasureSeeker holds. It uses the main-hand stack when the
 * dominant arm is right and the off-hand stack otherwise, offsets it by an amount that depends on
 * data[68], draws it with the GROUND transform, and restores the matrix stack.
 */
package game.entity;

public class HeldItemRenderer extends LayerRenderer<TreasureSeeker, CowModel<TreasureSeeker>> {
   public HeldItemRenderer(Provider<TreasureSeeker, CowModel<TreasureSeeker>> provider) {
      super(provider);
   }

   @Override
   public void render(MatrixStack matrices, BufferSupplier buffers, int packedLight, TreasureSeeker entity, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
      boolean rightHanded = entity.getDominantArm() == HandSide.RIGHT;
      matrices.pushPose();
      float offsetY = 1.0F;
      float offsetZ = -1.0F;
      // tilt is sin(data[68]) / 60. At 0 the item sits at (0, 1, -1). Negative values scale the
      // shift by 0.5 on both axes, and other values by 0.8 up and 0.2 forward.
      float tilt = MathHelper.sin((Float)entity.data[68]) / 60.0F;
      if ((Float)entity.data[68] < 0.0F) {
         matrices.translate(0.0D, 1.0F - tilt * 0.5F, -1.0F + tilt * 0.5F);
      } else {
         matrices.translate(0.0D, 1.0F + tilt * 0.8F, -1.0F + tilt * 0.2F);
      }

      ItemStack stack = rightHanded ? entity.getMainHandItem() : entity.getOffhandItem();
      Minecraft.getInstance().getItemRenderer().renderItem(entity, stack, Decoration.ItemTransformType.GROUND, false, matrices, buffers, packedLight);
      matrices.popPose();
   }
}
