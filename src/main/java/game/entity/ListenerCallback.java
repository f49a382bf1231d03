/*
 * Handles the opening handshake on a connection. It switches the connection to the protocol the
 * packet requests, then sends a QueryPacket built from the server and the connection.
 */
package game.entity;

public class ListenerCallback implements ActionHandler {
   private final Connection manager;
   private final MinecraftServer server;

   @Override
   public void accept(HandshakePacket packet) {
      // The protocol is set before the send, so the QueryPacket goes out after the switch.
      this.manager.setProtocol(packet.getNextState());
      this.manager.send(new QueryPacket(this.server, this.manager));
   }

   @Override
   public void onDisconnect(TextComponent reason) {
   }

   public ListenerCallback(MinecraftServer server, Connection manager) {
      this.server = server;
      this.manager = manager;
   }

   @Override
   public Connection getInventory() {
      return manager;
   }
}
