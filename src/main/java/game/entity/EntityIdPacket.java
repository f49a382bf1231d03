/*
 * Carries one entity id as a four-byte int and finds that entity in a world on arrival. write and
 * read use the same single field in the same order. Dispatch passes the packet to
 * PacketVisitor.visit.
 */
package game.entity;

import java.io.IOException;

public class EntityIdPacket implements PacketCodec<PacketVisitor>
{
    public int entityId;

    @Override
    public void handle(PacketVisitor handler)
    {
        handler.visit(this);
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        this.handle(handler);
    }  

    @Override
    public void write(PacketBuffer packetBuf) throws IOException
    {
        packetBuf.writeInt(this.entityId);
    }

    public Entity getEntity(WorldBase worldIn)
    {
        return worldIn.getEntityById(this.entityId);
    }

    /**
     * An empty packet for read to fill.
     */
    public EntityIdPacket()
    {
    }

    public EntityIdPacket(Entity e)
    {
        this.entityId = e.getId();
    }

    @Override
    public void read(PacketBuffer packetBuf) throws IOException
    {
        this.entityId = packetBuf.readInt();
    }
}
