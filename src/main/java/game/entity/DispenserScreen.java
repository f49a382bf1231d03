/*
 * Screen for a crafting menu that draws the dispenser background centred in the window, then the
 * superclass rendering, then the tooltip for the hovered item.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class DispenserScreen extends ItemContainerScreen<CraftingMenu> {
   private static final ResourceLocation BACKGROUND_TEXTURE3 = new ResourceLocation("textures/gui/container/dispenser.png");

   public DispenserScreen(CraftingMenu menu, DataHolder inventory, TextComponent displayName) {
      super(menu, inventory, displayName);
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
      this.renderHoveredTooltip(matrixStack, mouseX, mouseY);
   }

   @Override
   protected void drawBackground(MatrixStack matrixStack, float partialTicks, int x, int y) {
      // Colour is set to opaque white so the texture is drawn without a tint left over from
      // earlier drawing.
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(BACKGROUND_TEXTURE3);
      // Centres the image; a width of 400 and an imageWidth of 176 give a left edge of 112, and
      // the height is handled the same way.
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      this.blit(matrixStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
   }

	   @Override
	   protected void init() {
	      super.init();
	      // Centres the title over the image; an imageWidth of 176 and a title 50 wide give a
	      // titleX of 63.
	      this.titleX = (this.imageWidth - this.font.getWidth(this.title)) / 2;
	   }
	}
