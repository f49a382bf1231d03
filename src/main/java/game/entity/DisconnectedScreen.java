/*
 * Draws the title and the reason centred above a single return button. Escape does nothing, so the
 * button, through closeScreen, is the only way back to the parent screen.
 */
package game.entity;

/**
 * Says that the connection was lost and why; leaving it goes back to the screen given.
 */
public class DisconnectedScreen extends Screen {
    /**
     * closeScreen sets this as the screen again, and its title also labels the return button.
     */
    private final Screen parent;
    private final TextComponent reason;

    public DisconnectedScreen(Screen parent, TextComponent title, TextComponent reason) {
        super(title);
        this.parent = parent;
        this.reason = reason;
    }

    /** The way back, a button named after the screen that it goes back to; the console shows the reason in chat. */
    @Override
    protected void init() {
        ((GameHud) this.minecraft.fields[4]).getChatHud().addMessage(this.reason);
        // The button sits 20 pixels below the middle, under the title at middle minus 30 and the
        // reason at middle minus 10. It calls closeScreen rather than setting the screen itself.
        this.addButton(new TooltipButton(this.width / 2 - 100, this.height / 2 + 20, 200, 20, this.parent.getTitle(), button -> this.closeScreen()));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        // Escape is refused so that the reason stays up until the button is pressed.
        return false;
    }

    @Override
    public void closeScreen() {
        this.minecraft.setScreen(this.parent);
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        // Centring uses half of the width the text leaves free: a 100-wide title on a 300-wide
        // screen starts at x 100.
        int titleX = (this.width - this.font.getWidth(this.title)) / 2;
        this.font.drawStyledSequence(matrices, this.title, (float) titleX, (float) (this.height / 2 - 30), 11184810);
        int reasonX = (this.width - this.font.getWidth(this.reason)) / 2;
        this.font.drawStyledSequence(matrices, this.reason, (float) reasonX, (float) (this.height / 2 - 10), 16777215);
    }
}
