package game.entity;

/**
 * The click GUI's frame that every widget receives while it draws and takes clicks. The panels,
 * the chart and the deferred drawing that it hands on wait on classes not yet in the build.
 */
public class ClickContext {
    private WidgetParent[] widgets = new WidgetParent[0];

    /** The chart's widgets; a position left null holds none. */
    public void setWidgets(WidgetParent[] widgets) {
        this.widgets = widgets;
    }

    /** One frame: each widget lays itself out and draws. */
    public void renderLabel(MatrixStack matrices, int mouseX, int mouseY, boolean selected) {
        for (WidgetParent widget : this.widgets) {
            if (widget != null) {
                widget.renderOverlay(matrices, this, mouseX, mouseY, selected);
            }
        }
    }

    /** A press: it goes to the first widget under the pointer that takes it. */
    public void renderGrid(int mouseX, int mouseY, int button, boolean mirrored, boolean horizontal) {
        for (WidgetParent widget : this.widgets) {
            if (widget != null && widget.onClick(mouseX, mouseY) && widget.mouseClicked(this, mouseX, mouseY)) {
                return;
            }
        }
    }

    /** A release: the chart's widgets take none. */
    public void highlight(int mouseX, int mouseY, int button) {
    }
}
