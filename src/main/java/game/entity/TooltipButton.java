/*
 * Button that runs its press callback when activated and, while hovered, draws a tooltip through
 * its tooltip callback after the normal render. The shorter constructor supplies NO_TOOLTIP, so
 * such buttons draw no tooltip.
 */
package game.entity;

public class TooltipButton extends ActivatableButton {
    protected final TooltipAction tooltipAction;
    protected final PressAction pressAction;
    /**
     * No-op callback used when no tooltip is given.
     */
    public static final TooltipAction NO_TOOLTIP = (button, matrixStack, mouseX, mouseY) -> {
    };

    @Override
    public void activate() {
        this.pressAction.onPress(this);
    }

    @Override
    public void render(MatrixStack matrixStack, int width, int height, float scale) {
        // The tooltip is drawn after the button body, so it comes later in the same frame, and
        // only while isHovered is true.
        super.render(matrixStack, width, height, scale);
        if (this.isHovered()) {
            // render's width and height arguments are passed on as the tooltip's mouse position.
            this.renderToolTip(matrixStack, width, height);
        }

    }

    @Override
    public void renderToolTip(MatrixStack matrixStack, int width, int height) {
        // Every tooltip path, from render or from drawTooltip, ends here in the stored callback.
        this.tooltipAction.onTooltip(this, matrixStack, width, height);
    }

    /** The tooltip, under the name the trading screen's buttons draw it by. */
    public void drawTooltip(MatrixStack matrixStack, int mouseX, int mouseY) {
        this.renderToolTip(matrixStack, mouseX, mouseY);
    }

    public TooltipButton(int x, int y, int width, int height, TextComponent textComponent, PressAction onPress, TooltipAction onTooltip) {
        super(x, y, width, height, textComponent);
        this.pressAction = onPress;
        this.tooltipAction = onTooltip;
    }

    public TooltipButton(int x, int y, int width, int height, TextComponent textComponent, PressAction onPress) {
        this(x, y, width, height, textComponent, onPress, NO_TOOLTIP);
    }

    public interface PressAction {
        void onPress(TooltipButton button);
    }

    public interface TooltipAction {
        void onTooltip(TooltipButton button, MatrixStack stack, int mouseX, int mouseY);
    }
}
