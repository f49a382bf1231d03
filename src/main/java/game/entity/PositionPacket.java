/*
 * The four fields are serialised in a fixed order: int type, block position, int data, then the
 * boolean. read must consume them in that same order. The no-argument constructor leaves the
 * fields at their defaults until read fills them in. The getters expose type as getContainerId,
 * data as getCount and the global flag as isActive.
 */
package game.entity;

import java.io.IOException;

/**
 * Carries a level event's type, block position and data and whether it is global, and dispatches
 * itself to the visitor's handler.
 */
public class PositionPacket implements PacketCodec<PacketVisitor>
{
    private int type;
    private BlockPos position;
    private int data;
    private boolean global;

    @Override
    public void handle(PacketVisitor visitor)
    {
        visitor.handle(this);
    }

    @Override
    public void accept(PacketVisitor visitor)
    {
        // accept only forwards to handle, so both entry points reach the visitor's handle for this
        // packet.
        this.handle(visitor);
    }

    public BlockPos getPosition()
    {
        return this.position;
    }

    /**
     * Parameter order is type, position, data, global flag.
     */
    public PositionPacket(int i, BlockPos pos, int k, boolean b)
    {
        this.type = i;
        // An immutable copy of the position is stored.
        this.position = pos.toImmutable();
        this.data = k;
        this.global = b;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException
    {
        // This order is the wire format; changing it here without changing read breaks decoding.
        buffer.writeInt(this.type);
        buffer.writeBlockPos(this.position);
        buffer.writeInt(this.data);
        buffer.writeBoolean(this.global);
    }

    public int getContainerId()
    {
        return this.type;
    }

    public int getCount()
    {
        return this.data;
    }

    public boolean isActive()
    {
        return this.global;
    }

    /**
     * Fields stay 0, null and false until read is called.
     */
    public PositionPacket() {}

    @Override
    public void read(PacketBuffer buffer) throws IOException
    {
        // Reads in exactly the order write produces.
        this.type = buffer.readInt();
        this.position = buffer.readBlockPos();
        this.data = buffer.readInt();
        this.global = buffer.readBoolean();
    }
}
