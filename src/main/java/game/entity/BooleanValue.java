/*
 * Network packet carrying one boolean, moved as a single boolean by read and write. handle,
 * reached directly or through accept, passes the packet to the visitor's visitBooleanValue.
 */
package game.entity;

import java.io.IOException;

public class BooleanValue implements Packet<TagVisitor>
{
    private boolean value;

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.value = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeBoolean(this.value);
    }

    @Override
    public void handle(TagVisitor visitor)
    {
        visitor.visitBooleanValue(this);
    }

    @Override
    public void accept(TagVisitor visitor)
    {
        this.handle(visitor);
    }

    public boolean getValue()
    {
        return this.value;
    }

    public BooleanValue(boolean value)
    {
        this.value = value;
    }

    /**
     * Leaves value false until read fills it.
     */
    public BooleanValue()
    {
    }
}
