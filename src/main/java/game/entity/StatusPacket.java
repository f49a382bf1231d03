package game.entity;

import java.io.IOException;

public class StatusPacket implements PacketCodec<PacketVisitor> {

    private int slot;
    private int offsetX;
    private int offsetY;

    public StatusPacket(int slot, int offsetX, int offsetY) {
        this.slot = slot;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Leaves all fields zero until read fills them.
     */
    public StatusPacket() {
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Read order must match write: slot, then X, then Y. Read back, slot is 0–255 and the
        // offsets are signed 16-bit, so only values in those ranges survive.
        this.slot = buf.readUnsignedByte();
        this.offsetX = buf.readShort();
        this.offsetY = buf.readShort();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.slot);
        buf.writeShort(this.offsetX);
        buf.writeShort(this.offsetY);
    }

    @Override
    public void handle(PacketVisitor handler) {
        handler.handleStatusPacket(this);
    }

    @Override
    public void accept(PacketVisitor handler) {
        this.handle(handler);
    }

    public int getSlot() {
        return this.slot;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }
}
