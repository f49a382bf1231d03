package game.entity;

import java.io.IOException;

public class StatusPacket implements PacketCodec<PacketVisitor> {

    private int containerId;
    private int index;
    private int value;

    public StatusPacket(int containerId, int index, int value) {
        this.containerId = containerId;
        this.index = index;
        this.value = value;
    }

    /**
     * Leaves all fields zero until read fills them.
     */
    public StatusPacket() {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Read order must match write: containerId, then index, then value. Read back, containerId is
        // 0–255 and index and value are signed 16-bit, so only values in those ranges survive.
        this.containerId = buf.readUnsignedByte();
        this.index = buf.readShort();
        this.value = buf.readShort();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.containerId);
        buf.writeShort(this.index);
        buf.writeShort(this.value);
    }

    @Override
    public void handle(PacketVisitor handler) {
        handler.handleStatusPacket(this);
    }

    @Override
    public void accept(PacketVisitor handler) {
        this.handle(handler);
    }

    public int getContainerId() {
        return this.containerId;
    }

    public int getIndex() {
        return this.index;
    }

    public int getValue() {
        return this.value;
    }
}
