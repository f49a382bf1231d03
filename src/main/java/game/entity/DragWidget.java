/*
 * onMouseClick records where the pointer took hold of the panel and claims the shared slot.
 * updateChild then moves the panel by that offset each frame, and clearDragging stops the
 * movement.
 */
package game.entity;

/**
 * Moves a card panel while its header is held: a press on the header starts the drag, each frame
 * places the panel under the pointer, and the release ends it. pendingNode holds the panel that is
 * being dragged; it is shared by every panel, so only one moves at a time.
 */
public class DragWidget {
    /**
     * Indexed by the slot that onMouseClick reads from AbstractCardPanel.ints. A filled slot
     * blocks every other panel from starting a drag.
     */
    public static Object[] pendingNode = new Object[AbstractCardPanel.ints[67]];

    private final AbstractCardPanel panel;
    private boolean dragging;
    private float offsetX;
    private float offsetY;

    public DragWidget(AbstractCardPanel panel) {
        this.panel = panel;
    }

    /** A press of button 0 on the header of a panel that may be dragged starts the drag. */
    public void onMouseClick(ClickContext context, int mouseX, int mouseY, int button) {
        int slot = AbstractCardPanel.ints[33];
        // A drag does not start for any button but 0, while another panel holds the slot, for a
        // panel that refuses dragging, or when the press lands off the header.
        if (button != 0 || pendingNode[slot] != null || !this.panel.canBeDragged()
                || !this.panel.isOverHeader(context, mouseX, mouseY)) {
            return;
        }
        this.dragging = true;
        // getY is the panel's horizontal coordinate and getX its vertical one.
        this.offsetX = mouseX - this.panel.getY();
        this.offsetY = mouseY - this.panel.getX();
        pendingNode[slot] = this.panel;
    }

    /** While dragging, the panel keeps the place under the pointer where it was taken. */
    public void updateChild(ClickContext context, int mouseX, int mouseY) {
        if (this.dragging) {
            // Subtracting the stored offset keeps the grab point under the pointer: a press at 110
            // on a panel at 100 stores 10, so a pointer at 150 puts the panel at 140.
            this.panel.setPosition(mouseX - this.offsetX, mouseY - this.offsetY);
        }
    }

    public void clearDragging() {
        this.dragging = false;
    }
}
