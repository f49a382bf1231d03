package game.entity;

/**
 * Nameable handler that accepts handshake packets.
 */
public interface ActionHandler extends Nameable {
   void accept(HandshakePacket packet);
}
