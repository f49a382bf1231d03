/*
 * A 23x13 toggle widget drawn from the shared widgets texture that can play a click sound when
 * pressed.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

public class ToggleButton extends TooltipButton {
   private final boolean enabled;
   private final boolean playsSound;

   public ToggleButton(int x, int y, boolean enabled, TooltipButton.PressAction pressFunction, boolean playsSound) {
      super(x, y, 23, 13, TextComponent.EMPTY, pressFunction);
      this.enabled = enabled;
      this.playsSound = playsSound;
   }

   @Override
   public void playDownSound(InputEvent event) {
      if (this.playsSound) {
         event.playSound(Sound.withVolume(SoundEvents.UI_BUTTON_CLICK, 1.0F));
      }

   }

   @Override
   public void renderButton(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
      Minecraft.getInstance().getTextureManager().bindTexture(BaseWidget.WIDGETS_LOCATION);
      // The sprite comes from a 2x2 grid whose origin is (0,192). Hovering moves it right by 23
      // and being disabled moves it down by 13, so a hovered, disabled button draws from (23,205).
      int i = 0;
      int j = 192;
      if (this.isHovered()) {
         i += 23;
      }

      if (!this.enabled) {
         j += 13;
      }

      this.blit(matrices, this.x, this.y, i, j, 23, 13);
   }
}
