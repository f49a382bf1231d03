/*
 * Network message that sets one slot of a window on the receiving side. The sender builds it with
 * the three-argument constructor, and write puts the window id as a byte, then the slot as a
 * short, then the stack. The receiver makes an empty packet with the no-argument constructor, read
 * fills the fields in that same order, and accept passes the packet to the visitor's slot-update
 * handler.
 */
package game.entity;

import java.io.IOException;

/**
 * Sets one slot of a window; window -1 is the stack on the cursor and -2 the player's inventory.
 */
public class ScreenHandlerSlotUpdatePacket implements PacketCodec<PacketVisitor> {
    private int syncId;
    private int slot;
    private ItemStack stack = ItemStack.EMPTY;

    public ScreenHandlerSlotUpdatePacket() {
    }

    public ScreenHandlerSlotUpdatePacket(int syncId, int slot, ItemStack stack) {
        this.syncId = syncId;
        this.slot = slot;
        this.stack = stack.copy();
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // The fields must be read in the same order that write puts them: byte, short, stack.
        this.syncId = buf.readByte();
        this.slot = buf.readShort();
        this.stack = buf.readItem();
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(this.syncId);
        buf.writeShort(this.slot);
        buf.writeItem(this.stack);
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.handleScreenHandlerSlotUpdate(this);
    }

    public int getSyncId() {
        return this.syncId;
    }

    public int getSlot() {
        return this.slot;
    }

    public ItemStack getStack() {
        return this.stack;
    }
}
