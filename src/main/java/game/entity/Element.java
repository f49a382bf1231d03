/*
 * Pairs a widget with a click action. Rendering and bounds go straight to the widget, and a click
 * runs the action only while the widget is visible.
 */
package game.entity;

/**
 * One widget of a {@link WidgetList} and what a click on it does.
 */
public class Element {
    private final GuiWidget widget;
    /**
     * Defaults to a no-op, so a visible element with no onClick still reports a click as handled.
     */
    private Runnable clickAction = () -> {};

    public Element(GuiWidget widget) {
        this.widget = widget;
    }

    /** Sets what a click on the widget runs. */
    public Element onClick(Runnable action) {
        this.clickAction = action;
        return this;
    }

    public GuiWidget getWidget() {
        return widget;
    }

    public FloatRect getBounds() {
        return widget.getRect();
    }

    public void render(MatrixStack matrixStack, ClickContext context, int mouseX, int mouseY, boolean hovered) {
        widget.render(matrixStack, context, mouseX, mouseY, hovered);
    }

    /** Runs the click action while the widget is shown; a hidden widget lets the click pass on. */
    public boolean mouseClicked(ClickContext context, int mouseX, int mouseY, int button, boolean handled) {
        // The mouse position, button and handled flag aren't consulted: any click routed here on a
        // visible widget runs the action.
        if (!widget.isVisible()) return false;
        clickAction.run();
        return true;
    }
}
