/*
 * Network packet that carries a single long timestamp, written and read as one long, and handed to
 * the listener's keep-alive visitor when it is handled.
 */
package game.entity;

import java.io.IOException;

public class KeepAlivePacket implements PacketCodec<InputListener> {
    private long timestamp;

    /**
     * The timestamp stays 0 until read fills it from the buffer.
     */
    public KeepAlivePacket() {
    }

    public KeepAlivePacket(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void handle(InputListener handler) {
        handler.visitKeepAlivePacket(this);
    }

    @Override
    public void accept(InputListener handler) {
        this.handle(handler);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        this.timestamp = buf.readLong();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeLong(this.timestamp);
    }
}
