/*
 * Draws the main menu as a dirt background with its title centred horizontally a quarter of the
 * way down, and stops Esc from closing it.
 */
package game.entity;

/**
 * The main menu, shown when the client is in no world.
 */
public class TitleScreen extends Screen {
    public TitleScreen() {
        super(new TranslatableText("narrator.screen.title"));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderDirtBackground(0);
        // E.g. a screen width of 320 and a title 100 wide give x = 110.
        int x = (this.width - this.font.getWidth(this.title)) / 2;
        this.font.drawStyledSequence(matrices, this.title, (float) x, (float) (this.height / 4), 16777215);
    }
}
