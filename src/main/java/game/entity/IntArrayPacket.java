/*
 * A packet carrying an int array as a VarInt count followed by one VarInt per element. Handling
 * passes the packet to PacketVisitor.handleIntArray.
 */
package game.entity;

import java.io.IOException;
import java.util.Arrays;

public class IntArrayPacket implements PacketCodec<PacketVisitor> {
   private int[] values;

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      int length = buffer.readVarInt();
      if (length < 0) {
         throw new IOException("Negative array length: " + length);
      }

      // The array starts at no more than 64 slots and doubles only as elements actually arrive, so
      // a huge claimed length cannot allocate memory before the data exists. For a length of 200,
      // the array grows from 64 to 128 to 200.
      int[] read = new int[Math.min(length, 64)];

      for(int i = 0; i < length; ++i) {
         if (i == read.length) {
            read = Arrays.copyOf(read, (int)Math.min((long)length, (long)read.length * 2L));
         }

         read[i] = buffer.readVarInt();
      }

      this.values = read;
   }

   public int[] getValues() {
      return this.values;
   }

   public IntArrayPacket(int... values) {
      this.values = values;
   }

   @Override
   public void handle(PacketVisitor visitor) {
      visitor.handleIntArray(this);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      this.handle(visitor);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.values.length);

      for(int i : this.values) {
         buffer.writeVarInt(i);
      }

   }

   public IntArrayPacket() {
   }
}
