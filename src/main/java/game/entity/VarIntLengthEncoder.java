/*
 * A stateless, shareable Netty encoder that writes each outgoing ByteBuf prefixed by its readable
 * length as a VarInt.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

@ChannelHandler.Sharable
public class VarIntLengthEncoder extends MessageToByteEncoder {
   /**
    * Encode a Netty {@link ByteBuf} into another one
    */
   protected void writeLength(ChannelHandlerContext context, ByteBuf source, ByteBuf out) throws Exception {
      int i = source.readableBytes();
      int j = PacketBuffer.getVarIntSize(i);
      // Three VarInt bytes hold lengths up to 2097151, and any larger length throws.
      if (j > 3) {
         throw new IllegalArgumentException("unable to fit " + i + " into 3");
      } else {
         PacketBuffer q = new PacketBuffer(out);
         q.ensureWritable(j + i);
         q.writeVarInt(i);
         // The copy starts at source's readerIndex and does not advance it.
         q.writeBytes(source, source.readerIndex(), i);
      }
   }

   @Override
   protected void encode(ChannelHandlerContext context, Object msg, ByteBuf out) throws Exception {
      this.writeLength(context, (ByteBuf)msg, out);
   }
}
