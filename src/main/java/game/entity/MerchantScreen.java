/*
 * Client screen for a trade menu: it lists the container's offers in seven rows, adds a scrollbar
 * once there are more than seven, lets the player pick one, and shows level progress and an
 * out-of-stock marker. init builds seven TradeButtons whose rows map to offers through
 * scrollOffset; pressing one sets selectedIndex, and onTradeSelected pushes it to the container
 * and sends it over the connection. mouseClicked starts a scrollbar drag, mouseDragged and
 * mouseScrolled move scrollOffset, and render reads scrollOffset and selectedIndex each frame to
 * draw rows, tooltips and button states. Every texture draw uses one sheet sized 256 by 512.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class MerchantScreen extends ItemContainerScreen<ArmorMenu> {
   private static final ResourceLocation tradeTexture = new ResourceLocation("textures/gui/container/villager2.png");
   private static final TextComponent tradesTitle = new TranslatableText("merchant.trades");
   /**
    * Set by a click on the scrollbar track in mouseClicked; while true, mouseDragged maps the
    * pointer's y to scrollOffset.
    */
   private boolean draggingScrollbar;
   /**
    * Index of the offer in the top row; mouseScrolled and mouseDragged keep it in [0, size - 7],
    * and TradeButton adds it to its row index.
    */
   int scrollOffset;
   private static final TextComponent deprecatedTooltip = new TranslatableText("merchant.deprecated");
   /**
    * One button per visible row; the count of 7 matches the row loop in init, needsScrollbar and
    * the scroll bounds.
    */
   private final MerchantScreen.TradeButton[] tradeButtons = new MerchantScreen.TradeButton[7];
   /**
    * Absolute index into the offer list (row plus scrollOffset), starting at 0; render reads the
    * offer at this index every frame.
    */
   private int selectedIndex;
   private static final TextComponent titleSeparator = new LiteralComponent(" - ");

   @Override
   protected void drawBackground(MatrixStack matrices, float partialTicks, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(tradeTexture);
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      this.blit(matrices, i, j, this.getBlitOffset(), 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 512);
      RecipeList merchantrecipelist = this.container.getSlots();
      if (!merchantrecipelist.isEmpty()) {
         int k = this.selectedIndex;
         // An out-of-range selection ends drawing here, so no out-of-stock marker is drawn for it.
         if (k < 0 || k >= merchantrecipelist.size()) {
            return;
         }

         MerchantOffer merchantrecipe = merchantrecipelist.get(k);
         // A selected offer that is out of stock gets a 28x21 marker over the output area at
         // (guiLeft + 182, guiTop + 35).
         if (merchantrecipe.isOutOfStock()) {
            this.minecraft.getTextureManager().bindTexture(tradeTexture);
            RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
            this.blit(matrices, this.guiLeft + 83 + 99, this.guiTop + 35, this.getBlitOffset(), 311.0F, 0.0F, 28, 21, 256, 512);
         }
      }

   }

   /**
    * Sets the chosen index on the container locally and sends the same index in an IdPacket, so
    * both sides act on the same offer.
    */
   private void onTradeSelected() {
      this.container.setItem(this.selectedIndex);
      this.container.onRecipeSelected(this.selectedIndex);
      this.minecraft.getConnection().send(new IdPacket(this.selectedIndex));
   }

   private void drawLevelProgress(MatrixStack matrices, int x, int y, MerchantOffer offer) {
      this.minecraft.getTextureManager().bindTexture(tradeTexture);
      int k = this.container.getSelectedSlot();
      int l = this.container.getRecipeCount();
      // The bar is drawn only for k below 5, and its fill only when l has reached
      // getXpToNextLevel(k) and k is a valid level.
      if (k < 5) {
         this.blit(matrices, x + 136, y + 16, this.getBlitOffset(), 0.0F, 186.0F, 102, 5, 256, 512);
         int i1 = VillagerData.getXpToNextLevel(k);
         if (l >= i1 && VillagerData.isValidLevel(k)) {
            int j1 = 100;
            // f is pixels per point: the bar's 100 pixels over the span between getXpForLevel(k)
            // and i1. With a span of 60, f is about 1.67, and l - i1 = 30 fills round(50) = 50
            // pixels, capped at 100.
            float f = 100.0F / (float)(VillagerData.getXpForLevel(k) - i1);
            int k1 = Math.min(MathHelper.round(f * (float)(l - i1)), 100);
            this.blit(matrices, x + 136, y + 16, this.getBlitOffset(), 0.0F, 191.0F, k1 + 1, 5, 256, 512);
            int l1 = this.container.getPendingXp();
            // The pending amount is scaled by the same f and capped at 100 - k1 so both segments
            // together stay within 100 pixels; with k1 = 50, l1 = 12 and f about 1.67, the extra
            // segment is 20 pixels wide, starting at x + 187.
            if (l1 > 0) {
               // pending progress is drawn right after the current progress bar
               int i2 = Math.min(MathHelper.round((float)l1 * f), 100 - k1);
               this.blit(matrices, x + 136 + k1 + 1, y + 16 + 1, this.getBlitOffset(), 2.0F, 182.0F, i2, 3, 256, 512);
            }
         }
      }

   }

   public MerchantScreen(ArmorMenu merchantContainer, DataHolder playerInventory, TextComponent title) {
      super(merchantContainer, playerInventory, title);
      // Centering in init, render and mouseClicked derives the panel's left edge from this width.
      this.imageWidth = 276;
      this.playerTitleX = 107;
   }

   @Override
   protected void init() {
      super.init();
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      // The first row sits 18 pixels below the panel top, and rows step 20 pixels, matching the
      // step in render.
      int k = j + 16 + 2;

      for(int l = 0; l < 7; ++l) {
         this.tradeButtons[l] = this.addButton(new MerchantScreen.TradeButton(i + 5, k, l, (c) -> {
            if (c instanceof MerchantScreen.TradeButton) {
               // The pressed row maps to an absolute offer: row 2 with scrollOffset 4 selects
               // offer 6.
               this.selectedIndex = ((MerchantScreen.TradeButton)c).getIndex() + this.scrollOffset;
               this.onTradeSelected();
            }

         }));
         k += 20;
      }

   }

   /**
    * stack is the adjusted price and stack1 the base price, as render passes them. When counts
    * match, only stack's count is drawn; otherwise stack1's count is drawn at x and stack's at x +
    * 14, a count of 1 is passed as the text "1", and a 9x2 strip is drawn over the first count 300
    * z-units higher, after which the offset is restored.
    */
   private void drawCostItems(MatrixStack matrices, ItemStack stack, ItemStack stack1, int x, int y) {
      this.itemRenderer.renderItem(stack, x, y);
      if (stack1.getCount() == stack.getCount()) {
         this.itemRenderer.renderGuiItemDecorations(this.font, stack, x, y);
      } else {
         this.itemRenderer.renderGuiItemDecorations(this.font, stack1, x, y, stack1.getCount() == 1 ? "1" : null);
         this.itemRenderer.renderGuiItemDecorations(this.font, stack, x + 14, y, stack.getCount() == 1 ? "1" : null);
         this.minecraft.getTextureManager().bindTexture(tradeTexture);
         this.setBlitOffset(this.getBlitOffset() + 300);
         this.blit(matrices, x + 7, y + 12, this.getBlitOffset(), 0.0F, 176.0F, 9, 2, 256, 512);
         this.setBlitOffset(this.getBlitOffset() - 300);
      }

   }

   private boolean needsScrollbar(int size) {
      return size > 7;
   }

   private void drawScrollbar(MatrixStack matrices, int x, int y, RecipeList slots) {
      // k is size - 6; with 8 offers k = 2, and with 7 or fewer it is at most 1, which draws the
      // fixed handle below.
      int k = slots.size() + 1 - 7;
      if (k > 1) {
         // step of the scrollbar handle per scrolled row
         int l = 139 - (27 + (k - 1) * 139 / k);
         // With 8 offers, l = 139 - (27 + 69) = 43 and i1 = 1 + 21 + 69 = 91, so offset 0 draws
         // the 27-pixel handle at the top of the track and offset 1 is capped at 113.
         int i1 = 1 + l / k + 139 / k;
         int k1 = 113;
         int il = Math.min(113, this.scrollOffset * i1);
         // The last offset pins the handle to 113, so integer division cannot leave it short of
         // the track's end.
         if (this.scrollOffset == k - 1) {
            il = 113;
         }

         this.blit(matrices, x + 94, y + 18 + il, this.getBlitOffset(), 0.0F, 199.0F, 6, 27, 256, 512);
      } else {
         // Without scrolling, the handle is drawn from texture column u = 6 and stays at the top.
         this.blit(matrices, x + 94, y + 18, this.getBlitOffset(), 6.0F, 199.0F, 6, 27, 256, 512);
      }

   }

   @Override
   protected void drawForeground(MatrixStack matrices, int mouseX, int mouseY) {
      int k = this.container.getSelectedSlot();
      // For levels 1 to 5 while isRecipeOpen is true, the title gets " - " and the translated
      // level name appended. Either title is centered on 49 + imageWidth / 2, which is x = 187 at
      // width 276.
      if (k > 0 && k <= 5 && this.container.isRecipeOpen()) {
         StyleModifier itextcomponent = this.title.copy().append(titleSeparator).append(new TranslatableText("merchant.level." + k));
         int l = this.font.getStringWidth(itextcomponent);
         int i1 = 49 + this.imageWidth / 2 - l / 2;
         this.font.draw(matrices, itextcomponent, (float)i1, 6.0F, 4210752);
      } else {
         this.font.draw(matrices, this.title, (float)(49 + this.imageWidth / 2 - this.font.getStringWidth(this.title) / 2), 6.0F, 4210752);
      }

      this.font.draw(matrices, this.playerInventory.getDisplayName(), (float)this.playerTitleX, (float)this.playerTitleY, 4210752);
      int j = this.font.getStringWidth(tradesTitle);
      // Centers the trades title on x = 53, over the offer list.
      this.font.draw(matrices, tradesTitle, (float)(5 - j / 2 + 48), 6.0F, 4210752);
   }

   private void drawArrow(MatrixStack matrices, MerchantOffer trade, int x, int y) {
      RenderSystem.enableBlend();
      this.minecraft.getTextureManager().bindTexture(tradeTexture);
      // Out-of-stock offers use the arrow at u = 25, others the one at u = 15; both are drawn at x
      // + 60.
      if (trade.isOutOfStock()) {
         this.blit(matrices, x + 5 + 35 + 20, y + 3, this.getBlitOffset(), 25.0F, 171.0F, 10, 9, 256, 512);
      } else {
         this.blit(matrices, x + 5 + 35 + 20, y + 3, this.getBlitOffset(), 15.0F, 171.0F, 10, 9, 256, 512);
      }

   }

   @Override
   public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
      int i = this.container.getSlots().size();
      if (this.needsScrollbar(i)) {
         int j = i - 7;
         // amount is subtracted, so a positive scroll moves toward earlier offers, then the offset
         // is clamped to [0, size - 7]; with 10 offers it stays in 0..3. The event is reported as
         // handled even when nothing scrolls.
         this.scrollOffset = (int)((double)this.scrollOffset - amount);
         this.scrollOffset = MathHelper.clamp(this.scrollOffset, 0, j);
      }

      return true;
   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      super.render(matrices, mouseX, mouseY, partialTicks);
      RecipeList merchantrecipelist = this.container.getSlots();
      if (!merchantrecipelist.isEmpty()) {
         int i = (this.width - this.imageWidth) / 2;
         int j = (this.height - this.imageHeight) / 2;
         // k is the y of the first row and advances 20 per drawn row; l is the x of the cost item.
         int k = j + 16 + 1;
         int l = i + 5 + 5;
         RenderSystem.pushMatrix();
         RenderSystem.enableRescaleNormal();
         this.minecraft.getTextureManager().bindTexture(tradeTexture);
         this.drawScrollbar(matrices, i, j, merchantrecipelist);
         int i1 = 0;

         for(MerchantOffer merchantrecipe : merchantrecipelist) {
            // Offers before scrollOffset or at scrollOffset + 7 and beyond are skipped but still
            // counted, so i1 stays the absolute index; only drawn rows move k.
            if (this.needsScrollbar(merchantrecipelist.size()) && (i1 < this.scrollOffset || i1 >= 7 + this.scrollOffset)) {
               ++i1;
            } else {
               ItemStack itemstack = merchantrecipe.getBuyItem();
               ItemStack itemstack1 = merchantrecipe.getAdjustedBuyItem();
               ItemStack itemstack2 = merchantrecipe.getBuyBItem();
               ItemStack itemstack3 = merchantrecipe.getSellItem();
               // Items in a row are drawn at blitOffset 100, and it is set back to 0 once the row
               // is done.
               this.itemRenderer.blitOffset = 100.0F;
               int j1 = k + 2;
               this.drawCostItems(matrices, itemstack1, itemstack, l, j1);
               if (!itemstack2.isEmpty3()) {
                  this.itemRenderer.renderItem(itemstack2, i + 5 + 35, j1);
                  this.itemRenderer.renderGuiItemDecorations(this.font, itemstack2, i + 5 + 35, j1);
               }

               this.drawArrow(matrices, merchantrecipe, i, j1);
               this.itemRenderer.renderItem(itemstack3, i + 5 + 68, j1);
               this.itemRenderer.renderGuiItemDecorations(this.font, itemstack3, i + 5 + 68, j1);
               this.itemRenderer.blitOffset = 0.0F;
               k += 20;
               ++i1;
            }
         }

         MerchantOffer merchantrecipe1 = merchantrecipelist.get(this.selectedIndex);
         if (this.container.isRecipeOpen()) {
            this.drawLevelProgress(matrices, i, j, merchantrecipe1);
         }

         // The out-of-stock tooltip needs all three: the selected offer is out of stock, the mouse
         // is in the 22x21 region at (186, 35) relative to the panel, and container.isSticky() is
         // true.
         if (merchantrecipe1.isOutOfStock() && this.isPointInRegion(186, 35, 22, 21, (double)mouseX, (double)mouseY) && this.container.isSticky()) {
            this.renderTooltip(matrices, deprecatedTooltip, mouseX, mouseY);
         }

         for(MerchantScreen.TradeButton button : this.tradeButtons) {
            if (button.isHovered()) {
               button.drawTooltip(matrices, mouseX, mouseY);
            }

            // A button is active only when its row index, without scrollOffset, is below the offer
            // count; with 3 offers, rows 3 to 6 stay inactive. With no offers this loop does not
            // run, so buttons keep their last state.
            button.active = button.index < this.container.getSlots().size();
         }

         RenderSystem.popMatrix();
         RenderSystem.enableDepthTest();
      }

      this.renderHoveredTooltip(matrices, mouseX, mouseY);
   }

   @Override
   public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
      int i = this.container.getSlots().size();
      if (this.draggingScrollbar) {
         int j = this.guiTop + 18;
         int k = j + 139;
         int l = i - 7;
         // The track starts at guiTop + 18 and is 139 long; taking 13.5, half the 27-pixel handle,
         // off each end centers the handle on the pointer. The fraction times size - 7, plus 0.5
         // for rounding, is clamped; with 10 offers, a pointer 56 pixels into the usable 112 gives
         // 0.5 * 3 + 0.5 = 2.
         float f = ((float)mouseY - (float)j - 13.5F) / ((float)(k - j) - 27.0F);
         f = f * (float)l + 0.5F;
         this.scrollOffset = MathHelper.clamp((int)f, 0, l);
         return true;
      } else {
         return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
      }
   }

   @Override
   public boolean mouseClicked(double mouseX, double mouseY, int button) {
      // Each click clears dragging, then sets it only when scrolling applies and the click lands
      // on the 6-pixel track at x + 94, between y + 18 and y + 158. The click is passed on to
      // super in every case, so buttons still receive it.
      this.draggingScrollbar = false;
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      if (this.needsScrollbar(this.container.getSlots().size()) && mouseX > (double)(i + 94) && mouseX < (double)(i + 94 + 6) && mouseY > (double)(j + 18) && mouseY <= (double)(j + 18 + 139 + 1)) {
         this.draggingScrollbar = true;
      }

      return super.mouseClicked(mouseX, mouseY, button);
   }

   /**
    * 89x20 row button holding its fixed row index 0 to 6; the offer it stands for is index plus
    * the screen's scrollOffset.
    */
   class TradeButton extends TooltipButton {
      final int index;

      @Override
      public void drawTooltip(MatrixStack matrices, int mouseX, int mouseY) {
         // Chooses by horizontal zone in the row: under x + 20 the adjusted first cost, between x
         // + 30 and x + 50 the second cost when present, past x + 65 the sold item, and nothing in
         // the gaps. Nothing shows when no offer exists at index + scrollOffset.
         if (this.visible && MerchantScreen.this.container.getSlots().size() > this.index + MerchantScreen.this.scrollOffset) {
            if (mouseX < this.x + 20) {
               ItemStack itemstack = MerchantScreen.this.container.getSlots().get(this.index + MerchantScreen.this.scrollOffset).getAdjustedBuyItem();
               MerchantScreen.this.renderTooltip(matrices, itemstack, mouseX, mouseY);
            } else if (mouseX < this.x + 50 && mouseX > this.x + 30) {
               ItemStack itemstack1 = MerchantScreen.this.container.getSlots().get(this.index + MerchantScreen.this.scrollOffset).getBuyBItem();
               if (!itemstack1.isEmpty3()) {
                  MerchantScreen.this.renderTooltip(matrices, itemstack1, mouseX, mouseY);
               }
            } else if (mouseX > this.x + 65) {
               ItemStack itemstack2 = MerchantScreen.this.container.getSlots().get(this.index + MerchantScreen.this.scrollOffset).getSellItem();
               MerchantScreen.this.renderTooltip(matrices, itemstack2, mouseX, mouseY);
            }
         }

      }

      public TradeButton(int x, int y, int index, TooltipButton.PressAction onPress) {
         super(x, y, 89, 20, LiteralComponent.EMPTY, onPress);
         this.index = index;
         // Starts inactive; render enables it once the offer count covers its row.
         this.active = false;
      }

      public int getIndex() {
         return this.index;
      }
   }
}
