/*
 * Gives click GUI widgets their geometry and hit test. Place and size are read from the suppliers
 * on every call, and onClick tests a point against that box, using computeContentHeight for the
 * height. renderOverlay calls onLayout, which calls updateLayout, so an override of either one
 * keeps the chain only if it calls super. Subclasses supply the title, the state flags,
 * updateLayout and mouseClicked; getLabel, isVertical and isHudVisible forward to getTitleKey,
 * isExpanded and isStacked.
 */
package game.entity;

import java.util.function.Supplier;

/**
 * A widget of the HUD chart that the click GUI frame places, lays out and hands clicks to: its
 * place and size come from suppliers, so they follow the window, and its layout is an animated
 * value that follows whether the widget is expanded. No file gives the layout a duration, so it
 * takes no time: the value is at its target at once.
 * <p>
 * As in the card panels, getY supplies the horizontal coordinate and getX the vertical one.
 * Several hooks stand under two names; each hands on to the other name's hook, so whichever one
 * a subclass overrides is reached.
 */
public abstract class WidgetParent {
    private final Supplier<Float> left;
    private final Supplier<Float> top;
    private final Supplier<Float> width;
    private final Supplier<Float> height;
    /**
     * Created with 0.0F and false; getScale returns its current value directly, so whatever
     * updateLayout does to it sets the widget's scale.
     */
    private final ScriptHandler layout = new ScriptHandler(0.0F, false);

    public WidgetParent(Supplier<Float> left, Supplier<Float> top, Supplier<Float> width, Supplier<Float> height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public abstract boolean isActive();

    public abstract String getTitle();

    public abstract String getTitleKey();

    /** getTitleKey under the name that some widgets answer it by. */
    public String getLabel() {
        return this.getTitleKey();
    }

    public abstract boolean isExpanded();

    /** isExpanded under the name that some widgets answer it by. */
    public boolean isVertical() {
        return this.isExpanded();
    }

    public abstract boolean isStacked();

    /** isStacked under the name that some widgets answer it by. */
    public boolean isHudVisible() {
        return this.isStacked();
    }

    public abstract boolean isVisible();

    public abstract void updateLayout();

    public abstract boolean mouseClicked(ClickContext context, int mouseX, int mouseY);

    /** The animated value that follows whether the widget is expanded. */
    public ScriptHandler getLayout() {
        return this.layout;
    }

    /** How far the widget has grown in, from 0 to 1; it is drawn scaled by this about its centre. */
    public float getScale() {
        return this.layout.getCurrent();
    }

    public float getY() {
        // Each getter calls its supplier anew; no value is cached between calls.
        return this.left.get();
    }

    public float getX() {
        return this.top.get();
    }

    public float getWidth() {
        return this.width.get();
    }

    public float getHeight() {
        return this.height.get();
    }

    /** The height of what the widget shows; by default its given height. */
    public float computeContentHeight() {
        // onClick uses this rather than getHeight, so a subclass that grows its content also grows
        // its clickable area.
        return this.getHeight();
    }

    /** What takes the widget's clicks: the widget itself. */
    public WidgetParent getOwner() {
        return this;
    }

    /** Whether the point lies on the widget, edges included. */
    public boolean onClick(int mouseX, int mouseY) {
        // E.g. left 10, top 20, width 50 and content height 30: point (60, 50) is inside, while
        // (61, 50) is not.
        float left = this.getY();
        float top = this.getX();
        return mouseX >= left && mouseX <= left + this.getWidth() && mouseY >= top && mouseY <= top + this.computeContentHeight();
    }

    /** The frame's layout pass: the layout follows whether the widget is expanded. */
    public void onLayout(MatrixStack matrices, ClickContext context, int mouseX, int mouseY, boolean selected) {
        this.updateLayout();
    }

    /** What the frame calls each frame; it lays the widget out, and subclasses draw after it. */
    public void renderOverlay(MatrixStack matrices, ClickContext context, int mouseX, int mouseY, boolean selected) {
        // Overriding renderOverlay without calling super skips onLayout, and updateLayout with it.
        this.onLayout(matrices, context, mouseX, mouseY, selected);
    }
}
