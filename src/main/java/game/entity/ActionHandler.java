package game.entity;

/**
 * Nameable handler that accepts handshake packets.
 */
public interface ActionHandler extends Nameable {
   void accept(HandshakePacket packet);

   /** The connection has closed, for the reason given. */
   void onDisconnect(TextComponent reason);

   @Override
   default void setCustomName(TextComponent reason) {
      this.onDisconnect(reason);
   }
}
