/*
 * Carries one text component; read and write move it through the buffer, and accept passes the
 * packet to the visitor's disconnect handler.
 */
package game.entity;

import java.io.IOException;

/**
 * Tells the client why the server closes the connection.
 */
public class DisconnectPacket implements PacketCodec<PacketVisitor> {
   private TextComponent reason;

   /**
    * Used before read: reason stays null until read fills it, and writing before then hands null
    * to writeComponent.
    */
   public DisconnectPacket() {
   }

   public DisconnectPacket(TextComponent reason) {
      this.reason = reason;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.reason = buffer.readComponent();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeComponent(this.reason);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.handleDisconnect(this);
   }

   public TextComponent getReason() {
      return this.reason;
   }
}
