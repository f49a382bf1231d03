/*
 * Provides a scrollable list whose entries each carry a dragging flag and one child
 * GuiEventListener. Moving keyboard focus scrolls the newly focused entry into view, and no row is
 * ever drawn as selected.
 */
package game.entity;

public abstract class DraggableWidget<E extends DraggableWidget.Draggable<E>> extends ScrollableList<E> {
    public DraggableWidget(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        super(minecraft, width, height, top, bottom, itemHeight);
    }

    public boolean changeFocus(boolean forward) {
        // Scroll only when the superclass reports that focus actually moved, so ensureVisible is
        // never called for an unchanged focus.
        boolean flag = super.changeFocus(forward);
        if (flag) {
            this.ensureVisible(this.getFocused());
        }

        return flag;
    }

    protected boolean isSelectedAt(int index) {
        return false;
    }

    public abstract static class Draggable<E extends DraggableWidget.Draggable<E>> extends ScrollableList.Entry<E> implements ContainerEventHandler {
        private boolean dragging;
        private GuiEventListener listener;

        public void setListener(GuiEventListener arrayListener) {
            this.listener = arrayListener;
        }


        public GuiEventListener getListener() {
            return this.listener;
        }

        public boolean isDragging() {
            return this.dragging;
        }

        public void setDragging(boolean dragging) {
            this.dragging = dragging;
        }
    }
}
