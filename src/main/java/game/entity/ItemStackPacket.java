/*
 * Network packet carrying one block position. write and read move it through the buffer as a block
 * position, and accept hands the packet to the visitor's handle method.
 */
package game.entity;

import java.io.IOException;

public class ItemStackPacket implements PacketCodec<PacketVisitor> {
   private BlockPos stack;

   @Override
   public void write(PacketBuffer packetByteBuf) throws IOException {
      packetByteBuf.writeBlockPos(this.stack);
   }

   /**
    * The no-argument form leaves the position null until read fills it, so getPos returns null
    * before that.
    */
   public ItemStackPacket() {
   }

   @Override
   public void read(PacketBuffer packetByteBuf) throws IOException {
      this.stack = packetByteBuf.readBlockPos();
   }

   public BlockPos getPos() {
      return this.stack;
   }

   @Override
   public void accept(PacketVisitor clientPlayPacketListener) {
      clientPlayPacketListener.handle(this);
   }

   public ItemStackPacket(BlockPos stack) {
      this.stack = stack;
   }
}
