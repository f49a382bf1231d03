/*
 * Carries a window's sync id, an action id and whether the server accepted that action; read and
 * write use the same field order, and accept hands the packet to the visitor's
 * handleConfirmGuiAction.
 */
package game.entity;

import java.io.IOException;

/**
 * Tells whether the server took a click in a window; a refused one is answered to resync.
 */
public class ConfirmGuiActionPacket implements PacketCodec<PacketVisitor> {
    private int syncId;
    private short actionId;
    private boolean accepted;

    public ConfirmGuiActionPacket() {
    }

    public ConfirmGuiActionPacket(int syncId, short actionId, boolean accepted) {
        this.syncId = syncId;
        this.actionId = actionId;
        this.accepted = accepted;
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Read back as one unsigned byte, 0 to 255, so a sync id outside that range does not
        // survive a write and a read.
        this.syncId = buf.readUnsignedByte();
        this.actionId = buf.readShort();
        this.accepted = buf.readBoolean();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.syncId);
        buf.writeShort(this.actionId);
        buf.writeBoolean(this.accepted);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleConfirmGuiAction(this);
    }

    public int getSyncId() {
        return this.syncId;
    }

    public short getActionId() {
        return this.actionId;
    }

    public boolean wasAccepted() {
        return this.accepted;
    }
}
