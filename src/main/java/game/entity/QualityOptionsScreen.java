/*
 * Page of texture and visual quality detail options, built like the performance page: a two-column
 * grid of option widgets and a Done button. init clears and rebuilds the shared widget list from
 * qualityButtons on each call. render layers the background, title, widgets and tooltips in that
 * order. Done (id 200) saves the settings from the client's objects array and opens the screen
 * given at construction; onClose saves the same settings before closing.
 */
package game.entity;

public class QualityOptionsScreen extends OptionsScreenBase
{
    private TooltipRenderer tooltipManager;
    private GameSettings gameSettings;
    private Screen returnScreen;
    private static DetailOption[] qualityButtons;

    @Override
    protected void onButtonClicked(BaseWidget button) {
        // Only an OptionButton with id 200 reacts; other widgets are ignored here.
        if (button instanceof OptionButton) {
            final OptionButton optionButton = (OptionButton)button;
            if (!optionButton.active) {
                return;
            }
            if (optionButton.id == 200) {
                ((GameSettings)minecraft.objects[67]).save();
                minecraft.setScreen(returnScreen);
            }
        }
    }

    @Override
    public void init() {
        // Without this clear, each repeated init would add a second copy of every widget.
        visibleButtons.clear();
        for (int i = 0; i < QualityOptionsScreen.qualityButtons.length; ++i) {
            final DetailOption detailOption = QualityOptionsScreen.qualityButtons[i];
            // Columns are 160 apart from i%2 and rows 21 apart from i/2; at width 320 and height
            // 300, i=5 gives j=165 and k=80.
            final int j = width / 2 - 155 + i % 2 * 160;
            final int k = height / 6 + 21 * (i / 2) - 12;
            addButton(detailOption.createButton((GameSettings)minecraft.objects[67], j, k, 150));
        }
        // Done is centred 100 left of the middle at height/6+179.
        addButton(new OptionButton(200, width / 2 - 100, height / 6 + 168 + 11, Translations.translate("gui.done")));
    }

    public QualityOptionsScreen(final Screen lastScreen, final GameSettings gameSettings) {
        super(new LiteralText(Translations.translate("of.options.qualityTitle")));
        tooltipManager = new TooltipRenderer(this, new LocalizedTooltipProvider());
        returnScreen = lastScreen;
        this.gameSettings = gameSettings;
    }

    @Override
    public void render(MatrixStack stack, int i, int j, float f) {
        renderBackground(stack);
        drawCenteredString(stack, renderer, title, width / 2, 15, 16777215);
        super.render(stack, i, j, f);
        tooltipManager.renderTooltip(stack, i, j, visibleButtons);
    }

    @Override
    public void onClose() {
        ((GameSettings)minecraft.objects[67]).save();
        super.onClose();
    }

    static {
        // Eighteen entries fill nine full rows; the last row sits at height/6+156, above the Done
        // button.
        QualityOptionsScreen.qualityButtons = new DetailOption[] { DetailOption.MIPMAP_LEVELS, DetailOption.MIPMAP_TYPE, DetailOption.AF_LEVEL, DetailOption.AA_LEVEL, DetailOption.EMISSIVE_TEXTURES, DetailOption.RANDOM_ENTITIES, DetailOption.BETTER_GRASS, DetailOption.BETTER_SNOW, DetailOption.CUSTOM_FONTS, DetailOption.CUSTOM_COLORS, DetailOption.CONNECTED_TEXTURES, DetailOption.NATURAL_TEXTURES, DetailOption.CUSTOM_SKY, DetailOption.CUSTOM_ITEMS, DetailOption.CUSTOM_ENTITY_MODELS, DetailOption.CUSTOM_GUIS, DetailOption.SWAMP_COLORS, DetailOption.SMOOTH_BIOMES };
    }
}
