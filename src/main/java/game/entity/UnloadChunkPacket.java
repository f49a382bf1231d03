/*
 * Carries a chunk's x and z as two ints; read fills the fields and write sends them in the same
 * order, x first, so both ends agree, and accept hands the packet to the visitor's
 * handleUnloadChunk.
 */
package game.entity;

import java.io.IOException;

/**
 * Tells the client to drop the chunk at x, z.
 */
public class UnloadChunkPacket implements PacketCodec<PacketVisitor> {
   private int x;
   private int z;

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.x = buffer.readInt();
      this.z = buffer.readInt();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeInt(this.x);
      buffer.writeInt(this.z);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleUnloadChunk(this);
   }

   public int getX() {
      return this.x;
   }

   public int getZ() {
      return this.z;
   }
}
