/*
 * Smithing container screen that draws the smithing texture with its title placed at 60, 18.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class SmithingScreen extends ProgressScreen2<TargetingGoal> {
   private static final ResourceLocation SMITHING_TEXTURE = new ResourceLocation("textures/gui/container/smithing.png");

   public SmithingScreen(TargetingGoal container, DataHolder inventory, TextComponent title) {
      super(container, inventory, title, SMITHING_TEXTURE);
      this.titleX = 60;
      this.titleY = 18;
   }

   @Override
   protected void drawGuiContainerBackground(MatrixStack matrixStack, int x, int y) {
      // Blending is switched off before the parent draws the background texture.
      RenderSystem.disableBlend();
      super.drawGuiContainerBackground(matrixStack, x, y);
   }
}
