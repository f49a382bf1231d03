/*
 * Packet pairing an integer id with a string. write sends the id as a VarInt and then the string,
 * and read takes them back in the same order; both string calls pass the limit 32500. accept
 * passes the packet to the visitor's visitNamedPacket.
 */
package game.entity;

import java.io.IOException;

public class NamedPacket implements PacketCodec<TagVisitor> {
   private String name;
   private int id;

   public int getId() {
      return this.id;
   }

   public NamedPacket() {
   }

   /**
    * This read order must mirror write exactly, or the id and the string would be misparsed.
    */
   @Override
   public void read(PacketBuffer packetByteBuf) throws IOException {
      this.id = packetByteBuf.readVarInt();
      this.name = packetByteBuf.readUtf(32500);
   }

   @Override
   public void write(PacketBuffer packetByteBuf) throws IOException {
      packetByteBuf.writeVarInt(this.id);
      packetByteBuf.writeUtf(this.name, 32500);
   }

   public NamedPacket(int id, String name) {
      this.id = id;
      this.name = name;
   }

   @Override
   public void accept(TagVisitor clientPlayPacketListener) {
      clientPlayPacketListener.visitNamedPacket(this);
   }

   public String getName() {
      return this.name;
   }
}
