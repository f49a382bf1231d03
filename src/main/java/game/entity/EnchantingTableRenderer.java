/*
 * Draws the floating book above an enchanting table each frame. It moves the pose to the block's
 * centre with a slow vertical bob, and turns the book from its previous angle toward its current
 * one along the shorter way round. It then sets the page and openness animation from values
 * interpolated between ticks, and renders the book model with the block atlas texture.
 */
package game.entity;

public class EnchantingTableRenderer extends AbstractRenderer<EnchantingTableTileEntity> {
   public static final Material BOOK_MATERIAL = new Material(BoundTexture.BLOCK_ATLAS, new ResourceLocation("entity/enchanting_table_book"));
   private final TableBookModel bookModel = new TableBookModel();

   @Override
   public void render(EnchantingTableTileEntity enchantingTableTileEntity, float partialTicks, MatrixStack poseStack, BufferSupplier multiBufferSource, int packedLight, int packedOverlay) {
      poseStack.pushPose();
      // Moves to the block's horizontal centre, 0.75 up.
      poseStack.translate(0.5D, 0.75D, 0.5D);
      float time = enchantingTableTileEntity.tickCount + partialTicks;
      // A sine bob of amplitude 0.01 around 0.1, driven by ticks plus the partial tick.
      poseStack.translate(0.0D, 0.1F + MathHelper.sin(time * 0.1F) * 0.01F, 0.0D);

      // Wrap the rotation difference into [-PI, PI)
      float rotationDelta;
      // Example: bookRotation 3.0 and prevBookRotation -3.0 give a delta of 6.0, which wraps to
      // about -0.28. The book then turns the short way instead of nearly a full circle.
      for(rotationDelta = enchantingTableTileEntity.bookRotation - enchantingTableTileEntity.prevBookRotation; rotationDelta >= (float)Math.PI; rotationDelta -= ((float)Math.PI * 2F)) {
      }

      while(rotationDelta < -(float)Math.PI) {
         rotationDelta += ((float)Math.PI * 2F);
      }

      float rotation = enchantingTableTileEntity.prevBookRotation + rotationDelta * partialTicks;
      poseStack.mulPose(Vector3f.Y_POSITIVE.rotation(-rotation));
      poseStack.mulPose(Vector3f.Z_POSITIVE.rotationDegrees(80.0F));
      float flip = MathHelper.lerp(partialTicks, enchantingTableTileEntity.prevPage, enchantingTableTileEntity.page);
      // The two pages are half a cycle apart. At flip 0 the left page gives 0.25*1.6-0.3 = 0.1 and
      // the right gives 0.9. Values outside 0 to 1 are clamped, so each page rests at an end for
      // part of the cycle.
      float leftPage = MathHelper.frac(flip + 0.25F) * 1.6F - 0.3F;
      float rightPage = MathHelper.frac(flip + 0.75F) * 1.6F - 0.3F;
      float openness = MathHelper.lerp(partialTicks, enchantingTableTileEntity.prevOpen, enchantingTableTileEntity.open);
      this.bookModel.setupAnim(time, MathHelper.clamp(leftPage, 0.0F, 1.0F), MathHelper.clamp(rightPage, 0.0F, 1.0F), openness);
      Buffer vertexConsumer = BOOK_MATERIAL.renderTo(multiBufferSource, BufferKeys::forTexture);
      this.bookModel.renderToBuffer(poseStack, vertexConsumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.popPose();
   }

   public EnchantingTableRenderer(EntityRenderDispatcher blockEntityRenderDispatcher) {
      super(blockEntityRenderDispatcher);
   }
}
