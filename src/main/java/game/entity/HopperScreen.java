/*
 * Shows an InventoryContainer on a fixed hopper background centred in the window, and render draws
 * the backdrop, then the parent's content, then the hover tooltip.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class HopperScreen extends ItemContainerScreen<InventoryContainer> {

   private static final ResourceLocation hopperTexture = new ResourceLocation("textures/gui/container/hopper.png");

   public HopperScreen(InventoryContainer container, DataHolder inventory, TextComponent title) {
      super(container, inventory, title);
      this.passEvents = false;
      // With a height of 133, playerTitleY becomes 133 - 94 = 39, so change both values together.
      this.imageHeight = 133;
      this.playerTitleY = imageHeight - 94;
   }

   @Override
   protected void drawBackground(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      minecraft.getTextureManager().bindTexture(hopperTexture);

      int left = (width - imageWidth) / 2;
      // Integer halving centres the image, so a 133-high image on a 333-high screen gets top 100.
      int top = (height - imageHeight) / 2;

      blit(matrixStack, left, top, 0, 0, imageWidth, imageHeight);

   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      // The backdrop goes first and the tooltip last, so the tooltip sits over everything the
      // parent draws.
      renderBackground(matrixStack);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
      renderHoveredTooltip(matrixStack, mouseX, mouseY);
   }

}
