/*
 * Carries the window id, slot count and horse entity id of a horse inventory screen across the
 * network. Read must consume the fields in the same order that write produced them, and accept
 * hands the decoded packet to the visitor's handler.
 */
package game.entity;

import java.io.IOException;

/**
 * Opens the inventory of a ridden horse: the window id, its slot count and the horse.
 */
public class OpenHorseScreenPacket implements PacketCodec<PacketVisitor> {
    private int syncId;
    private int slotCount;
    private int horseId;

    /**
     * Used before read fills the fields from the buffer.
     */
    public OpenHorseScreenPacket() {
    }

    public OpenHorseScreenPacket(int syncId, int slotCount, int horseId) {
        this.syncId = syncId;
        this.slotCount = slotCount;
        this.horseId = horseId;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Read back as an unsigned byte, so only window ids from 0 to 255 arrive unchanged.
        this.syncId = buf.readUnsignedByte();
        // A variable-length integer, so small slot counts take fewer bytes.
        this.slotCount = buf.readVarInt();
        this.horseId = buf.readInt();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.syncId);
        buf.writeVarInt(this.slotCount);
        buf.writeInt(this.horseId);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleOpenHorseScreen(this);
    }

    public int getSyncId() {
        return this.syncId;
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public int getHorseId() {
        return this.horseId;
    }
}
