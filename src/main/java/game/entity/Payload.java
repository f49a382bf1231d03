/*
 * Login-phase packet carrying an integer id, a resource location and a raw body; read takes every
 * remaining readable byte as the body, and write emits id, location and a copy of the body in that
 * order.
 */
package game.entity;

import java.io.IOException;

public class Payload implements PacketCodec<ClientLoginPacketListener> {
   private PacketBuffer data;
   private int id;
   private ResourceLocation position;

   @Override
    public void write(PacketBuffer packetSender) throws IOException {
      packetSender.writeVarInt(this.id);
      packetSender.writeResourceLocation(this.position);
      packetSender.writeBytes(this.data.copy());
   }

   @Override
    public void handle(ClientLoginPacketListener ethp) {
      ethp.handle(this);
   }

   @Override
   public void accept(ClientLoginPacketListener ethp) {
      this.handle(ethp);
   }

   public int getId() {
      return this.id;
   }

   @Override
    public void read(PacketBuffer packetReceiver) throws IOException {
      this.id = packetReceiver.readVarInt();
      this.position = packetReceiver.readResourceLocation();
      int i = packetReceiver.readableBytes();
      // Bodies above 1048576 bytes, 1 MiB, fail with IOException before any bytes are taken; an
      // empty body is accepted.
      if (i >= 0 && i <= 1048576) {
         this.data = new PacketBuffer(packetReceiver.readBytes(i));
      } else {
         throw new IOException("Payload may not be larger than 1048576 bytes");
      }
   }
}
