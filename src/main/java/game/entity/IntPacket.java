/*
 * A packet carrying a single int, written and read as a VarInt. The no-argument constructor makes
 * an empty instance for read to fill, after which accept hands it to the client listener.
 */
package game.entity;

import java.io.IOException;

public class IntPacket implements PacketCodec<ClientPacketListener> {
   private int value;

   public IntPacket(int value) {
      this.value = value;
   }

   public IntPacket() {
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeVarInt(this.value);
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.value = buf.readVarInt();
   }

   @Override
   public void accept(ClientPacketListener handler) {
      handler.handleIntPacket(this);
   }

   public int getValue() {
      return this.value;
   }

   public int getSlot() {
      return this.getValue();
   }
}
