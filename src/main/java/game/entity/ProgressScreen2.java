/*
 * Container screen that draws a textured panel and listens to its menu. init registers the screen
 * as a listener on the container and onClose removes it, so the two must stay paired.
 * onPaletteUpdate reports a slot-0 change to onBlockStateChange. Background drawing picks overlay
 * sprites from whether slots 0, 1 and 2 are active. Subclasses hook in through initSlots,
 * renderExtras and drawGuiContainerBackground.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ProgressScreen2<T extends ContainerMenu2>
   extends ItemContainerScreen<T>
   implements ValueSink {
   private ResourceLocation texture;

   @Override
   public void onClose() {
      super.onClose();
      this.container.removeListener(this);
   }

   @Override
   public void onPaletteUpdate(ContainerMenu2 containerMenu, DefaultValueList<ItemStack> defaultedList) {
      // A full-list update is reduced to one change report for slot 0 with its current item.
      this.onBlockStateChange(containerMenu, 0, containerMenu.getSlot(0).getItem());
   }

   @Override
   public void onBlockUpdate(ContainerMenu2 containerMenu, int i, int j) {
   }

   protected void renderExtras(MatrixStack matrices, int mx, int my, float pt) {
   }

   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      super.render(matrices, mouseX, mouseY, partialTicks);
      // Blending is switched off after the superclass draw, so renderExtras runs without blending
      // and before the hovered tooltip.
      RenderSystem.disableBlend();
      this.renderExtras(matrices, mouseX, mouseY, partialTicks);
      this.renderHoveredTooltip(matrices, mouseX, mouseY);
   }

   @Override
   public void onBlockStateChange(ContainerMenu2 handler, int property, ItemStack value) {
   }

   public ProgressScreen2(T container, DataHolder inv, TextComponent title, ResourceLocation resource) {
      super(container, inv, title);
      this.texture = resource;
   }

   @Override
   protected void init() {
      super.init();
      this.initSlots();
      this.container.addListener(this);
   }

   @Override
   protected void drawBackground(MatrixStack matrices, float delta, int mouseX, int mouseY) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      this.minecraft.getTextureManager().bindTexture(this.texture);
      // Centers the image on screen; for example, a width of 400 and an imageWidth of 176 give x =
      // 112.
      int i = (this.width - this.imageWidth) / 2;
      int j = (this.height - this.imageHeight) / 2;
      this.blit(matrices, i, j, 0, 0, this.imageWidth, this.imageHeight);
      // Draws a 110x16 strip at offset (59,20) taken from just below the main image in the
      // texture, or from 16 pixels further down when slot 0 is inactive.
      this
         .blit(
            matrices,
            i + 59,
            j + 20,
            0,
            this.imageHeight + (this.container.getSlot(0).isActive() ? 0 : 16),
            110,
            16
         );

      // The 28x21 sprite, taken from the texture just right of the main image, appears only when
      // slot 0 or slot 1 is active and slot 2 is not.
      if ((this.container.getSlot(0).isActive() || this.container.getSlot(1).isActive())
         && !this.container.getSlot(2).isActive()) {
         this.blit(matrices, i + 99, j + 45, this.imageWidth, 0, 28, 21);
      }
   }

   @Override
   protected void drawForeground(MatrixStack matrices, int mouseX, int mouseY) {
      // Goes through an overridable hook, so a subclass can replace the default labels without
      // overriding drawForeground.
      this.drawGuiContainerBackground(matrices, mouseX, mouseY);
   }

   /**
    * The labels, under the name that the smithing screen overrides.
    */
   protected void drawGuiContainerBackground(MatrixStack matrices, int mouseX, int mouseY) {
      super.drawForeground(matrices, mouseX, mouseY);
   }

   protected void initSlots() {
   }
}
