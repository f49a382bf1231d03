/*
 * Backs ContainerEventHandler with two fields: the listener last set, which is null until
 * setListener is first called, and a dragging flag that starts false. Both are plain stores with
 * no checks, so the handler's own logic decides when they change.
 */
package game.entity;

/**
 * Keeps the listener and dragging flag for ContainerEventHandler; the dragging accessors are
 * final, so subclasses cannot change this.
 */
public abstract class AbstractContainerEventHandler extends AbstractGui implements ContainerEventHandler
{
    private GuiEventListener listener;
    private boolean isDragging;

    @Override
    public void setListener(GuiEventListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void setDragging(boolean isDragging)
    {
        this.isDragging = isDragging;
    }

    @Override
    public final boolean isDragging()
    {
        return this.isDragging;
    }

    @Override
    public GuiEventListener getListener()
    {
        return this.listener;
    }
}
