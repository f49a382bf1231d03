package game.entity;

import java.io.IOException;

public class SetSlotPacket implements PacketCodec<TagVisitor> {
   private int slot;
   private ItemStack item = ItemStack.EMPTY;

   /**
    * Writes the raw packet data to the data stream.
    */
   @Override
   public void write(PacketBuffer buf) throws IOException {
      // The slot is sent as a short, so only values in the short range come back unchanged from
      // read.
      buf.writeShort(this.slot);
      buf.writeItem(this.item);
   }

   /**
    * Reads the raw packet data from the data stream.
    */
   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.slot = buf.readShort();
      this.item = buf.readItem();
   }

   /**
    * Passes this packet on to the handler for processing.
    */
   @Override
   public void handle(TagVisitor handler) {
      handler.visitSetSlotPacket(this);
   }

   @Override
   public void accept(TagVisitor handler) {
      this.handle(handler);
   }

   public int getSlot() {
      return this.slot;
   }

   public ItemStack getItem() {
      return this.item;
   }

   public SetSlotPacket() {
   }

   /**
    * Holds stack.copy(), not the caller's stack.
    */
   public SetSlotPacket(int slot, ItemStack stack) {
      this.slot = slot;
      this.item = stack.copy();
   }
}
