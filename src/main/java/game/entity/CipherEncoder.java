/*
 * A Netty outbound encoder that passes each outgoing ByteBuf through a CipherHandler wrapping the
 * given Cipher, writing the result into the output buffer. encode casts each message to ByteBuf,
 * so any other message type causes a ClassCastException.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import javax.crypto.Cipher;

public class CipherEncoder extends MessageToByteEncoder {
   private final CipherHandler codec;

   protected void encodeBuf(ChannelHandlerContext context, ByteBuf in, ByteBuf out) throws Exception {
	   this.codec.encrypt(in, out);
   }

   public CipherEncoder(Cipher cipher) {
	   this.codec = new CipherHandler(cipher);
   }

   @Override
   protected void encode(ChannelHandlerContext context, Object msg, ByteBuf out) throws Exception {
	   this.encodeBuf(context, (ByteBuf)msg, out);
   }
}
