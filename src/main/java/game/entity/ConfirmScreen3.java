/*
 * A full-screen message that shows a title and a subtitle over a vertical gradient, with one
 * centred button that closes it by setting no screen. Escape is ignored, so that button is the
 * only way out.
 */
package game.entity;

public class ConfirmScreen3 extends Screen {
   private final TextComponent subtitle;

   public ConfirmScreen3(TextComponent title, TextComponent subtitle) {
      super(title);
      this.subtitle = subtitle;
   }

   @Override
   protected void init() {
      super.init();
      this.addButton(new TooltipButton(this.width / 2 - 100, 140, 200, 20, CommonTexts.CLICK, (button) -> {
         this.minecraft.setScreen((Screen)null);
      }));
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      // The background is drawn first so that the text, and then the button drawn by super.render,
      // land on top of it.
      this.fillGradient(matrixStack, 0, 0, this.width, this.height, -12574688, -11530224);
      drawCenteredString(matrixStack, this.font, this.title, this.width / 2, 90, 16777215);
      drawCenteredString(matrixStack, this.font, this.subtitle, this.width / 2, 110, 16777215);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
   }

   @Override
   public boolean shouldCloseOnEsc() {
      return false;
   }
}
