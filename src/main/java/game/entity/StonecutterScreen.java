/*
 * Screen for a stonecutter menu that shows recipe results in a grid 4 columns wide and 3 rows
 * high, scrolling by rows. scrollOffs and startIndex are kept in step by the wheel and
 * scrollbar-drag handlers. updateHasRecipes, registered as a menu listener, resets both when there
 * is no input. drawBackground, renderHoveredTooltip and mouseClicked use the same tile grid math
 * starting from startIndex. A click passes the chosen index to the menu and the interaction
 * controller.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

public class StonecutterScreen extends ItemContainerScreen<StonecutterMenu> {
   /**
    * Scrollbar position as a fraction from 0 at the top to 1 at the bottom.
    */
   private float scrollOffs;
   private static final ResourceLocation STONECUTTER_BACKGROUND = new ResourceLocation("textures/gui/container/stonecutter.png");
   private boolean scrolling;
   private boolean hasRecipes;
   /**
    * Index of the first visible recipe; the scroll handlers always set it to a multiple of 4.
    */
   private int startIndex;

   private void renderButtons(MatrixStack matrices, int mouseX, int mouseY, int left, int top, int endIndex) {
      for(int index = startIndex; index < endIndex && index < container.getNumRecipes(); ++index) {
         int offset = index - startIndex;
         // Tile position: offset 5 lands in column 1, row 1, which is 16 pixels right and 18 + 2
         // down.
         int x = left + offset % 4 * 16;
         int y = top + offset / 4 * 18 + 2;
         // Button textures sit below the background image: normal at imageHeight, selected 18
         // lower and hovered 36 lower. A selected tile keeps its selected look even when hovered.
         int texY = imageHeight;
         if (index == container.getSelectedRecipeIndex()) {
            texY += 18;
         } else if (mouseX >= x && mouseY >= y && mouseX < x + 16 && mouseY < y + 18) {
            texY += 36;
         }

         blit(matrices, x, y - 1, 0, texY, 16, 18);
      }

   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      super.render(matrices, mouseX, mouseY, partialTicks);
      renderHoveredTooltip(matrices, mouseX, mouseY);
   }

   /**
    * With no input, scrolling returns to the top so the next recipe list starts at index 0.
    */
   private void updateHasRecipes() {
      hasRecipes = container.hasInputItem();
      if (!hasRecipes) {
         scrollOffs = 0.0F;
         startIndex = 0;
      }

   }

   public StonecutterScreen(StonecutterMenu menu, DataHolder playerInventory, TextComponent title) {
      super(menu, playerInventory, title);
      menu.registerUpdateListener(this::updateHasRecipes);
      --titleY;
   }

   @Override
   protected void renderHoveredTooltip(MatrixStack matrices, int mouseX, int mouseY) {
      super.renderHoveredTooltip(matrices, mouseX, mouseY);
      if (hasRecipes) {
         int left = guiLeft + 52;
         int top = guiTop + 14;
         int end = startIndex + 12;
         List<StonecuttingRecipe> list = this.container.getRecipes();

         for(int index = startIndex; index < end && index < container.getNumRecipes(); ++index) {
            int offset = index - startIndex;
            int x = left + offset % 4 * 16;
            int y = top + offset / 4 * 18 + 2;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 18) {
               renderTooltip(matrices, list.get(index).getResultItem(), mouseX, mouseY);
            }
         }
      }

   }

   protected int getRowCount() {
      // Number of rows that can be scrolled: total rows rounded up, minus the 3 visible rows.
      // Example: 13 recipes give 4 rows, so 1 row can be scrolled.
      return (container.getNumRecipes() + 4 - 1) / 4 - 3;
   }

   @Override
   public boolean mouseScrolled(double mouseX, double mouseY, double delta) {
      if (canScroll()) {
         int i = getRowCount();
         // A wheel notch moves the thumb by one row's share of the track. canScroll needs more
         // than 12 recipes, so the divisor is at least 1.
         scrollOffs = (float)((double)scrollOffs - delta / (double)i);
         scrollOffs = MathHelper.clamp(scrollOffs, 0.0F, 1.0F);
         // Rounds to the nearest row and turns it into an index: with 1 scrollable row, scrollOffs
         // 0.6 gives startIndex 4.
         startIndex = (int)((double)(scrollOffs * (float)i) + 0.5D) * 4;
      }

      return true;
   }

   @Override
   public boolean mouseClicked(double mouseX, double mouseY, int button) {
      scrolling = false;
      if (hasRecipes) {
         int left = guiLeft + 52;
         int top = guiTop + 14;
         int end = startIndex + 12;

         for(int index = startIndex; index < end; ++index) {
            int offset = index - startIndex;
            double dx = mouseX - (double)(left + offset % 4 * 16);
            double dy = mouseY - (double)(top + offset / 4 * 18);
            // Only when the menu accepts the index does the sound play and the index go to the
            // interaction controller; the first accepted tile ends handling.
            if (dx >= 0.0D && dy >= 0.0D && dx < 16.0D && dy < 18.0D && container.clickMenuButton((LocalPlayer)minecraft.values[24], index)) {
               Minecraft.getInstance().getSoundManager().play(Sound.withVolume(SoundEvents.UI_SELECT_RECIPE, 1.0F));
               ((PlayerInteractionController)minecraft.values[83]).sendEnchantItem(container.containerId, index);
               return true;
            }
         }

         int x = guiLeft + 119;
         int y = guiTop + 9;
         // A press inside the 12-by-54 scrollbar track starts a drag, which mouseDragged then
         // follows.
         if (mouseX >= (double)x && mouseX < (double)(x + 12) && mouseY >= (double)y && mouseY < (double)(y + 54)) {
            scrolling = true;
         }
      }

      return super.mouseClicked(mouseX, mouseY, button);
   }

   @Override
   protected void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY) {
      renderBackground(matrices);
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      minecraft.getTextureManager().bind(STONECUTTER_BACKGROUND);
      int left = guiLeft;
      int top = guiTop;
      blit(matrices, left, top, 0, 0, imageWidth, imageHeight);
      // The thumb travels 41 pixels down the track, and its texture moves 12 pixels right when
      // scrolling is unavailable.
      blit(matrices, left + 119, top + 15 + (int)(41.0F * scrollOffs), 176 + (canScroll() ? 0 : 12), 0, 12, 15);
      int leftX = guiLeft + 52;
      int topY = guiTop + 14;
      int end = startIndex + 12;
      renderButtons(matrices, mouseX, mouseY, leftX, topY, end);
      renderRecipeItems(leftX, topY, end);
   }

   private void renderRecipeItems(int left, int top, int end) {
      List<StonecuttingRecipe> list = this.container.getRecipes();

      for(int index = startIndex; index < end && index < container.getNumRecipes(); ++index) {
         int offset = index - startIndex;
         int x = left + offset % 4 * 16;
         int y = top + offset / 4 * 18 + 2;
         minecraft.getItemRenderer().renderItem(list.get(index).getResultItem(), x, y);
      }

   }

   @Override
   public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
      if (scrolling && canScroll()) {
         int top = guiTop + 14;
         // Maps mouse y to 0..1 as (mouseY - top - 7.5) / 39, centring the 15-pixel thumb in 54
         // pixels of track.
         scrollOffs = ((float)mouseY - (float)top - 7.5F) / ((float)(top + 54) - (float)top - 15.0F);
         scrollOffs = MathHelper.clamp(scrollOffs, 0.0F, 1.0F);
         startIndex = (int)((double)(scrollOffs * (float)this.getRowCount()) + 0.5D) * 4;
         return true;
      } else {
         return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
      }
   }

   private boolean canScroll() {
      // 12 recipes fit on screen, so scrolling needs more than that; this also keeps getRowCount
      // at least 1 wherever it is used as a divisor.
      return hasRecipes && container.getNumRecipes() > 12;
   }
}
