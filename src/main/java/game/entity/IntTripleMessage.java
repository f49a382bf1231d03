/*
 * Carries three ints, x, y and z, as a packet: read fills them from a buffer, write puts them back
 * in the same order, and accept hands the message to a visitor.
 */
package game.entity;

import java.io.IOException;

public class IntTripleMessage implements PacketCodec<PacketVisitor> {
   private int x;
   private int y;

   public int getY() {
      return this.y;
   }

   public IntTripleMessage() {
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      // The read order x, y, z must match the write order below, or each value lands in the wrong
      // field.
      this.x = buf.readInt();
      this.y = buf.readInt();
      this.z = buf.readInt();
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeInt(this.x);
      buf.writeInt(this.y);
      buf.writeInt(this.z);
   }

   @Override
   public void accept(PacketVisitor assistant) {
      assistant.visit(this);
   }

   private int z;

   public int getZ() {
      return this.z;
   }

   public IntTripleMessage(int x, int y, int z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public int getX() {
      return this.x;
   }
}
