/*
 * Shows a one-button confirmation screen: a centred title, the message wrapped to fit the screen,
 * and a button that runs the callback. The message is re-wrapped on every init, so resizing
 * reflows it. tick counts ticksLeft down and reactivates every button on the tick where the
 * counter lands exactly on zero.
 */
package game.entity;

public class ConfirmScreen2 extends Screen {
    protected final TextComponent message;
    private int ticksLeft;
    private final Runnable callback;
    /**
     * Starts empty so that render can draw before init has wrapped the message.
     */
    private ComponentLayout messageLines = ComponentLayout.EMPTY;
    protected final TextComponent confirmText;

    @Override
    protected void init() {
        super.init();
        // The button is centred: it is 200 wide and starts 100 left of the middle. The callback
        // runs on every press.
        this.addButton(new TooltipButton(this.width / 2 - 100, this.height / 6 + 168, 200, 20, this.confirmText, (button) -> {
            callback.run();
        }));
        // Leaves a 25-pixel margin on each side, because the wrap width is the screen width minus
        // 50.
        this.messageLines = ComponentLayout.ofAll(this.font, this.message, this.width - 50);
    }

    public ConfirmScreen2(Runnable callback, TextComponent title, TextComponent message) {
        this(callback, title, message, CommonTexts.DEFAULT_CONFIRM_TEXT);
    }

    public ConfirmScreen2(Runnable callback, TextComponent title, TextComponent message, TextComponent confirmText) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.confirmText = confirmText;
    }

    @Override
    public void render(MatrixStack matrices, int mouseX, int mouseY, float partialTicks) {
        this.renderBackground(matrices);
        drawCenteredString(matrices, this.font, this.title, this.width / 2, 70, 16777215);
        this.messageLines.drawLine(matrices, this.width / 2, 90);
        // Called last so that the buttons are drawn over the background and text.
        super.render(matrices, mouseX, mouseY, partialTicks);
    }

    @Override
    public void tick() {
        super.tick();
        --this.ticksLeft;
        // The test is for exact equality, so buttons switch on only at the moment of crossing
        // zero. The counter keeps decreasing afterwards.
        if (this.ticksLeft == 0) {
            for(BaseWidget widget : this.buttons) {
                widget.active = true;
            }
        }
    }
}
