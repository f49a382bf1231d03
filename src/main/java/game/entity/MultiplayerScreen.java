/*
 * A screen titled by the translation key multiplayer.title that remembers the screen it was opened
 * from and returns there on close. It draws only the background and the centred title.
 */
package game.entity;

/**
 * The list of servers to join; leaving it goes back to the screen it was opened from.
 */
public class MultiplayerScreen extends Screen {
    private final Screen parent;

    public MultiplayerScreen(Screen parent) {
        super(new TranslatableText("multiplayer.title"));
        this.parent = parent;
    }

    @Override
    public void closeScreen() {
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        // Centres the title. With a screen 320 wide and a title 100 wide, x is 110.
        int x = (this.width - this.font.getWidth(this.title)) / 2;
        this.font.drawStyledSequence(matrices, this.title, (float) x, 20.0F, 16777215);
    }
}
