/*
 * A set of final fields describing a render request: priority, name, source rotation, duration and
 * an enabled flag. It also holds a handler that dispatch runs against a given ContainerHolder.
 */
package game.entity;

import java.util.Objects;
import java.util.function.Consumer;

public class RenderRequest
{
    private final int priority;
    private final String name;
    private final String label = null;
    private final String summary = null;
    private final BlockRotation source;
    private final long duration;
    /**
     * Receives the ContainerHolder passed to dispatch. Dispatch wraps nothing around the call, so
     * any exception thrown by the handler reaches the caller.
     */
    private final Consumer<ContainerHolder> handler;
    private final boolean enabled;

    public boolean isEnabled()
    {
        Objects.requireNonNull(this);
        return this.enabled;
    }

    public int getPriority()
    {
        Objects.requireNonNull(this);
        return this.priority;
    }

    @Override
    public String toString()
    {
        // toString gives the same value as getLabel, not a string built from the other fields.
        return this.label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getName()
    {
        return this.name;
    }

    public long getDuration()
    {
        Objects.requireNonNull(this);
        return this.duration;
    }

    public String getDescription()
    {
        return this.summary;
    }

    public void dispatch(ContainerHolder renderTarget)
    {
        this.handler.accept(renderTarget);
    }

    public BlockRotation getSource()
    {
        return this.source;
    }

    private RenderRequest()
    {
        this.priority = 0;
        this.name = null;
        this.enabled = false;
        this.handler = null;
        this.duration = 0L;
        this.source = null;
        throw new RuntimeException("Synthetic constructor added by MCP, do not call");
    }
}
