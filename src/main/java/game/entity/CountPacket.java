/*
 * Carries one int over the network as a single byte, dispatched to a TagVisitor.
 */
package game.entity;

import java.io.IOException;

public class CountPacket implements PacketCodec<TagVisitor>
{
    private int value;

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        this.value = buffer.readByte();
    }

    public CountPacket(int value)
    {
        this.value = value;
    }

    /**
     * Leaves value at 0 until read fills it in, which suits decoding.
     */
    public CountPacket()
    {
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        // Only one byte goes on the wire, so only values that fit a byte survive a round trip.
        buffer.writeByte(this.value);
    }

    @Override
    public void accept(TagVisitor handler)
    {
        handler.visitCountPacket(this);
    }
}
