package game.entity;

import java.io.IOException;

public class SpawnPositionPacket implements PacketCodec<PacketVisitor>
{
    private float duration;
    private BlockPos stack;

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Reading and writing must stay symmetric: one block position each way.
        this.stack = buf.readBlockPos();
    }

    public SpawnPositionPacket(BlockPos stack, float duration)
    {
        this.stack = stack;
        this.duration = duration;
    }

    public float getDuration()
    {
        return this.duration;
    }

    /**
     * Empty constructor for decoding; read fills in the fields.
     */
    public SpawnPositionPacket() {}

    @Override
    public void accept(PacketVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void write(PacketBuffer buf) throws IOException
    {
        buf.writeBlockPos(this.stack);
    }

    public BlockPos getStack()
    {
        return this.stack;
    }
}
