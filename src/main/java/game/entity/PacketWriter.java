/*
 * Builds a byte array in memory by writing through a DataOutputStream into a
 * ByteArrayOutputStream. Calling reset empties the buffer so the writer can be reused.
 */
package game.entity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketWriter {
   private final ByteArrayOutputStream buffer;
   private final DataOutputStream stream;

   public byte[] toByteArray()
   {
      return this.buffer.toByteArray();
   }

   public void reset()
   {
      this.buffer.reset();
   }

   public void writeByte(int b) throws IOException {
      this.stream.write(b);
   }

   public void writeBytes(byte[] bytes) throws IOException {
      this.stream.write(bytes, 0, bytes.length);
   }

   public void writeString(String s) throws IOException {
      // Writes only the low eight bits of each char, then a single zero byte to mark the end.
      // Readers must stop at that first zero.
      this.stream.writeBytes(s);
      this.stream.write(0);
   }

   public void writeShortLittleEndian(short s) throws IOException {
      // Swapping the bytes before a big-endian writeShort puts them in little-endian order, so
      // 0x1234 is written as 34 12.
      this.stream.writeShort(Short.reverseBytes(s));
   }

   public PacketWriter(int initialSize) {
      this.buffer = new ByteArrayOutputStream(initialSize);
      this.stream = new DataOutputStream(this.buffer);
   }
}
