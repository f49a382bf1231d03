/*
 * Message holding one int. The sending side sets it through the constructor and write emits it.
 * The receiving side builds an empty instance, read restores the value, and accept hands the
 * packet to the visitor.
 */
package game.entity;

import java.io.IOException;

/**
 * Carries one int that travels as a single byte.
 */
public class SelectedSlotPacket implements PacketCodec<PacketVisitor> {
   public SelectedSlotPacket() {
   }

   public SelectedSlotPacket(int value) {
      this.value = value;
   }

   private int value;

   public int getValue() {
      return this.value;
   }

   public void write(PacketBuffer buffer) throws IOException {
      // Only the low 8 bits are written and read back as 0 to 255, e.g. -1 returns as 255.
      buffer.writeByte(this.value);
   }

   public void accept(PacketVisitor visitor) {
      visitor.visitSelectedSlotPacket(this);
   }

   public void read(PacketBuffer buffer) throws IOException {
      // Reading unsigned keeps values from 128 to 255 positive.
      this.value = buffer.readUnsignedByte();
   }
}
