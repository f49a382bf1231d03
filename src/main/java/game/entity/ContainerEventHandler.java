/*
 * Routes input for a composite GUI element. Clicks, releases and scrolls go to the children in
 * list order, while drags, keys and typed characters go only to the child stored by setListener.
 * The dragging flag is set by a left-button click that a child took and cleared on every release,
 * so mouseDragged forwards only between those two. changeFocus walks the list from the focused
 * child and stores whichever child it stops on, or null.
 */
package game.entity;

import java.util.List;

/**
 * A listener that holds other listeners: a click goes to the first child that takes it, which
 * becomes the focused listener, and the keys, drags and releases that follow go to that one.
 */
public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> getEventListeners();

    GuiEventListener getListener();

    void setListener(GuiEventListener listener);

    boolean isDragging();

    void setDragging(boolean dragging);

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Children are asked in list order, so where two overlap the earlier one wins; the child's
        // own mouseClicked decides whether it was hit, with no isMouseOver check here.
        for (GuiEventListener child : this.getEventListeners()) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                this.setListener(child);
                // Only the left button (0) starts a drag; a right click still focuses the child,
                // but mouseDragged will pass nothing on.
                if (button == 0) {
                    this.setDragging(true);
                }

                return true;
            }
        }

        return false;
    }

    @Override
    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared before the loop, so a drag ends even when no child takes the release.
        this.setDragging(false);
        for (GuiEventListener child : this.getEventListeners()) {
            // The release goes to the child under the pointer, which need not be the one that took
            // the click.
            if (child.isMouseOver(mouseX, mouseY) && child.mouseReleased(mouseX, mouseY, button)) {
                return true;
            }
        }

        return false;
    }

    @Override
    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return this.getListener() != null && this.isDragging() && button == 0
                && this.getListener().mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    default boolean mouseScrolled(double mouseX, double mouseY, double amount) {
        for (GuiEventListener child : this.getEventListeners()) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, amount)) {
                return true;
            }
        }

        return false;
    }

    @Override
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return this.getListener() != null && this.getListener().keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return this.getListener() != null && this.getListener().keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char codePoint, int modifiers) {
        return this.getListener() != null && this.getListener().charTyped(codePoint, modifiers);
    }

    /** Moves the focus to the next child that takes it, forward or back, wrapping at neither end. */
    @Override
    default boolean changeFocus(boolean forward) {
        GuiEventListener focused = this.getListener();
        // A focused child that is itself a container moves the focus among its own children first;
        // only when it declines does the search move on here.
        if (focused != null && focused.changeFocus(forward)) {
            return true;
        }

        List<? extends GuiEventListener> children = this.getEventListeners();
        int index = children.indexOf(focused);
        // Example with three children and the focus at index 1: forward starts at 2; backward
        // gives start 1, so the loop begins at 0. With no focus, forward starts at 0 and backward
        // at the last child.
        int start = focused != null && index >= 0 ? index + (forward ? 1 : 0) : (forward ? 0 : children.size());
        for (int i = forward ? start : start - 1; forward ? i < children.size() : i >= 0; i += forward ? 1 : -1) {
            GuiEventListener child = children.get(i);
            if (child.changeFocus(forward)) {
                this.setListener(child);
                return true;
            }
        }

        // Reaching an end clears the focus, so the next call starts again from the first or last
        // child.
        this.setListener(null);
        return false;
    }
}
