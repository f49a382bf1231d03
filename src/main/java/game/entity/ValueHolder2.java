package game.entity;

import java.io.IOException;

/**
 * A packet that carries one text component. It writes that component to the buffer and reads it
 * back in the same way, and accept hands it to the visitor's handler.
 */
public class ValueHolder2 implements PacketCodec<PacketVisitor>
{
    private TextComponent data;

    public ValueHolder2(TextComponent data)
    {
        this.data = data;
    }

    public TextComponent getData()
    {
        return this.data;
    }

    public void accept(PacketVisitor visitor)
    {
        visitor.handle(this);
    }

    public void write(PacketBuffer buffer) throws IOException
    {
        buffer.writeComponent(this.data);
    }

    public void read(PacketBuffer buffer) throws IOException
    {
        this.data = buffer.readComponent();
    }

    /**
     * Leaves data null until read fills it.
     */
    public ValueHolder2()
    {
    }
}
