/*
 * Page of performance detail options laid out as a two-column grid with a Done button below,
 * saving settings when it is left. init rebuilds the widget list from buttonTypes on each call.
 * render draws the background, title, widgets and then tooltips over them. The Done button (id
 * 200) and onClose both save the settings object held in the client's objects array; Done then
 * opens the screen given at construction.
 */
package game.entity;

public class PerformanceOptionsScreen extends OptionsScreenBase
{
    private static DetailOption[] buttonTypes;
    private GameSettings gameSettings;
    private TooltipRenderer tooltipManager;
    private Screen returnScreen;

    @Override
    protected void onButtonClicked(BaseWidget button) {
        if (button instanceof OptionButton) {
            final OptionButton optionButton = (OptionButton)button;
            if (!optionButton.active) {
                return;
            }
            if (optionButton.id == 200) {
                ((GameSettings) minecraft.objects[67]).save();
                minecraft.setScreen(returnScreen);
            }
        }
    }

    @Override
    public void onClose() {
        ((GameSettings) minecraft.objects[67]).save();
        super.onClose();
    }

    public PerformanceOptionsScreen(final Screen parentScreen, final GameSettings gameSettings) {
        super(new LiteralText(Translations.translate("of.options.performanceTitle")));
        tooltipManager = new TooltipRenderer(this, new LocalizedTooltipProvider());
        returnScreen = parentScreen;
        this.gameSettings = gameSettings;
    }

    @Override
    public void render(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Background first and tooltips last, so each layer draws over the one before.
        renderBackground(matrixStack);
        drawCenteredString(matrixStack, renderer, title, width / 2, 15, 16777215);
        super.render(matrixStack, mouseX, mouseY, partialTicks);
        tooltipManager.renderTooltip(matrixStack, mouseX, mouseY, visibleButtons);
    }

    @Override
    public void init() {
        // Cleared first so repeated init calls do not pile up duplicate widgets.
        visibleButtons.clear();
        for (int i = 0; i < buttonTypes.length; ++i) {
            final DetailOption type = buttonTypes[i];
            // Column comes from parity and row from i/2: at width 400 and height 240, i=3 gives
            // x=205 and y=49.
            final int x = width / 2 - 155 + i % 2 * 160;
            final int y = height / 6 + 21 * (i / 2) - 12;
            addButton(type.createButton((GameSettings)minecraft.objects[67], x, y, 150));
        }
        // The Done row sits at height/6+179, below the last grid row.
        addButton(new OptionButton(200, width / 2 - 100, height / 6 + 168 + 11, Translations.translate("gui.done")));
    }

    static {
        // Nine entries make five rows, the last holding only a left-column option at height/6+72.
        PerformanceOptionsScreen.buttonTypes = new DetailOption[] { DetailOption.SMOOTH_FPS, DetailOption.SMOOTH_WORLD, DetailOption.FAST_RENDER, DetailOption.FAST_MATH, DetailOption.CHUNK_UPDATES, DetailOption.CHUNK_UPDATES_DYNAMIC, DetailOption.RENDER_REGIONS, DetailOption.LAZY_CHUNK_LOADING, DetailOption.SMART_ANIMATIONS };
    }
}
