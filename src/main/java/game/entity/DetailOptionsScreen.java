/*
 * Options screen that lays out a fixed set of eighteen detail options as buttons in a two-column
 * grid, plus a Done button. Each option builds its own button against the GameSettings cast from
 * minecraft.objects[67]. Clicking Done or closing the screen saves those settings, and Done also
 * returns to the screen that opened this one. render draws the background, title and widgets, then
 * hands the mouse position and visible buttons to the tooltip renderer.
 */
package game.entity;

public class DetailOptionsScreen extends OptionsScreenBase {
   private GameSettings gameSettings;
   private Screen parentScreen;
   private TooltipRenderer tooltipRenderer = new TooltipRenderer(this, new LocalizedTooltipProvider());
   /**
    * Order matters: even indices go in the left column and odd ones in the right, two per row.
    */
   private static DetailOption[] detailOptions = new DetailOption[]{DetailOption.DETAIL_ROW_1_LEFT, DetailOption.DETAIL_ROW_1_RIGHT, DetailOption.DETAIL_ROW_2_LEFT, DetailOption.DETAIL_ROW_2_RIGHT, DetailOption.DETAIL_ROW_3_LEFT, DetailOption.DETAIL_ROW_3_RIGHT, DetailOption.DETAIL_ROW_4_LEFT, DetailOption.DETAIL_ROW_4_RIGHT, DetailOption.DETAIL_ROW_5_LEFT, DetailOption.DETAIL_ROW_5_RIGHT, DetailOption.DETAIL_ROW_6_LEFT, DetailOption.DETAIL_ROW_6_RIGHT, DetailOption.DETAIL_ROW_7_LEFT, DetailOption.DETAIL_ROW_7_RIGHT, DetailOption.DETAIL_ROW_8_LEFT, DetailOption.DETAIL_ROW_8_RIGHT, DetailOption.DETAIL_ROW_9_LEFT, DetailOption.DETAIL_ROW_9_RIGHT};

   public DetailOptionsScreen(Screen parentScreen, GameSettings gameSettings) {
      super(new LiteralComponent(Translations.translate("of.options.detailsTitle")));
      this.parentScreen = parentScreen;
      this.gameSettings = gameSettings;
   }

   @Override
   public void init() {
      // Cleared so a repeated init does not leave the previous set of buttons in the list.
      this.visibleButtons.clear();

      for(int index = 0; index < detailOptions.length; ++index) {
         DetailOption option = detailOptions[index];
         // Columns are 150 wide with a 10 pixel gap; for index 3, x = width/2 - 155 + 160 =
         // width/2 + 5 and y = height/6 + 21 - 12 = height/6 + 9.
         int x = this.width / 2 - 155 + index % 2 * 160;
         int y = this.height / 6 + 21 * (index / 2) - 12;
         BaseWidget button = option.createButton((GameSettings)minecraft.objects[67], x, y, 150);
         this.addButton(button);
      }

      // Id 200 is what onButtonClicked checks for; it sits at height/6 + 179, below the ninth row
      // at height/6 + 156.
      this.addButton(new OptionButton(200, this.width / 2 - 100, this.height / 6 + 168 + 11, Translations.translate("gui.done")));
   }

   /**
    * Handles a click on one of the screen's widgets.
    */
   @Override
   protected void onButtonClicked(BaseWidget button) {
      if (button instanceof OptionButton) {
         OptionButton optionButton = (OptionButton) button;
         if (optionButton.active) {
            // Inactive buttons and any other id are ignored here.
            if (optionButton.id == 200) {
               ((GameSettings)minecraft.objects[67]).save();
               this.minecraft.setScreen(this.parentScreen);
            }

         }
      }
   }

   /**
    * Draws the screen and all the components in it.
    */
   @Override
   public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
      this.renderBackground(matrices);
      this.drawCenteredString(matrices, (TextRenderer)minecraft.objects[15], this.title, this.width / 2, 15, 16777215);
      super.render(matrices, mouseX, mouseY, partialTicks);
      this.tooltipRenderer.renderTooltip(matrices, mouseX, mouseY, this.visibleButtons);
   }

   @Override
   public void onClose() {
      ((GameSettings)minecraft.objects[67]).save();
      super.onClose();
   }
}
