/*
 * Netty encoder that prefixes each outgoing message with a length marker and deflates it once it
 * reaches the size threshold. Below the threshold the marker is 0 and the bytes pass through
 * unchanged. One Deflater and one scratch array are reused across messages, so each compression
 * ends with a reset.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.zip.Deflater;

public class CompressionEncoder extends MessageToByteEncoder 
{
    /**
     * Scratch output for each deflate call; its contents are copied out before the next call
     * overwrites them.
     */
    private final byte[] buffer = new byte[8192];
    private final Deflater deflater;
    private int threshold;

    @Override
    protected void encode(ChannelHandlerContext context, Object message, ByteBuf out) throws Exception
    {
        this.compress(context, (ByteBuf)message, out);
    }

    public CompressionEncoder(int threshold)
    {
        this.threshold = threshold;
        this.deflater = new Deflater();
    }

    public void setThreshold(int threshold)
    {
        this.threshold = threshold;
    }

    protected void compress(ChannelHandlerContext context, ByteBuf input, ByteBuf output) throws Exception
    {
        int i = input.readableBytes();
        PacketBuffer packetbuffer = new PacketBuffer(output);

        // Example with threshold 256: a 100-byte message is written as varint 0 followed by the
        // 100 raw bytes.
        if (i < this.threshold)
        {
            packetbuffer.writeVarInt(0);
            packetbuffer.writeBytes(input);
        }
        else
        {
            byte[] abyte = new byte[i];
            input.readBytes(abyte);
            // The uncompressed length is written before the deflated bytes.
            packetbuffer.writeVarInt(abyte.length);
            this.deflater.setInput(abyte, 0, i);
            this.deflater.finish();

            // Deflated output can be larger than the 8192-byte buffer, so deflate is repeated
            // until finish() has been fully honoured.
            while (!this.deflater.finished())
            {
                int j = this.deflater.deflate(this.buffer);
                packetbuffer.writeBytes(this.buffer, 0, j);
            }

            // Without reset, the finished deflater would produce nothing for the next message.
            this.deflater.reset();
        }
    }
}
