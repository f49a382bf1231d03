/*
 * Serialises each outbound packet into the channel's buffer as a VarInt id followed by the
 * packet's own fields. The id is looked up for the packet under the direction fixed at
 * construction, so the output has the same layout the decoder reads.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * Writes a packet that this end sends: its VarInt id in the state it travels in, then its own
 * fields.
 */
public class PacketEncoder extends MessageToByteEncoder<Packet<?>> {
   private final PacketDirection direction;

   public PacketEncoder(PacketDirection direction) {
      this.direction = direction;
   }

   @Override
   protected void encode(ChannelHandlerContext context, Packet<?> packet, ByteBuf out) throws Exception {
      PacketBuffer buffer = new PacketBuffer(out);
      buffer.writeVarInt(ConnectionState.getPacketId(this.direction, packet));
      packet.write(buffer);
   }
}
