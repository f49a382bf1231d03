/*
 * Carries a position, a level count and a keep flag between client and server. They are written
 * and read as a block position, a var-int and a boolean, and the packet is then handed to a
 * TagVisitor through accept. The empty constructor leaves the fields unset until read fills them.
 */
package game.entity;

import java.io.IOException;

/**
 * Asks the server to generate the structure of the jigsaw block at a position, to the given
 * depth.
 */
public class BlockActionPacket implements PacketCodec<TagVisitor> {
   private BlockPos pos;
   private int levels;
   private boolean keepJigsaws;

   public BlockActionPacket() {
   }

   public BlockActionPacket(BlockPos pos, int levels, boolean keepJigsaws) {
      this.pos = pos;
      this.levels = levels;
      this.keepJigsaws = keepJigsaws;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Must read in the same order that write uses; reordering either side shifts every later
      // field.
      this.pos = buffer.readBlockPos();
      this.levels = buffer.readVarInt();
      this.keepJigsaws = buffer.readBoolean();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeBlockPos(this.pos);
      buffer.writeVarInt(this.levels);
      buffer.writeBoolean(this.keepJigsaws);
   }

   @Override
   public void accept(TagVisitor visitor) {
      visitor.visitBlockActionPacket(this);
   }

   public BlockPos getPos() {
      return this.pos;
   }

   public int getLevels() {
      return this.levels;
   }

   public boolean isKeepJigsaws() {
      return this.keepJigsaws;
   }
}
