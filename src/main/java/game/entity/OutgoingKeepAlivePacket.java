/*
 * Carries a single 64-bit id across the network as eight bytes. Read and write mirror each other,
 * and accept dispatches the packet to the visitor's keep-alive handler.
 */
package game.entity;

import java.io.IOException;

/**
 * The server's keep-alive: the client answers with the same id.
 */
public class OutgoingKeepAlivePacket implements PacketCodec<PacketVisitor> {
    private long id;

    /**
     * The id stays zero until read fills it.
     */
    public OutgoingKeepAlivePacket() {
    }

    public OutgoingKeepAlivePacket(long id) {
        this.id = id;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.id = buf.readLong();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeLong(this.id);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleKeepAlive(this);
    }

    public long getId() {
        return this.id;
    }
}
