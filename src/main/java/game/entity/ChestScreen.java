/*
 * Draws a chest-style container screen from one texture in two slices, with a height that follows
 * the menu's row count.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ChestScreen extends ItemContainerScreen<ChestMenu> implements TypedSupplier<ChestMenu> {
   private static final ResourceLocation chestTexture = new ResourceLocation("textures/gui/container/generic_54.png");
   private final int rows;

   @Override
   protected void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(chestTexture);
      int x = (this.width - this.imageWidth) / 2;
      int y = (this.height - this.imageHeight) / 2;
      // The top slice covers the title strip and item rows, 17 + 18 per row pixels, so 3 rows give
      // 71. The player inventory slice, 96 tall from texture row 126, is drawn right under it.
      this.blit(matrices, x, y, 0, 0, this.imageWidth, this.rows * 18 + 17);
      this.blit(matrices, x, y + this.rows * 18 + 17, 0, 126, this.imageWidth, 96);
   }

   public ChestScreen(ChestMenu container, DataHolder inventory, TextComponent title) {
      super(container, inventory, title);
      this.passEvents = false;
      int i = 222;
      int j = 114;
      this.rows = container.getRowCount();
      // Six rows give a height of 222 and put the player title at 128.
      this.imageHeight = 114 + this.rows * 18;
      this.playerTitleY = this.imageHeight - 94;
   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      super.render(matrices, mouseX, mouseY, partialTicks);
      this.renderHoveredTooltip(matrices, mouseX, mouseY);
   }
}
