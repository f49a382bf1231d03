/*
 * Full-screen message with an empty title that draws a background and the centered
 * downloading-terrain text. It neither closes on Escape nor pauses the game.
 */
package game.entity;

public class DownloadingTerrainScreen extends Screen {
   private ScreenBackground progressScreen = ScreenBackgrounds.create();
   private static final TextComponent DOWNLOADING_TEXT = new TranslatableText("multiplayer.downloadingTerrain");

   public DownloadingTerrainScreen() {
      super(LiteralComponent.EMPTY);
   }

   @Override
   public void render(MatrixStack poseStack, int mouseX, int mouseY, float partialTick) {
      // Without a background, the dirt background is drawn instead.
      if (this.progressScreen != null) {
         this.progressScreen.resize(this.width, this.height);
      } else {
         this.renderDirtBackground(0);
      }

      // The text sits 50 pixels above the middle, so a height of 480 gives y 190.
      drawCenteredString(poseStack, this.font, DOWNLOADING_TEXT, this.width / 2, this.height / 2 - 50, 16777215);
      super.render(poseStack, mouseX, mouseY, partialTick);
   }

   @Override
   public boolean shouldCloseOnEsc() {
      return false;
   }

   @Override
   public boolean isPauseScreen() {
      return false;
   }
}
