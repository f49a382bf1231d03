/*
 * Turns each inbound frame into one packet object for the next handler in the pipeline. The VarInt
 * id is read first. The connection's current state and its receiving direction then choose the
 * packet class, and the packet reads its own fields. An unknown id, or a single byte left over
 * afterwards, fails the frame with an IOException, so a half-read packet is never passed on.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.IOException;
import java.util.List;

/**
 * Reads each frame as one packet: its VarInt id in the connection's present state and the way the
 * connection receives, then the packet's own fields, which must fill the frame.
 */
public class PacketDecoder extends ByteToMessageDecoder {
   private final Connection connection;

   public PacketDecoder(Connection connection) {
      this.connection = connection;
   }

   @Override
   protected void decode(ChannelHandlerContext context, ByteBuf frame, List<Object> out) throws Exception {
      PacketBuffer buffer = new PacketBuffer(frame);
      int id = buffer.readVarInt();
      // The state is read again for every frame, so a protocol switch between two frames applies
      // from the next one.
      ConnectionState state = this.connection.getProtocol();
      Packet<?> packet = state.createPacket(this.connection.getDirection(), id);
      if (packet == null) {
         throw new IOException("Bad packet id " + id + " in " + state);
      }
      packet.read(buffer);
      if (buffer.isReadable()) {
         throw new IOException(packet.getClass().getSimpleName() + " in " + state + " left " + buffer.readableBytes() + " bytes unread");
      }
      out.add(packet);
   }
}
