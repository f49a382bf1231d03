/*
 * Carries the opening handshake, made of protocol version, address, port and the connection state
 * to switch to. write and read use the same field order, so both ends agree on the byte layout.
 * accept passes the packet to a handler.
 */
package game.entity;

import java.io.IOException;

public class HandshakePacket implements PacketCodec<ActionHandler> {
   private ConnectionState nextState;
   private String address;
   private int protocolVersion;
   private int port;

   public int getProtocolVersion() {
      return this.protocolVersion;
   }

   public ConnectionState getNextState() {
      return this.nextState;
   }

   @Override
   public void write(PacketBuffer buf) throws IOException {
      buf.writeVarInt(this.protocolVersion);
      buf.writeUtf(this.address);
      buf.writeShort(this.port);
      buf.writeVarInt(this.nextState.getId());
   }

   public HandshakePacket(String address, int port, ConnectionState nextState) {
      // The sending side always stamps its own protocol version, not a caller's value.
      this.protocolVersion = SharedConstants.getGameVersion().getProtocolVersion();
      this.address = address;
      this.port = port;
      this.nextState = nextState;
   }

   @Override
   public void read(PacketBuffer buf) throws IOException {
      this.protocolVersion = buf.readVarInt();
      this.address = buf.readUtf(255);
      this.port = buf.readUnsignedShort();
      this.nextState = ConnectionState.fromId(buf.readVarInt());
   }

   @Override
   public void accept(ActionHandler handler) {
      handler.accept(this);
   }

   /**
    * Leaves every field unset until read fills it.
    */
   public HandshakePacket() {
   }
}
