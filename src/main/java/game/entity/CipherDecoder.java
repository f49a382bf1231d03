/*
 * Netty inbound decoding stage: each incoming ByteBuf is handed to a CipherHandler built around
 * the given Cipher, and the decrypt result becomes the single output message for that buffer.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageDecoder;

import java.util.List;

import javax.crypto.Cipher;

public class CipherDecoder extends MessageToMessageDecoder {
   private final CipherHandler decryptor;

   @Override
   protected void decode(ChannelHandlerContext ctx, Object msg, List out) throws Exception {
      // The cast is unchecked, so a message that is not a ByteBuf throws ClassCastException here.
      this.decodeBuffer(ctx, (ByteBuf)msg, out);
   }

   protected void decodeBuffer(ChannelHandlerContext ctx, ByteBuf byteBuf, List<Object> list) throws Exception {
      list.add(this.decryptor.decrypt(ctx, byteBuf));
   }

   public CipherDecoder(Cipher cipher) {
      this.decryptor = new CipherHandler(cipher);
   }
}
