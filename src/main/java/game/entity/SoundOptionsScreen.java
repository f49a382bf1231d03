/*
 * Sound options screen that lays out volume sliders on a two-column grid, followed by a cycling
 * option button and a button that returns to the previous screen. Slot i maps to column i % 2,
 * offset 160 pixels, and row i >> 1, spaced 24 pixels.
 */
package game.entity;

public class SoundOptionsScreen extends BackableScreen {
   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      this.drawCenteredString(matrices, this.font, this.title, this.width / 2, 15, 16777215);
      super.render(matrices, mouseX, mouseY, partialTicks);
   }

   @Override
   protected void init() {
      int i = 0;
      // The master slider is 310 wide and spans both columns of row 0, so i then jumps by 2.
      this.addButton(
         new VolumeSlider(
            this.minecraft,
            this.width / 2 - 155 + i % 2 * 160,
            this.height / 6 - 12 + 24 * (i >> 1),
            Context.MASTER,
            310
         )
      );
      i += 2;

      // Every non-master category fills slots 2, 3, 4 and on; slot 3, for example, sits at x =
      // width/2 + 5 in row 1.
      for(Context soundCategory : Context.values()) {
         if (soundCategory != Context.MASTER) {
            this.addButton(
               new VolumeSlider(
                  this.minecraft,
                  this.width / 2 - 155 + i % 2 * 160,
                  this.height / 6 - 12 + 24 * (i >> 1),
                  soundCategory,
                  150
               )
            );
            ++i;
         }
      }

      this.addButton(
         new ContainerBlock(
            this.width / 2 - 75,
            this.height / 6 - 12 + 24 * (++i >> 1),
            150,
            20,
            DetailOption.OPTION,
            DetailOption.OPTION.createButton(this.parentPanel),
            cyclingButtonWidget -> {
               DetailOption.OPTION.setValue((GameSettings)this.minecraft.options[67]);
               cyclingButtonWidget.setMessage(DetailOption.OPTION.createButton((GameSettings)this.minecraft.options[67]));
               ((GameSettings)this.minecraft.options[67]).save();
            }
         )
      );
      // Uses a fixed offset of 168 below height/6, regardless of how many sliders were placed.
      this.addButton(
         new TooltipButton(
            this.width / 2 - 100,
            this.height / 6 + 168,
            200,
            20,
            CommonTexts.CLICK,
            buttonWidget -> this.minecraft.setScreen(this.previousScreen)
         )
      );
   }

   public SoundOptionsScreen(Screen parent, GameSettings gameOptions) {
      super(parent, gameOptions, new TranslatableText("options.sounds.title"));
   }
}
