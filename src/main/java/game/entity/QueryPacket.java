/*
 * A packet with no contents: read and write leave the buffer untouched, accept does nothing to the
 * listener, and the constructor ignores the server and connection it receives.
 */
package game.entity;

/**
 * Stand-in for the server's first message at the stage that a handshake asks for. The game's
 * server is not rebuilt here and answers no status or login, so the message carries nothing and
 * asks nothing of the side that gets it.
 */
public class QueryPacket implements Packet<Nameable> {
   public QueryPacket(MinecraftServer server, Connection connection) {
   }

   @Override
   public void read(PacketBuffer buffer) {
   }

   @Override
   public void write(PacketBuffer buffer) {
   }

   @Override
   public void accept(Nameable listener) {
   }
}
