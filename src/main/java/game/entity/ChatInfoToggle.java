/*
 * Button that flips the chatInfo flag in the game options when pressed and shows a label for the
 * flag's current state. The same flag gates isSensitiveCommand, which checks whether the chat
 * input begins with one of the listed commands. The options are read again on every call, so the
 * label follows changes made elsewhere.
 */
package game.entity;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;

public class ChatInfoToggle extends TooltipButton implements Notifier {

   private static final String[] SENSITIVE_COMMANDS = new String[]{"warp", "call", "tpa", "tp", "l", "login", "register", "reg", "changepass", "cpass", "changepassword"};


   // Slot 2 holds the client instance; its value 67 is the game options
   private TextComponent getToggleLabel() {
      return ((GameOptions)((Minecraft)slots[2]).values[67]).chatInfo?new TranslatableText("chat.showInformation"):new TranslatableText("chat.hideInformation");
   }

   public boolean isSensitiveCommand(EditBox editBox) {
      // With the flag off this is always false; with it on, "/tp x" matches but "/tpa" alone does
      // not, since each prefix needs a trailing space.
      return !((GameOptions)((Minecraft)slots[2]).values[67]).chatInfo?false:Arrays.stream(SENSITIVE_COMMANDS).anyMatch((command) -> {
         return editBox.getValue().startsWith("/" + command + " ");
      });
   }

   public void renderButton(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      TextComponent label = this.getToggleLabel();
      boolean hovered = this.isHovered();
      int backgroundColor = ((GameOptions)((Minecraft)slots[2]).values[67]).getColor(-2147483648);
      int textColor = hovered?16777120:16777215;
      TextRenderer textRenderer = (TextRenderer)((Minecraft)slots[2]).values[15];
      RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.alpha);
      RenderSystem.enableBlend();
      RenderSystem.defaultBlendFunc();
      RenderSystem.enableDepthTest();
      fill(matrixStack, this.x, this.y, this.x + this.width, this.y + this.height, backgroundColor);
      // Alpha is shifted into the top byte of the colour, so an alpha of 1.0 puts a fully opaque
      // 255 there; the text is centred vertically on an 8-pixel line height.
      drawCenteredString(matrixStack, textRenderer, label, this.x + this.width / 2, this.y + (this.height - 8) / 2, textColor | MathHelper.round(this.alpha * 255.0F) << 24);
      if(hovered) {
         this.renderToolTip(matrixStack, mouseX, mouseY);
      }

   }

   public ChatInfoToggle(int x, int y, int width, int height, TooltipButton.TooltipAction tooltipAction) {
      super(x, y, width, height, LiteralComponent.EMPTY, (button) -> { ((GameOptions)((Minecraft)slots[2]).values[67]).chatInfo = !((GameOptions)((Minecraft)slots[2]).values[67]).chatInfo;}, tooltipAction);
   }
}
