/*
 * Network packet carrying one long time value. write and read send it as eight bytes in the same
 * order, and both accept and handle pass the packet to the handler's visitKeepAlive.
 */
package game.entity;

import java.io.IOException;

public class WorldTimePacket implements PacketCodec<TagVisitor>
{
    private long time;
    /**
     * Empty constructor for the receiving side, which fills the time through read.
     */
    public WorldTimePacket(){}
    public WorldTimePacket(long timeIn){ this.time = timeIn; }
    @Override
    public void write(PacketBuffer buf) throws IOException{ buf.writeLong(this.time); }
    @Override
    public void handle(TagVisitor handler){ handler.visitKeepAlive(this); }
    @Override
    public void accept(TagVisitor handler){ this.handle(handler); }
    @Override
    public void read(PacketBuffer buf) throws IOException{ this.time = buf.readLong(); }
    public long getTime(){ return this.time; }
}
