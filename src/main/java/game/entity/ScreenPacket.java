/*
 * Login-phase message that carries the server's reason as a text component. The sender writes the
 * reason, the receiver's read rebuilds it in an empty packet, and accept hands the packet to the
 * login listener's handle method.
 */
package game.entity;

import java.io.IOException;

/**
 * The server ends the login, and says why; the client shows the reason.
 */
public class ScreenPacket implements PacketCodec<ClientLoginPacketListener> {
   private TextComponent reason;

   public ScreenPacket() {
   }

   public ScreenPacket(TextComponent reason) {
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
   public void accept(ClientLoginPacketListener listener) {
      listener.handle(this);
   }

   public TextComponent getReason() {
      return this.reason;
   }
}
