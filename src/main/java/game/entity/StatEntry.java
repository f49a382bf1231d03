/*
 * Packet codec that pairs an item with an integer version. read and write use the same order, the
 * item id and then the version as VarInts, so they must change together. The no-argument
 * constructor leaves both fields unset for read to fill, and accept forwards to handle, which
 * passes the entry to the visitor's handleStatEntry.
 */
package game.entity;

import java.io.IOException;

public class StatEntry implements PacketCodec<PacketVisitor>
{
    private int version;
    private Item type;

    public StatEntry(Item typeIn, int version)
    {
        this.type = typeIn;
        this.version = version;
    }

    public int getVersion()
    {
        return this.version;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.type = Item.byId(buf.readVarInt());
        this.version = buf.readVarInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeVarInt(Item.getId(this.type));
        buf.writeVarInt(this.version);
    }

    public StatEntry()
    {
    }

    @Override
    public void handle(PacketVisitor handler)
    {
        handler.handleStatEntry(this);
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        this.handle(handler);
    }

    public Item getItem()
    {
        return this.type;
    }
}
