package game.entity;

/**
 * The player's statistics. They are asked of the server when the screen opens, and shown once
 * they arrive.
 */
public class StatsScreen extends Screen {
    private final Screen parent;
    private boolean loading = true;

    public StatsScreen(Screen parent) {
        super(new TranslatableText("gui.stats"));
        this.parent = parent;
    }

    /** The statistics have arrived. */
    public void onStatsUpdated() {
        this.loading = false;
    }

    @Override
    public void closeScreen() {
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        drawCenteredString(matrices, this.font, this.loading ? new TranslatableText("multiplayer.downloadingStats") : this.title, this.width / 2, this.height / 2, 16777215);
        super.render(matrices, mouseX, mouseY, partialTicks);
    }
}
