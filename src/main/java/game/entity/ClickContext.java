/*
 * Holds the widgets and a back-to-front stack of card panels for one screen. renderLabel draws
 * every widget each frame. renderGrid offers a press to the widgets in array order, then runs the
 * actions queued through defer while it was handled. isConsumedBy lets a panel ask whether one
 * drawn above it covers the pointer, so only the topmost panel answers.
 */
package game.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The click GUI's frame that every widget receives while it draws and takes clicks: it holds the
 * chart's widgets and the card panels, and runs what a press defers once the press is handled.
 */
public class ClickContext {
    /**
     * Empty until setWidgets, so frames and presses before that reach no widget.
     */
    private WidgetParent[] widgets = new WidgetParent[0];
    /** The card panels shown, back to front: the last one is drawn on top. */
    private final List<AbstractCardPanel> nodes = new ArrayList<>();
    /**
     * Filled by defer while a press is handled; renderGrid runs and empties it at the end.
     */
    private final List<Runnable> deferred = new ArrayList<>();

    public List<AbstractCardPanel> getNodes() {
        return this.nodes;
    }

    /** Whether a panel in front of the given one lies under the point, so that it takes the pointer. */
    public boolean isConsumedBy(AbstractCardPanel panel, int mouseX, int mouseY) {
        // Only panels after the given one are checked, so for [A, B, C] and A, B and C are tested;
        // a panel not in the list gives indexOf -1, and then every panel is checked.
        for (int i = this.nodes.indexOf(panel) + 1; i < this.nodes.size(); i++) {
            if (this.nodes.get(i).containsPoint(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the target among the panels and runs action once the current press has been handled. */
    public void defer(Locatable target, Runnable action) {
        // Added once, at the end, so a newly deferred panel is drawn on top; the action is queued
        // even when the target is no panel.
        if (target instanceof AbstractCardPanel panel && !this.nodes.contains(panel)) {
            this.nodes.add(panel);
        }
        this.deferred.add(action);
    }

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
            // onClick must accept the point before mouseClicked is asked; the loop stops at the
            // first widget whose mouseClicked returns true.
            if (widget != null && widget.onClick(mouseX, mouseY) && widget.mouseClicked(this, mouseX, mouseY)) {
                break;
            }
        }
        // Copied and cleared before running, so an action that defers again queues for the next
        // press and does not change the list being walked.
        List<Runnable> actions = new ArrayList<>(this.deferred);
        this.deferred.clear();
        actions.forEach(Runnable::run);
    }

    /** A release: the chart's widgets take none. */
    public void highlight(int mouseX, int mouseY, int button) {
    }
}
