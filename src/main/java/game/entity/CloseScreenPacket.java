/*
 * Carries one window id, read as an unsigned byte and written as one byte, so ids 0 to 255 survive
 * the round trip. accept hands the packet to handleCloseScreen.
 */
package game.entity;

import java.io.IOException;

/**
 * Closes the window with the given id.
 */
public class CloseScreenPacket implements PacketCodec<PacketVisitor> {
    private int syncId;

    public CloseScreenPacket() {
    }

    public CloseScreenPacket(int syncId) {
        this.syncId = syncId;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.syncId = buf.readUnsignedByte();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.syncId);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleCloseScreen(this);
    }
}
