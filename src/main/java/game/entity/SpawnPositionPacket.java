/*
 * Carries a block position and a float angle as a packet. write sends the position and then the
 * float, and read restores them in that order into an instance made with the no-argument
 * constructor. accept hands the packet to a PacketVisitor. getStack returns the position and
 * getDuration returns the angle.
 */
package game.entity;

import java.io.IOException;

public class SpawnPositionPacket implements PacketCodec<PacketVisitor>
{
    private float angle;
    private BlockPos pos;

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Reading and writing must stay symmetric: one block position and the angle each way.
        this.pos = buf.readBlockPos();
        this.angle = buf.readFloat();
    }

    public SpawnPositionPacket(BlockPos pos, float angle)
    {
        this.pos = pos;
        this.angle = angle;
    }

    public float getDuration()
    {
        return this.angle;
    }

    /**
     * Until read fills the fields, pos is null and angle is 0.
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
        buf.writeBlockPos(this.pos);
        buf.writeFloat(this.angle);
    }

    public BlockPos getStack()
    {
        return this.pos;
    }
}
