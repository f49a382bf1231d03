/*
 * Three of the handlers act on the connection: they switch protocol and listener, answer a query,
 * or disconnect. setCustomName shows a failure screen that holds a multiplayer screen, which in
 * turn holds a title screen.
 */
package game.entity;

/**
 * The client's side of the login. The server's answer takes the connection to the play state,
 * where a play handler listens; a disconnect, or a connection that closes or never opens, shows
 * its reason on the disconnected screen.
 */
public class ClientLoginNetHandler implements ClientLoginPacketListener {
   private final Minecraft client;
   private final ClientConnection connection;

   public ClientLoginNetHandler(Minecraft client, ClientConnection connection) {
      this.client = client;
      this.connection = connection;
   }

   /** Carries nothing to act on. */
   @Override
   public void handle(IntPayload2 packet) {
   }

   /** Carries nothing to act on. */
   @Override
   public void handle(ContainerPacket packet) {
   }

   /** The login answer: the packets that follow are the play state's. */
   @Override
   public void handle(EntityPacket packet) {
      // The protocol changes before the new listener is set, so the play handler takes over on the
      // play protocol.
      this.connection.setProtocol(ConnectionState.PLAY);
      // The play handler gets the profile from the answer; its second argument is null.
      this.connection.setListener(new ClientPlayNetHandler(this.client, null, this.connection, packet.getProfile()));
   }

   /** A question of the server's that this client does not know: the answer carries no payload. */
   @Override
   public void handle(Payload packet) {
      // Replies under the query's own id, so the server can pair the answer with its question.
      this.connection.send(new PayloadPacket(packet.getId(), null));
   }

   @Override
   public void handle(ScreenPacket packet) {
      // The server's reason is passed on as given.
      this.connection.disconnect(packet.getReason());
   }

   @Override
   public Connection getInventory() {
      return this.connection;
   }

   @Override
   public void setCustomName(TextComponent reason) {
      this.client.setScreen(new DisconnectedScreen(new MultiplayerScreen(new TitleScreen()), new TranslatableText("connect.failed"), reason));
   }
}
