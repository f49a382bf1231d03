/*
 * Draws the cartography table screen: the background texture, a preview of the map in slot 0, and
 * a panel chosen by the item in slot 1. drawBackground reads both slots, decides whether the
 * action is disabled, and passes the map data and flags to renderButtons. renderButtons blits the
 * matching panel and calls renderMap once or twice at different offsets and scales. renderMap
 * draws nothing for null map data.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class CartographyTableScreen extends ItemContainerScreen<CartographyTableMenu> {
   private static final ResourceLocation CARTOGRAPHY_TEXTURE = new ResourceLocation("textures/gui/container/cartography_table.png");

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      super.render(matrixStack, mouseX, mouseY, partialTicks);
      // The tooltip is drawn after the superclass render, so it lands over what that render drew.
      this.renderHoveredTooltip(matrixStack, mouseX, mouseY);
   }

   private void renderMap(MapData mapData, int x, int y, float scale) {
      if (mapData != null) {
         RenderSystem.pushMatrix();
         // Translating to (x, y, 1) and then scaling lets the map renderer draw in its own units
         // inside the preview box, one step forward in depth.
         RenderSystem.translatef((float) x, (float) y, 1.0F);
         RenderSystem.scalef(scale, scale, 1.0F);
         BufferBuilder bufferbuilder = Tessellator.getInstance().getBuilder();
         BufferSupplier.SingleBufferSupplier buffer = BufferSupplier.of(bufferbuilder);
         // Slot 72 of the client's service table holds the game renderer
         ((GameRenderer) this.minecraft.services[72]).getMapRenderer().render(new MatrixStack(), buffer, mapData, true, 15728880);
         buffer.releaseUnused();
         RenderSystem.popMatrix();
      }

   }

   private void renderButtons(MatrixStack matrixStack, MapData mapData, boolean hasGlassPane, boolean hasPaper, boolean hasEmptyMap, boolean disabled) {
      int i = this.guiLeft;
      int j = this.guiTop;
      // Branch order matters here. Paper counts only when not disabled; disabled paper matches
      // none of the later branches and falls to the plain preview.
      if (hasPaper && !disabled) {
         this.blit(matrixStack, i + 67, j + 13, this.imageWidth, 66, 66, 66);
         this.renderMap(mapData, i + 85, j + 31, 0.226F);
      } else if (hasEmptyMap) {
         this.blit(matrixStack, i + 67 + 16, j + 13, this.imageWidth, 132, 50, 66);
         this.renderMap(mapData, i + 86, j + 16, 0.34F);
         // Rebinds the screen texture before the second panel blit, which follows a map render.
         this.minecraft.getTextureManager().bind(CARTOGRAPHY_TEXTURE);
         RenderSystem.pushMatrix();
         RenderSystem.translatef(0.0F, 0.0F, 1.0F);
         this.blit(matrixStack, i + 67, j + 13 + 16, this.imageWidth, 132, 50, 66);
         this.renderMap(mapData, i + 70, j + 32, 0.34F);
         RenderSystem.popMatrix();
      } else if (hasGlassPane) {
         this.blit(matrixStack, i + 67, j + 13, this.imageWidth, 0, 66, 66);
         this.renderMap(mapData, i + 71, j + 17, 0.45F);
         this.minecraft.getTextureManager().bind(CARTOGRAPHY_TEXTURE);
         RenderSystem.pushMatrix();
         RenderSystem.translatef(0.0F, 0.0F, 1.0F);
         this.blit(matrixStack, i + 66, j + 12, 0, this.imageHeight, 66, 66);
         RenderSystem.popMatrix();
      } else {
         this.blit(matrixStack, i + 67, j + 13, this.imageWidth, 0, 66, 66);
         this.renderMap(mapData, i + 71, j + 17, 0.45F);
      }

   }

   @Override
   protected void drawBackground(MatrixStack matrixStack, float partialTicks, int mouseX, int mouseY) {
      this.renderBackground(matrixStack);
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bind(CARTOGRAPHY_TEXTURE);
      int i = this.guiLeft;
      int j = this.guiTop;
      this.blit(matrixStack, i, j, 0, 0, this.imageWidth, this.imageHeight);
      // Slot 1 holds the item that modifies the map; slot 0 holds the map itself.
      Item item = this.container.getSlot(1).getItem().getItem();
      boolean isGlassPane = item == Items.GLASS_PANE;
      boolean isPaper = item == Items.PAPER;
      boolean isEmptyMap = item == Items.EMPTY_MAP;
      // When set, renderButtons skips the paper panel.
      boolean disabled = false;
      ItemStack itemstack = this.container.getSlot(0).getItem();
      MapData mapdata;
      if (itemstack.getItem() == Items.FILLED_MAP) {
         // Slot 16 of the client's service table holds the world
         mapdata = ItemMap.getMapData(itemstack, (WorldBase) this.minecraft.services[16]);
         if (mapdata != null) {
            // A locked map disables the action; the marker blit appears only when paper or glass
            // is in slot 1.
            if (mapdata.locked) {
               disabled = true;
               if (isPaper || isGlassPane) {
                  this.blit(matrixStack, i + 35, j + 31, this.imageWidth + 50, 132, 28, 21);
               }
            }

            // Paper on a map of scale 4 or more also disables the action, so scale 3 with paper
            // passes but scale 4 does not.
            if (isPaper && mapdata.scale >= 4) {
               disabled = true;
               this.blit(matrixStack, i + 35, j + 31, this.imageWidth + 50, 132, 28, 21);
            }
         }
      } else {
         // Any item other than a filled map gives null, so renderMap draws no map.
         mapdata = null;
      }

      this.renderButtons(matrixStack, mapdata, isGlassPane, isPaper, isEmptyMap, disabled);
   }

   public CartographyTableScreen(CartographyTableMenu menu, DataHolder inventory, TextComponent title) {
      super(menu, inventory, title);
      // Moves the title up two pixels.
      this.titleY -= 2;
   }
}
