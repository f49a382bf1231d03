/*
 * Packet holding a single integer id, sent as one varint, that is visited through the TagVisitor.
 */
package game.entity;

import java.io.IOException;

public class IdPacket implements PacketCodec<TagVisitor>
{
    private int id;

    @Override
    public void accept(TagVisitor handler)
    {
        handler.visitIdPacket(this);
    }

    public IdPacket()
    {
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeVarInt(this.id);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException
    {
        this.id = buf.readVarInt();
    }

    public int getId()
    {
        return this.id;
    }

    public IdPacket(int id)
    {
        this.id = id;
    }

   /**
    * Returns the same value as getId.
    */
   public int getItem() {
      return this.getId();
   }
}
