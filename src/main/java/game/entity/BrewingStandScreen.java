/*
 * Draws the brewing stand container screen: a centred background texture plus two overlays driven
 * by the menu's fuel and brewing-tick values, with the title centred horizontally once init runs.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class BrewingStandScreen extends ItemContainerScreen<InventoryMenu> {
   private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/brewing_stand.png");
   /**
    * Bubble overlay heights, stepped once every two brewing ticks and repeating after seven steps;
    * the trailing 0 means that step draws no bubbles.
    */
   private static final int[] BURN_PROGRESS_OFFSETS = new int[]{29, 24, 20, 16, 11, 6, 0};

   public BrewingStandScreen(InventoryMenu menu, DataHolder inventory, TextComponent title) {
      super(menu, inventory, title);
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
      this.renderHoveredTooltip(matrixStack, mouseX, mouseY);
   }

   @Override
   protected void init() {
      super.init();
      // Centres the title over the image width; for example, a width of 176 and a 40-pixel title
      // give x = 68.
      this.titleX = (this.imageWidth - this.font.width(this.title)) / 2;
   }

   @Override
   protected void drawBackground(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bind(TEXTURE);
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      this.blit(matrixStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
      int k = this.container.getFuel();
      // Ceiling division scales fuel 0..20 to 0..18 pixels, so fuel 1 gives (18 + 19) / 20 = 1 and
      // any fuel shows at least one pixel; values above 20 clamp at 18.
      int j2 = MathHelper.clampInt((18 * k + 20 - 1) / 20, 0, 18);
      if (j2 > 0) {
         this.blit(matrixStack, i + 60, j + 44, 176, 29, j2, 4);
      }

      int k1 = this.container.getBrewingTicks();
      if (k1 > 0) {
         // The bar grows as the remaining ticks fall toward zero: 300 ticks give 7 pixels, 100
         // give 21, and 400 or more give none.
         int l = (int)(28.0F * (1.0F - (float)k1 / 400.0F));
         if (l > 0) {
            this.blit(matrixStack, i + 97, j + 16, 176, 0, 9, l);
         }

         int i1 = BURN_PROGRESS_OFFSETS[k1 / 2 % 7];
         if (i1 > 0) {
            // Keeps the bubbles' bottom edge fixed at j + 43 and takes the matching bottom slice
            // of the sprite, so taller steps grow upward.
            this.blit(matrixStack, i + 63, j + 14 + 29 - i1, 185, 29 - i1, 12, i1);
         }
      }

   }
}
