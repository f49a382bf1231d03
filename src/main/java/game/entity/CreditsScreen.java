/*
 * Shows the credits title centred on a dirt background, and on close runs the caller's callback,
 * then clears the screen.
 */
package game.entity;

/**
 * The end credits, shown after leaving the End; leaving them runs what the caller asked for (the
 * request to respawn).
 */
public class CreditsScreen extends Screen {
    private final boolean poem;
    private final Runnable onFinished;

    public CreditsScreen(boolean poem, Runnable onFinished) {
        super(new TranslatableText("narrator.screen.credits"));
        this.poem = poem;
        this.onFinished = onFinished;
    }

    @Override
    public void closeScreen() {
        // The callback runs first, while this screen is still the current one.
        this.onFinished.run();
        this.minecraft.setScreen(null);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderDirtBackground(0);
        // 16777215 is 0xFFFFFF, white text.
        drawCenteredString(matrices, this.font, this.title, this.width / 2, this.height / 2, 16777215);
    }
}
