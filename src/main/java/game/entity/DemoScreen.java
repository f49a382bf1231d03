/*
 * Draws the demo help title over the background, then lets Screen draw the rest.
 */
package game.entity;

/**
 * Tells a demo player what the demo is and for how long it runs.
 */
public class DemoScreen extends Screen {
    public DemoScreen() {
        super(new TranslatableText("demo.help.title"));
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        // Centered horizontally, 40 pixels above the middle: on a screen 240 high the text sits at
        // y 80.
        drawCenteredString(matrices, this.font, this.title, this.width / 2, this.height / 2 - 40, 16777215);
        super.render(matrices, mouseX, mouseY, partialTicks);
    }
}
