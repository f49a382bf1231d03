/*
 * Shows a status message and a subtitle with a percentage while a task reports progress, and
 * closes itself on the first render after setDone. setMessage resets the subtitle to a working
 * text, and setSubtitle resets progress to zero. A new message therefore hides both lines until
 * setProgress reports a positive value. Escape does not close the screen.
 */
package game.entity;

public class ProgressScreen extends Screen implements ProgressListener {
   private final LoadingOverlay loadingOverlay = LoadingOverlays.create();
   private TextComponent subtitle;
   private int progress;
   private TextComponent message;
   private boolean done;

   @Override
   public void setDone() {
      this.done = true;
   }

   @Override
   public void setStatus(TextComponent status) {
      this.setMessage(status);
   }

   @Override
   public void setMessage(TextComponent message) {
      this.message = message;
      this.setSubtitle(new TranslatableText("progress.working"));
   }

   @Override
   public boolean shouldCloseOnEsc() {
      return false;
   }

   public ProgressScreen() {
      super(LiteralText.EMPTY);
   }

   @Override
   public void setProgress(int progress) {
      this.progress = progress;
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      if (this.done) {
         this.minecraft.setScreen(null);
      } else {
         // The loading overlay is drawn when one exists and minecraft.data[16] is null; otherwise
         // the normal background is drawn.
         if (this.loadingOverlay != null && (RegionRenderer)this.minecraft.data[16] == null) {
            this.loadingOverlay.render(this.width, this.height);
         } else {
            this.renderBackground(matrixStack);
         }

         // Text appears only for positive progress, with the message at y 70 and the subtitle at y
         // 90 followed by the number, such as " 45%".
         if (this.progress > 0) {
            if (this.message != null) {
               drawCenteredString(
                  matrixStack, this.font, this.message, this.width / 2, 70, 16777215
               );
            }

            if (this.subtitle != null && this.progress != 0) {
               drawCenteredString(
                  matrixStack,
                  this.font,
                  new LiteralText("").append(this.subtitle).withText(" " + this.progress + "%"),

                  this.width / 2,
                  90, 16777215
               );
            }
         }

         super.render(matrixStack, mouseX, mouseY, partialTicks);
      }
   }

   @Override
   public void setSubtitle(TextComponent subtitle) {
      this.subtitle = subtitle;
      this.setProgress(0);
   }
}
