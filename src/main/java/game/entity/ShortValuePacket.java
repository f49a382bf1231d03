/*
 * Carries one int value that is written and read as a short, and dispatches to the handler's
 * visitShortValuePacket. Both the value constructor and read copy the value into the static
 * sharedValue, so it holds the value of the most recently built or read packet. getSlot returns
 * that same value.
 */
package game.entity;

import java.io.IOException;

public class ShortValuePacket implements PacketCodec<TagVisitor> {
   public static int sharedValue;
   private int value;

   @Override
   public void write(PacketBuffer packetDataSerializer) throws IOException {
      packetDataSerializer.writeShort(this.value);
   }

   @Override
   public void read(PacketBuffer packetDataSerializer) throws IOException {
      this.value = packetDataSerializer.readShort();
      sharedValue = this.value;
   }

   public ShortValuePacket(int i) {
      this.value = i;
      sharedValue = i;
   }

   public ShortValuePacket() {
   }

   @Override
   public void accept(TagVisitor handler) {
      handler.visitShortValuePacket(this);
   }

   public int getValue() {
      return this.value;
   }

   public int getSlot() {
      return this.getValue();
   }
}
