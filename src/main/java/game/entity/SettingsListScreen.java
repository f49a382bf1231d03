/*
 * General settings screen: init turns the given Settings into option rows of a scrolling list and
 * adds a Done button, and render draws the background, the list, the title and then the widgets.
 */
package game.entity;

import java.util.Arrays;

/**
 * A settings screen that lists the options it is given, two a row, over a Done button that returns
 * to the screen it was opened from; laid out as the mouse settings screen lays out its list.
 */
public class SettingsListScreen extends BackableScreen {
   private final Setting[] settings;
   private ButtonListWidget optionList;

   public SettingsListScreen(Screen previousScreen, Options3 options, TextComponent title, Setting[] settings) {
      // The options object must be a GameSettings; anything else throws ClassCastException here.
      super(previousScreen, (GameSettings) options, title);
      this.settings = settings;
   }

   @Override
   protected void init() {
      this.optionList = new ButtonListWidget(this.minecraft, this.width, this.height, 32, this.height - 32, 25);
      // Every Setting is cast to DetailOption, so a Setting of any other kind throws
      // ClassCastException when the screen opens.
      this.optionList.addButtons(Arrays.stream(this.settings).map(DetailOption.class::cast).toArray(DetailOption[]::new));
      this.children.add(this.optionList);
      this.addButton(new TooltipButton(this.width / 2 - 100, this.height - 27, 200, 20, CommonTexts.DONE, (button) -> {
         // The settings are saved before the previous screen is shown again.
         this.parentPanel.save();
         this.minecraft.setScreen(this.previousScreen);
      }));
   }

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      this.optionList.render(matrixStack, mouseX, mouseY, partialTicks);
      drawCenteredString(matrixStack, this.font, this.title, this.width / 2, 5, 16777215);
      // Called last, so the Done button draws over the list.
      super.render(matrixStack, mouseX, mouseY, partialTicks);
   }
}
