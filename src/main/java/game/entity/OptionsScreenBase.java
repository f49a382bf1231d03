/*
 * Base for option screens that hit-tests mouse presses against its own widget list and routes left
 * and right clicks to hooks that subclasses override. A press first goes to the superclass and
 * then sets dragEnabled. Drags are forwarded only while that flag is set. A release clears the
 * flag and the dragging state, then offers the event to the focused listener before the
 * superclass. visibleButtons holds the same list object as the inherited buttons, so changes
 * through either name show in both.
 */
package game.entity;

import java.util.List;

public class OptionsScreenBase extends Screen {
    protected TextRenderer renderer;
    /**
     * Set on every press and cleared on the next release; drag and release handling are ignored
     * while it is false.
     */
    protected boolean dragEnabled;
    protected List<BaseWidget> visibleButtons;

    public OptionsScreenBase(TextComponent text) {
        super(text);
        this.visibleButtons = buttons;
        // Taken from a fixed slot of the client's objects array; the cast fails if that slot holds
        // another type.
        renderer = (TextRenderer)Minecraft.getInstance().objects[15];
        dragEnabled = false;
    }

    /**
     * Returns the first visible widget in list order whose box holds the point, so a later
     * overlapping widget is never reached. Edges are half-open: at x=10 with extent 150, mouseX 10
     * to 159 hit and 160 misses. Returns null on an empty list or no hit.
     */
    public static BaseWidget getButtonAt(int mouseX, int mouseY, final List<BaseWidget> buttons) {
        for (int i = 0; i < buttons.size(); ++i) {
            final BaseWidget guiButton = buttons.get(i);
            if (guiButton.visible) {
                final int j = RectRenderer.getIndex(guiButton);
                final int k = RectRenderer.getCount(guiButton);
                if (mouseX >= guiButton.x && mouseY >= guiButton.y && mouseX < guiButton.x + j && mouseY < guiButton.y + k) {
                    return guiButton;
                }
            }
        }
        return null;
    }

    /**
     * Empty hooks, called only for an active widget under the cursor.
     */
    protected void onButtonClicked(BaseWidget button) {
    }

    protected void onButtonRightClicked(BaseWidget button) {
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
        // The superclass always sees the press first; its result is returned only when no widget
        // here claims it.
        final boolean isDrawing = super.mouseClicked(mouseX, mouseY, mouseButton);
        // Set even when the press hits nothing, so the matching release is still handled.
        dragEnabled = true;
        final BaseWidget guiButton = getButtonAt((int)mouseX, (int)mouseY, visibleButtons);
        if (guiButton != null && guiButton.active) {
            if (mouseButton == 1 && guiButton instanceof DetailOptionSource) {
                final DetailOptionSource buttonSliderOF = (DetailOptionSource)guiButton;
                if (buttonSliderOF.getOption() == DetailOption.GUI_SCALE) {
                    guiButton.playDownSound(minecraft.getSoundManager());
                }
            }
            // Mouse buttons other than 0 and 1 reach neither hook but still report the press as
            // handled.
            if (mouseButton == 0) {
                onButtonClicked(guiButton);
            }
            else if (mouseButton == 1) {
                onButtonRightClicked(guiButton);
            }
            return true;
        }
        return isDrawing;
    }

    @Override
    public boolean mouseDragged(final double x, final double y, final int button, final double dragAmountX, final double dragAmountY) {
        // The superclass is not consulted at all unless a press came first.
        return dragEnabled && super.mouseDragged(x, y, button, dragAmountX, dragAmountY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A release with no earlier press is reported as unhandled.
        if (!dragEnabled) {
            return false;
        }
        dragEnabled = false;
        setDragging(false);
        // The focused listener gets the release first; the superclass runs only if it declines.
        if (getListener() != null && getListener().mouseReleased(mouseX, mouseY, button)) {
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    public static void drawCenteredText(final MatrixStack matrixStack, final TextRenderer renderer, final Condition text, final int x, final int y, final int color) {
        // Shifts left by half the text width so x is the centre; with integer division a width of
        // 51 at x=100 starts at 75.
        renderer.drawSequenceShadowed(matrixStack, text, x - renderer.getSequenceWidth(text) / 2, y, color);
    }
}
