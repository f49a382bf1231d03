/*
 * A settings screen that lists mouse options in a scrolling button list, with a Done button that
 * saves the settings and returns to the previous screen. init builds the list and adds the
 * raw-input option only when FlagUtils reports support. render draws the background, the list, the
 * centred title and then the inherited widgets.
 */
package game.entity;

import java.util.Arrays;
import java.util.stream.Stream;

public class MouseSettingsScreen extends BackableScreen {
   private ButtonListWidget optionList;
   private static final DetailOption[] MOUSE_OPTIONS = new DetailOption[]{DetailOption.SENSITIVITY, DetailOption.INVERT_MOUSE, DetailOption.MOUSE_WHEEL_SENSITIVITY, DetailOption.DISCRETE_MOUSE_SCROLL, DetailOption.TOUCHSCREEN};

   @Override
   public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrixStack);
      this.optionList.render(matrixStack, mouseX, mouseY, partialTicks);
      drawCenteredString(matrixStack, this.font, this.title, this.width / 2, 5, 16777215);
      super.render(matrixStack, mouseX, mouseY, partialTicks);
   }

   @Override
   protected void init() {
      this.optionList = new ButtonListWidget(this.minecraft, this.width, this.height, 32, this.height - 32, 25);
      if (FlagUtils.isRawInputSupported()) {
         // RAW_MOUSE_INPUT is added after the five base options, giving six. The static array
         // itself is left unchanged.
         this.optionList.addButtons(Stream.concat(Arrays.stream(MOUSE_OPTIONS), Stream.of(DetailOption.RAW_MOUSE_INPUT)).toArray((size) -> {
            return new DetailOption[size];
         }));
      } else {
         this.optionList.addButtons(MOUSE_OPTIONS);
      }

      // The list is registered as a child so it receives input events.
      this.children.add(this.optionList);
      // The 200-wide button is centred (x = width/2 - 100) and placed 27 pixels above the bottom
      // edge.
      this.addButton(new TooltipButton(this.width / 2 - 100, this.height - 27, 200, 20, CommonTexts.DONE, (button) -> {
         // The settings are saved before the screen switch so the changes persist.
         this.parentPanel.save();
         this.minecraft.setScreen(this.previousScreen);
      }));
   }

   public MouseSettingsScreen(Screen parent, GameSettings options) {
      super(parent, options, new TranslatableText("options.mouse_settings.title"));
   }
}
