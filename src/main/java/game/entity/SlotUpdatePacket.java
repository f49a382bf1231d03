package game.entity;

import java.io.IOException;

public class SlotUpdatePacket implements PacketCodec<PacketVisitor>
{
    private int entityId;
    private int animation;

    public SlotUpdatePacket() {}

    public SlotUpdatePacket(Entity entity, int animation)
    {
        // entityId is taken from the entity's id.
        entityId = entity.getId();
        this.animation = animation;
    }

    public int getWindowId()
    {
        return entityId;
    }

    public int getSlot()
    {
        return animation;
    }

    /**
     * Reads the raw packet data from the data stream.
     */
    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        entityId = buffer.readVarInt();
        // Read order must match write. writeByte keeps only the low 8 bits, so only animations 0 to 255
        // round-trip.
        animation = buffer.readUnsignedByte();
    }

    /**
     * Writes the raw packet data to the data stream.
     */
    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        buffer.writeVarInt(entityId);
        buffer.writeByte(animation);
    }

    /**
     * Passes this Packet on to the Connection for handling.
     */
    @Override
    public void accept(PacketVisitor visitor)
    {
        visitor.handleSlotUpdate(this);
    }
}
