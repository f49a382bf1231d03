/*
 * A packet that wraps one SerializedSet. write delegates to the payload, read replaces it with
 * SerializedSet.read, and handle passes the packet to handleSinglePayload.
 */
package game.entity;

import java.io.IOException;

public class SinglePayloadPacket implements PacketCodec<PacketVisitor>
{
    private SerializedSet payload;

    public SerializedSet getPayload()
    {
        return this.payload;
    }

    public SinglePayloadPacket(SerializedSet payload)
    {
        this.payload = payload;
    }

    @Override
    public void handle(PacketVisitor handler)
    {
        handler.handleSinglePayload(this);
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        this.handle(handler);
    }

    /**
     * payload stays null until read fills it, so write needs a payload from the other constructor
     * or an earlier read.
     */
    public SinglePayloadPacket()
    {
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
       this.payload.write(buffer);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        this.payload = SerializedSet.read(buffer);
    }
}
