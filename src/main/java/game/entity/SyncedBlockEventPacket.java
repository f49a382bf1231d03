/*
 * Carries a block position, a block and two small event values. write and read put them on the
 * buffer in the same order, and accept hands the packet to the visitor's handleBlockEvent.
 */
package game.entity;

import java.io.IOException;

/**
 * Tells the client that the block at a position runs an event (a chest lid, a piston, a note),
 * with its type and data.
 */
public class SyncedBlockEventPacket implements PacketCodec<PacketVisitor> {
   private BlockPos pos;
   private int type;
   private int data;
   private Block block;

   /**
    * Used before read, which fills every field.
    */
   public SyncedBlockEventPacket() {
   }

   public SyncedBlockEventPacket(BlockPos pos, Block block, int type, int data) {
      this.pos = pos;
      this.block = block;
      this.type = type;
      this.data = data;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.pos = buffer.readBlockPos();
      // Type and data come back as unsigned bytes, in the range 0 to 255.
      this.type = buffer.readUnsignedByte();
      this.data = buffer.readUnsignedByte();
      this.block = Registry3.BLOCK.byId(buffer.readVarInt());
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeBlockPos(this.pos);
      buffer.writeByte(this.type);
      buffer.writeByte(this.data);
      // The block travels as its numeric id in Registry3.BLOCK, so both sides must map ids to
      // blocks the same way.
      buffer.writeVarInt(Registry3.BLOCK.getId(this.block));
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleBlockEvent(this);
   }

   public BlockPos getPos() {
      return this.pos;
   }

   public Block getBlock() {
      return this.block;
   }

   public int getType() {
      return this.type;
   }

   public int getData() {
      return this.data;
   }
}
