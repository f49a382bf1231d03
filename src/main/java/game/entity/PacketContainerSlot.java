/*
 * A network message that carries two ints, a container id and a slot index; getPrimary and
 * getSecondary return the same two values. read and write use the same order, id then slot. handle
 * passes the packet to the visitor's visitPacketContainerSlot.
 */
package game.entity;

import java.io.IOException;

public class PacketContainerSlot implements PacketCodec<TagVisitor> {
    private int slot;

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // This order must match write, or the two values swap on the receiving side.
        this.containerId = buffer.readInt();
        this.slot = buffer.readInt();
    }

    public int getSlot() {
        return this.slot;
    }

    public PacketContainerSlot() {
    }

    @Override
    public void handle(TagVisitor handler) {
        handler.visitPacketContainerSlot(this);
    }

    @Override
    public void accept(TagVisitor handler) {
        this.handle(handler);
    }

    private int containerId;

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeInt(this.containerId);
        buffer.writeInt(this.slot);
    }

    public PacketContainerSlot(int id, int slot) {
        this.containerId = id;
        this.slot = slot;
    }

    public int getContainerId() {
        return this.containerId;
    }

   public int getPrimary() {
      return this.getContainerId();
   }

   public int getSecondary() {
      return this.getSlot();
   }
}
