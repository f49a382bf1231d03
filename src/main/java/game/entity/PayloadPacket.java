/*
 * Packet holding a sequence id and an optional raw payload, written as a varint id, a presence
 * boolean and then the bytes. accept hands the packet to the listener's visitPayloadPacket.
 */
package game.entity;

import java.io.IOException;

public class PayloadPacket implements PacketCodec<PacketListener> {
    private PacketBuffer payload;
    private int sequenceId;

    public PayloadPacket() {
    }

    public PayloadPacket(int sequenceId, PacketBuffer buf) {
        this.sequenceId = sequenceId;
        this.payload = buf;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        sequenceId = buf.readVarInt();
        if (buf.readBoolean()) {
            // There is no length prefix, so every byte left in the buffer becomes the payload;
            // anything above 1048576 fails with an IOException.
            int i = buf.readableBytes();
            if (i >= 0 && i <= 1048576) {
                payload = new PacketBuffer(buf.readBytes(i));
            } else {
                throw new IOException("Payload may not be larger than 1048576 bytes");
            }
        } else {
            // A false flag leaves payload null, which write encodes again as false.
            payload = null;
        }

    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeVarInt(sequenceId);
        if (payload != null) {
            buf.writeBoolean(true);
            buf.writeBytes(payload.copy());
        } else {
            buf.writeBoolean(false);
        }

    }

    @Override
    public void accept(PacketListener handler) {
        handler.visitPayloadPacket(this);
    }
}
