/*
 * Passes netty byte buffers through a javax.crypto Cipher in streaming update mode. Two growable
 * scratch arrays are reused between calls. encrypt appends the result to a caller's output buffer.
 * decrypt allocates a heap buffer sized by getOutputSize and fills its backing array directly.
 */
package game.entity;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public class CipherHandler {
    private final Cipher cipher;
    private byte[] outBuffer = new byte[0];
    private byte[] inBuffer = new byte[0];

    protected CipherHandler(Cipher object) {
        this.cipher = object;
    }

    protected void encrypt(ByteBuf input, ByteBuf output) throws ShortBufferException {
        int readCount = input.readableBytes();
        byte[] bytesRef = this.readInput(input);
        int writeCount = this.cipher.getOutputSize(readCount);
        // The output array grows only when it is too small and never shrinks; only the byte count
        // returned by update is written out.
        if (this.outBuffer.length < writeCount) {
            this.outBuffer = new byte[writeCount];
        }

        output.writeBytes(this.outBuffer, 0, this.cipher.update(bytesRef, 0, readCount, this.outBuffer));
    }

    private byte[] readInput(ByteBuf object) {
        int readCount = object.readableBytes();
        if (this.inBuffer.length < readCount) {
            this.inBuffer = new byte[readCount];
        }

        object.readBytes(this.inBuffer, 0, readCount);
        // Returns the shared array, which may be longer than readCount, so callers pass readCount
        // rather than its length.
        return this.inBuffer;
    }

    protected ByteBuf decrypt(ChannelHandlerContext object, ByteBuf input) throws ShortBufferException {
        int readCount = input.readableBytes();
        byte[] bytesRef = this.readInput(input);
        ByteBuf byteBuf2 = object.alloc().heapBuffer(this.cipher.getOutputSize(readCount));
        // The writer index is set to the count update produced, since getOutputSize gives an upper
        // bound.
        byteBuf2.writerIndex(this.cipher.update(bytesRef, 0, readCount, byteBuf2.array(), byteBuf2.arrayOffset()));
        return byteBuf2;
    }
}
