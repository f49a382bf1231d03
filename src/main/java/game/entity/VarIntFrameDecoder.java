/*
 * Reads the length prefix seven bits per byte, low bits first, and passes on one frame per
 * complete length. Marking and resetting the reader index puts back a partly read prefix or a
 * short frame, so the next call starts from the same place.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Cuts the stream that arrives into the frames that VarIntLengthEncoder wrote: a VarInt length of
 * at most three bytes, then that many bytes. A frame that has not fully arrived waits for the rest.
 */
public class VarIntFrameDecoder extends ByteToMessageDecoder {
   @Override
   protected void decode(ChannelHandlerContext context, ByteBuf in, List<Object> out) {
      in.markReaderIndex();
      int length = 0;
      for (int i = 0; i < 3; i++) {
         if (!in.isReadable()) {
            in.resetReaderIndex();
            return;
         }
         byte part = in.readByte();
         // A byte with its top bit set says more follow; bytes 0xAC 0x02 give 44 + (2 << 7) = 300.
         length |= (part & 127) << 7 * i;
         if (part >= 0) {
            if (in.readableBytes() < length) {
               in.resetReaderIndex();
            } else {
               out.add(in.readBytes(length));
            }
            return;
         }
      }
      throw new CorruptedFrameException("length wider than 21 bits");
   }
}
