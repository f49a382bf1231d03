/*
 * Draws a shulker box block entity from a body and a lid model: orientation comes from the block's
 * facing, texture from the box color, and the lid is raised and turned by the box's interpolated
 * openness.
 */
package game.entity;

public class ItemRotationRenderer extends AbstractRenderer<ShulkerBoxBlockEntity> {
   private final HeadedModel<?> modelRenderer;

   public ItemRotationRenderer(HeadedModel<?> modelRenderer, EntityRenderDispatcher dispatcher) {
      super(dispatcher);
      this.modelRenderer = modelRenderer;
   }

   public void render(ShulkerBoxBlockEntity blockEntity, float partialTicks, MatrixStack matrixStack, BufferSupplier buffers, int light, int overlay) {
      Direction2 direction = Direction2.UP;
      // Boxes without a level, or whose block is not a shulker box, are drawn facing up.
      if (blockEntity.hasLevel()) {
         BlockStateImpl blockState = blockEntity.getLevel().getBlockState(blockEntity.getBlockPos());
         if (blockState.getBlock() instanceof ShulkerBoxBlock) {
            direction = blockState.getValue(ShulkerBoxBlock.FACING);
         }
      }

      DyeColor color = blockEntity.getColor();
      Material material;
      if (color == null) {
         material = ResultType.DEFAULT;
      } else {
         material = ResultType.COLORED.get(color.getIndex());
      }

      // Push and pop leave the caller's matrix unchanged; the steps center the model, shrink it
      // slightly, orient it, flip it and shift it into place.
      matrixStack.push();
      matrixStack.translate(0.5D, 0.5D, 0.5D);
      float scale = 0.9995F;
      matrixStack.scale(0.9995F, 0.9995F, 0.9995F);
      matrixStack.mulPose(direction.getRotation());
      matrixStack.scale(1.0F, -1.0F, -1.0F);
      matrixStack.translate(0.0D, -1.0D, 0.0D);
      Buffer buffer = material.renderTo(buffers, BufferKeys::create);
      this.modelRenderer.getBody().render(matrixStack, buffer, light, overlay);
      // At openness 1 the lid moves half a block along its axis and turns 270 degrees; at 0 it
      // stays closed on the body.
      matrixStack.translate(0.0D, (double)(-blockEntity.getInterpolatedOpenness(partialTicks) * 0.5F), 0.0D);
      matrixStack.mulPose(Vector3f.YP.rotationDegrees(270.0F * blockEntity.getInterpolatedOpenness(partialTicks)));
      this.modelRenderer.getHead().render(matrixStack, buffer, light, overlay);
      matrixStack.pop();
   }
}
